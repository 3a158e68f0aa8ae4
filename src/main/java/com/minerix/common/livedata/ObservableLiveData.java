package com.minerix.common.livedata;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;

public class ObservableLiveData<T> extends MutableLiveData<T> {

    public void observeSafely(LifecycleOwner owner, SafeObserver<T> observer) {
        observeForever(new Observer<T>() {
            @Override
            public void onChanged(T cbValue) {
                observer.onValueChanged(cbValue);
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    observer.onChanged(cbValue);
                }
            }
        });
    }

}
