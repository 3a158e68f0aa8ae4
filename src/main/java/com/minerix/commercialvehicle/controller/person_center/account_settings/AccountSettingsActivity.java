/*
 * Lets the user set a new password. initView fills two shared input rows with an icon and a hint,
 * and wires both eye toggles and the confirm button to one click listener. initData gets the
 * UserModel and applies the starting hidden state to both fields. Each eye click flips its own
 * flag and reapplies visibility through AppUiHelper. The confirm button runs local checks and, if
 * they pass, sends the new password with the cached abbreviated name to the server, closing the
 * screen on success.
 */
package com.minerix.commercialvehicle.controller.person_center.account_settings;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.model.user.UserModel;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.cache.AppCache;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

import java.util.Map;

/**
 * 函数修改密码
 */
public class AccountSettingsActivity extends BaseActivity {
    private UserModel userModel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.account_settings_text0);
        // Each row holds the included input container at index 0. The loop fills indexes 1 and 2
        // with that container's icon and edit text, and styles them with the icon and hint pair at
        // the same index in iconAndHints.
        View[][] views = new View[][]{
                {findViewById(R.id.inputLayoutPw), null, null},
                {findViewById(R.id.inputLayoutPwAgain), null, null}};
        int[][] iconAndHints = new int[][]{
                {R.mipmap.login_icon_password_gray, R.string.account_settings_text2},
                {R.mipmap.login_icon_affirm_password_gray, R.string.account_settings_text3}
        };
        for (int i = 0; i < views.length; i++) {
            View[] fields = views[i];
            int[] datas = iconAndHints[i];
            fields[1] = fields[0].findViewById(R.id.loginInputLeftIv);
            fields[2] = fields[0].findViewById(R.id.loginInputEt);
            ((ImageView) fields[1]).setImageResource(datas[0]);
            ((EditText) fields[2]).setHint(datas[1]);
        }
        pwInput = (EditText) views[0][2];
        confirmPwInput = (EditText) views[1][2];
        pwEyeView = (ImageView) views[0][0].findViewById(R.id.imageVEye);
        confirmPwEyeView = (ImageView) views[1][0].findViewById(R.id.imageVEye);
        confirmButton = findViewById(R.id.btnOk);

        pwEyeView.setOnClickListener(clickListener);
        confirmPwEyeView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        pwEyeView.setVisibility(View.VISIBLE);
        confirmPwEyeView.setVisibility(View.VISIBLE);

        // Runs only after confirmButton is found, because the theme hook sets that button's
        // background.
        onDayTimeChanged(AppUiHelper.isDayTime());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userModel = ViewUtils.getViewModel(this, UserModel.class);
        // Both flags start false, so the two fields open with their text hidden.
        AppUiHelper.setPasswordVisible(pwVisible, pwEyeView, pwInput);
        AppUiHelper.setPasswordVisible(confirmPwVisible, confirmPwEyeView, confirmPwInput);
    }
    private boolean pwVisible = false;
    private boolean confirmPwVisible = false;

    /**
     * One listener serves all three views, and the clicked view's identity picks the action, so
     * each click runs exactly one branch.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == pwEyeView) {
                pwVisible = !pwVisible;
                AppUiHelper.setPasswordVisible(pwVisible, pwEyeView, pwInput);
            }
            if (v == confirmPwEyeView) {
                confirmPwVisible = !confirmPwVisible;
                AppUiHelper.setPasswordVisible(confirmPwVisible, confirmPwEyeView, confirmPwInput);
            }
            if (v == confirmButton) {
                submitNewPassword();
            }
        }
    };

    private EditText pwInput, confirmPwInput;
    private ImageView pwEyeView, confirmPwEyeView;
    private View confirmButton;

    /**
     * The checks run in this order and stop at the first failure: empty, mismatch, shorter than 6,
     * longer than 32. For example, a matching "abc" is rejected as too short, while any matching
     * entry of 6 to 32 characters reaches the server.
     */
    private void submitNewPassword() {
        String textPw = ViewUtils.getText(pwInput);
        String textPwAgain = ViewUtils.getText(confirmPwInput);
        if (TextUtils.isEmpty(textPw)) {
            ViewUtils.showToast(R.string.account_settings_text2);
            return;
        }
        if (!TextUtils.equals(textPw, textPwAgain)) {
            ViewUtils.showToast("两次输入的密码不一致");
            return;
        }
        if (textPw.length() < 6) {
            ViewUtils.showToast("输入密码长度过短");
            return;
        }
        if (textPw.length() > 32) {
            ViewUtils.showToast("输入密码长度过长");
            return;
        }
        // Only a successful response is handled: it shows a toast and closes the screen. On
        // failure the screen stays open with the entered text.
        ServerApi.changePassword(textPw,AppCache.getAbbreviateName())
                .observe(this, new Observer<DataResponseHandler<Map<String,String>>>() {
                    @Override
                    public void onChanged(DataResponseHandler<Map<String,String>> mapResponseHandler) {
                        if (mapResponseHandler.isSuccess()){
                            ToastUtils.showShort("修改密码成功");
                            finish();
                        }
                    }
                });

    }

    @Override
    protected void onDayTimeChanged(Boolean isDayTime) {
        // Green in day mode, blue otherwise.
        confirmButton.setBackgroundResource(isDayTime ?
                R.drawable.rectangle_solid_green_corner_5 :
                R.drawable.rectangle_solid_blue_corner_5);
    }
}//end of AccountSettingsActivity
