/*
 * Hosts a three-tab menu that swaps child fragments into one container. initView finds the
 * container and wires each menu item, and initData then gets the PositionModel and selects tab 0,
 * so initView must run first. selectTab stores the index in the model, asks
 * ViewUtils.switchFragment to show the matching class from childFragmentClasses, and restyles
 * every menu item. onHiddenChanged passes visibility changes on to the child found under the key
 * the model supplies.
 */
package com.minerix.commercialvehicle.controller.position;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.position.drive_record.DriveRecordFragment;
import com.minerix.commercialvehicle.controller.position.position.DevicePositionFragment;
import com.minerix.commercialvehicle.controller.position.track.WheelPathFragment;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.util.ViewUtils;

public class PositionFragment extends BaseFragment {
    /**
     * One row per menu item, where [0] is the label TextView and [1] is the indicator image; the
     * row index equals the tab index.
     */
    private View[][] menuItemViews;

    private View       container;
    /**
     * Index order must match the menu items built in initMenu, because selectTab uses the same
     * index both to pick the class and to highlight the item.
     */
    private Class[]    childFragmentClasses = {
            DevicePositionFragment.class, DriveRecordFragment.class, WheelPathFragment.class
    };
    private PositionModel viewModel;

    @Override protected int getLayoutId() {
        return R.layout.fragment_position;
    }

    @Override protected void initView(View rootView) {
        container = rootView.findViewById(R.id.fragmentContainer);
        initMenu(rootView);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(PositionModel.class);
        // Relies on initView having already filled container and menuItemViews.
        selectTab(0);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The current child is looked up by the key the model gives and told directly, so a page
        // such as DriveRecordFragment can refresh when the tab page is shown again; a null result
        // means no child is registered under that key.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(viewModel.getPositionKey());
        if(fragment != null) fragment.onHiddenChanged(hidden);
    }

    private void initMenu(View rootView) {
        // Pairs each menu item view with its label string resource, in the same order as
        // childFragmentClasses.
        Object[][] strIds = {
                {rootView.findViewById(R.id.menuItem0), R.string.position_text0},
                {rootView.findViewById(R.id.menuItem1), R.string.position_text1},
                {rootView.findViewById(R.id.menuItem2), R.string.position_text2}
        };
        menuItemViews = new View[strIds.length][2];
        for(int i = 0; i < strIds.length; i++) {
            View itemView = (View) strIds[i][0];
            // A final copy of i is captured by the listener, so clicking the second item calls
            // selectTab(1).
            final int selPosition = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    selectTab(selPosition);
                }
            });

            menuItemViews[i][0] = itemView.findViewById(R.id.itemTextV);
            ((TextView) menuItemViews[i][0]).setText(((Integer) strIds[i][1]).intValue());

            menuItemViews[i][1] = itemView.findViewById(R.id.itemImageV);
        }
    }

    private void selectTab(int selPosition) {
        // The model keeps the selected index; onHiddenChanged later asks the model for the key of
        // the shown child.
        viewModel.setPosition(selPosition);

        // The array carries the container, the index, the tag text "position" and the class list,
        // in that order.
        ViewUtils.switchFragment(
                getContext(), getChildFragmentManager(),
                new Object[]{container, selPosition, "position", childFragmentClasses}
        );

        for(int i = 0; i < menuItemViews.length; i++) {
            TextView textView;
            View     imageView;
            int      colorResId, visibility;
            // The selected item gets a blue label and a visible indicator. The others are gray
            // with INVISIBLE, which keeps their space so the menu row does not shift.
            if(selPosition == i) {
                colorResId = R.color.blue0;
                visibility = View.VISIBLE;
            } else {
                colorResId = R.color.gray0;
                visibility = View.INVISIBLE;
            }
            textView = (TextView) menuItemViews[i][0];
            textView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
            imageView = menuItemViews[i][1];
            imageView.setVisibility(visibility);
        }
    }
}
