/*
 * Shows the system notification screen: it loads its layout and sets the top bar title, and
 * initData loads no data.
 */
package com.minerix.commercialvehicle.controller.message;

import android.os.Bundle;

import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.util.ViewUtils;

/**
 * 系统的通知界面
 */

public class SystemMessageActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this,R.string.message_text1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
