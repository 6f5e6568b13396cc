/*
 * Contract for a chat message: id, text, sender, creation time, plus an attached
 * UnitBotResultModel and a list of Hint entries.
 */
package com.example.tripggroup.chatkit.model;

import com.example.tripggroup.baiduunit.model.UnitBotResultModel;

import java.util.Date;
import java.util.List;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();

    UnitBotResultModel getUnitBotResultModel(); //返回unit操作数据

    List<Hint> getHintList();
}
