/*
 * Reserves space around each adapter item in getItemOffsets and paints the divider into exactly
 * that space in onDraw. Both take their sizes from spaces, so layout and drawing stay in step.
 * Space before an item exists only at position 0. Every item except the last gets space after it,
 * and the last gets it only when enabled, so each gap between neighbours holds one divider. With
 * no drawable, or one with no intrinsic size, both sizes are 0 and nothing is reserved or drawn.
 */
package com.minerix.common.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable between the items of a linear list, and by default also before the first and
 * after the last item. The divider's thickness is the drawable's intrinsic height (vertical list)
 * or width (horizontal list).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is handled as horizontal.
     */
    private final int orientation;
    /**
     * Null until setDrawable. size() then reports 0, which makes onDraw return before draw would
     * use it.
     */
    private Drawable divider;
    private boolean firstDividerVisible = true;
    private boolean lastDividerVisible = true;

    /**
     * orientation is the list's: LinearLayoutManager.VERTICAL or HORIZONTAL.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    public void setFirstDividerVisible(boolean visible) {
        this.firstDividerVisible = visible;
    }

    public void setLastDividerVisible(boolean visible) {
        this.lastDividerVisible = visible;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // A drawable without an intrinsic size reports -1, which is clamped to 0.
        return Math.max(0, orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    /**
     * Space before (index 0) and after (index 1) the item at position.
     */
    private int[] spaces(int position, int itemCount) {
        int size = size();
        // Only the first item carries space before it; later items rely on the previous item's
        // space after them.
        int before = position == 0 && firstDividerVisible ? size : 0;
        // With itemCount 3, positions 0 and 1 always get space after; position 2 gets it only if
        // lastDividerVisible.
        int after = position < itemCount - 1 || lastDividerVisible ? size : 0;
        return new int[]{before, after};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as one being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The adapter's item count from state is used rather than the child count, because only
        // on-screen items are attached as children.
        int[] spaces = spaces(position, state.getItemCount());
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, spaces[0], 0, spaces[1]);
        } else {
            outRect.set(spaces[0], 0, spaces[1], 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (size() == 0) {
            return;
        }
        // Only attached children are visited; each one paints its own before and after bands.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int[] spaces = spaces(position, state.getItemCount());
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
                // The before band lies directly above the child's top, in the pixels
                // getItemOffsets reserved.
                draw(c, left, child.getTop() - spaces[0], right, child.getTop());
                draw(c, left, child.getBottom(), right, child.getBottom() + spaces[1]);
            } else {
                int top = parent.getPaddingTop(), bottom = parent.getHeight() - parent.getPaddingBottom();
                draw(c, child.getLeft() - spaces[0], top, child.getLeft(), bottom);
                draw(c, child.getRight(), top, child.getRight() + spaces[1], bottom);
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        // Empty bands, such as those from a space of 0, are skipped.
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
