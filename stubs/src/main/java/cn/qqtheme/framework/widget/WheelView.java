// Stand-in for AndroidPicker's WheelView: draws its text items around the selected one (focus
// colour in the middle, divider lines above and below it) and, when a finger drags it, moves the
// selection by the rows dragged and tells the OnItemSelectListener.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only the finger's down and up points count here: on release the selection jumps by the rows
 * between them, without the drag-following and fling scrolling of AndroidPicker's wheel.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int textColorNormal = 0xffafafaf, textColorFocus = 0xff0288ce;
    private float lineSpaceMultiplier = 2f, downY;
    private int visibleItemCount = 5;
    private boolean cycleDisable;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16f);
    }

    public void setItems(String[] items) {
        this.items = new ArrayList<>(Arrays.asList(items));
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextColor(int colorNormal, int colorFocus) {
        textColorNormal = colorNormal;
        textColorFocus = colorFocus;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        invalidate();
    }

    // Layout hints that this stand-in's centred drawing doesn't use.
    public void setOffset(int offset) {
    }

    public void setGravity(int gravity) {
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), centerY = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int row = -visibleItemCount / 2; row <= visibleItemCount / 2; row++) {
            int index = selectedIndex + row;
            if (!cycleDisable && !items.isEmpty()) index = (index % items.size() + items.size()) % items.size();
            if (index < 0 || index >= items.size()) continue;
            paint.setColor(row == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + row * h - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(dividerConfig.color);
        float inset = getWidth() * dividerConfig.ratio / 2;
        canvas.drawLine(inset, centerY - h / 2, getWidth() - inset, centerY - h / 2, paint);
        canvas.drawLine(inset, centerY + h / 2, getWidth() - inset, centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int index = selectedIndex + Math.round((downY - event.getY()) / itemHeight());
            if (!cycleDisable) index = (index % items.size() + items.size()) % items.size();
            setSelectedIndex(index);
            if (onItemSelectListener != null) onItemSelectListener.onSelected(selectedIndex);
        }
        return true;
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        private int color = 0xff83cde6;
        private float ratio = 0.1f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        // The share of the width left blank, half at each end: 0 draws the lines across it all.
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
