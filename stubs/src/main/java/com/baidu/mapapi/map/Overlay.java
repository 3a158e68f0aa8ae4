// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap, removable.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }

    void changed() {
        if (map != null) {
            map.changed();
        }
    }
}
