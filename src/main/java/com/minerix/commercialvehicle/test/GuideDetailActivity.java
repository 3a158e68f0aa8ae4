package com.minerix.commercialvehicle.test;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.baidunavis.model.NavInitManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;

/**
 * Navigation screen opened by GuideActivity once the route is planned: shows the guidance view and,
 * in NaviEventDialog, the guidance events that NavigationEventDispatcher hands on.
 */
public class GuideDetailActivity extends BaseActivity {
    private NaviEventDialog eventDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // While navigation runs the navi module takes this screen as its activity and context.
        NavMapAdapter.getInstance().setContainerActivity(this);
        NavInitManager.getInstance().init(this, Environment.getExternalStorageDirectory().toString(), "BNSDKSimpleDemo");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // GuideActivity puts the route's start node under this key; without it there is nothing to
        // guide.
        BNRoutePlanNode routePlanNode = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        if (routePlanNode == null) {
            finish();
            return;
        }
        eventDialog = new NaviEventDialog(this);
        NavigationEventDispatcher.getInstance().setListener(eventDialog);
        View naviView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, new IBNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onCommonEventCall(int type, int arg1, int arg2, Bundle bundle) {
                NavigationEventDispatcher.getInstance().dispatchEvent(type, arg1, arg2, bundle);
            }

            @Override
            public void onNaviGuideEnd() {
                finish();
            }
        });
        ((ViewGroup) findViewById(R.id.naviContainer)).addView(naviView);
        eventDialog.show();
    }

    @Override
    protected void onDestroy() {
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy();
        NavigationEventDispatcher.getInstance().clearListener();
        if (eventDialog != null) {
            eventDialog.dismiss();
        }
        NavMapAdapter.getInstance().setContainerActivity(null);
        super.onDestroy();
    }
}
