/*
 * Feeds a pager one NewPlaneBackListFragment per ChangeCityModel in list. getCount reports the
 * list size, and getItem builds the fragment for a position. Each fragment gets that position's
 * model, the whole list, and every flight, cabin, policy, order and user value the constructor
 * received. The adapter only stores these values and forwards them unchanged, so all pages share
 * the same context and differ only in their own ChangeCityModel. As a FragmentStatePagerAdapter it
 * may drop pages that leave the screen and call getItem again later, so each call must rebuild a
 * page from the stored fields alone.
 */
package com.example.tripggroup.test.planechange.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.test.planechange.activity.NewPlaneBackListFragment;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 飞机改签日期处理的界面
 */
public class NewPlaneDateBackAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ChangeCityModel> list;
    private ArrayList<Map<String, String>> planeMap;
    private ArrayList<Map<String, String>> personMap;
    private Flights f2From;
    private Cabins c2From;
    /**
     * The empty-string default is overwritten by the constructor, so passing null there leaves
     * this field null.
     */
    private String threePartyCodeFrom = "";
    private String reasonParamsFrom = "";
    private HashMap<String, Airport> airMapFrom;
    private HashMap<String, Carriers> cabMapFrom;
    private Policy totalPolicyFrom;
    private HMValidatehHour validateInfoFrom;
    private String planeFlag;
    private String carrName;
    private String orderId;
    private String out_no = "";
    private String ci2_user_id;
    private String ci2_user_company_id;
    private String spacedetails;
    private String channel;

    public NewPlaneDateBackAdapter(FragmentManager fm, ArrayList<Map<String, String>> planeMap, ArrayList<Map<String, String>> personMap,
                                   ArrayList<ChangeCityModel> list, Flights f2From, Cabins c2From, String threePartyCode, String reasonParams,
                                   HashMap<String, Airport> airMapFrom, HashMap<String, Carriers> cabMapFrom, Policy totalPolicy, HMValidatehHour validateInfo, String planeFlag, String carrName, String orderId, String out_no, String ci2_user_id, String ci2_user_company_id, String spacedetails, String channel) {
        super(fm);
        this.list = list;
        this.planeMap = planeMap;
        this.personMap = personMap;
        this.f2From = f2From;
        this.c2From = c2From;
        threePartyCodeFrom = threePartyCode;
        reasonParamsFrom = reasonParams;
        this.airMapFrom = airMapFrom;
        this.cabMapFrom = cabMapFrom;
        this.totalPolicyFrom = totalPolicy;
        validateInfoFrom = validateInfo;
        this.planeFlag = planeFlag;
        this.carrName = carrName;
        this.orderId = orderId;
        this.out_no = out_no;
        this.ci2_user_id = ci2_user_id;
        this.ci2_user_company_id = ci2_user_company_id;
        this.spacedetails = spacedetails;
        this.channel = channel;
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call rather than cached; position runs from 0 to
        // getCount() - 1, so with three models, position 2 gets list.get(2).
        return NewPlaneBackListFragment.getInstance(list.get(position), planeMap, personMap, list,
                f2From, c2From, threePartyCodeFrom, reasonParamsFrom, airMapFrom, cabMapFrom, totalPolicyFrom, validateInfoFrom, planeFlag, carrName, orderId, out_no, ci2_user_id, ci2_user_company_id, spacedetails, channel);
    }


    @Override
    public int getCount() {
        // The list is held by reference, so adding models to it later changes the page count once
        // the pager is told the data changed.
        return list.size();
    }

}
