/*
 * Looks up a fixed entity id through ViewUtils.searchEntity and, each time the returned LiveData
 * delivers a list, writes every entity's toString into one TextView, separated by blank lines.
 */
package com.minerix.commercialvehicle.test;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.trace.api.entity.EntityInfo;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.util.ViewUtils;

import java.util.List;

public class KeywordSearchActivity extends BaseActivity {

    private TextView resultView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initData, whose observer writes to this view.
        resultView = findViewById(R.id.textV);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String entityId = "1102877183";

        ViewUtils.searchEntity(entityId).observe(this, new Observer<List<EntityInfo>>() {
            @Override
            public void onChanged(List<EntityInfo> entityInfos) {
                // An empty list clears the view to an empty string.
                String content = "";
                for (EntityInfo item : entityInfos) {
                    content += item.toString() + "\n\n\n";
                }
                resultView.setText(content);
            }
        });
    }

}
