/*
 * Shows a bottom dialog with a title, a list of label/value rows, and cancel and confirm buttons;
 * subclasses supply onConfirm. The constructor copies the rows and keeps the texts array, and
 * initView later reads both: extraTexts[0] becomes the title and extraTexts[1] the confirm label,
 * so the array needs at least two entries. Both buttons share one click listener, and confirm runs
 * onConfirm before it dismisses the dialog.
 */
package com.minerix.commercialvehicle.controller.my_vehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.divider.DividerItemDecoration;
import com.minerix.common.ui.dialog.BaseBottomDialog;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DriveConfirmDialog extends BaseBottomDialog {
    private TextView confirmButton;
    /**
     * Each row is {Integer string resource id, String value}; the adapter casts both, so any other
     * types fail with ClassCastException while binding.
     */
    private final List<Object[]> items = new ArrayList<>();
    private View cancelButton;
    private String[] extraTexts;

    public DriveConfirmDialog(Context context, List<Object[]> datas, String[] others) {
        super(context);
        // addAll copies the elements into this dialog's own list, so later adds or removes on the
        // caller's list do not change the rows.
        items.addAll(datas);
        extraTexts = others;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_drive_confirm;
    }

    @Override
    protected int getHeight() {
        // Height is 76.7% of the screen width, truncated: a 1080 px wide screen gives 828.
        return (int) (ViewUtils.getScreenWidth() * 0.767f);
    }

    @Override
    protected void initView(View parentView) {
        TextView textVTitle = parentView.findViewById(R.id.textVTitle);
        textVTitle.setText(extraTexts[0]);

        RecyclerView recyclerV = parentView.findViewById(R.id.recyclerV);
        recyclerV.setAdapter(new CommonAdapter<Object[]>(getContext(),
                R.layout.layout_item_recycler2, items) {
            @Override
            protected void convert(ViewHolder holder, Object[] o, int i) {
                bindItem(holder, o, i);
            }

            protected void bindItem(ViewHolder holder, Object[] objects, int position) {
                holder.setText(R.id.textV0, DriveConfirmDialog.this.getContext().getString((Integer) objects[0]));
                holder.setText(R.id.textV1, (String) objects[1]);
            }
        });
        DividerItemDecoration itemDecoration = ViewUtils.addDividerDecoration(recyclerV, 1, 15.0f,
                android.R.color.transparent);
        // With both edge dividers turned off, the transparent divider appears only between rows,
        // not above the first or below the last.
        itemDecoration.setFirstDividerVisible(false);
        itemDecoration.setLastDividerVisible(false);

        cancelButton = parentView.findViewById(R.id.btnCancel);
        confirmButton = parentView.findViewById(R.id.btnOk);
        confirmButton.setText(extraTexts[1]);

        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        setDayTimeBackground(AppUiHelper.isDayTime());
    }

    /**
     * Relies on confirmButton, which is assigned in initView; calling this before then throws
     * NullPointerException.
     */
    public void setDayTimeBackground(boolean isDayTime) {
        confirmButton.setBackgroundResource(AppUiHelper.getDayBackgroundRes(isDayTime));
    }

    //***********************************CLICKS*****************************************************

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelButton){
                dismiss();
            }
            if (v == confirmButton){
                // onConfirm runs before dismiss, so the subclass acts while the dialog is still
                // showing.
                onConfirm();
                dismiss();
            }
        }
    };
    protected abstract void onConfirm();
}
