package com.minerix.common.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Fixes window gravity to bottom and width to the full screen; subclasses supply layout, views and
 * may override getHeight.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
