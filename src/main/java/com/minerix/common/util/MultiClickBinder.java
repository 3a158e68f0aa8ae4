/*
 * Connects a view to the click-count detector. bind replaces the view's click listener with a
 * proxy that records each click. Once the detector's limit is passed, it calls accept, which
 * forwards one click to the original listener with the bound view. One view and listener are held
 * at a time, and binding again replaces them.
 */
package com.minerix.common.util;

import android.view.View;

import com.minerix.commercialvehicle.interfaces.ValueCallback;

public class MultiClickBinder extends MultiClickDetector implements ValueCallback<String> {

    private View target;
    private View.OnClickListener listener;
    private View.OnClickListener clickProxy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recordClick();
        }
    };

    public void bind(View target, View.OnClickListener callback, int maxCount) {
        // A null target leaves any earlier binding untouched.
        if (target != null) {
            this.target = target;
            this.listener = callback;
            target.setOnClickListener(clickProxy);
            setCallback(this, maxCount);
        }
    }

    @Override
    public void accept(String t) {
        if (listener != null) {
            listener.onClick(target);
        }
    }
}
