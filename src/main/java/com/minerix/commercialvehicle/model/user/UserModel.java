/*
 * Backs a login screen: it forwards credentials to the server API, runs a one-minute countdown
 * reported through LiveData, and keeps a sync-time attempt counter that outlives configuration
 * changes. The running timer is held in a field so onCleared can cancel it.
 */
package com.minerix.commercialvehicle.model.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.CountDownTimer;

import com.minerix.commercialvehicle.bean.user.CountDownBean;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.cache.AppCache;

public class UserModel extends ViewModel {
    private int syncTimeAttempts = 0;
    private CountDownTimer countDownTimer;

    public LiveData<CountDownBean> startCountDown() {
        // Each call returns a fresh LiveData; ticks set state 1 with the remaining milliseconds,
        // counting down from about 60000, and finishing sets state 2 with 0. setValue is only
        // allowed on the main thread, so call this there.
        final MutableLiveData<CountDownBean> liveData = new MutableLiveData<>();
        // 60秒倒计时，每1000毫秒回调一次
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                liveData.setValue(new CountDownBean(1, millisUntilFinished));
            }

            @Override
            public void onFinish() {
                liveData.setValue(new CountDownBean(2, 0));
            }
        }.start();
        return liveData;
    }

    @Override
    protected void onCleared() {
        // The screen has gone, so its count down stops.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public LiveData<LoginResponseHandler> login(String account, String password) {
        // Returns the server API's LiveData as it is, passing fixed arguments and the cached
        // abbreviated name along with the credentials.
        return ServerApi.login(account, password, "50", AppCache.getAbbreviateName(), true);
    }

    public int getSyncTimeAttempts() {
        return syncTimeAttempts;
    }

    public void setSyncTimeAttempts(int syncTimeAttempts) {
        this.syncTimeAttempts = syncTimeAttempts;
    }
}
