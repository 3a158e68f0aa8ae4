/*
 * Serializable holder for one history-track result: a flat list of every TrackPoint plus a list of
 * point lists, one per separate path. Both fields stay null until their setters run.
 */
package com.minerix.common.bean.history_track;

import com.baidu.trace.api.track.TrackPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 历史轨迹数据
 */
public class HistoryTrackBean implements Serializable {
  private List<TrackPoint> allTrackPoints;
  private List<List<TrackPoint>> paths;

  public List<TrackPoint> getAllTrackPoints() {
    return allTrackPoints;
  }

  public void setAllTrackPoints(List<TrackPoint> allTrackPoints) {
    this.allTrackPoints = allTrackPoints;
  }

  public List<List<TrackPoint>> getPaths() {
    return paths;
  }

  public void setPaths(List<List<TrackPoint>> paths) {
    this.paths = paths;
  }
}
