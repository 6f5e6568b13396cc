package com.example.tripggroup.main.hm.signcard.model;

/**
 * 下班签退记录（clocktype 2）
 */
public class NightSignCardModel extends ClockRecordModel {
}
