/*
 * Holds a vehicle's tire readings split into front and back lists, where each list element is one
 * row mapping an integer key to that tire's TireDataBean; both lists stay null until set.
 */
package com.minerix.commercialvehicle.bean.vehicle;

import java.util.List;
import java.util.Map;

public class AllTiresBean {

    private List<Map<Integer, TireDataBean>> frontTireRows; //前轮
    private List<Map<Integer, TireDataBean>> backTireRows;  //后轮

    public List<Map<Integer, TireDataBean>> getFrontTireRows() {
        return frontTireRows;
    }

    public void setFrontTireRows(List<Map<Integer, TireDataBean>> frontTireRows) {
        this.frontTireRows = frontTireRows;
    }

    public List<Map<Integer, TireDataBean>> getBackTireRows() {
        return backTireRows;
    }

    public void setBackTireRows(List<Map<Integer, TireDataBean>> backTireRows) {
        this.backTireRows = backTireRows;
    }

}
