/*
 * Shows a fixed list of four device-message categories, each drawn with a day or night icon and a
 * title, and opens the message list for the tapped category. initView builds the rows, and the
 * adapter reads the current theme each time it binds a row. onDayTimeChanged forces a full rebind
 * so the icons follow theme changes. A tap passes that row's title resource and its
 * comma-separated message type codes to DeviceMsgListActivity.
 */
package com.minerix.commercialvehicle.controller.message.device_message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceMsgTypeActivity extends BaseActivity
{
    /**
     * Rows are read by position both when binding and in openMsgList, so the list order is both
     * the on-screen order and the order that click positions index into.
     */
    private List<Object[]> msgTypeItems;
    private CommonAdapter<Object[]> adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_device_msg_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        ViewUtils.initTopBar(this, R.string.message_text3);

        RecyclerView recyclerV = findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(recyclerV, 1, 1f, R.color.gray1);

        // Each item: { day icon, title, message type codes, night icon }
        msgTypeItems = new ArrayList<>();
        // The code string is passed on unparsed, with commas between codes; this first row carries
        // seven codes.
        msgTypeItems.add(new Object[] { R.mipmap.icon_tpms_pressure_green, R.string.message_text4, "3010,3020,3030,3040,3050,3060,3070", R.mipmap.icon_tpms_pressure_blue });
        msgTypeItems.add(new Object[] { R.mipmap.icon_low_power_green, R.string.message_text5, "1050", R.mipmap.icon_low_power_blue });
        msgTypeItems.add(new Object[] { R.mipmap.icon_crawl_green, R.string.message_text6, "30100,30102", R.mipmap.icon_crawl_blue });
        msgTypeItems.add(new Object[] { R.mipmap.icon_blackout_power_green, R.string.message_text7, "1030,1040", R.mipmap.icon_blackout_power_blue });

        adapter = new CommonAdapter<Object[]>(this, R.layout.layout_item_recycler, msgTypeItems)
        {
            @Override
            protected void convert(ViewHolder holder, Object[] o, int position)
            {
                // Binding is delegated to bindItem, which reads only indexes 0, 1 and 3 of the row
                // array.
                bindItem(holder, o, position);
            }

            protected void bindItem(ViewHolder holder, Object[] objects, int position)
            {
                // The theme is read at bind time rather than stored, so a full rebind is enough to
                // swap every icon.
                boolean dayTime = AppUiHelper.isDayTime();
                holder.setImageResource(R.id.itemImageV, (int) (dayTime ? objects[0] : objects[3]));
                holder.setText(R.id.itemTextV, getString((int) objects[1]));
            }
        };
        recyclerV.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                openMsgList(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    private void openMsgList(int position)
    {
        // Index 1 is unboxed to an int resource id and index 2 is cast to String; a row built with
        // other types would throw ClassCastException here.
        DeviceMsgListActivity.start(this, (int) msgTypeItems.get(position)[1], (String) msgTypeItems.get(position)[2]);
    }

    @Override
    protected void onDayTimeChanged(Boolean isDayTime)
    {
        // Rebinds every visible row, which picks the day or night icon again through bindItem.
        adapter.notifyDataSetChanged();
    }
}
