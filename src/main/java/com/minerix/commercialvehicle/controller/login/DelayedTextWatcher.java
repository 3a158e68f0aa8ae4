package com.minerix.commercialvehicle.controller.login;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Debounces edits: each change restarts a 1000 ms timer. Typing at 0, 300 and 700 ms gives one
 * callback at about 1700 ms.
 */
public abstract class DelayedTextWatcher implements TextWatcher {
    private Handler handler = new Handler();

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            EditText editText = getEditText();
            // Text is read and trimmed when the timer fires, not when the edit happened. A field
            // whose screen has gone from its window calls back no more.
            String text = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && editText.isAttachedToWindow()) onTextDelayed(text);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Drop the pending run first so only the last edit in a burst fires.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 1000);
    }

    protected abstract EditText getEditText();

    //内容停止变化1秒后回调，内容为空时不回调
    protected abstract void onTextDelayed(String text);
}
