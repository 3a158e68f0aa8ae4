/*
 * Holds the paging state of a message list so it survives configuration changes: the current page,
 * which starts at 1, a message type code string and the rows loaded so far. addRows appends each
 * loaded page to the same list in order, and reset empties the list and returns to page 1 before a
 * fresh load.
 */
package com.minerix.commercialvehicle.model.message;

import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageModel extends ViewModel {

    private int page = 1;
    private String msgTypeCodes;
    private List<Object[]> rows = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public void nextPage() {
        page = page + 1;
    }

    public void previousPage() {
        page = page - 1;
    }

    public void reset() {
        rows.clear();
        page = 1;
    }

    public void setMsgTypeCodes(String msgTypeCodes) {
        this.msgTypeCodes = msgTypeCodes;
    }

    public String getMsgTypeCodes() {
        return msgTypeCodes;
    }

    /**
     * Returns the live list, so callers see later addRows and reset changes.
     */
    public List<Object[]> getRows() {
        return rows;
    }

    public void addRows(List<Object[]> rows) {
        this.rows.addAll(rows);
    }
}
