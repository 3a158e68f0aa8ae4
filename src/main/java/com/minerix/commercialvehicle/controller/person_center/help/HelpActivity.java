/*
 * Help screen with two tabs, common questions and feedback, each backed by one fragment inside a
 * single container. Both fragments are created and added once, and switchTab then hides the
 * current one and shows the chosen one. While the feedback tab is selected, the top bar's right
 * image opens FeedBackHistoryActivity. The record id that activity returns is kept in uaiId, which
 * FragmentFeedBack reads through getUaiId. Any tab tap clears uaiId again.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;

/**
 * 说明：帮助与反馈
 */

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initView and reused on every tab switch, so each fragment keeps its state
     * while hidden.
     */
    private Fragment questionFragment;
    private Fragment feedBackFragment;
    private CommonTopBar topBar;

    private TextView questionTab;
    private TextView feedBackTab;
    /**
     * Both fields are null until the first switchTab call and then always hold the tab and
     * fragment on screen.
     */
    private View selectedTab;
    private Fragment currentFragment;
    /**
     * This stays null until a history record is returned; getUaiId turns null into "0".
     */
    private String uaiId;//反馈问题id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        questionFragment = Fragment.instantiate(this, FragmentCommonQuestion.class.getName());
        feedBackFragment = Fragment.instantiate(this, FragmentFeedBack.class.getName());
        // Both fragments go into the same container with the hide flag set, so nothing shows until
        // switchTab calls show.
        FragmentUtils.add(getSupportFragmentManager(), questionFragment, R.id.contentView,true);
        FragmentUtils.add(getSupportFragmentManager(), feedBackFragment, R.id.contentView,true);

        topBar = ViewUtils.initTopBar(this,R.string.help_common_question);
        topBar.rightImage.setImageResource(R.mipmap.icon_time_white);
        // Starts hidden because the question tab is the default; onClick shows it only for the
        // feedback tab.
        topBar.rightImage.setVisibility(View.GONE);

        questionTab = findViewById(R.id.tv_Question);
        feedBackTab = findViewById(R.id.tv_FeedBack);
        questionTab.setOnClickListener(this);
        feedBackTab.setOnClickListener(this);
        //跳转反馈记录
        topBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedBackHistory();
            }
        });
        //默认选中常见问题tab
        questionTab.performClick();
    }

    /**
     * 打开意见反馈历史记录
     */
    private void openFeedBackHistory() {
        Intent intent = new Intent(this, FeedBackHistoryActivity.class);
        // The result is matched on this request code in onActivityResult.
        startActivityForResult(intent,322);
    }

    /**
     * 读取反馈意见页面数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 322) {
            // Any result for this request, including a cancel that carries no intent, first clears
            // the previous id.
            uaiId = null;
            if (data != null) {
                uaiId = data.getStringExtra("EXTAR_UAD_UAIID");
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 获取意见反馈的请求参数
     */
    public String getUaiId() {
        // Example: with no record chosen the request sends "0"; after a history pick it sends the
        // returned id.
        return uaiId == null ? "0" : uaiId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Question:
            case R.id.tv_FeedBack:
                boolean checkedQuestion = v.getId() == R.id.tv_Question;
                // This runs before switchTab, so even tapping the tab already shown drops a chosen
                // history id.
                uaiId = null;
                topBar.titleView.setText(
                        checkedQuestion
                                ? R.string.help_common_question
                                : R.string.help_feed_back
                );

                switchTab(v,checkedQuestion ? questionFragment : feedBackFragment);
                topBar.rightImage.setVisibility(checkedQuestion ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void switchTab(View tab, Fragment fragment) {
        if (selectedTab != null) {
            // Tapping the selected tab again stops here, so the fragment is not hidden and shown a
            // second time.
            if (selectedTab == tab) {
                return;
            }
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }

        // Hiding the old fragment before showing the new one keeps exactly one fragment visible in
        // the shared container.
        if (currentFragment != null) {
            FragmentUtils.hide(currentFragment);
        }
        if (fragment != null) {
            FragmentUtils.show(fragment);
        }
        currentFragment = fragment;
    }
}
