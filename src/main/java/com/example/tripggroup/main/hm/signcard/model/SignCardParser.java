/*
 * Turns the two attendance responses into models. parseSignCard builds a SignCardModel with its
 * places and clock records. It also keeps the last morning and night records in fields that the
 * two getters read, so those getters reflect the most recent parseSignCard call and are null
 * before it or when that call failed. A response that is not JSON, lacks a non-zero id or lacks
 * clockWeek posts SignCardEvent.signFail on the default EventBus and yields null.
 * parserHisToryRecordInfo builds a HistoryRecordModel and returns null on any error without
 * posting an event.
 */
package com.example.tripggroup.main.hm.signcard.model;

import com.example.tripggroup.main.hm.signcard.event.SignCardEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析考勤接口：Clock_dayList（当天考勤卡片）和 Old_dayList（月度历史记录）
 */
public class SignCardParser {

    /**
     * Shared between parseSignCard and the getters, and reset at the start of each parse.
     */
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;

    /**
     * 没有配置考勤（返回中没有考勤规则）时发送签到失败事件并返回 null
     */
    public SignCardModel parseSignCard(String result) {
        // Cleared first so that a failed or record-less parse does not leave earlier records
        // visible through the getters.
        mMorningSignCardModel = null;
        mNightSignCardModel = null;
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            EventBus.getDefault().post(new SignCardEvent.signFail());
            return null;
        }
        // optInt gives 0 for a missing or non-numeric id, so both cases count as having no rule.
        if (json.optInt("id", 0) == 0 || !json.has("clockWeek")) {
            EventBus.getDefault().post(new SignCardEvent.signFail());
            return null;
        }
        SignCardModel model = new SignCardModel();
        model.setId(json.optInt("id"));
        model.setClockWeek(json.optString("clockWeek"));
        model.setClockDay(json.optString("clockDay"));
        model.setBeginTime(json.optString("beginTime"));
        model.setEndTime(json.optString("endTime"));
        // A missing count, range or type becomes "0" rather than empty text.
        model.setClockCount(json.optString("clockCount", "0"));
        model.setPictureState(json.optString("pictureState"));
        model.setRanges(json.optString("ranges", "0"));
        model.setType(json.optString("type", "0"));
        JSONArray places = json.optJSONArray("clockPlace");
        // A missing clockPlace array leaves the place list empty.
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject p = places.optJSONObject(i);
            ClockPlaceModel place = new ClockPlaceModel();
            place.setHouseName(p.optString("houseName"));
            place.setAddress(p.optString("address"));
            place.setLat(p.optDouble("lat", 0));
            place.setLng(p.optDouble("lng", 0));
            model.getClockPlaceModelList().add(place);
        }
        JSONArray clocks = json.optJSONArray("clockList");
        for (int i = 0; clocks != null && i < clocks.length(); i++) {
            JSONObject c = clocks.optJSONObject(i);
            int type = c.optInt("clocktype");
            ClockRecordModel record;
            // If several records share a type, each one replaces the field, so the last of that
            // type wins. For example, types 1, 2, 1 leave the morning field on the third record
            // while the list keeps all three.
            if (type == 1) {
                mMorningSignCardModel = new MorningSignCardModel();
                record = mMorningSignCardModel;
            } else if (type == 2) {
                mNightSignCardModel = new NightSignCardModel();
                record = mNightSignCardModel;
            } else {
                record = new ClockRecordModel();
            }
            record.setId(c.optString("id"));
            record.setClocktype(type);
            record.setClockTime(c.optString("clockTime"));
            record.setHouseName(c.optString("houseName"));
            record.setAddress(c.optString("address"));
            record.setIscorrect(c.optInt("iscorrect"));
            record.setAbnormal(c.optString("abnormal"));
            record.setRemark(c.optString("remark"));
            // Every record, whatever its type, is added in response order.
            model.getClockListList().add(record);
        }
        // Null when no record of that type was present.
        model.setmMorningSignCardModel(mMorningSignCardModel);
        model.setmNightSignCardModel(mNightSignCardModel);
        return model;
    }

    public MorningSignCardModel getMorningSignCardData() {
        return mMorningSignCardModel;
    }

    public NightSignCardModel getNightSignCardData() {
        return mNightSignCardModel;
    }

    /**
     * Counters default to 0, and a missing dayList gives an empty day list. Only unreadable JSON,
     * or an exception while reading entries, returns null.
     */
    public HistoryRecordModel parserHisToryRecordInfo(String result) {
        try {
            JSONObject json = new JSONObject(result);
            HistoryRecordModel model = new HistoryRecordModel();
            model.setmAnshi(json.optInt("anshi"));
            model.setmQueqin(json.optInt("queqin"));
            model.setmYiChang(json.optInt("yichang"));
            model.setmXiuxi(json.optInt("xiuxi"));
            model.setQingjia(json.optInt("qingjia"));
            JSONArray days = json.optJSONArray("dayList");
            for (int i = 0; days != null && i < days.length(); i++) {
                JSONObject d = days.optJSONObject(i);
                HistoryListInfo info = new HistoryListInfo();
                info.setCardId(d.optString("cardId"));
                info.setDate(d.optString("date"));
                info.setWeek(d.optString("week"));
                info.setType(d.optInt("type"));
                info.setStatus(d.optString("status"));
                info.setClockTimes(d.optString("clockTimes"));
                model.getHistoryListInfoList().add(info);
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
