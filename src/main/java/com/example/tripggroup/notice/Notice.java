/*
 * Serializable holder for one notice: fbsj is a public field with no accessors, and the other four
 * are private strings with plain getters and setters, so an instance can travel as an Intent
 * extra.
 */
package com.example.tripggroup.notice;

import java.io.Serializable;

/**
 * 公告：fbsj 存公告id，tiem 为发布时间，redstatus 为已读状态
 */
public class Notice implements Serializable {
    /**
     * Read and written directly by callers.
     */
    public String fbsj;
    private String name;
    private String title;
    private String tiem;
    private String redstatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTiem() {
        return tiem;
    }

    public void setTiem(String tiem) {
        this.tiem = tiem;
    }

    public String getRedstatus() {
        return redstatus;
    }

    public void setRedstatus(String redstatus) {
        this.redstatus = redstatus;
    }
}
