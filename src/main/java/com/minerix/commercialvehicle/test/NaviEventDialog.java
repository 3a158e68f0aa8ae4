package com.minerix.commercialvehicle.test;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;

/**
 * Navigation info dialog. Its views exist only after onCreate, so every setter checks for null and
 * does nothing before the dialog is created.
 */
public class NaviEventDialog extends Dialog {
    private Context context;
    private TextView locateText;
    private LinearLayout routeGuideLayout;
    private TextView remainTimeText;
    private TextView remainDistanceText;
    private TextView currentSpeedText;
    private ImageView turnImage;
    private TextView remainDistance;
    private TextView nextRoadText;
    private TextView alongMetersText;
    private TextView currentRoadText;
    private ImageView enlargeViewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        requestWindowFeature(1);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.normal_demo_navi_event_dialog, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window width and height are in pixels, not dp.
        lp.width = 700;
        lp.height = 700;
        dialogWindow.setAttributes(lp);
        // 83 is Gravity.BOTTOM (80) combined with Gravity.LEFT (3).
        dialogWindow.setGravity(83);
        this.routeGuideLayout = (LinearLayout) view.findViewById(R.id.route_guide_ll);
        this.remainTimeText = (TextView) view.findViewById(R.id.remain_time_tx);
        this.remainDistanceText = (TextView) view.findViewById(R.id.remain_distance_tx);
        this.currentSpeedText = (TextView) view.findViewById(R.id.current_speed_tx);
        this.turnImage = (ImageView) view.findViewById(R.id.turn_img);
        this.remainDistance = (TextView) view.findViewById(R.id.remain_distance);
        this.nextRoadText = (TextView) view.findViewById(R.id.next_road_tx);
        this.alongMetersText = (TextView) view.findViewById(R.id.along_meters_tx);
        this.currentRoadText = (TextView) view.findViewById(R.id.current_road_tx);
        this.enlargeViewImage = (ImageView) view.findViewById(R.id.enlarge_view_img);
        this.locateText = (TextView) view.findViewById(R.id.loacte_tx);
    }

    public void setLocateStatus(boolean flag) {
        if (this.locateText != null) {
            this.locateText.setText(flag ? "定位成功" : "定位中");
        }

    }

    public void showEnlargedView(int type, Bitmap enlargedViewBitmap, Bitmap bgBitmap) {
        if (this.enlargeViewImage != null) {
            this.enlargeViewImage.setImageBitmap(enlargedViewBitmap);
            this.enlargeViewImage.setBackgroundDrawable(new BitmapDrawable(bgBitmap));

            // 0 is View.VISIBLE and 8 is View.GONE. The enlarged view and the route guide layout
            // are shown one at a time.
            this.enlargeViewImage.setVisibility(0);
        }

        if (this.routeGuideLayout != null) {
            this.routeGuideLayout.setVisibility(8);
        }

    }

    /**
     * Reverses showEnlargedView by hiding the enlarged image and showing the route guide layout
     * again.
     */
    public void showRouteGuide() {
        if (this.enlargeViewImage != null) {
            this.enlargeViewImage.setVisibility(8);
        }

        if (this.routeGuideLayout != null) {
            this.routeGuideLayout.setVisibility(0);
        }

    }

    public void setTurnIcon(Bitmap bitmap) {
        if (this.turnImage != null) {
            this.turnImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Sets R.id.remain_distance, which is a different view from the one setRemainDistanceText
     * sets.
     */
    public void setRemainDistance(String distance) {
        if (this.remainDistance != null) {
            this.remainDistance.setText(distance);
        }

    }

    public void setNextRoad(String nextRoad) {
        if (this.nextRoadText != null) {
            this.nextRoadText.setText(nextRoad);
        }

    }

    public void setAlongMeters(String meters) {
        if (this.alongMetersText != null) {
            this.alongMetersText.setText(meters);
        }

    }

    public void setCurrentRoad(String currentRoad) {
        if (this.currentRoadText != null) {
            this.currentRoadText.setText(currentRoad);
        }

    }

    public void setCurrentSpeed(String currentSpeed) {
        if (this.currentSpeedText != null) {
            this.currentSpeedText.setText(currentSpeed);
        }

    }

    /**
     * Sets R.id.remain_distance_tx inside the route guide layout, not the view used by
     * setRemainDistance.
     */
    public void setRemainDistanceText(String remainDistance) {
        if (this.remainDistanceText != null) {
            this.remainDistanceText.setText(remainDistance);
        }

    }

    public void setRemainTime(String remainTime) {
        if (this.remainTimeText != null) {
            this.remainTimeText.setText(remainTime);
        }

    }

    public NaviEventDialog(Context context) {
        super(context);
        this.context = context;
    }
}
