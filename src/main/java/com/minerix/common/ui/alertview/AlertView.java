/*
 * A modal-looking alert built from plain views and added to the activity's content frame instead
 * of a window. The constructor lays out the dim layer, the box, optional title and message, and
 * one equal-width button per label. show and dismiss attach and detach that layer, and dismiss
 * notifies OnDismissListener. Button clicks go to OnAlertItemClickListener with a position, never
 * straight to dismiss.
 */
package com.minerix.common.ui.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert box drawn over the activity's content: a dimmed layer with a centred white box holding the
 * title, the message and a row of buttons (cancel first). A button click hands the position to the
 * listener, which decides whether to dismiss.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    /**
     * Receives the AlertView itself after its layer has been removed.
     */
    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    private final Activity activity;
    private final FrameLayout rootView;
    private final OnAlertItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    /**
     * True by default: a tap on the dim layer dismisses unless setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnAlertItemClickListener onItemClickListener) {
        // The context must be an Activity or this cast throws ClassCastException; show needs it to
        // find the content frame.
        this.activity = (Activity) context;
        this.onItemClickListener = onItemClickListener;
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at density 3.0 this is 48 px.
        int pad = (int) (16 * density);

        rootView = new FrameLayout(context);
        // Black with alpha 0x60 (96 of 255), about 38% opacity.
        rootView.setBackgroundColor(0x60000000);
        // Clickable so taps on the layer are caught here and do not reach the views underneath.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Clickable so a tap inside the box is consumed by the box and does not fall through to
        // the layer's dismiss listener.
        box.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        // 80% of the screen width; on a 1080 px screen the box is 864 px wide.
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rootView.addView(box, boxParams);

        // A null or empty title or message adds no view at all.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newText(context, title, 17, Color.BLACK, pad);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            box.addView(newText(context, msg, 15, Color.DKGRAY, pad));
        }

        // Cancel is -1; destructive buttons come first from 0, the others after them.
        List<String> texts = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        if (cancel != null) {
            texts.add(cancel);
            positions.add(-1);
        }
        // For example, cancel "No", destructive {"Delete"} and others {"Save","Share"} give the
        // buttons No(-1), Delete(0), Save(1) and Share(2), in that order.
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            if (group != null) {
                for (String text : group) {
                    texts.add(text);
                    positions.add(position++);
                }
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < texts.size(); i++) {
            // A final copy so each click listener reports its own position.
            final int itemPosition = positions.get(i);
            TextView button = newText(context, texts.get(i), 16,
                    itemPosition == -1 ? Color.GRAY : 0xFF13C16D, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click never dismisses by itself; the listener must call dismiss, or the
                    // alert stays.
                    if (AlertView.this.onItemClickListener != null) {
                        AlertView.this.onItemClickListener.onItemClick(AlertView.this, itemPosition);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: three buttons each take a third.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(buttons);
    }

    private static TextView newText(Context context, String text, int sp, int color, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    /**
     * Whether a tap outside the box dismisses it.
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Showing means the layer is attached to a parent.
     */
    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        // A second call while showing adds nothing, so the layer is never attached twice.
        if (!isShowing()) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Calling dismiss while not showing does nothing, so the listener fires once for each
        // removal.
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }
}
