/*
 * Hides the keyboard and shows a confirm dialog with the message from the "msg" intent extra.
 * Confirming calls MApp.finishAll and opens the login screen.
 */
package com.minerix.commercialvehicle.controller.error_9001_9002;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.app.MApp;
import com.minerix.common.util.ViewUtils;

public class ErrorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.hideSoftKeyboard(this);
        // A missing extra gives a null message, which is passed on as is.
        String msg = getIntent().getStringExtra("msg");
        ViewUtils.showConfirmDialog(this, msg, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAll runs before the login screen starts, then the keyboard is hidden once
                // more for this activity.
                MApp.finishAll();
                startActivity(new Intent(ErrorActivity.this, LoginActivity.class));
                ViewUtils.hideSoftKeyboard(ErrorActivity.this);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
