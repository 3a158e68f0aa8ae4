/*
 * Keeps the state of a vehicle position and history-track screen across configuration changes: the
 * chosen search mode and date range, the label text shown with the day's mileage, zeroed summary
 * figures, the map markers and the data for track playback. getSearchDates turns the chosen mode
 * into a time range and, as a side effect, updates dateLabel, which getMileageLabel then reads, so
 * call getSearchDates before building the label. initDefaultSearch fills in a default search bean
 * only when none is set.
 */
package com.minerix.commercialvehicle.model.position;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.TrackPoint;
import com.minerix.commercialvehicle.bean.baidu_map.MyDeviceLocationBean;
import com.minerix.common.bean.history_track.HistoryTrackSearchBean;
import com.minerix.common.bean.history_track.MyMarkerInfo;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.log.AppLogger;
import com.minerix.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionModel extends ViewModel {
    private int position;
    private boolean carFound;
    //搜索类型
    private String searchType;
    //推荐类型
    private String recommandType;
    //自定义时间
    private long[] userDefinedDates;
    //里程名称中的日期部分
    private String dateLabel = "今天";
    /**
     * Built during construction from getMileageLabel, which reads dateLabel, so dateLabel must
     * stay declared above this field or the label would start with null; later setDateLabel calls
     * leave this array's third entry unchanged.
     */
    private String[] summaryLabels = new String[]{"0", "KM", getMileageLabel()};
    /**
     * Three value and caption pairs with zeroed values; getSummaryRows hands out this same array.
     */
    private String[][] summaryRows = new String[][]{{"0.000", "行程用时(H)"}, {"0.000", "平均速度(KM/H)"}, {"0.000", "最高速度(KM/H)"}};

    private List<MyMarkerInfo> markers = new ArrayList<>();
    private Marker moveMarker;
    private List<LatLng> trackLatLngs;
    private boolean trackPlaying = false;


    private HistoryTrackSearchBean searchBean;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Builds a key from the stored index, e.g. position 3 gives "position3".
     */
    public String getPositionKey() {
        return "position" + position;
    }

    public void setCarFound(boolean carFound) {
        this.carFound = carFound;
    }

    public boolean isCarFound() {
        return carFound;
    }

    /**
     * 获取顶部今天的里程名称
     */
    public String getMileageLabel() {
        return dateLabel + "行驶里程";
    }

    public void setDateLabel(String s) {
        dateLabel = s;
    }

    /**
     * 获取顶部今天的里程汇总
     */
    public String[] getSummaryLabels() {
        return summaryLabels;
    }

    public String[][] getSummaryRows() {
        return summaryRows;
    }

    /**
     * 获取请求轨迹数据的时间
     */
    public long[] getSearchDates() {
        // TextUtils.equals accepts null, so an unset searchType or recommandType simply fails to
        // match and ends in the today range below.
        if (TextUtils.equals("searchTypeRecommand", searchType)) {
            //推荐模式
            if (TextUtils.equals("recommandToday", recommandType)) {
                setDateLabel("当天");
                return AppUiHelper.getTodayRange();
            } else if (TextUtils.equals("recommandYesterday", recommandType)) {
                setDateLabel("昨天");
                return AppUiHelper.getYesterdayRange();
            } else if (TextUtils.equals("recommandTheDayBeforeYesterday", recommandType)) {
                setDateLabel("前天");
                return AppUiHelper.getDayBeforeYesterdayRange();

            }

        } else if (TextUtils.equals("searchTypeUserDefined", searchType)) {
            setDateLabel("自定义时间");
            // userDefinedDates must already hold at least two entries, start then end, before this
            // branch runs; the stored array itself is returned.
            AppLogger.debug("获取开始时间：" + ViewUtils.formatDateTime(userDefinedDates[0]));
            AppLogger.debug("获取结束时间：" + ViewUtils.formatDateTime(userDefinedDates[1]));
            return userDefinedDates;
        }
        // Reached for any other search type, including null, and for recommend mode with an
        // unrecognized recommend type; both the label and the range fall back to today.
        setDateLabel("今天");

        return AppUiHelper.getTodayRange();
    }

    /**
     * 设置搜索类型
     *
     * @param searchType
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }


    /**
     * 设置推荐类型
     *
     * @param recommandType
     */
    public void setRecommandType(String recommandType) {
        this.recommandType = recommandType;
    }

    /**
     * 设置自定义时间
     */
    public void setUserDefinedDates(long[] dates) {
        userDefinedDates = dates;
    }

    public void initDefaultSearch() {
        // An existing search bean is left untouched, so calling this again does not reset a search
        // that was already changed.
        if (searchBean == null) {
            searchBean = new HistoryTrackSearchBean("searchTypeRecommand", "今天");
            searchBean.setRecommandType("recommandToday");
            searchBean.setSelectWheelPathAllOrOne("wheelPathAll");
            setSearchBean(searchBean);
        }
    }

    public List<MyMarkerInfo> getMarkers() {
        return markers;
    }


    /**
     * Pairs the first marker with the first track point and the last marker with the last point,
     * appending two entries on each call; both arrays must be non-empty, and with a single marker
     * that marker is added twice.
     */
    public void addStartEndMarkers(List<TrackPoint> points, Marker[] startEndMarkers) {
        markers.add(new MyMarkerInfo(startEndMarkers[0],
                MyDeviceLocationBean.get(points.get(0), "")));
        markers.add(new MyMarkerInfo(startEndMarkers[startEndMarkers.length - 1],
                MyDeviceLocationBean.get(points.get(points.size() - 1), "")));
    }

    public Marker getMoveMarker() {
        return moveMarker;
    }

    public void setMoveMarker(Marker moveMarker) {
        this.moveMarker = moveMarker;
    }

    public List<LatLng> getTrackLatLngs() {
        return trackLatLngs;
    }

    public void setTrackLatLngs(List<LatLng> trackPlayLatLngs) {
        this.trackLatLngs = trackPlayLatLngs;
    }


    public boolean isTrackPlaying() {
        return trackPlaying;
    }

    public void setTrackPlaying(boolean trackPlaying) {
        this.trackPlaying = trackPlaying;
    }

    public HistoryTrackSearchBean getSearchBean() {
        return searchBean;
    }

    public void setSearchBean(HistoryTrackSearchBean searchBean) {
        this.searchBean = searchBean;
    }

}
