/*
 * Shows the first page of common questions, up to ten, in a divided list and opens AnswerActivity
 * for the one tapped. initView builds the adapter over the shared questions list and sets the
 * click handler. initData requests page 1 from the server and stores the response, and
 * loadQuestions copies its entries into the list and refreshes the adapter.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.help.SuggestBean;
import com.minerix.commercialvehicle.bean.help.SuggestItemBean;
import com.minerix.commercialvehicle.interfaces.I_QuestionAnswer;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.ui.divider.ListDivider;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 常见问题
 * 加载网络上的常见问题列表
 */
public class FragmentCommonQuestion extends BaseFragment {
    private RecyclerView questionList;
    private CommonAdapter<I_QuestionAnswer> adapter;
    private SuggestBean suggestBean;
    private ArrayList<I_QuestionAnswer> questions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_list_layout;
    }

    @Override
    protected void initView(View view) {
        questionList = view.findViewById(R.id.recyclerView);

        // Each row shows the text returned by getQuestion.
        adapter = new CommonAdapter<I_QuestionAnswer>(getContext(), R.layout.layout_help_list_item, questions) {
            @Override
            protected void convert(ViewHolder holder, I_QuestionAnswer i_questionAnswer, int position) {
                bindQuestion(holder, i_questionAnswer, position);
            }

            protected void bindQuestion(ViewHolder holder, I_QuestionAnswer question, int position) {
                holder.setText(R.id.tv_Des, question.getQuestion());
            }
        };
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        questionList.addItemDecoration(new ListDivider(getContext(), 0,
                com.blankj.utilcode.util.SizeUtils.dp2px(0.5F), Color.parseColor("#666666")));
        questionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The cast relies on every entry coming from getAdvicedata, the same source
                // FeedBackHistoryActivity stores as SuggestItemBean.
                openAnswer(((SuggestItemBean) questions.get(position)).getUai_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Redraws whatever the list already holds before the request returns.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Only page 1 with ten items is requested; this screen does no further paging.
        ServerApi.getSuggestHistory("1", "10").observe(this, new Observer<ResponseHandler<SuggestBean>>() {
            @Override
            public void onChanged(ResponseHandler<SuggestBean> response) {
                if (response.isSuccess()) {
                    suggestBean = response.getData();
                    // A failed response keeps the previous bean and list.
                    loadQuestions();
                }
            }
        });
    }

    private void loadQuestions() {
        // A null body leaves the list unchanged. Otherwise the list is replaced, and it ends up
        // empty if the body has no entries.
        if (suggestBean != null) {
            questions.clear();
            if (suggestBean.getAdvicedata() != null)
                questions.addAll(suggestBean.getAdvicedata());
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    private void openAnswer(String uad_uaiid) {
        // An empty id opens nothing.
        if (!TextUtils.isEmpty(uad_uaiid)) {
            Intent intent = new Intent(getContext(), AnswerActivity.class);
            intent.putExtra("EXTAR_UAD_UAIID", uad_uaiid);
            startActivity(intent);
        }
    }
}//end of FragmentCommonQuestion
