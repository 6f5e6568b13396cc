package com.example.tripggroup.tools.activitybase;

import com.example.tripggroup.approval.activity.HMBaseActivity;

/**
 * 机票改签列表页的基类 (去程列表与返程列表共用)
 */
public class PlaneBaseActivity extends HMBaseActivity {
}
