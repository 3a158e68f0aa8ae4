/*
 * Owns a set of overlays drawn on a Baidu map for subclasses that describe what to draw. A
 * subclass supplies option objects through buildOverlayOptions. refresh removes what was drawn
 * before, collects the new options, adds each to the map and keeps the returned Overlay handles;
 * clearOverlays later removes those handles, and zoomToFit uses them to frame the markers. The
 * class also implements the map's marker and polyline click listener interfaces for subclasses to
 * answer.
 */
package com.minerix.common.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建地图Overlay
 */
public abstract class BaseOverlayManager
        implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    /**
     * A null map turns refresh, clearOverlays and zoomToFit into no-ops.
     */
    BaiduMap baiduMap = null;
    private List<OverlayOptions> overlayOptions = null;
    /**
     * Handles returned by the map, in the same order as the stored options; package-private so
     * subclasses can test membership on click.
     */
    List<Overlay> overlays = null;

    public BaseOverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 刷新地图
     */
    public final void refresh() {
        if (baiduMap == null) {
            return;
        }
        // Clearing first keeps repeated refreshes from stacking duplicate overlays on the map.
        clearOverlays();//清除Overlays

        List<OverlayOptions> overlayOptions = buildOverlayOptions();

        if(overlayOptions != null) {
            this.overlayOptions.addAll(buildOverlayOptions());
        }

        for (OverlayOptions option : this.overlayOptions) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    /**
     * 清除原有的Overlay
     */
    public final void clearOverlays() {
        if (baiduMap == null) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 缩放显示
     */
    public void zoomToFit() {
        if (baiduMap == null) {
            return;
        }
        // Only marker positions go into the bounds; other overlay kinds are drawn but do not
        // affect the framing.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 创建Overlay称之为：覆盖物，就是在地图上利用覆盖物对地图进行标记分类
     */
    public abstract List<OverlayOptions> buildOverlayOptions();

}
