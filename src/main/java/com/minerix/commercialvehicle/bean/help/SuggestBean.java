package com.minerix.commercialvehicle.bean.help;

import java.util.List;

/**
 * One page of questions or feedback threads: page number, page size, total count and the rows.
 */
public class SuggestBean {
    private String page;
    private String quantity;
    private String total;
    private List<SuggestItemBean> advicedata;

    public String getPage() {
        return page;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public List<SuggestItemBean> getAdvicedata() {
        return advicedata;
    }
}
