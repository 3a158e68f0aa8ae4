/*
 * Shows a device's history track on a map and can play it back with a moving marker. The search
 * criteria live in PositionModel's search bean. loadTrackForSearch reads that bean and either
 * queries a time range through queryTrack or draws from the track bean held statically on
 * HistoryTrackSearchBean. WheelPathSearchActivity returns a new bean through onActivityResult. A
 * single path goes to drawPath, which sets up the polyline, start and end markers, the moving
 * marker and the seek bar. Several paths get a whole-route line plus coloured markers per segment,
 * with no playback. During playback, seek bar progress is an index into the model's trackLatLngs.
 */
package com.minerix.commercialvehicle.controller.position.track;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.TrackPoint;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.bean.history_track.HistoryTrackBean;
import com.minerix.common.bean.history_track.HistoryTrackSearchBean;
import com.minerix.common.bean.history_track.MyMarkerInfo;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;

import java.util.List;
import java.util.Random;

/**
 * 轮胎轨迹
 */

public class WheelPathFragment extends BaseFragment {

    //-------------------------------------------------------------------------------------------------------
    //======View相关======
    private TextureMapView mapView;//展示地图、控制地图
    private View refreshView;//刷新定位
    private ImageView refreshIcon;//刷新定位
    private View historyView;//搜索历史轨迹
    /**
     * Created on the first refresh click, then reused; while it runs, further refresh clicks do
     * nothing.
     */
    private ObjectAnimator animator;//刷新动画

    /**
     * Shown only after drawPath has drawn a path with at least two points. Showing or hiding it
     * also moves the refresh button, through setPlayLayoutVisible.
     */
    private View playLayout;//播放Layout
    private View backView;//后退
    private View playView;//播放
    private View nextView;//快进
    private SeekBar seekBar;//播放轨迹

