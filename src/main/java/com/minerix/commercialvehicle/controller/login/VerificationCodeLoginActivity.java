/*
 * Runs a login by phone number and one-time code. initView builds three input rows and wires one
 * click listener to the send view and the login button. initData gets the UserModel view model,
 * prefills the group field and attaches a delayed watcher that queries group info once typing
 * stops. Send requests an SMS code for the phone field and starts the model's countdown, whose
 * updates redraw the send view. Login checks the group, phone and code fields, and on server
 * success closes all activities and opens MainActivity. initData relies on groupEdit having been
 * set by initView.
 */
package com.minerix.commercialvehicle.controller.login;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.CountDownBean;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.model.user.UserModel;
import com.minerix.common.activity.ActivityHelper;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.app.MApp;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

public class VerificationCodeLoginActivity extends BaseActivity {
    private UserModel userModel;
    private EditText groupEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private Button loginButton;
    private View tipView;

    public static void start(Context context) {
        Intent intent = new Intent(context, VerificationCodeLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code_login;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActivityHelper.applyWindowFlags(this);
        ViewUtils.initTopBar(this, R.string.login_text5);

        // Each row holds the included layout, then its icon view and its edit field; the loop
        // below fills in the two nulls.
        View[][] inputViews = {
                {findViewById(R.id.inputLayoutGroup), null, null},
                {findViewById(R.id.inputLayoutPhone), null, null},
                {findViewById(R.id.inputLayoutVerificationCode), null, null}
        };
        // Row i here gives the icon and hint for row i of inputViews, so both arrays must keep the
        // same order and length.
        int[][] viewDatas = {
                {R.mipmap.login_icon_ground_card_gray, R.string.login_text22},
                {R.mipmap.login_icon_iphone_gray, R.string.login_text13},
                {R.mipmap.login_icon_auth_code_gray, R.string.login_text10}
        };

        for (int i = 0; i < inputViews.length; i++) {
            View[] inputView = inputViews[i];
            int[] viewData = viewDatas[i];

            // Both children are looked up inside the row's own layout, because the three rows
            // reuse the ids loginInputLeftIv and loginInputEt.
            inputView[1] = inputView[0].findViewById(R.id.loginInputLeftIv);
            inputView[2] = inputView[0].findViewById(R.id.loginInputEt);
            ((ImageView) inputView[1]).setImageResource(viewData[0]);
            ((EditText) inputView[2]).setHint(viewData[1]);
        }

        groupEdit = (EditText) inputViews[0][2];
        phoneEdit = (EditText) inputViews[1][2];
        codeEdit = (EditText) inputViews[2][2];
        // The send view is looked up inside the verification-code row, at index 2, next to the
        // code field.
        sendCodeView = (TextView) inputViews[2][0].findViewById(R.id.textVSend);
        loginButton = findViewById(R.id.btnLogin);
        tipView = findViewById(R.id.textVTip);

        sendCodeView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);

        sendCodeView.setVisibility(View.VISIBLE);

        ViewUtils.setNumericInput(groupEdit);
        ViewUtils.setNumericInput(phoneEdit);
        ViewUtils.setNumericInput(codeEdit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userModel = ViewUtils.getViewModel(this, UserModel.class);
        AppUiHelper.fillSavedName(groupEdit);

        // The watcher is attached after fillSavedName, so text put in the field before this line
        // does not reach it.
        groupEdit.addTextChangedListener(groupWatcher);
    }

    //群组简称输入停止后延时查询
    private TextWatcher groupWatcher = new DelayedTextWatcher() {
        @Override
        protected void onTextDelayed(String abbreviateName) {
            // Runs about one second after the last edit, with trimmed non-empty text; nothing here
            // observes the query's result.
            ServerApi.getGroupInfo(abbreviateName);
        }

        @Override
        protected EditText getEditText() {
            return groupEdit;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two separate checks; a click on any other view does nothing.
            if (v == sendCodeView) sendVerificationCode();
            if (v == loginButton) submitLogin();
        }
    };

    //发送验证码
    private void sendVerificationCode() {
        // A true result from the check ends the send before any request or countdown starts.
        if (AppUiHelper.validateMobileNo(ViewUtils.getText(phoneEdit))) return;

        //发短信
        ServerApi.sendSmsCode(ViewUtils.getText(phoneEdit))
                .observe(this, new Observer<DataResponseHandler<String>>() {
                    @Override
                    public void onChanged(DataResponseHandler<String> response) {
                        // Only the tip depends on success; the countdown below starts whatever
                        // this request returns.
                        if (response.isSuccess()) {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        //开始计时
        userModel.startCountDown().observe(this, new Observer<CountDownBean>() {
            @Override
            public void onChanged(CountDownBean countDownBean) {
                // Each countdown update redraws the send view and may hide the tip.
                refreshCodeView(countDownBean);
            }
        });

    }

    //刷新按钮文字
    private void refreshCodeView(CountDownBean countDownBean) {
        AppUiHelper.updateCountDownView(countDownBean, sendCodeView);
        //状态为2时隐藏提示信息
        if (countDownBean.getState() == 2) tipView.setVisibility(View.INVISIBLE);
    }

    //提交登录
    private void submitLogin() {
        String abbrevianame = ViewUtils.getText(groupEdit);
        String mobileNo = ViewUtils.getText(phoneEdit);

        // Each helper returns true to stop the submit, so the checks run in order (group, phone,
        // code), and only the first failing field is acted on.
        if (AppUiHelper.validateNotEmpty(abbrevianame)) return;
        if (AppUiHelper.validateMobileNo(mobileNo)) return;
        // The code field has no helper check here, so its hint string is reused as the toast text.
        if (ViewUtils.isEmpty(codeEdit)) {
            ViewUtils.showToast(R.string.login_text10);
            return;
        }

        ServerApi.login(mobileNo, ViewUtils.getText(codeEdit), "15", abbrevianame, true)
                .observe(this, new Observer<LoginResponseHandler>() {
                    @Override
                    public void onChanged(LoginResponseHandler loginResponseHandler) {
                        // A failed login leaves the screen as it is; only success leaves it.
                        if (loginResponseHandler.isSuccess()) {
                            navigateToMain();
                        }
                    }
                });
    }

    //跳转主界面
    private void navigateToMain() {
        // finishAll is called before MainActivity is started, so the new screen is not among the
        // activities it closes.
        MApp.finishAll();
        startActivity(new Intent(this, MainActivity.class));
    }
}
