package com.minerix.common.ui.alertview;

public interface OnAlertItemClickListener {
    /**
     * o is the AlertView; position is -1 for the cancel button, then 0, 1, … for the destructive
     * buttons followed by the others.
     */
    void onItemClick(Object o, int position);
}
