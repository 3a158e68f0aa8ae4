/*
 * Base fragment that inflates its layout once and keeps the view for reuse. onCreateView inflates
 * only while no root view is cached, runs initView on it and subscribes to the app-wide day/night
 * value. onActivityCreated then calls initData each time. The created flag is true from view
 * creation until onDestroy.
 */
package com.minerix.common.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minerix.common.app.MApp;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        created = true;
        // A cached root is returned as is, so initView and the observer registration run once per
        // inflated view.
        if (needsInflate()) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
            // The observer is bound to this fragment's lifecycle, so delivery to onDayTimeChanged
            // stops once the fragment is destroyed.
            MApp.instance.isDayTime.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isDayTime) {
                    onDayTimeChanged(isDayTime);
                }
            });
        }
        return rootView;
    }

    protected boolean needsInflate() {
        return rootView == null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        created = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments with no parent fragment replay their hidden state here, so subclasses
        // hear onHiddenChanged on every resume as well as on show and hide.
        if (getParentFragment() == null) {
            onHiddenChanged(isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected void onDayTimeChanged(Boolean isDayTime) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);
}
