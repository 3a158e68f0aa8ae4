package com.minerix.common.ui.divider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Plain coloured lines between list items; no line before the first item, and after the last one
 * only when setLastDividerVisible(true).
 */
public class ListDivider extends DividerItemDecoration {

    /**
     * orientation is the lines': 0 draws horizontal lines between the rows of a vertical list, 1
     * vertical lines between the columns of a horizontal list. dividerHeight is in pixels.
     */
    public ListDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        GradientDrawable line = new GradientDrawable();
        line.setColor(dividerColor);
        line.setSize(dividerHeight, dividerHeight);
        setDrawable(line);
        setFirstDividerVisible(false);
        setLastDividerVisible(false);
    }
}
