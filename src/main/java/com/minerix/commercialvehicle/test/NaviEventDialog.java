/*
 * A borderless dialog, 700 by 700 pixels and pinned to the bottom-left of the screen, that
 * displays navigation state: locating status, remaining time and distance, speed, turn icon and
 * distance, road names and an enlarged view image. onCreate inflates the layout and looks up every
 * view, so each setter, which null-checks its view, does nothing before the dialog has been
 * created and keeps no value for later. showEnlargedView and showRouteGuide switch between the
 * enlarged image and the route guide layout, so one is visible and the other gone.
 */
package com.minerix.commercialvehicle.test;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;

public class NaviEventDialog extends Dialog {
    /**
     * Kept from the constructor because onCreate needs it to get a LayoutInflater.
     */
    private Context context;
    private TextView locateText;
    private LinearLayout routeGuideLayout;
    private TextView remainTimeText;
    private TextView remainDistanceText;
    private TextView currentSpeedText;
    private ImageView turnImage;
    private TextView turnDistanceText;
    private TextView nextRoadText;
    private TextView alongMetersText;
    private TextView currentRoadText;
    private ImageView enlargeViewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then set as the whole content view.
        View view = inflater.inflate(R.layout.normal_demo_navi_event_dialog, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Attributes are read, changed and written back with setAttributes so the window applies
        // the new size; 700 is in pixels, so the dialog's on-screen size changes with screen
        // density.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = 700;
        lp.height = 700;
        dialogWindow.setAttributes(lp);
        // Anchors the dialog to the bottom-left corner instead of the default center.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        this.routeGuideLayout = view.findViewById(R.id.route_guide_ll);
        this.remainTimeText = view.findViewById(R.id.remain_time_tx);
        this.remainDistanceText = view.findViewById(R.id.remain_distance_tx);
        this.currentSpeedText = view.findViewById(R.id.current_speed_tx);
        this.turnImage = view.findViewById(R.id.turn_img);
        this.turnDistanceText = view.findViewById(R.id.remain_distance);
        this.nextRoadText = view.findViewById(R.id.next_road_tx);
        this.alongMetersText = view.findViewById(R.id.along_meters_tx);
        this.currentRoadText = view.findViewById(R.id.current_road_tx);
        this.enlargeViewImage = view.findViewById(R.id.enlarge_view_img);
        this.locateText = view.findViewById(R.id.loacte_tx);
    }

    /**
     * true shows the located text (定位成功), false the locating text (定位中).
     */
    public void setLocateStatus(boolean flag) {
        if (this.locateText != null) {
            this.locateText.setText(flag ? "定位成功" : "定位中");
        }

    }

    /**
     * Sets enlargedViewBitmap as the image and wraps bgBitmap as its background, then hides the
     * route guide layout.
     */
    public void showEnlargedView(int type, Bitmap enlargedViewBitmap, Bitmap bgBitmap) {
        if (this.enlargeViewImage != null) {
            this.enlargeViewImage.setImageBitmap(enlargedViewBitmap);
            this.enlargeViewImage.setBackgroundDrawable(new BitmapDrawable(bgBitmap));

            // The enlarged view and the route guide layout are shown one at a time.
            this.enlargeViewImage.setVisibility(View.VISIBLE);
        }

        if (this.routeGuideLayout != null) {
            this.routeGuideLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The reverse of showEnlargedView: hides the enlarged image and shows the route guide layout.
     */
    public void showRouteGuide() {
        if (this.enlargeViewImage != null) {
            this.enlargeViewImage.setVisibility(View.GONE);
        }

        if (this.routeGuideLayout != null) {
            this.routeGuideLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces the turn icon bitmap; like the other setters, ignored before onCreate.
     */
    public void setTurnIcon(Bitmap bitmap) {
        if (this.turnImage != null) {
            this.turnImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Sets the distance to the next turn, shown beside the turn icon (R.id.remain_distance).
     */
    public void setTurnDistance(String distance) {
        if (this.turnDistanceText != null) {
            this.turnDistanceText.setText(distance);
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
     * Sets the remaining distance of the route, R.id.remain_distance_tx inside the route guide
     * layout.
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

    /**
     * Uses the single-argument Dialog constructor; the context is saved for onCreate.
     */
    public NaviEventDialog(Context context) {
        super(context);
        this.context = context;
    }
}
