/*
 * Serializable query settings for a history-track search: a date string, search and recommend type
 * strings, and a wheel-path choice with a single-wheel index. The constructor sets only searchType
 * and dateStr, so the other strings stay null and the index stays 0 until set. A static slot also
 * holds one HistoryTrackBean that is shared by all callers and is independent of any instance.
 */
package com.minerix.common.bean.history_track;

import java.io.Serializable;

/**
 * 历史轨迹查询条件
 */
public class HistoryTrackSearchBean implements Serializable {
  private String dateStr;
  private String recommandType;
  private String searchType;
  /**
   * 车轮轨迹，全部或单个轮子
   */
  private String selectWheelPathAllOrOne;
  /**
   * 车轮轨迹，单个轮子的索引值
   */
  private int wheelPathOneIndex;

  public HistoryTrackSearchBean(String searchType, String dateStr) {
    this.searchType = searchType;
    this.dateStr = dateStr;
  }

  public String getSearchType() {
    return searchType;
  }

  public void setSearchType(String searchType) {
    this.searchType = searchType;
  }

  public String getDateStr() {
    return dateStr;
  }

  public void setDateStr(String dateStr) {
    this.dateStr = dateStr;
  }

  public String getRecommandType() {
    return recommandType;
  }

  public void setRecommandType(String recommandType) {
    this.recommandType = recommandType;
  }

  public String getSelectWheelPathAllOrOne() {
    return selectWheelPathAllOrOne;
  }

  public void setSelectWheelPathAllOrOne(String selectWheelPathAllOrOne) {
    this.selectWheelPathAllOrOne = selectWheelPathAllOrOne;
  }

  public int getWheelPathOneIndex() {
    return wheelPathOneIndex;
  }

  public void setWheelPathOneIndex(int wheelPathOneIndex) {
    this.wheelPathOneIndex = wheelPathOneIndex;
  }

  /**
   * Being static, this is not part of an instance's serialized state. It is null until
   * setHistoryTrackBean runs.
   */
  private static HistoryTrackBean sHistoryTrackBean;

  public static HistoryTrackBean getHistoryTrackBean() {
    return sHistoryTrackBean;
  }

  public static void setHistoryTrackBean(HistoryTrackBean historyTrackBean) {
    sHistoryTrackBean = historyTrackBean;
  }
}
