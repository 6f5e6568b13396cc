package com.example.tripggroup.main.hm.signcard.model;

/**
 * 上班签到记录（clocktype 1）
 */
public class MorningSignCardModel extends ClockRecordModel {
}
