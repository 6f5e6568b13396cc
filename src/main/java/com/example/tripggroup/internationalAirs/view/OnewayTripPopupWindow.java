/*
 * Builds a full-screen popup that lists the legs of an international flight result, either as one
 * one-way segment or as an outbound and a return segment. The constructor copies the lookup maps
 * out of the result model. Number 1 then runs SetOneWay followed by setUiInfo, and number 2 runs
 * SetReturn; each inflates a layout into switchLayot and fills it leg by leg. Before a segment's
 * legs are drawn, getCabin rebuilds the shared cabin-name list, which the leg code reads by leg
 * position. Connections after the first leg become cards through AddReturn, which calls
 * ShowStopView for stopovers and ComputationTime for the layover text.
 */
package com.example.tripggroup.internationalAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 往返 单程详情
 */

public class OnewayTripPopupWindow extends PopupWindow {
	/**
	 * Picks the layout in the constructor: 1 builds the one-way view and 2 the round-trip view.
	 * Any other value leaves switchLayot empty.
	 */
	private int number;
	/**
	 * Cabin display names filled by getCabin and read by leg index, entry j for leg j. Every
	 * getCabin call clears it, so it only holds the segment drawn most recently. If the cabin
	 * string names fewer cabins than there are legs, reading a higher index throws, and the
	 * surrounding catch leaves that seat text unset.
	 */
	private List<String> list = new ArrayList<>();
	
	/**
	 * Container in the popup layout that receives the inflated trip view. The constructor clears
	 * it before building, and a tap on it dismisses the popup.
	 */
	private LinearLayout switchLayot;

	//单程
	private LinearLayout add_view;
	/**
	 * One-way header widgets. SetOneWay binds them and setUiInfo fills them, so setUiInfo must run
	 * after SetOneWay.
	 */
	private TextView international_date;
	private TextView international_week;
	private TextView international_time_total;
	private TextView start_time;
	private TextView start_airport;
	private TextView end_time;
	private  TextView arrive_airport;
	private TextView aviation;
	private TextView estimate_plane;
	private TextView actual_plane;
	private TextView plane_model;
	private TextView plane_seat;
	private TextView distance_time;
	/**
	 * Container in the one-way connecting layout that collects the stopover views ShowStopView
	 * adds for the legs after the first.
	 */
	private LinearLayout add_stopview;
	private TextView end_time_end;
	private TextView arrive_airport_end;
	private TextView end_time_add2;
	private TextView end_add;
	private TextView  ractual_plane;
	private TextView restimate_plane;
	private TextView  rfarrive_airport_end;
	private TextView  rfend_time_end;
	private TextView rfend_time_add;

	//往返
	private TextView  rstart_time;
	private  TextView rstart_airport;
	private TextView raviation;
	private TextView  rplane_model;
	private TextView rdistance_time;
	private TextView rplane_seat;
	private TextView  rinternational_date;
	private TextView rinternational_week;
	private TextView  rinternational_time_total;
	/**
	 * Return-segment containers: connection cards go into add_view_return and stopover views into
	 * add_stop_view_return.
	 */
	private LinearLayout add_view_return;
	private LinearLayout add_stop_view;
	/**
	 * Receives the stopover view of the first outbound leg in the round trip. It is kept apart
	 * from add_stop_view, which takes the stopovers of later outbound legs.
	 */
	private  LinearLayout add_first_stop_view;
	private    LinearLayout  add_stop_view_return;

	private TextView  rfinternational_date;
	private TextView    rfinternational_week;
	private TextView  rfinternational_time_total;



    //经停共用
    private  TextView stop_city;
    private TextView stop_start_airport;
    private TextView  stop_turn;
    private  TextView stop_airpor;
    private TextView stop_aviation;
    private TextView stop_estimate_plane;
    private TextView stop_plane_model;

    //转机共用
	private TextView  transfer_start_time;
	private TextView transfer_turn_end;
	private  TextView transfer_start_airport;
	private TextView  transfer_distance_time;
	private TextView transfer_aviation;
	private TextView transfer_estimate;
	private TextView transfer_plane_model;
	private TextView transfer_plane_seat;
	private TextView transfer_start_city;
	private  TextView isnot_airport;
	private  TextView transfer_add;
	private TextView actual_ride;


	/**
	 * Number of legs in segment 0, set in initData; SetOneWay uses it to choose between the direct
	 * and the connecting layout. SetReturn declares its own local of the same name for each
	 * segment.
	 */
	private int count;
	private Context mContext;
	private View view;
	private InternationalResultModel internationalResultModel;
    
    /**
     * Code-to-model lookup tables taken from the result: JModels give plane type names, PModels
     * give the stop airport name and city, and RModels give cabin type names.
     */
    private HashMap<String, AModels> AModelsHashMap;
    private HashMap<String, JModels> JModelsHashMap;
    private HashMap<String, PModels> PModelsHashMap;
	private HashMap<String, RModels> RModelsHashMap;

