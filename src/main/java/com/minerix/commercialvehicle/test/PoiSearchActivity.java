/*
 * Shows points of interest for a keyword around the device's position. initView prepares the map;
 * initData reads the "keyword" extra, asks for one location fix, and only when that fix succeeds
 * searches near it, drawing the results on the map and zooming to fit them.
 */
package com.minerix.commercialvehicle.test;

import android.arch.lifecycle.Observer;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.livedata.SafeObserver;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.overlay.PoiOverlayManager;

public class PoiSearchActivity extends BaseActivity {

    private TextureMapView mapView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before initData, because the search observer draws onto this map.
        mapView = findViewById(R.id.mapView);

        AppUiHelper.initBaiduMap(mapView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the starting intent carries no "keyword" extra; TestActivity sends one from
        // each of its two search buttons.
        final String keyword = getIntent().getStringExtra("keyword");

        ViewUtils.locateOnce().observe(this, new Observer<CommLiveValue<BDLocation>>() {
            @Override
            public void onChanged(CommLiveValue<BDLocation> value) {
                // A failed fix is ignored, so no search runs and the map stays empty.
                if (value.isSuccess()) {
                    BDLocation location = value.getData();
                    // Searches around the fix's latitude and longitude, passing 500000 and 0 as
                    // given along with the keyword.
                    ViewUtils.searchPoi(new LatLng(location.getLatitude(), location.getLongitude()), 500000, keyword, 0).observe(PoiSearchActivity.this, new SafeObserver<PoiResult>() {
                        @Override
                        public void onChanged(PoiResult result) {
                            // Every result delivery builds a new overlay manager on the same map,
                            // sets the result, redraws and zooms to show it.
                            PoiOverlayManager overlay = new PoiOverlayManager(mapView.getMap());
                            overlay.setPoiResult(result);
                            overlay.refresh();
                            overlay.zoomToFit();
                        }
                    });
                }
            }
        });
    }

}
