/*
 * Gson-filled bot reply exposing getters only; hints starts as an empty list, but a reply carrying
 * an explicit null for hints leaves it null.
 */
package com.example.tripggroup.baiduunit.model;

import com.example.tripggroup.chatkit.model.Hint;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人一次应答：say 展示的话，echo 下次请求带回，input 为 0 时可输入/语音，
 * type 为消息类型（7 时 say 交给 H5 页面），hints 为可点的提示。
 */
public class UnitBotResultModel {
    private String say;
    private String echo;
    /**
     * input and type default to 0 when the reply lacks them, which counts as input allowed.
     */
    private int input;
    private int type;
    private List<Hint> hints = new ArrayList<>();

    public String getSay() {
        return say;
    }

    public String getEcho() {
        return echo;
    }

    public int getInput() {
        return input;
    }

    public int getType() {
        return type;
    }

    public List<Hint> getHints() {
        return hints;
    }
}
