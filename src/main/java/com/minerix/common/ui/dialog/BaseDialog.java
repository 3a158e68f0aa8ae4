/*
 * Base dialog that builds its content from a subclass layout in onCreate, then sizes and places
 * its window from overridable hooks. Gravity must be supplied. Width and height default to
 * wrap-content, and the horizontal margin to zero. The constructor context must be an Activity,
 * because initDialog casts it to reach the window manager. A touch-down that no view consumes
 * hides the soft keyboard from the focused view.
 */
package com.minerix.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.minerix.commercialvehicle.R;

public abstract class BaseDialog extends Dialog {

    protected View contentView;
    private Context context;
    /**
     * Field initialisers run after the Dialog constructor, so getContext is already set here and
     * the manager is ready before onCreate.
     */
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    public BaseDialog(Context context) {
        super(context, R.style.ThemeBaseDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    protected void initDialog() {
        // Inflating with a null parent drops the root's layout params, so the window attributes
        // set below decide the size.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initView(contentView);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.horizontalMargin = getHorizontalMargin();
        dialogWindow.setGravity(getGravity());
        m.getDefaultDisplay();
        p.width = getWidth();
        p.height = getHeight();
        // The edited attributes take effect only once they are written back to the window.
        dialogWindow.setAttributes(p);
    }

    protected float getHorizontalMargin() {
        return 0;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//点击空白区域关闭软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract int getGravity();

}
