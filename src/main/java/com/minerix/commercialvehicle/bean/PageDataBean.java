package com.minerix.commercialvehicle.bean;

import java.util.List;

/**
 * One page of a list: page number, page size and total item count (as the server sends them, in
 * strings), and the page's items.
 */
public class PageDataBean<T> {
    private String page;
    private String quantity;
    private String total;
    private List<T> data;

    public String getPage() {
        return page;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
