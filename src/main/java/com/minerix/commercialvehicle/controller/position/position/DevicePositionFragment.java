/*
 * Shows on a map where the tracking device is relative to the phone. When a device serial is
 * present, updateViewState calls requestLocation. The first time, that shows the device location
 * through AppUiHelper. Once a route has been drawn and PositionModel's carFound flag is set, it
 * redraws a biking route from the phone to the device's latest point instead. Without a serial,
 * the map is cleared and the refresh control hidden. The fragment's lifecycle callbacks drive the
 * map view's pause, activity and destroy.
 */
package com.minerix.commercialvehicle.controller.position.position;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.cache.AppCache;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.log.AppLogger;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.overlay.RouteOverlay;

/**
 * 定位器定位
 */

public class DevicePositionFragment extends BaseFragment {

    private static final String TAG = DevicePositionFragment.class.getSimpleName();
    //-------------------------------------------------------------------------------------------------------
    //======View相关======
    private TextureMapView mapView;//展示地图、控制地图
    private View refreshView;//刷新定位
    private ImageView refreshIcon;//刷新定位
    /**
     * Kept so the previous route can be taken off the map before a new one is drawn.
     */
    private RouteOverlay routeOverlay;//路线
    /**
     * Created on the first refresh click and reused, so a rotation still running blocks a second
     * refresh.
     */
    private ObjectAnimator refreshAnimator;//刷新动画

