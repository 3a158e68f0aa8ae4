/*
 * Turns one work-log record into display rows, each holding an icon resource, a description string
 * resource, a time and an address. parse always builds a start row from the log's start fields
 * with the default icon and text, and adds an end row only for one state value.
 */
package com.minerix.commercialvehicle.bean.work_record;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.LogDataBean;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordDetailItem {
    /**
     * These defaults are the start row's look; parse leaves them in place for the start row and
     * overrides both for the end row.
     */
    private int recordTypeIcon = R.mipmap.icon_small_drive_purple;
    private int recordTypeDesStrId = R.string.str_work_detail_tip1;
    private String timeStr, addressStr;

    /**
     * A null log yields an empty list, never null; otherwise the list holds one row, or two when
     * the state equals "20", always in start-then-end order.
     */
    public static List<WorkRecordDetailItem> parse(LogDataBean logDataBean) {
        List<WorkRecordDetailItem> list = new ArrayList<>();
        if(logDataBean != null) {
            WorkRecordDetailItem beginRecord = new WorkRecordDetailItem();
            beginRecord.setTimeStr(logDataBean.getGopl_starttime());
            beginRecord.setAddressStr(logDataBean.getGopl_startaddress());

            list.add(beginRecord);

            // The literal comes first in equals, so a null state skips the end row instead of
            // throwing.
            if ("20".equals(logDataBean.getGopl_state())) {
                WorkRecordDetailItem endRecord = new WorkRecordDetailItem();
                endRecord.setRecordTypeIcon(R.mipmap.icon_small_step_debnus_purple);
                endRecord.setRecordTypeDesStrId(R.string.str_work_detail_tip2);
                endRecord.setTimeStr(logDataBean.getGopl_endtime());
                endRecord.setAddressStr(logDataBean.getGopl_endaddress());

                list.add(endRecord);
            }

        }
        return list;
    }

    public int getRecordTypeIcon() {
        return recordTypeIcon;
    }

    public void setRecordTypeIcon(int recordTypeIcon) {
        this.recordTypeIcon = recordTypeIcon;
    }

    public int getRecordTypeDesStrId() {
        return recordTypeDesStrId;
    }

    public void setRecordTypeDesStrId(int recordTypeDesStrId) {
        this.recordTypeDesStrId = recordTypeDesStrId;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }
}
