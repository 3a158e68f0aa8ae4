// Stand-in for the Baidu Location SDK's LocationClientOption: fix options, which the stand-in phone ignores.
package com.baidu.location;

/**
 * Every setter here ignores its argument, whereas in the Baidu Location SDK these options steer
 * how LocationClient takes its fixes.
 */
public class LocationClientOption {
    public void setOpenGps(boolean open) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
