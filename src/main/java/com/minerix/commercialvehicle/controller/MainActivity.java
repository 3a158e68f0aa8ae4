/*
 * Hosts a four-item bottom tab bar and swaps the matching fragment into one container when a tab
 * is picked. initView caches each tab's root, icon and label, then initData selects tab 0.
 * selectTab resets every tab to its default icon, text and gray color, highlights the chosen one
 * with a day or night icon and color, and shows its fragment. A day/night change reruns selectTab
 * for the remembered tab.
 */
package com.minerix.commercialvehicle.controller;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.message.MessageFragment;
import com.minerix.commercialvehicle.controller.my_vehicle.MyVehicleFragment;
import com.minerix.commercialvehicle.controller.person_center.PersonCenterFragment;
import com.minerix.commercialvehicle.controller.position.PositionFragment;
import com.minerix.common.AppConstants;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

public class MainActivity extends BaseActivity {

    private View fragmentContainer;
    /**
     * One row per tab: index 0 is the clickable root, 1 its ImageView, 2 its TextView; selectTab
     * casts by these positions.
     */
    private View[][] itemViews;
    /**
     * Order must match item0 to item3 and the rows of AppConstants.BOTTOM_TAB_ICONS, since one
     * index picks the tab views, icons and fragment class.
     */
    private Class[] fragmentClasses = {
            MyVehicleFragment.class, PositionFragment.class, MessageFragment.class, PersonCenterFragment.class
    };

    /**
     * Kept so onDayTimeChanged can redraw the same tab.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentContainer = findViewById(R.id.fragmentContainer);

        initTabViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        selectTab(0);
    }

    private void initTabViews() {
        View[] views = new View[]{
                findViewById(R.id.item0),
                findViewById(R.id.item1),
                findViewById(R.id.item2),
                findViewById(R.id.item3)
        };

        itemViews = new View[views.length][3];

        for (int i = 0; i < views.length; i++) {
            itemViews[i][0] = views[i];
            itemViews[i][1] = views[i].findViewById(R.id.bottomItemImageV);
            itemViews[i][2] = views[i].findViewById(R.id.bottomItemTextV);
        }

        for (int i = 0; i < itemViews.length; i++) {
            // A final copy is needed so each anonymous listener captures its own tab index.
            final int finalI = i;
            itemViews[i][0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(finalI);
                }
            });
        }
    }

    public void selectTab(int position) {
        currentPosition = position;
        // 每项: 白天选中图标, 夜间选中图标, 默认图标, 文字
        final int[][] bottomItemResources = AppConstants.BOTTOM_TAB_ICONS;
        // All tabs are reset first so the previously selected one loses its highlight before the
        // new one gets it.
        for (int i = 0; i < itemViews.length; i++) {
            final View[] itemView = itemViews[i];

            ((ImageView) itemView[1]).setImageResource(bottomItemResources[i][2]);
            ((TextView) itemView[2]).setText(bottomItemResources[i][3]);
            ((TextView) itemView[2]).setTextColor(ContextCompat.getColor(this, R.color.gray1));
        }

        final View[] itemView = itemViews[position];
        final boolean dayTime = AppUiHelper.isDayTime();
        ((ImageView) itemView[1]).setImageResource(dayTime ? bottomItemResources[position][0] : bottomItemResources[position][1]);
        ((TextView) itemView[2]).setTextColor(ContextCompat.getColor(this, AppUiHelper.getDayColorRes(dayTime)));

        showFragment(position);
    }

    public void showFragment(int index) {
        ViewUtils.switchFragment(this, ViewUtils.getFragmentManager(this),
                new Object[]{fragmentContainer, index, "main", fragmentClasses});
    }

    @Override
    protected void onDayTimeChanged(Boolean isDayTime) {
        // Reselecting the current tab recolors it for the new day or night mode and shows its
        // fragment again.
        selectTab(currentPosition);
    }

}
