// Stand-in for the Baidu Trace SDK's EntityInfo: an entity's name and last location.
package com.baidu.trace.api.entity;

import com.baidu.trace.api.track.LatestPoint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only name and last location; the SDK's also keeps description and times.
 */
public class EntityInfo {
    private final String entityName;
    private final LatestPoint latestLocation;

    public EntityInfo(String entityName, LatestPoint latestLocation) {
        this.entityName = entityName;
        this.latestLocation = latestLocation;
    }

    public LatestPoint getLatestLocation() {
        return latestLocation;
    }

    @Override
    public String toString() {
        return "entityName=" + entityName + "\nlatestLocation=" + latestLocation.getLocation()
                + "\nlocTime=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(latestLocation.getLocTime() * 1000))
                + "\nspeed=" + latestLocation.getSpeed();
    }
}
