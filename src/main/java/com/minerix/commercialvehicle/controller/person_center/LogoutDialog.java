/*
 * Shows a bottom dialog with a message and cancel and confirm buttons; subclasses must supply
 * onConfirm and may override onCancel. Each button runs its hook and then dismisses the dialog.
 */
package com.minerix.commercialvehicle.controller.person_center;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.common.ui.dialog.BaseBottomDialog;
import com.minerix.common.util.ViewUtils;

public abstract class LogoutDialog extends BaseBottomDialog {
    private TextView topText;
    private TextView cancelView;
    private TextView confirmView;

    public LogoutDialog(Context context) {
        super(context);
    }

    @Override
    protected int getHeight() {
        // Height is 61.7% of the screen width, truncated: 1080 px gives 666.
        return (int) (ViewUtils.getScreenWidth() * 0.617f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout;
    }

    @Override
    protected void initView(View parentView) {
        topText = parentView.findViewById(R.id.textVTop);
        cancelView = parentView.findViewById(R.id.textVLeft);
        confirmView = parentView.findViewById(R.id.textVRight);

        cancelView.setText("取消");
        confirmView.setText("确定");

        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }

    /**
     * topText is only assigned in initView, so this must run after the views are bound;
     * PersonCenterFragment calls it after show.
     */
    public void setMessage(String text) {
        topText.setText(text);
    }

    //*****************************CLICKS***********************************************************
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelView) {
                onCancel();
                dismiss();
            }
            if (v == confirmView) {
                onConfirm();
                dismiss();
            }
        }
    };

    /**
     * Empty by default, so cancel only dismisses unless a subclass overrides this.
     */
    protected void onCancel() {

    }

    protected abstract void onConfirm();
}
