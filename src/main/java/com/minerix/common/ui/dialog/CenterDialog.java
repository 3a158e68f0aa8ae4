/*
 * Pins the base dialog's window to the screen centre; subclasses still supply the layout and
 * views.
 */
package com.minerix.common.ui.dialog;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterDialog extends BaseDialog {

    public CenterDialog(Context context) {
        super(context);
    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
