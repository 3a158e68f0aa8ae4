/*
 * Runs the launch sequence as a chain of asynchronous steps, each started from the previous step's
 * LiveData callback. After permissions are granted it syncs time with the server, retrying on
 * failure and giving up with an exit dialog. It then fetches app info and may offer an update
 * download. Finally it tries an automatic login with cached credentials, opening the main or login
 * screen. The retry counter lives in userModel, and requestCall holds any running download so
 * onDestroy can cancel it.
 */
package com.minerix.commercialvehicle.controller.welcome;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.DownloadFileResultBean;
import com.minerix.commercialvehicle.bean.app_info.AppBaseInfoBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.model.user.UserModel;
import com.minerix.common.AppConstants;
import com.minerix.common.PermissionUtils;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.http.api.PlainResponseHandler;
import com.minerix.common.util.ViewUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 启动页：检查网络、更新与自动登录
 * */
public class WelcomeActivity extends BaseActivity {
    
    private NumberProgressBar progressBar;
    private TextView progressText;
    private UserModel userModel;
    /**
     * Requested together with request code 0; onRequestPermissionsResult does not check the code
     * and treats any denial as fatal.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        progressBar = findViewById(R.id.number_progress_bar);
        progressText = findViewById(R.id.update_progress_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userModel = ViewUtils.getViewModel(this, UserModel.class);
        // Checks start here only when this call returns true; otherwise they wait for
        // onRequestPermissionsResult.
        if (PermissionUtils.requestPermissions(this, permissions, 0)) {
            startStartupChecks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.isGranted(grantResults)) {
            startStartupChecks();
        } else {
            // If the user denies any permission, the app exits rather than continuing with reduced
            // features.
            MApp.exitApp();
        }
    }

    private void startStartupChecks() {
        beginConnectCheck();
    }
    
    // 重置请求次数后检查网络
    private void beginConnectCheck() {
        // The counter is reset before the first attempt so that checkNetwork's limit counts only
        // this round.
        userModel.setSyncTimeAttempts(0);
        checkNetwork();
    }

    private void checkNetwork() {
        ServerApi.syncTime().observe(this, new Observer<PlainResponseHandler<String>>() {
            @Override
            public void onChanged(PlainResponseHandler<String> response) {
                // The counter is raised before the checks, so the limit allows seven calls in all:
                // the seventh failure leaves it at 7, which is greater than 6 and shows the
                // dialog. Retries are issued at once, with no delay.
                userModel.setSyncTimeAttempts(userModel.getSyncTimeAttempts() + 1);
                if (response.isSuccess()) {
                    checkAppVersion();
                } else if (userModel.getSyncTimeAttempts() > 6) {
                    showNetworkError();
                } else {
                    checkNetwork();
                }
            }
        });
    }

    private void showNetworkError() {
        ViewUtils.showConfirmDialog(this, "请检查您的网络，重启后使用APP",
            false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MApp.exitApp();
                }
            });
    }
    
    private void checkAppVersion(){
        // On success showUpdateDialog reads the info from AppCache rather than from this response.
        // A failed fetch skips the update step and goes on to login.
        ServerApi.getAppBaseInfo().observe(this, new Observer<DataResponseHandler<AppBaseInfoBean>>() {
            @Override
            public void onChanged(DataResponseHandler<AppBaseInfoBean> response) {
                if (response.isSuccess()) {
                    showUpdateDialog();
                } else {
                    proceedWithoutUpdate();
                }
            }
        });
    }
    
    private void proceedWithoutUpdate(){
        autoLogin();
    }
    
    private void showUpdateDialog(){
        final AppBaseInfoBean appBaseInfo = AppCache.getAppBaseInfo();
        // Cancel continues to autoLogin and confirm starts the download; the dialog is built with
        // false, and no update leads directly to login.
        if (ViewUtils.isNewVersionAvailable(appBaseInfo.getAppversion_android())) {
            ViewUtils.showAlertDialog(this,null, getString(R.string.update_text),
                    getString(R.string.cancel), null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoLogin();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadApk(appBaseInfo.getAndroid_appurl());
                        }
                    });
        } else {
            autoLogin();
        }
        
    }
    
    /**
     * Holds the running download so onDestroy can cancel it; it is cleared there after cancelling.
     */
    private RequestCall requestCall;
    private void downloadApk(String apkUrl){
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        requestCall = ViewUtils.getRequest(apkUrl);
        ViewUtils.downloadFile(requestCall, AppConstants.EXTERNAL_STORAGE_PATH, "GBS.apk")
                .observe(this, new Observer<DownloadFileResultBean>
                        () {
                    @Override
                    public void onChanged(DownloadFileResultBean downloadFileResultBean) {
                        if (downloadFileResultBean.isInProgress()){
                            float progress = downloadFileResultBean.getProgress();
                            if ((int) (progress * 100) % 1 == 0){
                                // Progress is scaled to a percentage, e.g. 0.375 gives 37.
                                progressBar.setProgress((int) (progress * 100));
                            }
                        } else if(downloadFileResultBean.isState()) {
                            ViewUtils.installApk(WelcomeActivity.this, downloadFileResultBean.getResponse());
                            // After a successful download the installer is launched and this
                            // screen closes, so login is not attempted; a failed download falls
                            // back to autoLogin.
                            finish();
                        } else {
                            autoLogin();
                        }
                    }
                });
    }
    
    private void autoLogin(){
        final UserInfoBean userInfo = AppCache.getUserInfo();
        // Auto-login needs a non-empty cached power key; without one the user goes straight to the
        // login screen.
        if (!TextUtils.isEmpty(userInfo.getPowerKey())) {
            userModel.login(userInfo.getUserId(), userInfo.getPowerKey())
                    .observe(this, new Observer<LoginResponseHandler>() {
                        @Override
                        public void onChanged(LoginResponseHandler loginResponseHandler) {
                            if (loginResponseHandler.isSuccess()) {
                                //goToMainActivity
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            } else {
                                goToLoginActivity();
                            }
                            // Finished after either outcome so the welcome screen is not left on
                            // the back stack.
                            finish();
                        }
                    });
        } else {
            goToLoginActivity();
            finish();
        }
    }
    
    private void goToLoginActivity(){
        startActivity(new Intent(this, LoginActivity.class));
    }
    
}
