/*
 * Pages through flight dates, one page per ChangeCityModel in the date list, so the page count
 * equals that list's size. Each page is a NewPlaneListFragment built from its own date plus the
 * full date list and the ticket, passenger, order, user, channel, price and cabin values given to
 * the constructor.
 */
package com.example.tripggroup.test.planechange.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.tripggroup.test.planechange.activity.NewPlaneListFragment;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;

import java.util.ArrayList;
import java.util.Map;

public class NewPlaneDateAdapter extends FragmentPagerAdapter{
	
	private ArrayList<ChangeCityModel> list;//航班日期
	private ArrayList<Map<String, String>> planeMap;//机票详情
	private ArrayList<Map<String, String>> personMap;
	private String planeFlag;//去/返
	private String carrName;
	private String orderId;
	private String ci2_user_id;
	private String ci2_user_company_id;
	//渠道ID
	private String channel_tag;

	private String ticket_prices;
	private String out_no = "";
	private String spacedetails;//舱位名称

	public NewPlaneDateAdapter(FragmentManager fm, ArrayList<Map<String, String>>  planeDetail,
							   ArrayList<Map<String, String>> personDetail,
							   ArrayList<ChangeCityModel> date,
							   String planeFlag,
							   String carrName,
							   String orderId,
							   String out_no,
							   String ci2_user_id,
							   String ci2_user_company_id,
							   String channel_tag,String ticket_prices,String spacedetails) {
		super(fm);
		this.list = date;
		this.planeMap = planeDetail;
		this.personMap = personDetail;
		this.planeFlag = planeFlag;
		this.carrName = carrName;
		this.orderId = orderId;
		this.out_no = out_no;
		this.ci2_user_id = ci2_user_id;
		this.ci2_user_company_id = ci2_user_company_id;
		this.channel_tag = channel_tag;

		this.ticket_prices = ticket_prices;
		this.spacedetails = spacedetails;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
		// page keeps the arguments it was created with.
		return NewPlaneListFragment.getInstance(list.get(position), planeMap,personMap, planeFlag,list,carrName,orderId,
				out_no,ci2_user_id,ci2_user_company_id,channel_tag,ticket_prices,spacedetails);
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