    //-------------------------------------------------------------------------------------------------------
    //======Model相关======
    private PositionModel positionModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wheel_path;
    }

    @Override
    protected void initView(View parentView) {
        mapView = parentView.findViewById(R.id.mapView);
        historyView = parentView.findViewById(R.id.imageVHistory);
        historyView.setOnClickListener(clickListener);

        refreshView = parentView.findViewById(R.id.relativeLRefresh);
        refreshIcon = parentView.findViewById(R.id.imageVRefresh);
        refreshView.setOnClickListener(clickListener);

        AppUiHelper.initBaiduMap(mapView);

        playLayout = parentView.findViewById(R.id.layoutPlay);
        backView = parentView.findViewById(R.id.track_query_seekbar_back);
        playView = parentView.findViewById(R.id.track_query_seekbar_play);
        nextView = parentView.findViewById(R.id.track_query_seekbar_next);
        seekBar = parentView.findViewById(R.id.track_query_seekbar);

        backView.setOnClickListener(clickListener);
        playView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);

        // Marker clicks are matched against the model's marker list to open an info window for
        // that point.
        mapView.getMap().setOnMarkerClickListener(markerClickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hides playback before any track exists. This must run after initView, because it touches
        // playLayout and refreshView.
        setPlayLayoutVisible(false);
        positionModel = ViewUtils.getViewModel(this, PositionModel.class);
        // Order matters: updateTrackVisibility first resets or drops the search bean, then
        // loadTrackForSearch draws from whatever bean is left.
        updateTrackVisibility();
        loadTrackForSearch();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppUiHelper.setMapActive(mapView, hidden);
        if (!hidden) {
            updateTrackVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUiHelper.setMapActive(mapView, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the startActivityForResult call in clickListener. On RESULT_OK
        // the returned intent is expected to carry the search bean.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            HistoryTrackSearchBean historyTrackSearchBean = (HistoryTrackSearchBean) data.getSerializableExtra("historyTrackSearchBean");
            positionModel.setSearchBean(historyTrackSearchBean);
            loadTrackForSearch();
        }
    }
    //-------------------------------------------------------------------------------------------------------

    private void updateTrackVisibility() {
        // With a device serial the search is reset through initDefaultSearch. Without one the search
        // is dropped and the map cleared, so loadTrackForSearch then only clears.
        if (AppUiHelper.hasDeviceSn()) {
            historyView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            positionModel.initDefaultSearch();
        } else {
            historyView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            positionModel.setSearchBean(null);
            clearTrack();
        }
    }

    /**
     * One path is drawn through drawPath, using all track points with path index 0. Several paths
     * get a full-route line plus per-segment markers. Zero paths draw nothing and leave the map as
     * it was. Any exception, including a null bean, is printed and drawing stops at that point.
     */
    private void drawHistoryTrack(HistoryTrackBean historyTrackBean) {
        try {
            List<TrackPoint> allTrackPoints = historyTrackBean.getAllTrackPoints();
            List<List<TrackPoint>> paths = historyTrackBean.getPaths();
            if (paths.size() == 1) {
                drawPath(allTrackPoints, 0);
            } else if (paths.size() > 1) {
                // clearTrack hides playback and empties the marker list. The loop below then adds
                // markers for every segment, so all of them can be clicked.
                clearTrack();
                //先画上全程路线
                ViewUtils.drawPolyline(mapView.getMap(), ViewUtils.toLatLngList(allTrackPoints));
                ViewUtils.zoomToBounds(mapView.getMap(), ViewUtils.toLatLngList(allTrackPoints));
                //再画分段路线
                for (int i = 0; i < paths.size(); i++) {
                    List<TrackPoint> path = paths.get(i);
                    List<LatLng> subLatLngs = ViewUtils.toLatLngList(path);
                    Random random = new Random();
                    // Each channel is a random value from 0 to 254, and alpha is forced to 0xff.
                    // For example, r=10, g=200, b=3 gives 0xff0ac803. A new Random is made for
                    // each segment.
                    int color = 0xff000000 | random.nextInt(255) << 16 | random.nextInt(255) << 8 | random.nextInt(255);
                    String endText = null;
                    // Only the last segment's end marker gets the position_text14 label; the
                    // others pass null.
                    if (i == paths.size() - 1) {
                        endText = getString(R.string.position_text14);
                    }
                    Marker[] markers = ViewUtils.drawStartEndMarkers(mapView, subLatLngs, i, color, endText);
                    positionModel.addStartEndMarkers(path, markers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emptying the marker list keeps marker clicks from matching markers that map.clear() has
     * already removed.
     */
    private void clearTrack() {
        setPlayLayoutVisible(false);
        mapView.getMap().clear();
        positionModel.getMarkers().clear();
    }

    /**
     * trackPoints must not be empty, because latLngList.get(0) is read unconditionally below.
     */
    private void drawPath(List<TrackPoint> trackPoints, int pathIndex) {
        setPlayLayoutVisible(true);
        mapView.getMap().clear();
        List<LatLng> latLngList = ViewUtils.toLatLngList(trackPoints);
        ViewUtils.drawPolyline(mapView.getMap(), latLngList);
        ViewUtils.zoomToBounds(mapView.getMap(), latLngList);
        Marker[] markers = ViewUtils.drawStartEndMarkers(mapView, latLngList, pathIndex, Color.RED, getString(R.string.position_text14));
        // Clearing the list first means only this path's start and end markers respond to clicks.
        positionModel.getMarkers().clear();
        positionModel.addStartEndMarkers(trackPoints, markers);
        Marker moveMarker = positionModel.getMoveMarker();
        if (null != moveMarker) {
            moveMarker.remove();
        }

        // With two or more points, the moving marker is drawn pointing from the first point toward
        // the second. A single point gets a plain icon and no play controls, since there is
        // nothing to play.
        if (trackPoints.size() > 1) {
            moveMarker = ViewUtils.addDirectionMarker(mapView.getMap(), latLngList.get(0), latLngList.get(1));
        } else {
            moveMarker = ViewUtils.addMarker(mapView.getMap(), latLngList.get(0), R.mipmap.icon_point);
            setPlayLayoutVisible(false);
        }
        positionModel.setMoveMarker(moveMarker);
        setupSeekBar(latLngList);
    }

    private void setPlayLayoutVisible(boolean isShow) {
        playLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        int bottom;
        if (isShow) {
            // The refresh button sits 110dp from the bottom when the play bar is shown and 50dp
            // when it is hidden, so it stays above the bar. Its layout params must be
            // RelativeLayout.LayoutParams.
            bottom = com.blankj.utilcode.util.SizeUtils.dp2px(110.0F);
        } else {
            bottom = com.blankj.utilcode.util.SizeUtils.dp2px(50.0F);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
        layoutParams.bottomMargin = bottom;
        refreshView.setLayoutParams(layoutParams);
    }

    /**
     * Stops any running playback, then sets max to the number of points minus one, so progress is
     * a point index. For example, 5 points give max 4 and progress 0 to 4; a single point gives
     * max 0.
     */
    private void setupSeekBar(List<LatLng> latLngs) {
        positionModel.setTrackLatLngs(latLngs);
        stopPlay();
        seekBar.setMax(positionModel.getTrackLatLngs().size() - 1);
        seekBar.setProgress(0);
    }

    private void togglePlay() {
        if (positionModel.isTrackPlaying()) {
            stopPlay();
        } else {
            // The flag is set before rewinding because seekBarListener moves the marker only when
            // not playing. Rewinding from the end therefore does not jump the marker, and playNext
            // animates from point 0.
            setPlaying(true);
            if (seekBar.getProgress() == seekBar.getMax()) {
                seekBar.setProgress(0);
            }
            playNext();
        }
    }

    private void stopPlay() {
        setPlaying(false);
    }

    private void setPlaying(boolean isPlay) {
        positionModel.setTrackPlaying(isPlay);
        updatePlayIcon();
    }

    /**
     * Stops playback, then steps back one point, stopping at 0. The progress change while stopped
     * lets seekBarListener move the marker.
     */
    public void seekPrevious() {
        stopPlay();
        int progress = seekBar.getProgress();
        if (progress != 0) {
            seekBar.setProgress(progress - 1);
        }
    }

    public void seekNext() {
        stopPlay();
        int progress = seekBar.getProgress();
        // Landing on max leaves the marker where it was, because seekBarListener needs a following
        // point to set the rotation.
        if (progress != seekBar.getMax()) {
            seekBar.setProgress(progress + 1);
        }
    }

    public void updatePlayIcon() {
        if (positionModel.isTrackPlaying()) {
            // While playing, the button shows the pause icon; otherwise it shows the play icon.
            playView.setBackgroundResource(R.mipmap.icon_suspend_blue_white);
        } else {
            playView.setBackgroundResource(R.mipmap.icon_stop_blue_white);
        }
    }

    /**
     * Moves one step per finished marker animation. For example, with max 4 and progress 3,
     * progress becomes 4 and the marker animates from point 3 to point 4. The next call then sees
     * max and stops. stopPlay clears the flag, so the step after it does nothing.
     */
    private void playNext() {
        if (positionModel.isTrackPlaying()) {
            int progress = seekBar.getProgress();
            if (progress == seekBar.getMax()) {
                stopPlay();
            } else {
                seekBar.setProgress(progress + 1);
                ViewUtils.animateMarker(positionModel.getMoveMarker(),
                        positionModel.getTrackLatLngs().get(progress),
                        positionModel.getTrackLatLngs().get(progress + 1))
                        .observe(this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean aBoolean) {
                                // Only a true result continues the chain; false or null leaves
                                // playback waiting on this step.
                                if (null != aBoolean && aBoolean) {
                                    playNext();
                                }
                            }
                        });
            }
        }
    }

    private void drawSelectedPath(HistoryTrackSearchBean historyTrackSearchBean) {
        // Acts only for single-path selection. It takes the path at the chosen index from the
        // statically held track bean, and that index must lie within its path list.
        if (TextUtils.equals("wheelPathOne", historyTrackSearchBean.getSelectWheelPathAllOrOne())) {
            HistoryTrackBean historyTrackBean = HistoryTrackSearchBean.getHistoryTrackBean();
            int index = historyTrackSearchBean.getWheelPathOneIndex();
            if (null != historyTrackBean) {
                drawPath(historyTrackBean.getPaths().get(index), index);
            }
        }
    }

    private void queryTrack(long[] dates, boolean correction) {
        // dates[0] is the start and dates[1] the end. The correction flag is passed through
        // unchanged.
        ViewUtils.queryHistoryTrack(dates[0], dates[1], correction).observe(WheelPathFragment.this, new Observer<CommLiveValue<HistoryTrackBean>>() {
            @Override
            public void onChanged(CommLiveValue<HistoryTrackBean> commLiveValue) {
                if (commLiveValue.isSuccess()) {
                    // Turns off the my-location layer and any open info window before drawing, so
                    // only the track is shown.
                    mapView.getMap().setMyLocationEnabled(false);
                    mapView.getMap().hideInfoWindow();
                    HistoryTrackBean historyTrackBean = commLiveValue.getData();
                    drawHistoryTrack(historyTrackBean);
                } else {
                    // On failure, any earlier track is removed as well as the toast being shown.
                    clearTrack();
                    ViewUtils.showToast("该设备没有轨迹信息");
                }
            }
        });
    }

    /**
     * A null bean only clears the map. Hour-based recommendations query without correction; for
     * example, recommandLatest6Hour queries the last 6 hours. Day-based ones query with correction
     * only for wheelPathAll, and then drawSelectedPath draws a single chosen path from the cached
     * bean without a query. User-defined searches never query; they draw from the cached bean. The
     * ifs are independent, but each type string matches at most one.
     */
    public void loadTrackForSearch() {
        HistoryTrackSearchBean historyTrackSearchBean = positionModel.getSearchBean();
        if (null != historyTrackSearchBean) {
            if (TextUtils.equals("searchTypeRecommand", historyTrackSearchBean.getSearchType())) {
                if (TextUtils.equals("recommandLatest1Hour", historyTrackSearchBean.getRecommandType())) {
                    long[] dates = AppUiHelper.getRecentHoursRange(1);
                    queryTrack(dates, false);

                }
                if (TextUtils.equals("recommandLatest2Hour", historyTrackSearchBean.getRecommandType())) {
                    long[] dates = AppUiHelper.getRecentHoursRange(2);
                    queryTrack(dates, false);

                }
                if (TextUtils.equals("recommandLatest6Hour", historyTrackSearchBean.getRecommandType())) {
                    long[] dates = AppUiHelper.getRecentHoursRange(6);
                    queryTrack(dates, false);

                }
                if (TextUtils.equals("recommandLatest24Hour", historyTrackSearchBean.getRecommandType())) {
                    long[] dates = AppUiHelper.getRecentHoursRange(24);
                    queryTrack(dates, false);

                }
                if (TextUtils.equals("recommandToday", historyTrackSearchBean.getRecommandType())) {
                    if (TextUtils.equals("wheelPathAll", historyTrackSearchBean.getSelectWheelPathAllOrOne())) {
                        long[] dates = AppUiHelper.getTodayRange();
                        queryTrack(dates, true);
                    }
                    drawSelectedPath(historyTrackSearchBean);
                }
                if (TextUtils.equals("recommandYesterday", historyTrackSearchBean.getRecommandType())) {
                    if (TextUtils.equals("wheelPathAll", historyTrackSearchBean.getSelectWheelPathAllOrOne())) {
                        long[] dates = AppUiHelper.getYesterdayRange();
                        queryTrack(dates, true);
                    }
                    drawSelectedPath(historyTrackSearchBean);
                }
                if (TextUtils.equals("recommandTheDayBeforeYesterday", historyTrackSearchBean.getRecommandType())) {
                    if (TextUtils.equals("wheelPathAll", historyTrackSearchBean.getSelectWheelPathAllOrOne())) {
                        long[] dates = AppUiHelper.getDayBeforeYesterdayRange();
                        queryTrack(dates, true);
                    }
                    drawSelectedPath(historyTrackSearchBean);
                }
            }
            if (TextUtils.equals("searchTypeUserDefined", historyTrackSearchBean.getSearchType())) {
                if (TextUtils.equals("wheelPathAll", historyTrackSearchBean.getSelectWheelPathAllOrOne())) {
                    HistoryTrackBean historyTrackBean = HistoryTrackSearchBean.getHistoryTrackBean();
                    drawHistoryTrack(historyTrackBean);
                }
                drawSelectedPath(historyTrackSearchBean);
            }
        } else {
            clearTrack();
        }

    }

    //-------------------------------------------------------------------------------------------------------
    //======点击事件======
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == refreshView) {
                // The animator is created once. A reload runs only when isAnimationStopped lets it
                // start.
                if (null == animator) {
                    animator = AppUiHelper.createRotateAnimator(refreshIcon);
                }
                if (ViewUtils.isAnimationStopped(animator)) {
                    animator.start();
                    loadTrackForSearch();
                }
            }
            if (v == historyView) {
                // Request code 10 is checked in onActivityResult when the search screen returns.
                startActivityForResult(new Intent(getContext(), WheelPathSearchActivity.class), 10);
            }
            if (v == playView) {
                togglePlay();
            }
            if (v == backView) {
                seekPrevious();
            }
            if (v == nextView) {
                seekNext();
            }
        }
    };
    //-------------------------------------------------------------------------------------------------------
    //======接口、监听器相关======
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Every stored marker is checked, and an info window opens for any entry whose marker
            // equals the clicked one.
            List<MyMarkerInfo> startEndMarkers = positionModel.getMarkers();
            for (int i = 0; i < startEndMarkers.size(); i++) {
                MyMarkerInfo myMarkerInfo = startEndMarkers.get(i);
                if (marker.equals(myMarkerInfo.getMarker())) {
                    AppUiHelper.showPositionInfoWindow(WheelPathFragment.this, mapView, myMarkerInfo.getLocationBean());
                }
            }
            return false;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Acts only while stopped, so the progress steps made by playNext do not fight the
            // running animation.
            if (!positionModel.isTrackPlaying()) {
                // progress must be below max because the following point, at progress + 1, sets
                // the marker's heading.
                if (progress < seekBar.getMax()) {
                    final Marker moveMarker = positionModel.getMoveMarker();
                    final LatLng latLng = positionModel.getTrackLatLngs().get(progress);
                    final LatLng nextLatLng = positionModel.getTrackLatLngs().get(progress + 1);
                    moveMarker.setPosition(latLng);
                    // The position is set at once, while the rotation toward the next point is
                    // handed to the main thread.
                    ViewUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            moveMarker.setRotate((float) ViewUtils.getAngle(latLng, nextLatLng));
                        }
                    });
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the seek bar stops playback, so dragging moves the marker directly.
            stopPlay();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
