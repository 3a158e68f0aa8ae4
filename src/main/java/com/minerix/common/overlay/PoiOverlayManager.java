/*
 * Draws up to ten numbered markers for the points in a Baidu POI search result and maps marker
 * clicks back to positions in that result. Callers set the result with setPoiResult and then call
 * refresh. Each marker carries its POI's index in a Bundle; onMarkerClick reads that index back
 * and passes it to onPoiMarkerClick, which subclasses override to react.
 */
package com.minerix.common.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlayManager extends BaseOverlayManager {
    private PoiResult poiResult = null;

    public PoiOverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }
    public void setPoiResult(PoiResult poiResult){
        this.poiResult = poiResult;
    }
    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        // A missing result or POI list yields null, which refresh treats as nothing new to draw.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<>();
        int markerSize = 0;
        // POIs without a location are skipped without using up a marker: for results 0 to 3 where
        // 1 has no location, indices 0, 2 and 3 get icons Icon_mark1.png, Icon_mark2.png and
        // Icon_mark3.png.
        for (int i = 0;i < poiResult.getAllPoi().size() && markerSize < 10; i++) {
            if(poiResult.getAllPoi().get(i).location != null){
                markerSize ++;
                Bundle bundle = new Bundle();
                // Stores the result index, not the marker number, so a click maps back correctly
                // even when POIs were skipped.
                bundle.putInt("index",i);
                markerList.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark"+markerSize + ".png"))
                        .extraInfo(bundle).position(poiResult.getAllPoi().get(i).location));
            }
        }
        return  markerList;
    }

    /**
     * 兴趣点图标点击
     */
    public boolean onPoiMarkerClick(int i) {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returns false for markers this manager did not add.
        if (!overlays.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            return onPoiMarkerClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