    //======相关View显示的Icon数组======
    private View[] iconViews;
    //-------------------------------------------------------------------------------------------------------
    //======Model相关======
    private PositionModel positionModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_position;
    }

    @Override
    protected void initView(View parentView) {
        mapView = parentView.findViewById(R.id.mapView);

        // The order is fixed: index 0 switches map type, 1 switches traffic and 2 requests the
        // route. clickListener tells them apart by comparing the clicked view against these exact
        // entries.
        iconViews = new View[]{
                parentView.findViewById(R.id.imageV0),
                parentView.findViewById(R.id.imageV2),
                parentView.findViewById(R.id.imageV3)};

        iconViews[0].setOnClickListener(clickListener);//卫星地图切换
        iconViews[1].setOnClickListener(clickListener);//路况图切换
        iconViews[2].setOnClickListener(clickListener);
        iconViews[2].setBackgroundResource(R.mipmap.icon_toyminator_blue);

        refreshView = parentView.findViewById(R.id.relativeLRefresh);
        refreshIcon = parentView.findViewById(R.id.imageVRefresh);
        refreshView.setOnClickListener(clickListener);

        AppUiHelper.initBaiduMap(mapView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Scoped to this fragment, so the carFound flag lives as long as this fragment's
        // ViewModel.
        positionModel = ViewModelProviders.of(this).get(PositionModel.class);
        // Brings both toggle icons in line with the map's current state before the user has
        // toggled anything.
        AppUiHelper.setMapTypeIcon((ImageView) iconViews[0], mapView.getMap());
        updateTrafficIcon();
        updateViewState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppUiHelper.setMapActive(mapView, hidden);
        AppLogger.debugWithTag(TAG, "onResume()");
        // Re-checks the serial each time the fragment is shown, since it may have been set or
        // removed while the fragment was hidden.
        if (!hidden) {
            updateViewState();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        AppLogger.debugWithTag(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes isHidden() so that resuming and onHiddenChanged give setMapActive the same kind
        // of flag.
        AppUiHelper.setMapActive(mapView, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }
    //-------------------------------------------------------------------------------------------------------

    private void updateViewState() {
        if (AppUiHelper.hasDeviceSn()) {
            requestLocation();
            refreshView.setVisibility(View.VISIBLE);
        } else {
            // Removes overlays, the my-location layer and the info window, so no device data stays
            // on screen once there is no serial.
            mapView.getMap().clear();
            refreshView.setVisibility(View.GONE);
            mapView.getMap().setMyLocationEnabled(false);
            mapView.getMap().hideInfoWindow();
        }
    }

    private void requestLocation() {
        // carFound becomes true only in the route callback of requestDeviceRoute, so the first
        // call shows the plain device location and later calls redraw the route.
        if (positionModel.isCarFound()) {
            requestDeviceRoute();
        } else {
            AppUiHelper.showDeviceLocation(this, mapView, true);
        }
    }

    private void updateTrafficIcon() {
        AppUiHelper.setTrafficIcon((ImageView) iconViews[1], mapView.getMap());
    }
    //-------------------------------------------------------------------------------------------------------
    //======算法、计算======

    private void requestDeviceRoute() {
        // Chains three lookups, each starting only after the previous one succeeds: the phone's
        // one-shot location, then the device's latest point, then a biking route between them.
        // Each observer uses this fragment as lifecycle owner, and every call registers a new set
        // of observers. A failed latest-point query draws nothing and shows no message.
        ViewUtils.locateOnce().observe(this, new Observer<CommLiveValue<BDLocation>>() {
            @Override
            public void onChanged(CommLiveValue<BDLocation> appLiveDataValue) {
                if (appLiveDataValue.isSuccess()) {
                    final BDLocation bdLocation = appLiveDataValue.getData();
                    //获取定位器最新坐标
                    ViewUtils.queryLatestPoint(AppCache.getLogData().getGopl_devsn())
                            .observe(DevicePositionFragment.this, new Observer<CommLiveValue<LatestPointResponse>>() {
                                @Override
                                public void onChanged(CommLiveValue<LatestPointResponse> liveDataValue) {
                                    if (liveDataValue.isSuccess()) {
                                        LatestPoint latestPoint = liveDataValue.getData().getLatestPoint();
                                        // The route starts at the phone's location and ends at the
                                        // device's latest point.
                                        ViewUtils.queryBikingRoute(ViewUtils.toLatLng(bdLocation), ViewUtils.toLatLng(latestPoint.getLocation()))
                                                .observe(DevicePositionFragment.this, new Observer<BikingRouteResult>() {
                                                    @Override
                                                    public void onChanged(BikingRouteResult bikingRouteResult) {
                                                        // Without this removal, repeated refreshes would
                                                        // stack routes on the map.
                                                        if (null != routeOverlay) {
                                                            routeOverlay.removeFromMap();
                                                        }
                                                        routeOverlay = ViewUtils.drawBikingRoute(mapView.getMap(), bikingRouteResult);
                                                        positionModel.setCarFound(true);
                                                        // The my-location layer is turned off once the route
                                                        // is drawn, because the route already shows both
                                                        // ends.
                                                        mapView.getMap().setMyLocationEnabled(false);
                                                    }
                                                });
                                    }
                                }
                            });
                } else {
                    ViewUtils.showToast("获取定位器坐标失败");
                }
            }
        });
    }

    //-------------------------------------------------------------------------------------------------------
    //======点击事件======
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These are separate ifs, but each clicked view matches at most one branch.
            if (v == iconViews[0]) {
                ViewUtils.toggleMapMode(mapView.getMap());
                AppUiHelper.setMapTypeIcon((ImageView) iconViews[0], mapView.getMap());
            }
            if (v == iconViews[1]) {
                ViewUtils.toggleTraffic(mapView.getMap());
                updateTrafficIcon();
            }
            // A route is requested only while a device serial is present, the same condition
            // updateViewState uses to show the map data.
            if (v == iconViews[2] && AppUiHelper.hasDeviceSn()) {
                requestDeviceRoute();
            }
            if (v == refreshView) {
                if (null == refreshAnimator) {
                    refreshAnimator = AppUiHelper.createRotateAnimator(refreshIcon);
                }
                // A new location request starts only when the previous rotation has stopped, so
                // rapid taps do not send overlapping requests.
                if (ViewUtils.isAnimationStopped(refreshAnimator)) {
                    refreshAnimator.start();
                    requestLocation();
                }

            }
        }
    };
}
