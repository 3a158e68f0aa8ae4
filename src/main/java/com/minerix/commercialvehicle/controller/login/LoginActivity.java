/*
 * Signs a user in with group number, phone and password, and shows the entered group's logo and
 * name. initView styles three shared input rows, wires one click listener and builds a progress
 * HUD; initData gets the UserModel, fills the saved group name, attaches the group watcher and
 * loads info for the cached abbreviated name. Each group change reruns loadGroupInfo, which fills
 * logo and name on success. doLogin validates the fields, calls login with the HUD showing, opens
 * MainActivity on success and sends one specific error code to the verification-code login.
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.group.GroupInfo;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.model.user.UserModel;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.cache.AppCache;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

public class LoginActivity extends BaseActivity {

    private ImageView groupLogo, eyeIcon;
    private TextView groupNameText;
    private EditText groupInput, phoneInput, passwordInput;
    private Button loginButton;
    private View verificationCodeText, forgetPwText;

    private boolean passwordVisible = false;

    /**
     * Views are told apart by reference: the eye toggles visibility, the two links open the
     * code-login and forgot-password screens, and the button runs doLogin.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == eyeIcon) {
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
            }
            if (v == verificationCodeText) {
                VerificationCodeLoginActivity.start(LoginActivity.this);
            }
            if (v == forgetPwText) {
                startActivity(new Intent(LoginActivity.this, ForgetPwActivity.class));
            }
            if (v == loginButton) {
                doLogin();
            }
        }
    };
    private UserModel userModel;
    /**
     * Each delayed group text triggers loadGroupInfo, so logo and name follow what is typed.
     */
    private TextWatcher groupTextWatcher = new DelayedTextWatcher() {
        @Override
        protected void onTextDelayed(String s) {
            loadGroupInfo(s);
        }

        @Override
        protected EditText getEditText() {
            return groupInput;
        }
    };
    /**
     * Built once in initView and shared by the group lookup and the login call; each shows it
     * before its request and dismisses it on the response.
     */
    private KProgressHUD loadingHud;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        groupLogo = findViewById(R.id.imageViewGroup);
        groupNameText = findViewById(R.id.textVGroup);

        // Layout roots with slots for icon and edit text, filled by the loop; row order must match
        // viewDatas.
        final View[][] inputViews = new View[][]{
                {findViewById(R.id.inputLayoutGroup), null, null},
                {findViewById(R.id.inputLayoutPhone), null, null},
                {findViewById(R.id.inputLayoutPw), null, null}
        };

        // Per row: left icon, then hint; the password hint reuses login_text3, the same text
        // doLogin toasts for an empty password.
        int[][] viewDatas = new int[][]{
                {R.mipmap.login_icon_ground_card_gray, R.string.login_text22},
                {R.mipmap.login_icon_iphone_gray, R.string.login_text13},
                {R.mipmap.login_icon_password_gray, R.string.login_text3}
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
        eyeIcon = (ImageView) inputViews[2][0].findViewById(R.id.imageVEye);
        loginButton = findViewById(R.id.btnLogin);
        verificationCodeText = findViewById(R.id.textVVerificationCode);
        forgetPwText = findViewById(R.id.textVForgetPw);

        eyeIcon.setOnClickListener(clickListener);
        verificationCodeText.setOnClickListener(clickListener);
        forgetPwText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);

        eyeIcon.setVisibility(View.VISIBLE);
        ViewUtils.setNumericInput(groupInput);
        ViewUtils.setNumericInput(phoneInput);
        // The password gets input filters instead of numeric input, while group and phone are
        // numeric only.
        AppUiHelper.setInputFilters(passwordInput);

        loadingHud = AppUiHelper.createProgressHud(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userModel = ViewUtils.getViewModel(this, UserModel.class);

        updatePasswordVisibility();
        AppUiHelper.fillSavedName(groupInput);
        // Attached after fillSavedName, so the field's prefilled text is in place before watching
        // starts; the explicit call below then loads the group once.
        groupInput.addTextChangedListener(groupTextWatcher);

        // Loads from AppCache's abbreviated name rather than from the field text.
        loadGroupInfo(AppCache.getAbbreviateName());

    }

    private void updatePasswordVisibility() {
        AppUiHelper.setPasswordVisible(passwordVisible, eyeIcon, passwordInput);
    }

    private void loadGroupInfo(String groupNo) {
        // show() is called before the request and dismiss() in its callback, on every response, whether it
        // succeeded or not.
        loadingHud.show();
        ServerApi.getGroupInfo(groupNo)
                .observe(this, new Observer<DataResponseHandler<GroupInfo>>() {
                    @Override
                    public void onChanged(DataResponseHandler<GroupInfo> response) {
                        loadingHud.dismiss();
                        if (response.isSuccess()) {
                            showGroupInfo(response.getData());
                        }
                    }
                });
    }

    private void showGroupInfo(final GroupInfo groupInfo) {
        final String ggmi_pcurl = groupInfo.getGgmi_pcurl();
        // With no logo URL the default logo shows. Otherwise its Last-Modified time is fetched first
        // and passed to loadImage as a string.
        if (TextUtils.isEmpty(ggmi_pcurl)) {
            groupLogo.setImageResource(R.mipmap.icon_logo_background_black);
        } else {
            ViewUtils.getLastModified(ggmi_pcurl)
                    .observe(LoginActivity.this, new Observer<Long>() {
                        @Override
                        public void onChanged(Long lastModified) {
                            // The view is drawn at 62 by 86, with the default logo passed for both
                            // trailing image arguments.
                            ViewUtils.loadImage(LoginActivity.this, ggmi_pcurl, lastModified + "", groupLogo, 62f, 86f, R.mipmap.icon_logo_background_black, R.mipmap.icon_logo_background_black);
                        }
                    });
        }

        String groupName = getString(R.string.login_text0);
        // Falls back to login_text0 when the server returns an empty or null group name.
        if (!TextUtils.isEmpty(groupInfo.getGgmi_name())) groupName = groupInfo.getGgmi_name();
        groupNameText.setText(groupName);
    }

    private String getGroupInput() {
        // Trimmed so stray spaces neither pass the empty check nor reach the server.
        return groupInput.getText().toString().trim();
    }

    private void doLogin() {
        final String groupNo = getGroupInput();
        // Phone and password are trimmed too, so leading or trailing spaces in a password are
        // dropped before sending.
        final String username = phoneInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();

        // Both helpers return true to reject, which ends the login here; the password only has to
        // be non-empty, with no 6 to 32 length check as on the reset screen.
        if (AppUiHelper.validateNotEmpty(groupNo)) return;
        if (AppUiHelper.validateMobileNo(username)) return;
        if (TextUtils.isEmpty(password)) {
            ViewUtils.showToast(R.string.login_text3);
            return;
        }

        loadingHud.show();

        // The username sent is the phone number; "10" and true are passed as given.
        ServerApi.login(username, password, "10", groupNo, true)
                .observe(LoginActivity.this, new Observer<LoginResponseHandler>() {
                    @Override
                    public void onChanged(LoginResponseHandler bean) {
                        loadingHud.dismiss();

                        // Success opens MainActivity and finishes this screen so back does not
                        // return to login.
                        if (bean.isSuccess()) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            LoginActivity.this.finish();
                        }

                        // Checked separately from success, so a failure with error code 310002021
                        // opens the verification-code login while this screen stays open; other
                        // failures only dismiss the HUD.
                        if (bean.isFailure() && TextUtils.equals(bean.getErrorCode(), "310002021")) {
                            VerificationCodeLoginActivity.start(LoginActivity.this);
                        }
                    }
                });
    }

}
