/*
 * Resets a password from four inputs: group number, phone, new password and SMS code. initView
 * styles four shared input layouts and routes clicks to one handler; initData gets the UserModel,
 * fills a saved group name and starts watching the group field. Tapping send requests an SMS and
 * starts a countdown on the send link. Confirm validates every field in order, calls
 * resetPassword, and on success logs in with the cached user id and power key, then finishes all
 * activities and opens MainActivity.
 */
package com.minerix.commercialvehicle.controller.login;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.CountDownBean;
import com.minerix.commercialvehicle.bean.user.ForgetPwBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.model.user.UserModel;
import com.minerix.common.activity.ActivityHelper;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

public class ForgetPwActivity extends BaseActivity {
    private EditText groupInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private ImageView eyeIcon;
    private TextView sendCodeText;
    private Button okButton;
    /**
     * Obtained in initData, so every click path that uses it relies on initData having run.
     */
    private UserModel userModel;
    private View tipView;

    /**
     * Starts hidden; each eye tap flips it and reapplies it through updateEyeIcon.
     */
    private boolean passwordVisible = false;

    /**
     * Sends the delayed group text to ServerApi.getGroupInfo; getEditText tells the base watcher
     * which field it serves.
     */
    private TextWatcher groupTextWatcher = new DelayedTextWatcher() {
        @Override
        protected void onTextDelayed(String s) {
            ServerApi.getGroupInfo(s);
        }

        @Override
        protected EditText getEditText() {
            return groupInput;
        }
    };
    /**
     * One shared listener so every clickable view routes through handleClick, which tells them
     * apart by reference.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActivityHelper.applyWindowFlags(this);
        ViewUtils.initTopBar(this, R.string.login_text17);

        // Each row holds a layout root, then its left icon and edit text filled in by the loop
        // below; row order must match viewDatas, which gives the icon and hint per row.
        final View[][] inputViews = new View[][]{
                {findViewById(R.id.inputLayoutGroup), null, null},
                {findViewById(R.id.inputLayoutPhone), null, null},
                {findViewById(R.id.inputLayoutPw), null, null},
                {findViewById(R.id.inputLayoutVerificationCode), null, null}
        };

        int[][] viewDatas = new int[][]{
                {R.mipmap.login_icon_ground_card_gray, R.string.login_text22},
                {R.mipmap.login_icon_iphone_gray, R.string.login_text13},
                {R.mipmap.login_icon_password_gray, R.string.login_text18},
                {R.mipmap.login_icon_auth_code_gray, R.string.login_text10}
        };

        for (int i = 0; i < inputViews.length; i++) {
            View[] inputView = inputViews[i];
            int[] viewData = viewDatas[i];
            inputView[1] = inputView[0].findViewById(R.id.loginInputLeftIv);
            inputView[2] = inputView[0].findViewById(R.id.loginInputEt);

            ((ImageView) inputView[1]).setImageResource(viewData[0]);
            ((EditText) inputView[2]).setHint(viewData[1]);
        }

        groupInput = (EditText) inputViews[0][2];
        phoneInput = (EditText) inputViews[1][2];
        passwordInput = (EditText) inputViews[2][2];
        codeInput = (EditText) inputViews[3][2];
        // Only the password row gets the eye and only the code row the send link; each is found
        // inside its own layout root and made visible below.
        eyeIcon = (ImageView) inputViews[2][0].findViewById(R.id.imageVEye);
        sendCodeText = (TextView) inputViews[3][0].findViewById(R.id.textVSend);
        okButton = findViewById(R.id.btnOk);
        tipView = findViewById(R.id.textVTip);

        eyeIcon.setOnClickListener(clickListener);
        sendCodeText.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        eyeIcon.setVisibility(View.VISIBLE);
        sendCodeText.setVisibility(View.VISIBLE);
        passwordInput.setHint(R.string.login_text18);

        // Group, phone and code fields get numeric input; the password field does not.
        ViewUtils.setNumericInput(groupInput);
        ViewUtils.setNumericInput(phoneInput);
        ViewUtils.setNumericInput(codeInput);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userModel = ViewUtils.getViewModel(this, UserModel.class);

        // Applied once at start so the field matches passwordVisible=false before any tap.
        updateEyeIcon();
        AppUiHelper.fillSavedName(groupInput);
        // Any text fillSavedName writes is in place before the watcher is attached.
        groupInput.addTextChangedListener(groupTextWatcher);
    }

    private void updateEyeIcon() {
        AppUiHelper.setPasswordVisible(passwordVisible, eyeIcon, passwordInput);
    }

    private void handleClick(View v) {
        if (v == eyeIcon) {
            passwordVisible = !passwordVisible;
            updateEyeIcon();
        }

        if (v == sendCodeText) {
            // validateMobileNo returning true means rejection, so the code is requested only on
            // false; the same helper stops confirm below.
            if (!AppUiHelper.validateMobileNo(ViewUtils.getText(phoneInput))) {
                // When the send succeeds the tip appears; the countdown observer hides it again
                // when state reaches 2.
                ServerApi.sendSmsCode(ViewUtils.getText(phoneInput))
                        .observe(this, new Observer<DataResponseHandler<String>>() {
                            @Override
                            public void onChanged(DataResponseHandler<String> bean) {
                                if (bean.isSuccess()) {
                                    tipView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                // The countdown starts at once without waiting for the send response, and each
                // update redraws the send link.
                userModel.startCountDown()
                        .observe(this, new Observer<CountDownBean>() {
                            @Override
                            public void onChanged(CountDownBean countDownBean) {
                                AppUiHelper.updateCountDownView(countDownBean, sendCodeText);
                                if (countDownBean.getState() == 2) {
                                    tipView.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }
        }

        // Checks run in order: group not empty, phone present, phone valid, password present and 6
        // to 32 characters, code present; the first failure returns. For example a 5-character
        // password stops at the too-short toast and a 33-character one at the too-long toast.
        if (v == okButton) {
            String phone = ViewUtils.getText(phoneInput);
            String groupNo = ViewUtils.getText(groupInput);

            if (AppUiHelper.validateNotEmpty(groupNo)) return;
            if (TextUtils.isEmpty(phone)) {
                ViewUtils.showToast("请输入手机号");
                return;
            }
            if (AppUiHelper.validateMobileNo(phone)) return;

            if (ViewUtils.isEmpty(passwordInput)) {
                ViewUtils.showToast("请输入密码");
                return;
            }
            if (ViewUtils.getText(passwordInput).length() < 6) {
                ViewUtils.showToast("输入密码长度过短");
                return;
            }
            if (ViewUtils.getText(passwordInput).length() > 32) {
                ViewUtils.showToast("输入密码长度过长");
                return;
            }

            if (ViewUtils.isEmpty(codeInput)) {
                ViewUtils.showToast("请输入短信验证码");
                return;
            }

            // Arguments are a fixed "25", the SMS code, phone, group number, new password and
            // null.
            ServerApi.resetPassword(
                    "25",
                    ViewUtils.getText(codeInput),
                    phone, groupNo, ViewUtils.getText(passwordInput), null
            )
                    .observe(this, new Observer<DataResponseHandler<ForgetPwBean>>() {
                        @Override
                        public void onChanged(DataResponseHandler<ForgetPwBean> bean) {
                            if (bean.isSuccess()) {
                                // After the reset succeeds, login uses the id and power key
                                // already in AppCache, not the phone and password just entered.
                                UserInfoBean userInfo = AppCache.getUserInfo();
                                userModel.login(userInfo.getUserId(), userInfo.getPowerKey())
                                        .observe(ForgetPwActivity.this, new Observer<LoginResponseHandler>() {
                                            @Override
                                            public void onChanged(LoginResponseHandler responseHandler) {
                                                if (responseHandler.isSuccess()) {
                                                    // On login success all activities finish before
                                                    // MainActivity starts; on failure the screen simply
                                                    // stays.
                                                    MApp.finishAll();
                                                    startActivity(new Intent(ForgetPwActivity.this, MainActivity.class));
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

}
