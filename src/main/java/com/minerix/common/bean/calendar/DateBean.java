package com.minerix.common.bean.calendar;

/**
 * A calendar day.
 */
public class DateBean {
    /**
     * year, month (1-12), day
     */
    private int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
