package com.minerix.common.ui.top_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;

/**
 * The screens' top bar (R.id.topBar in their layouts): back icon on the left, title in the middle,
 * an optional icon on the right. Callers set texts, icons, visibility and clicks on the views.
 */
public class CommonTopBar extends RelativeLayout {
    public final ImageView backView;
    public final TextView titleView;
    public final ImageView rightImage;

    public CommonTopBar(Context context) {
        this(context, null);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_top_bar, this, true);
        backView = findViewById(R.id.topBarBack);
        titleView = findViewById(R.id.topBarTitle);
        rightImage = findViewById(R.id.topBarRight);
    }
}
