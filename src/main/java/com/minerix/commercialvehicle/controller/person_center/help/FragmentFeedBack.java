/*
 * Feedback form: the user types a suggestion and taps the commit button, which sends the trimmed
 * text to ServerApi.updateIntro together with the id supplied by the host HelpActivity. The reply
 * comes back as observed data tied to this fragment's lifecycle. Every reply is shown as a toast,
 * and the input is cleared only when the call succeeds. The commit button's background follows the
 * day or night look, applied once during initView.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.commercialvehicle.R;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;

/**
 * 说明：意见反馈
 */

public class FragmentFeedBack extends BaseFragment implements View.OnClickListener {

    /**
     * Layout for the feedback form; initView binds the input, button and tip views from it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back_layout;
    }

    private EditText suggestEdit;
    private View commitButton;
    private TextView tipView;

    @Override
    protected void initView(View rootView) {
        // These three views are bound here before anything reads them; onClick and
        // onDayTimeChanged both rely on them being set.
        suggestEdit = rootView.findViewById(R.id.edit_SuggestContent);
        commitButton = rootView.findViewById(R.id.btn_CommitSuggest);
        tipView = rootView.findViewById(R.id.tip1);
        commitButton.setOnClickListener(this);
        // The tip string is parsed as HTML so that any markup in the resource is rendered rather
        // than shown as raw tags.
        tipView.setText(Html.fromHtml(getString(R.string.feed_back_tip1)));
        onDayTimeChanged(AppUiHelper.isDayTime());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        String content = suggestEdit.getText().toString();
        // Empty and whitespace-only input, such as "   ", returns here without a request or a
        // toast.
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            return;
        }
        // The host must be a HelpActivity for this cast to work; its getUaiId gives "0" when no
        // history record is chosen.
        ServerApi.updateIntro(
                ((HelpActivity) getActivity()).getUaiId()
                , content.trim()
        )
                .observe(this, new Observer<ResponseHandler<String>>() {
                    @Override
                    public void onChanged(ResponseHandler<String> result) {
                        // The server's message is shown whether or not the call succeeded.
                        ToastUtils.showShort(result.getMessageText());
                        // The text is kept on failure so the user can resend it unchanged.
                        if (result.isSuccess()) {
                            suggestEdit.setText(null);
                        }
                    }
                });
    }

    @Override
    protected void onDayTimeChanged(Boolean isDay) {
        // Uses commitButton, so it must not run before initView binds it.
        commitButton.setBackgroundResource(isDay ? R.drawable.rectangle_solid_green_corner_5 : R.drawable.rectangle_solid_blue_corner_5);
    }

}
