/*
 * Extends MutableLiveData so a SafeObserver can be registered forever yet tied to a lifecycle
 * owner. Each change goes to onValueChanged, and also to onChanged while the owner is not
 * destroyed. The forever registration is undone by a lifecycle observer when the owner is
 * destroyed.
 */
package com.minerix.common.livedata;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;

public class ObservableLiveData<T> extends MutableLiveData<T> {

    /**
     * observeForever delivers whatever the owner's state, unlike observe, so onValueChanged also
     * sees values while the owner is in the background.
     */
    public void observeSafely(LifecycleOwner owner, SafeObserver<T> observer) {
        final Observer<T> foreverObserver = new Observer<T>() {
            @Override
            public void onChanged(T cbValue) {
                observer.onValueChanged(cbValue);
                // This check covers a change that arrives during or after destruction, before the
                // removal below has run.
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    observer.onChanged(cbValue);
                }
            }
        };
        observeForever(foreverObserver);
        // Removed when the owner is destroyed, so neither the owner nor the observer is kept.
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                removeObserver(foreverObserver);
            }
        });
    }

}
