/*
 * Holds app-wide constants: the absolute path of primary external storage, resolved once when the
 * interface is first initialized, and a four-row bottom tab table in which each row lists three
 * mipmap icon resources followed by a string resource for the tab label.
 */
package com.minerix.common;

import android.os.Environment;

import com.minerix.commercialvehicle.R;

public interface AppConstants {
    // 外部储存器路径
    String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    //底部Tab
    int[][] BOTTOM_TAB_ICONS = new int[][]{
            {R.mipmap.tab_big_mybicycle_green, R.mipmap.tab_big_mybicycle_blue, R.mipmap.tab_big_mybicycle_gray, R.string.bottom_item_text0},
            {R.mipmap.tab_big_location_green, R.mipmap.tab_big_location_blue, R.mipmap.tab_big_location_gray, R.string.bottom_item_text1},
            {R.mipmap.tab_big_news_green, R.mipmap.tab_big_news_blue, R.mipmap.tab_big_news_gray, R.string.message_text0},
            {R.mipmap.tab_big_mycenter_green, R.mipmap.tab_big_mycenter_blue, R.mipmap.tab_big_mycenter_gray, R.string.bottom_item_text2}
    };

}
