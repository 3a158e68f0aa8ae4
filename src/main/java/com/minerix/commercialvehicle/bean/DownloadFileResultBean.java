/*
 * Plain holder for one download progress report, filled through setters. While inProgress is true,
 * progress and total describe the transfer; at the end, state and response give the outcome. No
 * field is checked or cleared by the class.
 */
package com.minerix.commercialvehicle.bean;

import java.io.File;

/**
 * 文件下载的进度和结果：下载中（进度 0-1、总字节数），或结束（成功时带文件）
 */
public class DownloadFileResultBean {
    private boolean inProgress;
    /**
     * A fraction of total, so 0.25 of a 4000-byte download means 1000 bytes have arrived.
     */
    private float progress;
    private long total;
    private boolean state;
    private File response;

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public File getResponse() {
        return response;
    }

    public void setResponse(File response) {
        this.response = response;
    }
}
