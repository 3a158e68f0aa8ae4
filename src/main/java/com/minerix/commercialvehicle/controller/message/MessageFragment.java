/*
 * Shows the message home page as a list of two fixed entries, each with an icon and a label, and
 * hides the top bar's back view. A click on entry 0 opens SystemMessageActivity and a click on
 * entry 1 opens DeviceMsgTypeActivity. The list position is the only link between an entry and its
 * target.
 */
package com.minerix.commercialvehicle.controller.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.message.device_message.DeviceMsgTypeActivity;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：消息页面
 */

public class MessageFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View rootView) {
        CommonTopBar commonTopBar = ViewUtils.initTopBar(this, rootView, R.string.message_text0);
        commonTopBar.backView.setVisibility(View.GONE);

        RecyclerView recyclerV = rootView.findViewById(R.id.recyclerV);

        ViewUtils.addDividerDecoration(recyclerV, 1, 1f, R.color.gray1);

        // Each row is {icon resource id, string resource id}; the order of the rows must match the
        // positions that openMessageType switches on.
        List<Object[]> datas = new ArrayList<>();
        datas.add(new Object[]{R.mipmap.icon_systemnews_red, R.string.message_text1});
        datas.add(new Object[]{R.mipmap.icon_equipnews_yellow, R.string.message_text2});

        CommonAdapter<Object[]> commonAdapter = new CommonAdapter<Object[]>(getContext(), R.layout.layout_item_recycler, datas) {
            @Override
            protected void convert(ViewHolder holder, Object[] o, int i) {
                bindItem(holder, o, i);
            }

            protected void bindItem(ViewHolder holder, Object[] args, int position) {
                // The ids were boxed into the Object[] when the rows were built, so they are cast
                // back to int here; a row of any other shape would throw ClassCastException.
                holder.setImageResource(R.id.itemImageV, (int) args[0]);
                holder.setText(R.id.itemTextV, getString((int) args[1]));
            }
        };
        recyclerV.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openMessageType(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void openMessageType(int position) {
        // Any position other than 0 or 1 matches no case and opens nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), DeviceMsgTypeActivity.class));
                break;
        }
    }

}