	/**
	 * A non-null result model is required whenever number is 1 or 2, because SetOneWay and
	 * SetReturn read it outside their try blocks. All building is done before setContentView, so
	 * the view is complete before the popup can be shown.
	 */
	public OnewayTripPopupWindow(Context mContext, int number,InternationalResultModel internationalResultModel) {
		this.mContext = mContext;
		this.number = number;
		this.internationalResultModel=internationalResultModel;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.oneway_trip_internationalair_pop, null);
        // initView must run before the build methods, since every one of them adds into
        // switchLayot.
        initView();
        initData();
		if (switchLayot != null) {
			switchLayot.removeAllViews();
		}
		// Case 1 calls SetOneWay before setUiInfo because setUiInfo writes into header TextViews
		// that SetOneWay binds. In the reverse order those fields would still be null, and each
		// write would end in setUiInfo's catch.
		switch (number) {
			case 1: //单程
				SetOneWay();
				setUiInfo();
				break;
			case 2://往返
				  SetReturn();
				break;
		}

		// 设置头显示的view
		setContentView(view);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// Full-screen popup with a translucent dark backdrop; being focusable, it takes input
		// focus while shown.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		((RelativeLayout) view.findViewById(R.id.activity_second))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// 点击关闭弹出层
						dismiss();
					}

				});
		//记录触摸事件, 不拦截
		switchLayot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Log.e("是否走 啊啊啊啊", "onTouch: "+motionEvent.getAction() );

				// Returning false leaves the event unconsumed, so the click listener below still
				// receives it and dismisses the popup.
				return false;
			}
		});
        switchLayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击一级滚动事件 关闭 窗口页面
                dismiss();
            }
        });
	}

    /**
     * Copies the lookup maps and the leg count of segment 0 from the model. With a null model
     * every map stays null and count stays 0.
     */
    private void initData(){
		if (internationalResultModel !=null) {
			PModelsHashMap= internationalResultModel.getpHashMap();
			AModelsHashMap= internationalResultModel.getaHashMap();
			JModelsHashMap= internationalResultModel.getjHashMap();
			RModelsHashMap=internationalResultModel.getrHashMap();
			// Only segment 0 is counted here, which is the whole trip for a one-way result. Round
			// trips count each segment inside SetReturn.
			count = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
		}
    }
	private void initView() {

		switchLayot = (LinearLayout) view.findViewById(R.id.switchLayot);

	}


	/**
	 * Fills the one-way header from the first summary record of segment 0. A failed parse or a
	 * null value is printed, and the header is left partly filled.
	 */
	private void setUiInfo() {
		try {
			String departdate = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getDepDate();
			Log.e("international_date", CommonMethod.formatTime(departdate));
			international_date.setText("" + CommonMethod.formatTime(departdate));
			international_week.setText("" + CommonMethod.getZhWeek(departdate));
			int a = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
			// Flight time is parsed as whole minutes and split into hours and minutes: 745 gives
			// 745 / 60 = 12 and 745 % 60 = 25, shown as 约12h25m.
			String allTime = (a / 60) + "h" + (a % 60) + "m";
			international_time_total.setText("约" + allTime);
		}catch (Exception e){
			e.printStackTrace();
		}
		}

	
	/**
	 * Chooses the layout by count. Zero or one leg uses the direct layout filled from leg 0. More
	 * legs use the connecting layout, where leg 0 fills the header row and each later leg becomes
	 * a card through AddReturn.
	 */
	private void SetOneWay() {
		// 单程
		if (count <= 1) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_oneway_white, null);
			
			List<S1FlightModle> s1 = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
			
			international_date = (TextView) view.findViewById(R.id.international_date);
			international_week = (TextView) view.findViewById(R.id.international_week);
			international_time_total = (TextView) view.findViewById(R.id.international_time_total);
			start_time = (TextView) view.findViewById(R.id.start_time);
			start_airport = (TextView) view.findViewById(R.id.start_airport);
			end_time = (TextView) view.findViewById(R.id.end_time);
			arrive_airport = (TextView) view.findViewById(R.id.arrive_airport);
			aviation = (TextView) view.findViewById(R.id.aviation);
			estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);
			actual_plane = (TextView) view.findViewById(R.id.actual_plane);
			plane_model = (TextView) view.findViewById(R.id.plane_model);
			plane_seat = (TextView) view.findViewById(R.id.plane_seat);
			distance_time = (TextView) view.findViewById(R.id.distance_time);
			switchLayot.addView(view);
			//舱位座位公共方法
			getCabin(internationalResultModel.getCabinName(),"0","");
			try {
				start_time.setText(s1.get(0).getDepTime());
				start_airport.setText(s1.get(0).getNewDepAirportName());
				distance_time.setText(CommonMethod.longHourMinute(s1.get(0).getTimeofFlight()));
				end_time.setText(s1.get(0).getArrTime());
				arrive_airport.setText(s1.get(0).getNewArrAirportName());
				aviation.setText(s1.get(0).getNewAirCompany());
				estimate_plane.setText(s1.get(0).getFlightNumString());
				// A non-empty shared flight number reveals the 实际乘坐 line; otherwise that line is
				// hidden.
				if (s1.get(0).getSharedflightNum()!=null&&!"".equals(s1.get(0).getSharedflightNum())){
					actual_plane.setVisibility(View.VISIBLE);
					actual_plane.setText("实际乘坐"+s1.get(0).getSharedflightNum());
				}else  actual_plane.setVisibility(View.GONE);
				// The plane type code is mapped through JModelsHashMap to a display name. A code
				// missing from the map throws, and the catch then skips the seat line that
				// follows.
				plane_model.setText(JModelsHashMap.get(s1.get(0).getPlaneType()).getPlaneType());
				plane_seat.setText(list.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}// 单程转机
		else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_main_white, null);
			add_view = (LinearLayout) view.findViewById(R.id.add_view);
			SFModels sFModels =internationalResultModel.getfModels().getsFModels().get(0);
			List<S1FlightModle> s1 = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
			international_date = (TextView) view.findViewById(R.id.international_date);
			international_week = (TextView) view.findViewById(R.id.international_week);
			international_time_total = (TextView) view.findViewById(R.id.international_time_total);
			start_time = (TextView) view.findViewById(R.id.start_time);
			start_airport = (TextView) view.findViewById(R.id.start_airport);
			distance_time = (TextView) view.findViewById(R.id.distance_time);
			aviation = (TextView) view.findViewById(R.id.aviation);
			estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);
			actual_plane = (TextView) view.findViewById(R.id.actual_plane);
			plane_model = (TextView) view.findViewById(R.id.plane_model);
			plane_seat = (TextView) view.findViewById(R.id.plane_seat);
			add_stopview = (LinearLayout) view.findViewById(R.id.add_stopview);
			end_time_end = (TextView) view.findViewById(R.id.end_time_end);
			end_time_add2 = (TextView) view.findViewById(R.id.end_time_add2);
			arrive_airport_end = (TextView) view.findViewById(R.id.arrive_airport_end);

			switchLayot.addView(view);
			//舱位座位公共方法
			getCabin(internationalResultModel.getCabinName(),"0","");
			// round always equals i + 1, so round < count marks a middle leg and round == count
			// the last one. With count 3: i = 0 fills the header, i = 1 adds a card, and i = 2
			// adds a card and also sets the final arrival.
			int round = 0;//定义编号
			for (int i=0;i<count;i++){
				round++;
				if (i==0){
					try {
						start_time.setText(s1.get(i).getDepTime());
						start_airport.setText(s1.get(i).getNewDepAirportName());
						distance_time.setText("约"+CommonMethod.longHourMinuteEx(s1.get(i).getTimeofFlight()));
						aviation.setText(s1.get(i).getNewAirCompany());
						estimate_plane.setText(s1.get(i).getFlightNumString());
						try {
							if (s1.get(i).getSharedflightNum()!=null&&!"".equals(s1.get(i).getSharedflightNum())){
								actual_plane.setVisibility(View.VISIBLE);
								actual_plane.setText("实际乘坐"+s1.get(i).getSharedflightNum());
							}else  actual_plane.setVisibility(View.GONE);
						}catch (Exception e){
							e.printStackTrace();
						}
						plane_model.setText(JModelsHashMap.get(s1.get(i).getPlaneType()).getPlaneType());
						plane_seat.setText(list.get(i));
					}catch (Exception e){
						e.printStackTrace();
					}
				}else if (round<count){
					AddReturn(sFModels,s1,i,add_view,add_stopview);			}
				else if (round ==count)
				{
					try {
						end_time_end.setText(s1.get(i).getArrTime());
						arrive_airport_end.setText(s1.get(i).getNewArrAirportName());
						// The last leg still gets a card, because each card pairs the previous
						// leg's arrival with this leg's departure.
						AddReturn(sFModels,s1,i,add_view,add_stopview);
						//计算出距离天数
						String depDate = s1.get(0).getDepDate();
						String arrDate = s1.get(i).getArrDate();
						// Day offset between the first departure date and the last arrival date.
						// Only a positive result writes and reveals the +N badge; otherwise the
						// badge stays as the layout set it.
						int differTime = CommonMethod.getDifferTime(arrDate, depDate);
						if (differTime>0){
							end_time_add2.setText("+"+differTime);
							end_time_add2.setVisibility(View.VISIBLE);
						}
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			}
		}// 单程转机
		
	}
	
	
	/**
	 * Builds the round-trip view by matching each segment's flight code: S1 fills the outbound
	 * widgets and S2 the return widgets, both in the same inflated layout. Segments with any other
	 * code are skipped. For each segment, getCabin is called with the matching side before its
	 * legs are drawn, because list is rebuilt on every call.
	 */
	private void SetReturn() {
		//往返
		View view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_roundtrip_white, null);
		if (switchLayot != null){
			switchLayot.removeAllViews();
		}
		switchLayot.addView(view);

		FModels fModels =internationalResultModel.getfModels();
		if (fModels !=null&& fModels.getsFModels()!=null){
			for (int i = 0;i<fModels.getsFModels().size();i++){
				if (fModels.getsFModels().get(i).getFlightCode().equals("S1")){
					// Leg count for this segment only; it shadows the field count, which describes
					// segment 0.
					int count = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
					SFModels sfrClass =internationalResultModel.getfModels().getsFModels().get(i);
					SFlightModle   sf1 =  sfrClass.getsFlightModel().get(0);
					List<S1FlightModle> s1 = sfrClass.getS1FlightModle();
					add_view = (LinearLayout) view.findViewById(R.id.add_view);
					// Cleared so that this segment's connection cards start from an empty
					// container.
					if (add_view != null)add_view.removeAllViews();
					start_time = (TextView) view.findViewById(R.id.start_time);
					start_airport = (TextView) view.findViewById(R.id.start_airport);
					distance_time = (TextView) view.findViewById(R.id.distance_time);
					aviation = (TextView) view.findViewById(R.id.aviation);
					estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);
					actual_plane = (TextView) view.findViewById(R.id.actual_plane);
					plane_model = (TextView) view.findViewById(R.id.plane_model);
					plane_seat = (TextView) view.findViewById(R.id.plane_seat);

					rinternational_date = (TextView) view.findViewById(R.id.rinternational_date);
					rinternational_week = (TextView) view.findViewById(R.id.rinternational_week);
					rinternational_time_total = (TextView) view.findViewById(R.id.rinternational_time_total);

					add_stop_view = (LinearLayout) view.findViewById(R.id.add_stop_view);
					add_first_stop_view = (LinearLayout) view.findViewById(R.id.add_first_stop_view);

					end_time_end = (TextView) view.findViewById(R.id.end_time_end);
					end_time_add2 = (TextView) view.findViewById(R.id.end_time_add2);
					arrive_airport_end = (TextView) view.findViewById(R.id.arrive_airport_end);

					try {
						String departdate = internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getDepDate();
						Log.e("international_date", CommonMethod.formatTime(departdate));
						rinternational_date.setText("" + CommonMethod.formatTime(departdate));
						rinternational_week.setText("" + CommonMethod.getZhWeek(departdate));
						// Same minutes-to-hours split as setUiInfo, applied to this segment's
						// first summary record.
						int a = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTimeofFlight());
						String allTime = (a / 60) + "h" + (a % 60) + "m";
						rinternational_time_total.setText("约" + allTime);
					}catch (Exception e){
						e.printStackTrace();
					}
					//往返
					getCabin(internationalResultModel.getCabinName(),"1","S1");
					if (count>1){
						int round = 0;//定义编号
						for (int j=0;j<count;j++){
							round++;
							if (j==0){
								try {
									start_time.setText(s1.get(j).getDepTime());
									start_airport.setText(s1.get(j).getNewDepAirportName());
									distance_time.setText("约"+ CommonMethod.longHourMinuteEx(s1.get(j).getTimeofFlight()));
									aviation.setText(s1.get(j).getNewAirCompany());
									estimate_plane.setText(s1.get(j).getFlightNumString());
								try {
									if (s1.get(j).getSharedflightNum()!=null&&!"".equals(s1.get(j).getSharedflightNum())){
										actual_plane.setVisibility(View.VISIBLE);
										actual_plane.setText("实际乘坐"+s1.get(j).getSharedflightNum());
									}else  actual_plane.setVisibility(View.GONE);
								}catch (Exception e){
									e.printStackTrace();
								}
									plane_model.setText(JModelsHashMap.get(s1.get(j).getPlaneType()).getPlaneType());
									plane_seat.setText(list.get(j));
									// The first outbound leg's stopover goes into
									// add_first_stop_view; later legs send theirs to add_stop_view
									// through AddReturn.
									ShowStopView(s1,j,add_first_stop_view);
								}catch (Exception e){
									e.printStackTrace();
								}
							}else if (round<count){
								AddReturn(sfrClass,s1,j,add_view,add_stop_view);
							}
							else if (round == count)
							{
								try {
									end_time_end.setText(s1.get(j).getArrTime());
									arrive_airport_end.setText(s1.get(j).getNewArrAirportName());
									AddReturn(sfrClass,s1,j,add_view,add_stop_view);
									//计算出距离天数
									String depDate = s1.get(0).getDepDate();
									String arrDate = s1.get(j).getArrDate();
									int differTime = CommonMethod.getDifferTime(arrDate, depDate);
									if (differTime>0){
										end_time_add2.setText("+"+differTime);
										end_time_add2.setVisibility(View.VISIBLE);
									}
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}
					}else{ //直飞
						// Direct segment: times, airports and duration come from the segment
						// summary sf1, while airline, flight number and plane type come from leg
						// 0.
						try {
							start_airport.setText(sf1.getNewDepAirportName());
							start_time.setText(sf1.getDepTime());
							distance_time.setText("约"+CommonMethod.longHourMinuteEx(sf1.getTimeofFlight()));
							end_time_end.setText(sf1.getArrTime());
							arrive_airport_end.setText(sf1.getNewArrAirportName());
							aviation.setText(s1.get(0).getNewAirCompany());
							estimate_plane.setText(s1.get(0).getFlightNumString());
							try {
								if (s1.get(0).getSharedflightNum()!=null&&!"".equals(s1.get(0).getSharedflightNum())){
									actual_plane.setVisibility(View.VISIBLE);
									actual_plane.setText("实际乘坐"+s1.get(0).getSharedflightNum());
								}else  actual_plane.setVisibility(View.GONE);
							}catch (Exception e){
								e.printStackTrace();
							}
							plane_model.setText(JModelsHashMap.get(s1.get(0).getPlaneType()).getPlaneType());
						
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					
				}else if (fModels.getsFModels().get(i).getFlightCode().equals("S2")){
					if (fModels != null && fModels.getsFModels() != null){
						rfinternational_date = (TextView) view.findViewById(R.id.rfinternational_date);
						rfinternational_week = (TextView) view.findViewById(R.id.rfinternational_week);
						rfinternational_time_total = (TextView) view.findViewById(R.id.rfinternational_time_total);


						// Leg count of the return segment, kept apart from the outbound count so
						// the two loops are sized independently.
						int count1 = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
						SFModels sfrClass =internationalResultModel.getfModels().getsFModels().get(i);
						SFlightModle sf1 =  sfrClass.getsFlightModel().get(0);
						List<S1FlightModle> s1 = sfrClass.getS1FlightModle();
						add_view_return = (LinearLayout) view.findViewById(R.id.add_view_return);
						add_stop_view_return = (LinearLayout) view.findViewById(R.id.add_stop_view_return);
						rstart_time = (TextView) view.findViewById(R.id.rstart_time);
						rstart_airport = (TextView) view.findViewById(R.id.rstart_airport);
						rdistance_time = (TextView) view.findViewById(R.id.rdistance_time);
						raviation = (TextView) view.findViewById(R.id.raviation);
						restimate_plane = (TextView) view.findViewById(R.id.restimate_plane);
						ractual_plane = (TextView) view.findViewById(R.id.ractual_plane);
						rplane_model = (TextView) view.findViewById(R.id.rplane_model);
						rplane_seat = (TextView) view.findViewById(R.id.rplane_seat);

						rfend_time_end = (TextView) view.findViewById(R.id.rfend_time_end);
						rfend_time_add = (TextView) view.findViewById(R.id.rfend_time_add);
						rfarrive_airport_end = (TextView) view.findViewById(R.id.rfarrive_airport_end);
						try {
							String departdate =sf1.getDepDate();
							Log.e("international_date", CommonMethod.formatTime(departdate));
							rfinternational_date.setText("" + CommonMethod.formatTime(departdate));
							rfinternational_week.setText("" + CommonMethod.getZhWeek(departdate));
							int a = Integer.parseInt(sf1.getTimeofFlight());
							String allTime = (a / 60) + "h" + (a % 60) + "m";
							rfinternational_time_total.setText("约" + allTime);
						}catch (Exception e){
							e.printStackTrace();
						}
						//往返
						getCabin(internationalResultModel.getCabinName(),"1","S2");
						if (count1>1){
							int round = 0;//定义编号
							for (int j=0;j<count1;j++){
								round++;
								if (j==0){
									try {
										rstart_time.setText(s1.get(j).getDepTime());
										rstart_airport.setText(s1.get(j).getNewDepAirportName());
										rdistance_time.setText("约"+ CommonMethod.longHourMinuteEx(s1.get(j).getTimeofFlight()));
										raviation.setText(s1.get(j).getNewAirCompany());
										restimate_plane.setText(s1.get(j).getFlightNumString());																				try {
											if (s1.get(j).getSharedflightNum()!=null&&!"".equals(s1.get(j).getSharedflightNum())){
												ractual_plane.setVisibility(View.VISIBLE);
												ractual_plane.setText("实际乘坐"+s1.get(j).getSharedflightNum());
											}else  ractual_plane.setVisibility(View.GONE);
										}catch (Exception e){
											e.printStackTrace();
										}
										rplane_seat.setText(list.get(j));
										rplane_model.setText(JModelsHashMap.get(s1.get(j).getPlaneType()).getPlaneType());
									}catch (Exception e){
										e.printStackTrace();
									}
								}else if (round<count1){
									AddReturn(sfrClass,s1,j,add_view_return,add_stop_view_return);
								}
								else if (round ==count1)
								{
									try {
										rfend_time_end.setText(s1.get(j).getArrTime());
										rfarrive_airport_end.setText(s1.get(j).getNewArrAirportName());
										AddReturn(sfrClass,s1,j,add_view_return,add_stop_view_return);
										//计算出距离天数
										String depDate = s1.get(0).getDepDate();
										String arrDate = s1.get(j).getArrDate();
										int differTime = CommonMethod.getDifferTime(arrDate, depDate);
										if (differTime>0){
											rfend_time_add.setText("+"+differTime);
											rfend_time_add.setVisibility(View.VISIBLE);
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}else{ //直飞
							// Same split as the direct outbound case: summary fields come from
							// sf1, and airline, flight number and plane come from leg 0.
							try {
								rstart_airport.setText(sf1.getNewDepAirportName());
								rstart_time.setText(sf1.getDepTime());
								rdistance_time.setText("约"+CommonMethod.longHourMinuteEx(sf1.getTimeofFlight()));
								rfend_time_end.setText(sf1.getArrTime());
								rfarrive_airport_end.setText(sf1.getNewArrAirportName());
								raviation.setText(s1.get(0).getNewAirCompany());
								restimate_plane.setText(s1.get(0).getFlightNumString());
								try {
									if (s1.get(0).getSharedflightNum()!=null&&!"".equals(s1.get(0).getSharedflightNum())){
										ractual_plane.setVisibility(View.VISIBLE);
										ractual_plane.setText("实际乘坐"+s1.get(0).getSharedflightNum());
									}else  ractual_plane.setVisibility(View.GONE);
								}catch (Exception e){
									e.printStackTrace();
								}
								rplane_model.setText(JModelsHashMap.get(s1.get(0).getPlaneType()).getPlaneType());
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					}
				}
			}
	}
}

	/**获取舱位座位的方法
	 *
	 *  @param strCabinStr 根据值获取A  B  C  D  F仓位
	 * 	@param  ticketID      0 为单程  1 为往返
	 * 	@param  testID       S1 为去程  其他为返程
	*/
	private  void  getCabin(String strCabinStr,String ticketID,String testID){
		// Starts from an empty list on every call, so the entries always belong to the cabin
		// string just parsed.
		list.clear();
		switch (ticketID){
			case  "0":
				// A one-character code is looked up as a single cabin. Any other length is split
				// on commas, one entry per leg: for example, "Y,C" gives two entries. A code that
				// RModelsHashMap does not contain is shown as the code followed by 舱.
				if (strCabinStr.length() > 0 && strCabinStr.length() < 2) {
					RModels cabin = RModelsHashMap.get(strCabinStr);
					String cabinName = "";
					if (cabin != null) {
						cabinName = cabin.getCabinType();
					} else {
						cabinName = strCabinStr + "舱";
					}
					list.add(cabinName);
				} else{
					String[] cabins = strCabinStr.split(",");
					for (int j = 0; j < cabins.length; j++) {
						RModels cabin = RModelsHashMap.get(cabins[j]);
						String cabinName = "";
						if (cabin != null) {
							cabinName = cabin.getCabinType();
						} else {
							cabinName = cabins[j] + "舱";
						}
						list.add(cabinName);
					}
				}
				break;
			case "1":
				//往返 去程   Test  判断时去程还是返程
		if (testID.equals("S1")){
			// Round trips carry both sides in one string split on the slash, and index 0 is the
			// outbound side. For "Y,C/M", the outbound list becomes the names for Y and C.
			String[] cabinGo = strCabinStr.split("/");
			if (cabinGo[0].length() > 0 && cabinGo[0].length() < 2) {
				RModels cabin = RModelsHashMap.get(cabinGo[0]);
				String cabinName = "";
				if (cabin != null) {
					cabinName = cabin.getCabinType();
				} else {
					cabinName = cabinGo[0] + "舱";
				}
				list.add(cabinName);
			} else {
				String[] cabins = cabinGo[0].split(",");
				for (int j = 0; j < cabins.length; j++) {
					RModels cabin = RModelsHashMap.get(cabins[j]);
					String cabinName = "";
					if (cabin != null) {
						cabinName = cabin.getCabinType();
					} else {
						cabinName = cabins[j] + "舱";
					}
					list.add(cabinName);
				}
			}
		}else{
			// Index 1 is the return side. A string without a slash throws
			// ArrayIndexOutOfBoundsException at the next line, and nothing in this method catches
			// it.
			String[] cabinReturn = strCabinStr.split("/");
			if (cabinReturn[1].length() > 0 && cabinReturn[1].length() < 2) {
				RModels cabin = RModelsHashMap.get(cabinReturn[1]);
				String cabinName = "";
				if (cabin != null) {
					cabinName = cabin.getCabinType();
				} else {
					cabinName = cabinReturn[1] + "舱";
				}
				list.add(cabinName);
			} else {
				String[] cabins = cabinReturn[1].split(",");
				for (int j = 0; j < cabins.length; j++) {
					RModels cabin = RModelsHashMap.get(cabins[j]);
					String cabinName = "";
					if (cabin != null) {
						cabinName = cabin.getCabinType();
					} else {
						cabinName = cabins[j] + "舱";
					}
					list.add(cabinName);
				}
			}
		}
			default:
				break;
		}
	}
	/**转机显示
	 *
	 * @param  models 航段数据
	 * @param list  航班集合
	 * @param  j  正常for循环的值
	 * @param layout   转机布局
	 * @param layout_stop   经停布局
	 *
	*/
	private  void  AddReturn(SFModels models,List<S1FlightModle> list,int j,LinearLayout layout,LinearLayout layout_stop){
		// Each call inflates a fresh card and appends it to layout, so the cards appear in leg
		// order. A card pairs the arrival of leg j - 1 with the departure of leg j, so j must be
		// at least 1.
		View view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_item_plane_white, null);
		layout.addView(view);
		transfer_start_city = (TextView) view.findViewById(R.id.transfer_start_city);
		transfer_start_time = (TextView) view.findViewById(R.id.transfer_start_time);
		transfer_turn_end = (TextView) view.findViewById(R.id.transfer_turn_end);
		transfer_start_airport = (TextView) view.findViewById(R.id.transfer_start_airport);
		transfer_distance_time = (TextView) view.findViewById(R.id.transfer_distance_time);
		transfer_aviation = (TextView) view.findViewById(R.id.transfer_aviation);
		transfer_estimate = (TextView) view.findViewById(R.id.transfer_estimate);
		transfer_plane_model = (TextView) view.findViewById(R.id.transfer_plane_model);
		transfer_plane_seat= (TextView) view.findViewById(R.id.transfer_plane_seat);
		isnot_airport= (TextView) view.findViewById(R.id.isnot_airport);
		transfer_add= (TextView) view.findViewById(R.id.transfer_add);
		end_time= (TextView) view.findViewById(R.id.end_time);
		end_add= (TextView) view.findViewById(R.id.end_add);
		arrive_airport= (TextView) view.findViewById(R.id.arrive_airport);
		actual_ride= (TextView) view.findViewById(R.id.actual_ride);
		try {
			// Stopover views go into layout_stop rather than into the card. A failure there is
			// caught so that the card is still filled.
			ShowStopView(list,j,layout_stop);
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			transfer_start_city.setText(models.getS1FlightModle().get(j).getNewDepAirportCity());
			transfer_start_time.setText(models.getS1FlightModle().get(j).getDepTime());
			// The departure airport name is joined with its terminal, so the same-airport test
			// below compares terminals as well.
			transfer_start_airport.setText(models.getS1FlightModle().get(j).getNewDepAirportName()+list.get(j).getDepTerminal());
			String time = CommonMethod.longHourMinuteEx(list.get(j).getTimeofFlight());
			transfer_distance_time.setText("约"+time);
			transfer_aviation.setText(list.get(j).getNewAirCompany());
			transfer_estimate.setText(list.get(j).getFlightNumString());
			transfer_plane_model.setText(JModelsHashMap.get(list.get(j).getPlaneType()).getPlaneType());

			end_time.setText(list.get(j-1).getArrTime());
			arrive_airport.setText(list.get(j-1).getNewArrAirportName()+list.get(j-1).getArrTerminal());

			// The airport-change notice is hidden only when the previous arrival text and this
			// departure text match after trimming. A change of terminal alone makes them differ
			// and shows the notice.
			if (arrive_airport.getText().toString().trim().equals(transfer_start_airport.getText().toString().trim())){
				isnot_airport.setVisibility(View.GONE);
			}else  isnot_airport.setVisibility(View.VISIBLE);


			if (list.get(j).getSharedflightNum()!=null&&!"".equals(list.get(j).getSharedflightNum())){
				actual_ride.setVisibility(View.VISIBLE);
				actual_ride.setText("实际乘坐"+list.get(j).getSharedflightNum());
			}else  actual_ride.setVisibility(View.GONE);


			// this.list is the cabin list; the parameter named list shadows it inside this method.
			transfer_plane_seat.setText(this.list.get(j));
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			String turn_time = ComputationTime(list,j);
			transfer_turn_end.setText(turn_time);

			// Day offset of this leg's departure from the first leg's departure. The +N badge is
			// written and revealed only when the offset is positive.
			int differTime = CommonMethod.getDifferTime(list.get(j).getDepDate(),list.get(0).getDepDate());
			if (differTime>0){
				transfer_add.setText("+"+differTime);
				transfer_add.setVisibility(View.VISIBLE);
			}


			//航班结束
			int differTime1 = CommonMethod.getDifferTime(list.get(j-1).getArrDate(),list.get(0).getDepDate());
			// Same rule applied to the previous leg's arrival, shown beside the card's arrival
			// time.
			if (differTime1>0){
				end_add.setText("+"+differTime1);
				end_add.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	*@param list S1航班集合
	 * @param j  正常for循环的值
	 * @param layout 经停布局
	 *
	 * */
	private  void  ShowStopView(List<S1FlightModle> list,int j,LinearLayout layout){
		// Adds a stopover view only when the leg's stop count is neither "0" nor empty. The stop
		// airport code is resolved through PModelsHashMap. A missing code or a null stop count
		// throws to the caller, and each caller wraps this call in a try.
		if (!list.get(j).getStopNum().equals("0")&&!list.get(j).getStopNum().equals("")){
			View view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_stop_white, null);
			layout.addView(view);
			stop_city = (TextView) view.findViewById(R.id.stop_city);
			stop_start_airport = (TextView) view.findViewById(R.id.stop_start_airport);
			stop_turn = (TextView) view.findViewById(R.id.stop_turn);
			stop_airpor = (TextView) view.findViewById(R.id.stop_airport);
			stop_aviation = (TextView) view.findViewById(R.id.stop_aviation);
			stop_estimate_plane = (TextView) view.findViewById(R.id.stop_estimate_plane);
			stop_plane_model = (TextView) view.findViewById(R.id.stop_plane_model);

			// The same airport name fills both the arrival and the departure slot, because a
			// stopover lands at and leaves from one airport.
			stop_start_airport.setText(PModelsHashMap.get(list.get(j).getStopAir()).getAirportName());
			stop_airpor.setText(PModelsHashMap.get(list.get(j).getStopAir()).getAirportName());
			String time = CommonMethod.longHourMinuteEx(list.get(j).getStopTime());
			stop_turn.setText("经停"+time);
			stop_city.setText(PModelsHashMap.get(list.get(j).getStopAir()).getAirportCity());
			stop_aviation.setText(list.get(j).getNewAirCompany());
			stop_estimate_plane.setText(list.get(j).getFlightNumString());
			stop_plane_model.setText(JModelsHashMap.get(list.get(j).getPlaneType()).getPlaneType());
		}
	}

	/**
	 * @param list  航班集合
	 *
	 * @param  j 正常for循环的值
	 *
	 * */
	private String ComputationTime(List<S1FlightModle> list,int j){
		// Builds the layover text from the "HH:mm" arrival of leg j - 1 and the departure of leg
		// j. Any parse or index failure makes it return an empty string.
		int z =j-1;//获取前数据下标
		try {
			String endDate = list.get(z).getArrDate();//前一航段的到达日期
			int differTime = CommonMethod.getDifferTime(list.get(j).getDepDate(), endDate);
			String  startArrTime =   list.get(z).getArrTime();//时间截取 得到 小时 与 分钟
			String []strArr  	=  	startArrTime.split(":");
			String  arrhour 	= 	strArr[0];
			String  arrminute 	= 	strArr[1];
			//当前航段出发时间
			String  depTime=	list.get(j).getDepTime();
			String []strDep  	=  	depTime.split(":");
			String  dephour 	= 	strDep[0];
			String  depminute 	= 	strDep[1];
			String turn_time =  "";
			//转机时间必须为相差一天  以上几天后续需要完善
			if (differTime>0) {
				int num = 0;// 用来记录 整时 到 整点之间的 计算
				if (60 - Integer.parseInt(arrminute) > 0) {
					num = 60 - Integer.parseInt(arrminute);
				}
				int houser = 0;
				if (num>0){//用来记录转机空接的 时间  垮天 要加一天的时间
					houser = 23-Integer.parseInt(arrhour);
				}else{
					houser =  24-Integer.parseInt(arrhour);
				}
				int time =0;
				int minuteCount =0;
				// With departure at 01:50 instead: 50 + 20 = 70 >= 60, so the hours become 1 + 1 +
				// 1 = 3 and the minutes 10, giving 3h10m.
				if (Integer.parseInt(depminute)+num>=60) {
					time = houser+Integer.parseInt(dephour)+1;
					minuteCount = num+Integer.parseInt(depminute)-60;
				}else {
					//转机小时
					time = houser+Integer.parseInt(dephour);
					//转机多少分钟
					minuteCount = num+Integer.parseInt(depminute);
				}
				turn_time ="转机"+time+"h"+minuteCount+"m";
			}else{

				// Same-day case: total minutes = hour difference × 60 + minute difference, where
				// arrtime1minute holds the departure minutes and deptime1minute the arrival
				// minutes. Arrive 10:50 and depart 13:15: 3 × 60 + 15 − 50 = 155, which is passed
				// to longHourMinuteEx as text.
				int arrtime1minute =	Integer.parseInt(depminute);
				int deptime1minute =	Integer.parseInt(arrminute);
				String total = ((Integer.parseInt(dephour)-Integer.parseInt(arrhour))*60+arrtime1minute-deptime1minute)+"";
				turn_time  = "转机"+CommonMethod.longHourMinuteEx(total);
			}
			return turn_time;
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
	}

}
