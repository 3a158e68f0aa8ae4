/*
 * Shows on a Baidu map where a device was for one history record. start puts the record in the
 * intent, and initView sets up the map and the map-type toggle. initData reads the record back,
 * titles the screen, passes its coordinates to ViewUtils.showMyLocation and opens an info window
 * for it. The same window opens again each time the location is tapped. Tapping the map-type view
 * switches the map mode and redraws its icon.
 */
package com.minerix.commercialvehicle.controller.message.device_message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.baidu_map.MyDeviceLocationBean;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;

/**
 * @类描述：设备历史位置查看界面
 */

public class DeviceHistoryPositionActivity extends BaseActivity {
    private CommonTopBar topBar;
    private TextureMapView mapView;
    private View mapTypeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_history_position;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The top bar is kept so initData can set its title from the record.
        topBar = ViewUtils.initTopBar(this);

        mapView = findViewById(R.id.mapView);
        // Clicking this view cycles the map type and refreshes the map-type icon.
        mapTypeView = findViewById(R.id.imageV0);
        mapTypeView.setOnClickListener(clickListener);
        //初始化地图
        AppUiHelper.initBaiduMap(mapView);
    }

    /**
     * The bean is stored as a Serializable under "historyItemBean", the key initData reads.
     */
    public static void start(Context context, HistoryItemBean historyItemBean) {
        Intent intent = new Intent(context, DeviceHistoryPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyItemBean", historyItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra makes this cast yield null, and the next line then throws.
        HistoryItemBean historyItemBean = (HistoryItemBean) getIntent().getSerializableExtra("historyItemBean");

        topBar.titleView.setText(historyItemBean.getIal_type_sub_name());

        //禁止3D建筑
        mapView.getMap().setBuildingsEnabled(false);

        // The icon is synced with the map state here and again after each map-type change.
        AppUiHelper.setMapTypeIcon((ImageView) mapTypeView, mapView.getMap());

        BDLocation bdLocation = new BDLocation();
        // Double.parseDouble throws on null or non-numeric text, so the record's latitude and
        // longitude must be numeric strings.
        bdLocation.setLatitude(Double.parseDouble(historyItemBean.getIal_gps_latitude()));
        bdLocation.setLongitude(Double.parseDouble(historyItemBean.getIal_gps_longitude()));

        // Declared final so the anonymous listener below can capture it.
        final MyDeviceLocationBean myDeviceLocationBean = MyDeviceLocationBean.get(historyItemBean);

        ViewUtils.showMyLocation(mapView.getMap(),bdLocation,
                new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                AppUiHelper.showPositionInfoWindow(DeviceHistoryPositionActivity.this, mapView, myDeviceLocationBean);

                return false;
            }
        });

        // The info window is also opened once right away, without waiting for a tap.
        AppUiHelper.showPositionInfoWindow(DeviceHistoryPositionActivity.this, mapView, myDeviceLocationBean);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only mapTypeView is given this listener, so no other view reaches here.
            if (view == mapTypeView) {
                ViewUtils.toggleMapMode(mapView.getMap());
                AppUiHelper.setMapTypeIcon((ImageView) mapTypeView, mapView.getMap());
            }
        }
    };
}
