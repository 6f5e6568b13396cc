/*
 * An immutable chat message implementing IMessage. Every getter returns its constructor argument
 * unchanged except getHintList, which reads the hints out of the attached bot result.
 */
package com.example.tripggroup.chatkit.model;

import com.example.tripggroup.baiduunit.model.UnitBotResultModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一条聊天消息；机器人的消息带着它的应答（提示列表从应答里取）
 */
public class Message implements IMessage {
    private String id;
    private User user;
    private String text;
    private Date createdAt;
    /**
     * May be null; getHintList handles that case.
     */
    private UnitBotResultModel unitBotResultModel;

    public Message(String id, User user, String text, Date createdAt, UnitBotResultModel unitBotResultModel) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.unitBotResultModel = unitBotResultModel;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public UnitBotResultModel getUnitBotResultModel() {
        return unitBotResultModel;
    }

    @Override
    public List<Hint> getHintList() {
        // A missing result and a null hint list both yield a fresh empty list, so callers can
        // iterate without null checks. Otherwise the list is returned exactly as getHints gives
        // it.
        if (unitBotResultModel == null || unitBotResultModel.getHints() == null) {
            return new ArrayList<>();
        }
        return unitBotResultModel.getHints();
    }
}
