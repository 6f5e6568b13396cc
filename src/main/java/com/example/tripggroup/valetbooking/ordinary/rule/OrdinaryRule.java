package com.example.tripggroup.valetbooking.ordinary.rule;

import android.content.Context;

public interface OrdinaryRule<T> {
    /**
     * The same message is also used for generic update failures, not only withdrawn permission.
     */
    String ERROR_VALETMODEL_UPDATE = "预定失败，您对该用户的此功能服务权限已被取消！";

    /**
     * 删除所有的历史数据
     *
     * @param context
     */
    void deleteAll(Context context);

    /**
     * 关注/取消关注
     *
     * @param context
     * @param s
     * @param onResultBack
     */
    void follow(Context context, String s, OnResultBack onResultBack);

    /**
     * 取消关注
     *
     * @param context
     * @param onResultBack
     */
    void cancelFollow(Context context, OnResultBack onResultBack);

    /**
     * 保存字段信息
     *
     * @param object
     * @return
     */
    OrdinaryRule setCheckIsNew(T object);

    /**
     * 查询管家服务
     *
     * @param context
     * @param isSpping
     * @param onResultBack
     */
    void ordinarySearch(Context context, String isSpping, OnResultBack onResultBack);

    /**
     * 删除单个历史数据
     *
     * @param context
     * @param onHistoryBack
     */
    void deleteSingle(Context context, OnHistoryBack onHistoryBack);

    /**
     * 添加到历史数据
     *
     * @param context
     */
    void addSingleHistory(Context context);

    /**
     * 获取所有历史数据
     *
     * @param context
     * @param onHistoryBack
     */
    void getAllHistory(Context context, OnHistoryBack onHistoryBack);

    /**
     * 设置要删除的历史数据位置
     *
     * @param position
     * @return
     */
    OrdinaryRule setDeletePosition(int position);

    /**
     * 设置管家model
     *
     * @param object
     * @return
     */
    OrdinaryRule setModel(T object);

    /**
     * 判断当前预约的人员信息是否发生变更
     *
     * @param context
     * @param onOrdinaryBack
     */
    void isNewUpdate(Context context, OnOrdinaryBack onOrdinaryBack);

    /**
     * 判断当前管家服务类型
     *
     * @param context
     * @param tableName
     * @param key
     * @param onStateBack
     */
    void obtainModelState(Context context, String tableName, String key, OnStateBack onStateBack);
}
