/*
 * Lists three label and value rows for the current binding: license plate, device number and
 * device expiry time, all read from the cached log data when the view is built.
 */
package com.minerix.commercialvehicle.controller.my_vehicle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.cache.AppCache;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleInfoActivity extends BaseActivity
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_vehicle_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        ViewUtils.initTopBar(this, R.string.my_vehicle_text10);

        RecyclerView recyclerV = findViewById(R.id.recyclerV);
        // The divider here is 0.5f thick, thinner than the 1f used on the message type list.
        ViewUtils.addDividerDecoration(recyclerV, 1, 0.5f, R.color.gray1);

        List<String[]> datas = new ArrayList<>();
        // Values are read once here, so the list does not change if the cache is updated while the
        // screen is open.
        LogDataBean logDataBean = AppCache.getLogData();
        // Each row is a two-element array: [0] the fixed label and [1] the value from the log
        // data.
        datas.add(new String[] { "车牌号码", logDataBean.getGvi_license_plate() });
        datas.add(new String[] { "设备编号", logDataBean.getGopl_devsn() });
        datas.add(new String[] { "设备到期时间", logDataBean.getIhdb_sim_effective_date() });

        CommonAdapter<String[]> commonAdapter = new CommonAdapter<String[]>(this, R.layout.layout_item_recycler7, datas)
        {
            @Override
            protected void convert(ViewHolder holder, String[] o, int position)
            {
                bindItem(holder, o, position);
            }

            protected void bindItem(ViewHolder holder, String[] strings, int position)
            {
                // Index 0 fills textV0 with the label, and index 1 fills textV1 with the value.
                holder.setText(R.id.textV0, strings[0]);
                holder.setText(R.id.textV1, strings[1]);
            }
        };

        recyclerV.setAdapter(commonAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }
}
