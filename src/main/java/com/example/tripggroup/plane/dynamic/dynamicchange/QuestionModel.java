package com.example.tripggroup.plane.dynamic.dynamicchange;


/**
 * One question and its answer on the flight-status questions page.
 */
public class QuestionModel {
    /**
     * Both fields stay null until set, so anything rendering them must handle null.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
