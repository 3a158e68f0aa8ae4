/*
 * A settings row whose title is fixed at construction and whose value can change, exposed through
 * TitleValueItem.
 */
package com.minerix.commercialvehicle.bean.sys_setting;

import com.minerix.commercialvehicle.interfaces.TitleValueItem;

/**
 * A settings row with a title and a value, without the more arrow.
 */
public class SysSettingBean implements TitleValueItem<String, String> {
    private String title;
    private String value;
    private boolean showMore;

    public SysSettingBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * showMore has no setter and the constructor leaves it at false, so this always returns false.
     */
    @Override
    public boolean isShowMore() {
        return showMore;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Only the value can change after construction.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
