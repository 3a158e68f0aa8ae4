/*
 * Shows the solution steps for one common question. The question id arrives as an intent extra
 * that is read before creation. initView sets up a numbered list over the shared answers list, and
 * initData asks the server for that suggestion's detail and fills the title and steps from the
 * first returned record. Each answer string is split into separate steps on numeric prefixes. The
 * solved and unsolved buttons only toggle which of the two shows as selected.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.help.SuggestDetailBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见解决方案界面
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextView questionText;
    private RecyclerView answerList;
    private CommonAdapter<String> answerAdapter;
    private List<String> answers = new ArrayList<>();
    private View solvedButton, unsolvedButton;
    /**
     * The currently highlighted button of the solved and unsolved pair, or null before the first
     * click.
     */
    private View selectedButton;
    /*Extra*/
    private String suggestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so suggestId is already set for any hook the
        // base class runs during creation.
        readIntentExtras(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces suggestId with the id from the newly delivered intent.
        readIntentExtras(intent);
        super.onNewIntent(intent);
    }

    private void readIntentExtras(Intent intent) {
        suggestId = null;
        if (intent != null) {
            suggestId = intent.getStringExtra("EXTAR_UAD_UAIID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.answer_title);
        questionText = findViewById(R.id.tvQuestion);
        answerList = findViewById(R.id.answerRecyclerV);
        solvedButton = findViewById(R.id.btnSolved);
        unsolvedButton = findViewById(R.id.btnUnsolved);
        solvedButton.setOnClickListener(this);
        unsolvedButton.setOnClickListener(this);
        answerAdapter = new CommonAdapter<String>(this, R.layout.layout_answer_item, answers) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                bindAnswer(holder, s, position);
            }

            protected void bindAnswer(ViewHolder holder, String answer, int position) {
                // Positions start at zero, so the first step is labelled "1:".
                holder.setText(R.id.tv_Index, (position + 1) + ":");
                holder.setText(R.id.tv_Content, answer);
            }
        };
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerList.setAdapter(answerAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clears the question text while the request is in flight.
        questionText.setText(null);
        ServerApi.getSuggestDetail(suggestId).observe(this, new Observer<ResponseHandler<List<SuggestDetailBean>>>() {
            @Override
            public void onChanged(ResponseHandler<List<SuggestDetailBean>> response) {
                if (response.isSuccess()) {
                    // The list and title are reset on each successful response, so a repeated
                    // delivery replaces the steps rather than appending to them.
                    answers.clear();
                    questionText.setText(null);
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        // Only the first record is used; any further records in the response are
                        // ignored here.
                        SuggestDetailBean bean = response.getData().get(0);
                        if (bean != null) {
                            questionText.setText(bean.getUad_title());
                            List<String> details = bean.getAnswer();
                            if (details != null && details.size() > 0) {
                                for (String detail : details) {
                                    // split on numbered prefixes such as "1:" or "1："
                                    String[] splits = detail.split("([0-9]{1,}[:：])");
                                    // For "1:Check fuse 2:Restart" the split yields an empty
                                    // leading piece, "Check fuse " and "Restart". The blank piece
                                    // is skipped, and the others are added without trimming.
                                    if (splits != null) {
                                        for (int i = 0; i < splits.length; i++) {
                                            if (splits[i] == null || "".equals(splits[i].trim())) {
                                                continue;
                                            }
                                            answers.add(splits[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (answerAdapter != null) answerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (selectedButton != null)
            selectedButton.setSelected(false);
        // Clicking the button that is already selected deselects it and then reselects it, so it
        // stays selected.
        selectedButton = v;
        selectedButton.setSelected(true);
    }
}//end of AnswerActivity
