/*
 * Menu screen for trying out the test activities: it titles the top bar and offers four handlers,
 * two starting PoiSearchActivity with a fixed keyword and two opening GuideActivity or
 * KeywordSearchActivity.
 */
package com.minerix.commercialvehicle.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.ui.top_bar.CommonTopBar;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CommonTopBar title = ViewUtils.initTopBar(this);
        title.titleView.setText("测试");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Takes a View and returns void, the signature layout android:onClick handlers need; the View
     * itself is not read.
     */
    public void poiSearch0(View v) {
        // Keyword for gas stations (加油站), passed as the "keyword" extra that PoiSearchActivity
        // reads.
        String keyword = "加油站";
        Intent intent = new Intent(this, PoiSearchActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    public void poiSearch1(View v) {
        // Keyword for service areas (服务区), sent the same way as in poiSearch0.
        String keyword = "服务区";
        Intent intent = new Intent(this, PoiSearchActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    public void guide(View v) {
        startActivity(new Intent(this, GuideActivity.class));
    }

    public void keywordSearch(View v) {
        startActivity(new Intent(this, KeywordSearchActivity.class));
    }

}
