/*
 * Supplies empty defaults for both callbacks, so a subclass overrides only the ones it needs.
 */
package com.minerix.common.livedata;

import android.arch.lifecycle.Observer;

public class SafeObserver<T> implements Observer<T> {

    public void onValueChanged(T cbValue) {

    }

    @Override
    public void onChanged(T cbValue) {

    }

}
