/*
 * Shows the logged-in user's profile as a three-row list: an avatar image, the login id and a
 * name. initView builds the rows with titles only, and initData fills them from the user info in
 * AppCache and refreshes the adapter. Each row is an Object array of title string id, text and
 * image url, and the adapter hides the text or image view when that slot is empty. The avatar is
 * loaded only after the url's Last-Modified time arrives, so a changed image gets a new cache key.
 */
package com.minerix.commercialvehicle.controller.person_center.person_info;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.cache.AppCache;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：个人信息详情
 */
public class PersonInfoActivity extends BaseActivity {

    // 每行：{标题字符串id, 文本, 图片地址}
    private List<Object[]> rows;
    /**
     * The adapter holds the same rows list, so initData's writes into the arrays show up after
     * notifyDataSetChanged.
     */
    private PersonInfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.person_info_text0);

        RecyclerView recyclerV = findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(recyclerV, 1, 1.0F, R.color.gray1);

        // Row order is fixed, since initData writes by index: row 0 gets the image url, rows 1 and
        // 2 get text.
        rows = new ArrayList<>();
        rows.add(new Object[]{R.string.person_info_text1, "", ""});
        rows.add(new Object[]{R.string.person_info_text2, "", ""});
        rows.add(new Object[]{R.string.person_info_text3, "", ""});
        adapter = new PersonInfoAdapter(this, R.layout.layout_item_recycler4, rows);
        recyclerV.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The rows are changed in place rather than rebuilt, which keeps the adapter's list
        // reference valid.
        UserInfoBean userInfoBean = AppCache.getUserInfo();
        rows.get(0)[2] = userInfoBean.getGvdiFace();
        rows.get(1)[1] = userInfoBean.getLoginId();
        rows.get(2)[1] = userInfoBean.getGvdiName();
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds a row's three slots to textV0, textV1 and imageV in the shared item layout.
     */
    private class PersonInfoAdapter extends CommonAdapter<Object[]> {

        public PersonInfoAdapter(Context context, int layoutId, List<Object[]> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object[] row, int position) {
            bindRow(holder, row, position);
        }

        protected void bindRow(ViewHolder holder, Object[] row, int position) {
            // Slot 0 must hold an Integer string resource id, or this cast fails.
            holder.setText(R.id.textV0, getString(((Integer) row[0])));
            String text1 = (String) row[1];
            // Empty or null text hides the view, so rows show only titles until initData fills
            // them.
            holder.setVisible(R.id.textV1, !TextUtils.isEmpty(text1));
            if (!TextUtils.isEmpty(text1)) {
                holder.setText(R.id.textV1, text1);
            }
            final ImageView imageV = holder.getView(R.id.imageV);
            final String imageUrl = (String) row[2];
            // Only row 0 gets a url, so rows 1 and 2 always hide the image view.
            holder.setVisible(R.id.imageV, !TextUtils.isEmpty(imageUrl));
            if (!TextUtils.isEmpty(imageUrl)) {
                loadAvatar(imageUrl, imageV);
            }
        }

        private void loadAvatar(final String imageUrl, final ImageView imageV) {
            // The image load waits for the Last-Modified time, handed to loadImage as a string; a
            // null time skips loading.
            ViewUtils.getLastModified(imageUrl).observe(PersonInfoActivity.this, new Observer<Long>() {
                @Override
                public void onChanged(Long lastModified) {
                    if (lastModified != null) {
                        // The same default avatar resource is passed for both of the last two
                        // image arguments, and the image is requested at 33 by 33.
                        ViewUtils.loadImage(PersonInfoActivity.this, imageUrl, lastModified + "", imageV, 33f, 33f, R.mipmap.img_middle_myhead_colour, R.mipmap.img_middle_myhead_colour);
                    }
                }
            });
        }
    }
}
