/*
 * Pairs an int state with a long count of milliseconds. The only constructor requires both, and
 * the setters can replace either later without a range check, so negative values are stored as
 * given.
 */
package com.minerix.commercialvehicle.bean.user;

public class CountDownBean {
    private int state;
    private long millisUntilFinished;

    public CountDownBean(int state, long millisUntilFinished) {
        this.state = state;
        this.millisUntilFinished = millisUntilFinished;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }
}
