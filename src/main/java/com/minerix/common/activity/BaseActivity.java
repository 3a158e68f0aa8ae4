package com.minerix.common.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.minerix.common.app.MApp;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True from onCreate until onDestroy; work finishing on other threads checks it before
     * touching the screen.
     */
    protected boolean alive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransitions.animateEnter(this);
        alive = true;
        setContentView(getLayoutId());
        initView(savedInstanceState);
        // With the activity as owner, updates stop when the activity is destroyed.
        MApp.instance.isDayTime.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDayTime) {
                onDayTimeChanged(isDayTime);
            }
        });
        initData(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.animateExit(this);
    }

    @Override
    protected void onDestroy() {
        alive = false;
        super.onDestroy();
    }

    protected void onDayTimeChanged(Boolean isDayTime) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);
}
