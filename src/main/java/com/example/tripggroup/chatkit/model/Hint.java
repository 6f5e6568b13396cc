/*
 * Both strings are set once in the constructor and only read back through the getters, with no
 * null checks.
 */
package com.example.tripggroup.chatkit.model;

/**
 * 机器人应答里的一条提示：text 显示，query 点后发给机器人
 */
public class Hint {
    private String text;
    private String query;

    public Hint(String text, String query) {
        this.text = text;
        this.query = query;
    }

    public String getText() {
        return text;
    }

    public String getQuery() {
        return query;
    }
}
