/*
 * Builds the person-center screen and routes its taps. initView binds three shortcut tiles that
 * switch tabs on MainActivity, a profile header that opens PersonInfoActivity, a four-entry menu
 * whose click positions open settings screens, and a logout row that asks for confirmation through
 * LogoutDialog. initData fills the name and loads the head image from the cached user. Holding the
 * top bar title for five seconds opens TestActivity through a delayed runnable on a Handler.
 */
package com.minerix.commercialvehicle.controller.person_center;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.person_center.account_settings.AccountSettingsActivity;
import com.minerix.commercialvehicle.controller.person_center.help.HelpActivity;
import com.minerix.commercialvehicle.controller.person_center.person_info.PersonInfoActivity;
import com.minerix.commercialvehicle.controller.person_center.work_record.WorkRecordActivity;
import com.minerix.commercialvehicle.test.TestActivity;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterFragment extends BaseFragment {
    /**
     * itemViews[i] holds {tile, its imageV, its textV} for tiles item0, item1 and item2.
     */
    private View[][] itemViews;
    private View profileView;
    private ImageView headImage;
    private TextView nameText;
    private View logoutView;
    private CommonAdapter<int[]> menuAdapter;


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tiles map to tabs out of order: item0 selects tab 0, item1 tab 2 and item2 tab 1.
            if (v == itemViews[0][0]) {
                switchTab(0);
            }
            if (v == itemViews[1][0]) {
                switchTab(2);
            }
            if (v == itemViews[2][0]) {
                switchTab(1);
            }
            if (v == profileView) {
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
            }
            if (v == logoutView) {
                LogoutDialog logoutDialog = new LogoutDialog(getContext()) {
                    @Override
                    protected void onConfirm() {
                        // Logout replaces the cached user with an empty UserInfoBean, finishes all
                        // activities through MApp, starts LoginActivity and then finishes this
                        // fragment's activity.
                        AppCache.setUserInfo(new UserInfoBean());
                        MApp.finishAll();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        ViewUtils.finishActivity(getActivity());
                    }
                };
                logoutDialog.show();
                // setMessage writes to a view that LogoutDialog only finds in initView, so this
                // call comes after show.
                logoutDialog.setMessage("确定要退出登录了吗？");
            }
        }
    };

    private void switchTab(int tabIndex) {
        // If the host is not MainActivity, or getActivity returns null once detached, the tap does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.selectTab(tabIndex);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    @Override
    protected void initView(View contentView) {
        CommonTopBar commonTopBar = ViewUtils.initTopBar(this, contentView, R.string
                .bottom_item_text2);
        commonTopBar.backView.setVisibility(View.GONE);
        // Title touches go to touchListener, which holds the five-second test shortcut.
        commonTopBar.titleView.setOnTouchListener(touchListener);

        profileView = contentView.findViewById(R.id.linearL);
        profileView.setOnClickListener(clickListener);
        headImage = contentView.findViewById(R.id.imageVHead);
        nameText = contentView.findViewById(R.id.textVSign);

        initItemViews(contentView);


        RecyclerView recyclerV = contentView.findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(recyclerV, 1, 1.0f, R.color.gray1);

        // Each entry is {mipmap icon id, string id}; the order of this list sets the positions
        // that itemClickListener checks.
        List<int[]> datas = new ArrayList<>();
        datas.add(new int[]{R.mipmap.icon_account_green, R.string.person_center_text1});
        datas.add(new int[]{R.mipmap.icon_informaterecord_pink, R.string.person_center_text2});
        datas.add(new int[]{R.mipmap.icon_systeminstall_purple, R.string.person_center_text3});
        datas.add(new int[]{R.mipmap.icon_help_yellow, R.string.help_title});
        // MenuAdapter binds each int pair to a row's icon and text.
        menuAdapter = new MenuAdapter(getContext(), R.layout.layout_item_recycler3, datas);
        recyclerV.setAdapter(menuAdapter);


        menuAdapter.setOnItemClickListener(itemClickListener);

        logoutView = contentView.findViewById(R.id.relativeL);
        logoutView.setOnClickListener(clickListener);
    }

    private void initItemViews(View contentView) {
        // Column 0 is the tile, and columns 1 and 2 are its image and text; rows follow the
        // resources table below.
        itemViews = new View[3][3];
        itemViews[0][0] = contentView.findViewById(R.id.item0);
        itemViews[1][0] = contentView.findViewById(R.id.item1);
        itemViews[2][0] = contentView.findViewById(R.id.item2);
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i][1] = itemViews[i][0].findViewById(R.id.imageV);
            itemViews[i][2] = itemViews[i][0].findViewById(R.id.textV);
        }
        int[][] resources = {
                {R.mipmap.icon_big_mybicycle_white, R.string.person_center_text0},
                {R.mipmap.icon_big_news_white, R.string.message_text0},
                {R.mipmap.icon_big_loation_white, R.string.bottom_item_text1}};
        // Row i of resources supplies tile i's icon and label; both arrays have three rows.
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i][0].setOnClickListener(clickListener);
            ((ImageView)itemViews[i][1]).setImageResource(resources[i][0]);
            ((TextView)itemViews[i][2]).setText(resources[i][1]);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserInfoBean userInfo = AppCache.getUserInfo();

        final String gvdiFace = userInfo.getGvdiFace();
        // The observer is registered with the activity as lifecycle owner and loads the head image
        // only once a non-null last-modified value arrives.
        ViewUtils.getLastModified(gvdiFace).observe(getActivity(), new Observer<Long>() {
            @Override
            public void onChanged(Long lastModified) {
                if (lastModified != null) {
                    // The timestamp is passed to loadImage as a string, e.g. 1234 becomes "1234",
                    // together with the image URL.
                    ViewUtils.loadImage(getContext(), gvdiFace, "" + lastModified, headImage, 43.0f,
                            43.0f, R.mipmap.img_myhead_colour, R.mipmap.img_myhead_colour);
                }
            }
        });
        // The name is set at once, while the head image waits for the observed value.
        nameText.setText(userInfo.getGvdiName());
    }


    private class MenuAdapter extends CommonAdapter<int[]> {
        public MenuAdapter(Context context, int layoutId, List<int[]> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, int[] o, int i) {
            bindMenuItem(holder, o, i);
        }

        /**
         * ints[0] is an image resource, and ints[1] is a string resource id resolved with
         * getString.
         */
        protected void bindMenuItem(ViewHolder holder, int[] ints, int position) {
            holder.setImageResource(R.id.imageV, ints[0]);
            holder.setText(R.id.textV, getString(ints[1]));
        }
    }

    //********************************** 测试功能 *****************************************************

    private Handler handler = new Handler();

    private Runnable testRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getContext(), TestActivity.class));
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing down schedules TestActivity 5000 ms later; lifting or cancelling
                    // before then removes it, so only a hold of at least five seconds opens it.
                    handler.postDelayed(testRunnable, 5000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(testRunnable);
                    break;
            }
            // Returning true consumes every touch, so the title's ordinary click handling never
            // runs.
            return true;
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Positions follow the order of datas in initView: account settings, work record,
            // system settings, help.
            if (position == 0) {
                startActivity(new Intent(getContext(), AccountSettingsActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(getContext(), WorkRecordActivity.class));
            } else if (position == 2) {
                startActivity(new Intent(getContext(), SysSettingActivity.class));
            } else if (position == 3) {
                startActivity(new Intent(getContext(), HelpActivity.class));
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };
}
