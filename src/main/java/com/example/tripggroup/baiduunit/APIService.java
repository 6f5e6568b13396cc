/*
 * Singleton that posts one chat turn to the bot URL with the intent, query, device id, user id and
 * the echo from the last reply. A successful body is parsed into UnitBotResultModel and posted on
 * EventBus, while bad JSON, an empty parse or a failed request only show a toast.
 */
package com.example.tripggroup.baiduunit;

import android.content.Context;

import com.example.tripggroup.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 机器人对话服务：把一句话连同上次应答的 echo 发给机器人，应答以 InitSwitchEvent.sendHandleResponse 发出（主线程）。
 */
public class APIService {
    /** 机器人对话接口 */
    public static final String BOT_URL = NewURL_RequestCode.BASE_URL + "unit/bot/chat";

    private static final APIService instance = new APIService();

    private APIService() {
    }

    public static APIService getInstance() {
        return instance;
    }

    public void communicate(Context context, String intentName, String query, String deviceId, String userId, String echo) {
        Map<String, String> params = new HashMap<>();
        params.put("intent", intentName);
        // Example: a null query is sent as "", so these four keys always carry a string;
        // intentName is put without this check.
        params.put("query", query == null ? "" : query);
        params.put("device_id", deviceId == null ? "" : deviceId);
        params.put("user_id", userId == null ? "" : userId);
        params.put("echo", echo == null ? "" : echo);
        HttpUtil.sendPostRequest(context, BOT_URL, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                UnitBotResultModel model;
                try {
                    // Gson returns null for an empty body and throws JsonSyntaxException for a
                    // malformed one; both end in the same toast below.
                    model = new Gson().fromJson(result, UnitBotResultModel.class);
                } catch (JsonSyntaxException e) {
                    model = null;
                }
                if (model == null) {
                    ToaskUtils.showToast("机器人暂时无法回答，请稍后再试");
                    return;
                }
                EventBus.getDefault().post(new InitSwitchEvent.sendHandleResponse(model));
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast("网络异常，请稍后再试");
            }
        });
    }
}
