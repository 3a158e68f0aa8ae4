/*
 * Shows a settings list with a single version row and offers a hidden switch between the formal
 * and test servers. initView builds the adapter over the shared items list and binds the
 * multi-click on the title; initData adds the version row and refreshes. Confirming the switch
 * dialog toggles the server flag, rewrites the version row, clears the cached user and ends the
 * app.
 */
package com.minerix.commercialvehicle.controller.person_center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.sys_setting.SysSettingBean;
import com.minerix.commercialvehicle.interfaces.TitleValueItem;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.ui.divider.ListDivider;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.MultiClickBinder;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The system settings screen lists the app version. Clicking its title more than 9 times in quick
 * succession opens the dialog that switches the server and exits.
 */
public class SysSettingActivity extends BaseActivity {
    private CommonTopBar topBar;
    private RecyclerView recyclerView;
    private CommonAdapter<TitleValueItem<String, String>> settingAdapter;
    /**
     * Backing list shared with settingAdapter; rows are added to it directly and then shown
     * through refreshList.
     */
    private List<TitleValueItem<String, String>> items = new ArrayList<>();
    private MultiClickBinder clickHelper = new MultiClickBinder();

    /**
     * Kept so that switchEnvAndExit can update the same row object in place.
     */
    private SysSettingBean versionItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar = ViewUtils.initTopBar(this, R.string.str_sys_setting_title);
        clickHelper.bind(topBar.titleView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchEnvDialog();
            }
        }, 9);

        recyclerView = findViewById(R.id.recyclerView);
        settingAdapter = new CommonAdapter<TitleValueItem<String, String>>(this, R.layout
                .layout_sys_setting_item, items) {
            @Override
            protected void convert(ViewHolder holder, TitleValueItem<String, String> moreBean, int
                    position) {
                bindSettingItem(holder, moreBean, position);
            }

            protected void bindSettingItem(ViewHolder holder, TitleValueItem<String, String>
                    moreBean, int position) {
                holder.setText(R.id.tv_Title, moreBean.getTitle());
                holder.setText(R.id.tv_Des, moreBean.getValue());
                // Hides the view first and shows it only when isShowMore is true, because a
                // recycled row may still be visible from an earlier item.
                holder.setVisible(R.id.more, false);
                if(moreBean.isShowMore()){
                    holder.setVisible(R.id.more, true);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A 0.5 dp divider in #666666, converted to pixels by SizeUtils; a line is also drawn
        // after the last row.
        ListDivider divider = new ListDivider(this, 0, com.blankj.utilcode.util.SizeUtils.dp2px(0.5f), Color
                .parseColor
                ("#666666"));
        divider.setLastDividerVisible(true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
    }

    /**
     * Opens a cancel/confirm alert; the listener passed last calls switchEnvAndExit, the only path
     * here that changes the server.
     */
    private void showSwitchEnvDialog() {
        // The message is formatted with the label chosen by isAppFormal.
        ViewUtils.showAlertDialog(this, getString(R.string.str_dialog_tip_title1), String
                        .format(getString(R.string.str_dialog_tip_content1),
                        getString(ViewUtils.isAppFormal() ? R.string.str_isFormal_2 : R.string
                                .str_isFormal_1)),
                getString(R.string.cancel),
                getString(R.string.confirm), false, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnvAndExit();
                    }
                });
    }

    /**
     * Toggles the formal/test server and refreshes the version row. It then drops the cached user, calls
     * MApp.exitApp and ends the process.
     */
    private void switchEnvAndExit() {
        // Toggling first makes getEnvName below return the new server's name, e.g. a name Test and
        // version 2.1.0 give TestV2.1.0.
        ViewUtils.toggleAppFormal();
        versionItem.setValue(ViewUtils.getEnvName() + "V" + com.blankj.utilcode.util
                .AppUtils.getAppVersionName());
        refreshList();
        AppCache.setUserInfo(null);
        MApp.exitApp();
        // Any exception from System.exit is caught and ignored, so the method returns normally if
        // the exit is refused.
        try {
            System.exit(0);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The version row value is the prefix followed by "V" and the string from
        // com.blankj.utilcode.util.AppUtils.getAppVersionName().
        versionItem = new SysSettingBean(getString(R.string.str_sys_setting_version_des),
                ViewUtils.getEnvName() + "V" + com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // Adding to items changes the adapter's data directly because both share the list;
        // refreshList then redraws it.
        items.add(versionItem);
        refreshList();
    }

    private void refreshList() {
        // settingAdapter is null until initView creates it; before then the call does nothing.
        if (settingAdapter != null) {
            settingAdapter.notifyDataSetChanged();
        }
    }
}
