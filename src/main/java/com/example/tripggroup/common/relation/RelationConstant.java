/*
 * Holds the shared keys for relation screens: page flags that select train or hotel handling, and
 * request and result codes.
 */
package com.example.tripggroup.common.relation;

public class RelationConstant {

    /**
     * pageFlag values are compared against these strings to choose the request type and the screen
     * to return to.
     */
    public static final String Train = "NewTrainBookBusinessActivity";/*火车票预定*/

    public static final String TrainChange = "NewTrainChangeBookActivity";/*火车票改签*/

    public static final String Hotel = "HotelMainActivity";/*酒店预定*/

    public static final int SKIP_TO_ACTIVITY = 1000;/*跳转到关联页面*/

    /**
     * Result code that RelationActivity sets when returning the checked forms.
     */
    public static final int CALLBACK_TO_ACTIVITY = 1001;/*关联页面返回*/

    public static final String SHOW = "SHOW";/*是否显示背景布局*/

    public static final String NODATA = "NODATA";/*无数据*/

    public static final String SEARCH = "SEARCH";/*是否显示搜索框*/

    public static final int FELLOW_SKIP_TO = 1002;/*跳转到酒店合住申请单*/

    public static final int FELLOW_CALLBACK_TO = 1003;

}
