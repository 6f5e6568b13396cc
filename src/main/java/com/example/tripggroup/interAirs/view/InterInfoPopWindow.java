/*
 * Builds a full-screen popup that shows the leg-by-leg itinerary of one international flight
 * result. In mode 1 it shows a single trip; in mode 2 it shows an outbound and return pair. The
 * constructor inflates a base layout, copies four lookup maps from the InterResultModel, then
 * hands control to one builder that inflates row layouts and appends them into switchLayot. Rows
 * chain through shared view fields: each inflate overwrites fields such as AddTransferLayout and
 * AddFootLayout, so the next helper writes into the containers of the row most recently added.
 * Legs must therefore be processed in index order. Airport, airline and plane-type codes on each
 * leg are turned into display text through the maps, and taps on the background containers dismiss
 * the popup.
 */
package com.example.tripggroup.interAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so the three containers registered in setListener can close the
 * popup without a separate listener object.
 */
public class InterInfoPopWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Root view inflated from the popup layout and set as the content view; every itinerary row
	 * built later hangs below its switchLayot.
	 */
	private View view;
	/**
	 * These TextView, ImageView and layout fields are rebound by each builder to the views of the
	 * row it has just inflated. They hold only the latest row, so once a later builder runs, any
	 * write through one of them targets that later row, not an earlier one.
	 */
	private TextView transfer_end_time;
	private TextView transfer_start_time;
	private TextView transfer_time;
	private TextView transfer_city;
	private TextView transferPlaneType, transferPlaneNo,
			transferPlaneActualNo;
	private TextView planeCompany;
	private TextView planeNo;
	private TextView planeActualNo;
	private TextView planeType;
	private RelativeLayout stopLayout;
	private TextView end_time;
	private TextView stopPlaneCompany;
	private TextView stopPlaneNo;
	private TextView stopPlaneActualNo;
	private TextView stopPlaneType;
	private ImageView stopPlaneCompanyImg;
	private TextView stop_start_airport;
	private TextView stop_city;
	private TextView stop_start_time;
	private TextView stop_time;
	private TextView stop_end_time;
	private TextView stop_end_terminal;
	private TextView stop_end_airport;
	private TextView arrive_airport;
	private RelativeLayout CabinHeadStop;
	private RelativeLayout CabinHead;
	/**
	 * Current target containers for the next transfer, stop, foot and compact-stop rows. They are
	 * overwritten whenever a helper inflates a row that contains a view with the same id, which is
	 * how consecutive legs end up nested inside one another.
	 */
	private RelativeLayout AddStopLayout;
	private RelativeLayout AddReturnTransfer;
	private RelativeLayout AddTransferLayout;
	private RelativeLayout AddFootLayout;
	private RelativeLayout AddReturnFoot;
	private RelativeLayout AddGoBackStopLayout;
	private LinearLayout return_up_add, return_down_add;
	private TextView stop_turn_time;
	private TextView stop_start_city;
	private TextView arrive_time;
	private TextView return_transfer_turn_end;
	private TextView return_transfer_start_city;
	private TextView start_airport;
	private TextView start_time;
	private TextView end_add;
	private TextView stop_time_add;
	private TextView transfer_start_airport;
	private TextView transfer_end_airport;
	private TextView transferPlaneCompany;
	private TextView transfer_terminal;
	private TextView arrive_add;
	private TextView transfer_end_add;
	private TextView transfer_start_add;
	private TextView end_time_add;
	/**
	 * Container that receives the whole itinerary; every builder appends into it, or into
	 * containers nested in rows it already holds.
	 */
	private LinearLayout switchLayot;
	private RelativeLayout activity_second;
	private TextView transfer_distance_time;
	private TextView distance_time;
	private View stopLine;
	private TextView inter_start_date;
	private TextView inter_start_week;
	private TextView inter_start_time_total;
	private ImageView planeCompanyImg;
	private ImageView transferPlaneCompanyImg;
	private ScrollView scrollview;
	/**
	 * Lookup maps read from the result model in initData. PModelsHashMap is keyed by airport code
	 * and gives airport name and city, JModelsHashMap by plane-type code, and AModelsHashMap by
	 * airline code. A missing key makes get return null, and the next getter call on it throws.
	 */
	private HashMap<String, PModels> PModelsHashMap;
	private HashMap<String, JModels> JModelsHashMap;
	private HashMap<String, AModels> AModelsHashMap;
	private HashMap<String, RModels> RModelsHashMap;
	private Context mContext;
	/**
	 * Mode chosen by the caller: 1 runs SetConciseWay, 2 runs SetViewUp, and any other value
	 * leaves switchLayot empty.
	 */
	private int number;
	private InterResultModel interResultModel;
	private LinearLayout layout_down, layout_up;

	/**
	 * Order matters here. initView must bind the containers before setListener registers clicks on
	 * them, and initData must load the maps before either builder resolves codes. When number is 1
	 * or 2 the model must be non-null, because both builders call interResultModel.getfModels()
	 * without checking it first.
	 */
	public InterInfoPopWindow(Context context, int number,
			InterResultModel interResultModel) {
		mContext = context;
		this.number = number;
		this.interResultModel = interResultModel;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.oneway_trip_internationalair_pop, null);
		initView(view);
		initData();
		setListener();
		// Clears the base container so the chosen builder starts from an empty list of rows rather
		// than whatever the inflated layout placed there.
		if (switchLayot != null) {
			switchLayot.removeAllViews();
		}
		// Any number other than 1 or 2 leaves the popup with an empty itinerary, but the window is
		// still sized, animated and given its background below.
		switch (number) {
		case 1:
			SetConciseWay();
			break;
		case 2:
			SetViewUp();
			break;

		default:
			break;
		}
		setContentView(view);
		setContentView(view);
		// Both dimensions use MATCH_PARENT, so the popup covers the whole window.
		// setFocusable(true) lets it take focus and receive input ahead of the activity beneath
		// it.
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);

		// 加动画效果
		this.setAnimationStyle(R.style.AnimBottom1);

		// The ColorDrawable is installed as the window background, filling the full-screen area
		// behind the inflated content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Binds only the three containers used by every mode. Row views are bound later by each
	 * builder, from the layouts it inflates.
	 */
	private void initView(View view) {

		switchLayot = findChildView(view, R.id.switchLayot);
		activity_second = this.findChildView(view, R.id.activity_second);
		scrollview = this.findChildView(view, R.id.scrollview);

	}

	/**
	 * Leaves all four maps null when no model is given; any later lookup through them would then
	 * throw on the first get.
	 */
	private void initData() {
		if (interResultModel != null) {
			PModelsHashMap = interResultModel.getpHashMap();
			AModelsHashMap = interResultModel.getaHashMap();
			JModelsHashMap = interResultModel.getjHashMap();
			RModelsHashMap = interResultModel.getrHashMap();
		}
	}

	/**
	 * Must run after initView, since it calls setOnClickListener on the three bound containers;
	 * each one routes its clicks to onClick.
	 */
	public void setListener() {
		switchLayot.setOnClickListener(this);
		activity_second.setOnClickListener(this);
		scrollview.setOnClickListener(this);
	}

	/**
	 * Casts findViewById's result to the type of the field being assigned. A layout view of
	 * another class throws ClassCastException at the assignment, and an id absent from the
	 * searched subtree yields null.
	 */
	@SuppressWarnings("unchecked")
	private <T extends View> T findChildView(View parent, int resId) {
		return (T) parent.findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		// Each of the three registered container ids closes the popup; an id that matches no
		// branch leaves the popup open and does nothing.
		int id = v.getId();
		if (id == R.id.switchLayot) {
			this.dismiss();
		} else if (id == R.id.activity_second) {
			this.dismiss();
		} else if (id == R.id.scrollview) {
			this.dismiss();
		}

	}

	/**
	 * 做国际航班往返直飞的缩略图
	 * 
	 * @param sFlightModle
	 * @param list
	 * @param s
	 * @param layout_up
	 */
	private void CommonDirectThumbnailFlight(S1FlightModle sFlightModle,
			List<S1FlightModle> list, String s, LinearLayout layout_up) {
		// Chooses the layout by the segment code: "S1" selects the go-way thumbnail and any other
		// value, such as "S2", the back-way one. The list parameter is used only to hand the legs
		// to SetThumbnailStopView for the stop row.
		View inflate = null;
		if ("S1".equals(s)) {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_concise_thumbnail_go_way, null);
		} else {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_concise_thumbnail_back_way, null);
		}
		inter_start_date = findChildView(inflate, R.id.inter_start_date);
		inter_start_week = findChildView(inflate, R.id.inter_start_week);
		inter_start_time_total = findChildView(inflate,
				R.id.inter_start_time_total);// 直飞时间
		start_time = findChildView(inflate, R.id.start_time);
		start_airport = findChildView(inflate, R.id.start_airport);
		end_time = findChildView(inflate, R.id.end_time);
		arrive_airport = findChildView(inflate, R.id.arrive_airport);
		planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);
		stopLayout = findChildView(inflate, R.id.stopLayout);
		stopLine = findChildView(inflate, R.id.stopLine);
		end_add = findChildView(inflate, R.id.end_add);
		// The row is attached before any text is filled, so a failure in the try block below still
		// leaves a partially filled row on screen.
		layout_up.addView(inflate);
		try {
			inter_start_date.setText(CommonMethod.formatTime(sFlightModle
					.getDepDate()));
			inter_start_week.setText(CommonMethod.getZhWeek(sFlightModle
					.getDepDate()));

			// TimeofFlight holds total minutes. For example, 135 gives 135/60 = 2 and 135%60 = 15,
			// shown as "约2h15m". A non-numeric value throws NumberFormatException, which the outer
			// catch swallows, so every field after the date and weekday is left as the layout sets
			// it.
			int timeofFlight = Integer.parseInt(sFlightModle.getTimeofFlight());
			String hour =timeofFlight/60+"h";
			String min =timeofFlight%60+"m";
			
			inter_start_time_total.setText("约"+hour+min);// 总时间
			
			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					sFlightModle.getAirline());// 图标

			start_time.setText(sFlightModle.getDepTime());
			// Airport name and terminal are concatenated with no separator. A code missing from
			// PModelsHashMap makes get return null, and the getter call on it throws, ending the
			// filling of this row.
			start_airport.setText(PModelsHashMap.get(
					sFlightModle.getDepAirCode()).getAirportName()
					+ sFlightModle.getDepTerminal());

			end_time.setText(sFlightModle.getArrTime());
			arrive_airport.setText(PModelsHashMap.get(
					sFlightModle.getArrAirCode()).getAirportName()
					+ sFlightModle.getArrTerminal());
			// The airline label is hidden only when the name is the empty string. A null name
			// fails the first test and falls into the visible branch, where setText(null) leaves
			// the TextView empty.
			if (AModelsHashMap.get(sFlightModle.getAirline()).getAirCompany() != null
					&& "".equals(AModelsHashMap.get(sFlightModle.getAirline())
							.getAirCompany())) {
				planeCompany.setVisibility(View.GONE);
			} else {
				planeCompany.setVisibility(View.VISIBLE);
				planeCompany.setText(AModelsHashMap.get(
						sFlightModle.getAirline()).getAirCompany());
			}
			// The same rule applies to the flight number and the shared-flight number below: only
			// "" hides the view; null or any other text shows it.
			if (sFlightModle.getFlightNumString() != null
					&& "".equals(sFlightModle.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setVisibility(View.VISIBLE);
				planeNo.setText(sFlightModle.getFlightNumString());
			}
			if (sFlightModle.getSharedflightNum() != null
					&& "".equals(sFlightModle.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setVisibility(View.VISIBLE);
				planeActualNo.setText("实际乘坐"
						+ sFlightModle.getSharedflightNum());
			}
			if (JModelsHashMap.get(sFlightModle.getPlaneType()).getPlaneType() != null
					&& "".equals(JModelsHashMap
							.get(sFlightModle.getPlaneType()).getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setText(JModelsHashMap.get(
						sFlightModle.getPlaneType()).getPlaneType());// 飞机类型
				planeType.setVisibility(View.VISIBLE);
			}
			// Stop details get their own try, so a bad stop record only hides stopLayout instead
			// of aborting the day-offset step that follows. StopNum "0" means no stop; any other
			// value, null included, takes the stop branch.
			try {
				if ("0".equals(sFlightModle.getStopNum())) {// 经停
					stopLayout.setVisibility(View.GONE);
					stopLine.setVisibility(View.GONE);
				} else {
					stopLayout.setVisibility(View.VISIBLE);
					// Index 0 is hard-coded because callers reach this method only for groups
					// whose leg list has exactly one entry.
					this.SetThumbnailStopView(inflate, list, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
				stopLayout.setVisibility(View.GONE);
			}
			// getDifferTime compares the departure and arrival dates, and its absolute value is
			// shown as "+n"; an arrival one calendar day after departure shows "+1". When the
			// difference is zero, end_add keeps the visibility the layout gives it; only an
			// exception forces GONE.
			try {
				// 判断是否跨天
				int differTime = CommonMethod.getDifferTime(
						sFlightModle.getDepDate(), sFlightModle.getArrDate());
				int AbsDifferTime = Math.abs(differTime);
				if (AbsDifferTime != 0) {
					end_add.setText("+" + AbsDifferTime);
					end_add.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				end_add.setVisibility(View.GONE);
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示国际航班的简洁视图
	 */
	private void SetConciseWay() {
		// Reads only the first segment group (index 0) of the result. A one-leg group gets the
		// compact direct layout, and any longer group gets the head, transfer and foot chain in
		// the else branch.
		ArrayList<S1FlightModle> s1FlightModle = null;
		if (interResultModel.getfModels().getsFModels().get(0)
				.getS1FlightModle().size() == 1) {
			View inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_concise_way, null);
			// The cast assumes getS1FlightModle returns an ArrayList. Another List implementation
			// would throw ClassCastException here, outside any try.
			s1FlightModle = (ArrayList<S1FlightModle>) interResultModel.getfModels().getsFModels().get(0)
					.getS1FlightModle();

			inter_start_date = findChildView(inflate, R.id.inter_start_date);
			inter_start_week = findChildView(inflate, R.id.inter_start_week);
			inter_start_time_total = findChildView(inflate,
					R.id.inter_start_time_total);
			start_time = findChildView(inflate, R.id.start_time);
			start_airport = findChildView(inflate, R.id.start_airport);
			end_time = findChildView(inflate, R.id.end_time);
			arrive_airport = findChildView(inflate, R.id.arrive_airport);
			planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
			planeCompany = findChildView(inflate, R.id.planeCompany);
			planeNo = findChildView(inflate, R.id.planeNo);
			planeActualNo = findChildView(inflate, R.id.planeActualNo);
			planeType = findChildView(inflate, R.id.planeType);
			stopLayout = findChildView(inflate, R.id.stopLayout);
			stopLine = findChildView(inflate, R.id.stopLine);
			end_add = findChildView(inflate, R.id.end_add);
			switchLayot.addView(inflate);
			try {
				inter_start_date.setText(CommonMethod.formatTime(s1FlightModle
						.get(0).getDepDate()));
				inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle
						.get(0).getDepDate()));

				// The header total comes from the first SFlightModle of the group, not from the S1
				// leg used for every other field in this row.
				int timeofFlight = Integer.parseInt(interResultModel
						.getfModels().getsFModels().get(0).getsFlightModel()
						.get(0).getTimeofFlight());
				
				String hour =timeofFlight/60+"h";
				String min =timeofFlight%60+"m";
				
				inter_start_time_total.setText("约"+hour+min);// 总时间
				
				CommonMethod
						.TicketIcons(mContext, planeCompanyImg,
								s1FlightModle.get(0).getAirline());// 图标

				start_time.setText(s1FlightModle.get(0).getDepTime());
				start_airport.setText(PModelsHashMap.get(
						s1FlightModle.get(0).getDepAirCode()).getAirportName()
						+ s1FlightModle.get(0).getDepTerminal());

				end_time.setText(s1FlightModle.get(0).getArrTime());
				arrive_airport.setText(PModelsHashMap.get(
						s1FlightModle.get(0).getArrAirCode()).getAirportName()
						+ s1FlightModle.get(0).getArrTerminal());
				if (AModelsHashMap.get(s1FlightModle.get(0).getAirline())
						.getAirCompany() != null
						&& "".equals(AModelsHashMap.get(
								s1FlightModle.get(0).getAirline())
								.getAirCompany())) {
					planeCompany.setVisibility(View.GONE);
				} else {
					planeCompany.setVisibility(View.VISIBLE);
					planeCompany.setText(AModelsHashMap.get(
							s1FlightModle.get(0).getAirline()).getAirCompany());
				}
				if (s1FlightModle.get(0).getFlightNumString() != null
						&& "".equals(s1FlightModle.get(0).getFlightNumString())) {
					planeNo.setVisibility(View.GONE);
				} else {
					planeNo.setVisibility(View.VISIBLE);
					planeNo.setText(s1FlightModle.get(0).getFlightNumString());
				}
				if (s1FlightModle.get(0).getSharedflightNum() != null
						&& "".equals(s1FlightModle.get(0).getSharedflightNum())) {
					planeActualNo.setVisibility(View.GONE);
				} else {
					planeActualNo.setVisibility(View.VISIBLE);
					planeActualNo.setText("实际乘坐"
							+ s1FlightModle.get(0).getSharedflightNum());
				}
				if (JModelsHashMap.get(s1FlightModle.get(0).getPlaneType())
						.getPlaneType() != null
						&& "".equals(JModelsHashMap.get(
								s1FlightModle.get(0).getPlaneType())
								.getPlaneType())) {
					planeType.setVisibility(View.GONE);
				} else {
					planeType.setText(JModelsHashMap.get(
							s1FlightModle.get(0).getPlaneType()).getPlaneType());// 飞机类型
					planeType.setVisibility(View.VISIBLE);
				}
				try {
					// Uses SetStopView here, which also fills the stop airport names in the full
					// row, while the thumbnail path uses SetThumbnailStopView.
					if ("0".equals(s1FlightModle.get(0).getStopNum())) {// 经停
						stopLayout.setVisibility(View.GONE);
						stopLine.setVisibility(View.GONE);
					} else {
						stopLayout.setVisibility(View.VISIBLE);
						this.SetStopView(inflate, s1FlightModle, 0);
					}

				} catch (Exception e) {
					e.printStackTrace();
					stopLayout.setVisibility(View.GONE);
				}
				try {
					// 判断是否跨天
					int differTime = CommonMethod.getDifferTime(
							s1FlightModle.get(0).getDepDate(), s1FlightModle
									.get(0).getArrDate());
					int AbsDifferTime = Math.abs(differTime);
					if (AbsDifferTime != 0) {
						end_add.setText("+" + AbsDifferTime);
						end_add.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					end_add.setVisibility(View.GONE);
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The head layout holds CabinHeadStop for a stop on leg 0, plus the two containers
			// AddTransferLayout and AddFootLayout into which the loop below appends the later
			// legs. Binding them into the fields is what lets the transfer and foot helpers find
			// them.
			View inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_concise_head, null);
			inter_start_date = findChildView(inflate, R.id.inter_start_date);
			inter_start_week = findChildView(inflate, R.id.inter_start_week);
			inter_start_time_total = findChildView(inflate,
					R.id.inter_start_time_total);
			start_time = findChildView(inflate, R.id.start_time);
			start_airport = findChildView(inflate, R.id.start_airport);
			planeCompany = findChildView(inflate, R.id.planeCompany);
			planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
			planeNo = findChildView(inflate, R.id.planeNo);
			planeActualNo = findChildView(inflate, R.id.planeActualNo);
			planeType = findChildView(inflate, R.id.planeType);

			distance_time = findChildView(inflate, R.id.distance_time);
			start_airport = findChildView(inflate, R.id.start_airport);

			CabinHeadStop = findChildView(inflate, R.id.CabinHeadStop);
			AddTransferLayout = findChildView(inflate, R.id.AddTransferLayout);
			AddFootLayout = findChildView(inflate, R.id.AddFootLayout);
			switchLayot.addView(inflate);
			// i runs one ahead of FlightNum, so i < size means the leg is not the last one. With
			// three legs, index 0 fills the head, index 1 (i = 2) adds a transfer row and index 2
			// (i = 3) adds the foot row. With two legs there is no transfer row, and the foot row
			// carries the connection details itself.
			int i = 0;
			for (int FlightNum = 0; FlightNum < interResultModel.getfModels()
					.getsFModels().get(0).getS1FlightModle().size(); FlightNum++) {
				i++;
				// For leg 0, FlightNum is 0, so get(FlightNum) and get(0) pick the same group and
				// the same leg.
				if (FlightNum == 0) {

					List<S1FlightModle> s1FlightModle2 = interResultModel
							.getfModels().getsFModels().get(FlightNum)
							.getS1FlightModle();

					try {
						inter_start_date.setText(CommonMethod
								.formatTime(s1FlightModle2.get(0).getDepDate()));
						inter_start_week.setText(CommonMethod
								.getZhWeek(s1FlightModle2.get(0).getDepDate()));

						int timeofFlight = Integer.parseInt(interResultModel
								.getfModels().getsFModels().get(FlightNum)
								.getsFlightModel().get(0).getTimeofFlight());
						String hour =timeofFlight/60+"h";
						String min =timeofFlight%60+"m";
						
						inter_start_time_total.setText("约"+hour+min);// 总时间
						
						CommonMethod.TicketIcons(mContext, planeCompanyImg,
								s1FlightModle2.get(FlightNum).getAirline());// 图标

						start_time.setText(s1FlightModle2.get(FlightNum)
								.getDepTime());
						start_airport.setText(PModelsHashMap.get(
								s1FlightModle2.get(FlightNum).getDepAirCode())
								.getAirportName()
								+ s1FlightModle2.get(FlightNum).getDepTerminal());

						// distance_time shows the duration of this leg alone, formatted by
						// CommonMethod.longHourMinuteEx from its TimeofFlight string.
						// inter_start_time_total above shows the group total instead.
						String time = CommonMethod
								.longHourMinuteEx(s1FlightModle2
										.get(FlightNum).getTimeofFlight());

						distance_time.setText("约" + time);
						planeCompany.setText(AModelsHashMap.get(
								s1FlightModle2.get(FlightNum).getAirline())
								.getAirCompany());
						if (s1FlightModle2.get(FlightNum).getFlightNumString() != null
								&& "".equals(s1FlightModle2.get(FlightNum)
										.getFlightNumString())) {
							planeNo.setVisibility(View.GONE);
						} else {
							planeNo.setText(s1FlightModle2.get(FlightNum)
									.getFlightNumString());
							planeNo.setVisibility(View.VISIBLE);
						}
						if (s1FlightModle2.get(FlightNum).getFlightNumString() != null
								&& "".equals(s1FlightModle2.get(FlightNum)
										.getSharedflightNum())) {
							planeActualNo.setVisibility(View.GONE);
						} else {
							planeActualNo.setText("实际乘坐"
									+ s1FlightModle2.get(FlightNum)
											.getSharedflightNum());
							planeActualNo.setVisibility(View.VISIBLE);
						}
						if (s1FlightModle2.get(FlightNum).getFlightNumString() != null
								&& "".equals(JModelsHashMap.get(
										s1FlightModle2.get(FlightNum)
												.getPlaneType()).getPlaneType())) {
							planeType.setVisibility(View.GONE);
						} else {
							planeType.setVisibility(View.VISIBLE);
							planeType.setText(JModelsHashMap.get(
									s1FlightModle2.get(FlightNum)
											.getPlaneType()).getPlaneType());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Checked outside the try above, so the stop row is still handled when filling
					// the header text failed partway.
					if (!"0".equals(interResultModel.getfModels()
							.getsFModels().get(0).getS1FlightModle().get(0)
							.getStopNum())) {
						CabinHeadStop.setVisibility(View.VISIBLE);
						SetStopView(inflate, s1FlightModle2, FlightNum);
					} else {
						CabinHeadStop.setVisibility(View.GONE);
					}
				} else {
					if (i < interResultModel.getfModels().getsFModels().get(0)
							.getS1FlightModle().size()) {

						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(0)
								.getS1FlightModle();
						// The container is cleared only for the first middle leg. Later legs
						// nest inside the previous row, whose transfer details are kept.
						if (AddTransferLayout != null && FlightNum == 1) {
							AddTransferLayout.removeAllViews();
						}
						SetTransferStopView(AddTransferLayout, s1FlightModle2,
								FlightNum);
					} else {
						// The foot container is emptied before the final leg is added, so it holds
						// only the one arrival row.
						if (AddFootLayout != null) {
							AddFootLayout.removeAllViews();
						}
						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(0)
								.getS1FlightModle();
						// AddFootLayout still points at the head's container at this point.
						// SetTransferStopView rebinds AddTransferLayout and AddStopLayout but
						// never AddFootLayout, so the foot row lands in the head layout even after
						// middle legs were added.
						SetFootView(AddFootLayout, s1FlightModle2, FlightNum);
					}
				}
			}

		}

	}

	/**
	 * 设置往返航班的视图
	 */
	private void SetViewUp() {
		// Builds the round-trip view. Each segment group tagged "S1" goes into return_up_add and
		// each tagged "S2" into return_down_add; groups with any other code are skipped.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_inter_layout_up, null);
		if (switchLayot != null) {
			switchLayot.removeAllViews();
		}
		switchLayot.addView(inflate);
		return_up_add = findChildView(inflate, R.id.return_up_add);// 添加去程航班信息
		return_down_add = findChildView(inflate, R.id.return_down_add);// 添加回程航班信息
		layout_up = findChildView(inflate, R.id.layout_up);
		// Giving layout_up a listener makes taps on the trip content stop there. onClick has no
		// branch for its id, so those taps do not dismiss the popup.
		layout_up.setOnClickListener(this);
		FModels fModels = interResultModel.getfModels();
		if (fModels != null && fModels.getsFModels() != null) {
			for (int FlightsNum = 0; FlightsNum < fModels.getsFModels().size(); FlightsNum++) {
				if ("S1".equals(fModels.getsFModels().get(FlightsNum)
						.getFlightCode())) {
					if (return_up_add != null) {
						// Each matching group clears its container first, so if two groups carry
						// the same code, only the later one remains on screen.
						return_up_add.removeAllViews();
					}
					// A one-leg group is drawn as a direct row. Otherwise the loop builds a
					// detailed head for leg 0, transfer rows for the middle legs and a foot row
					// for the last leg, using the same index scheme as SetConciseWay.
					if (fModels.getsFModels().get(FlightsNum)
							.getS1FlightModle().size() == 1) {
						this.CommonDirectFlight(fModels.getsFModels()
								.get(FlightsNum).getS1FlightModle().get(0),
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle(), "S1", return_up_add);
					} else {
						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle();
						int i = 0;
						for (int Flight = 0; Flight < interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle().size(); Flight++) {
							S1FlightModle s1FlightModle = s1FlightModle2
									.get(Flight);
							// The same group-level SFlightModle (index 0) is fetched on every
							// pass, but only the head call at Flight == 0 uses it, for the trip
							// total.
							SFlightModle sFlightModle = interResultModel
									.getfModels().getsFModels()
									.get(FlightsNum).getsFlightModel().get(0);
							i++;
							if (Flight == 0) {
								this.SetDetailedHead(sFlightModle,
										s1FlightModle,
										s1FlightModle2, Flight,
										return_up_add, "S1");

							} else if (i < interResultModel.getfModels()
									.getsFModels().get(FlightsNum)
									.getS1FlightModle().size()) {

								// Reaching this branch relies on SetDetailedHead having just
								// pointed AddTransferLayout and AddFootLayout at the containers
								// inside the head it added for leg 0.
								if (AddTransferLayout != null && Flight == 1) {
									AddTransferLayout.removeAllViews();
								}
								SetTransferStopView(AddTransferLayout,
										s1FlightModle2, Flight);
							} else {
								if (AddFootLayout != null) {
									AddFootLayout.removeAllViews();
								}

								SetFootView(AddFootLayout, s1FlightModle2,
										Flight);
							}
						}
					}
				}else if("S2".equals(fModels.getsFModels().get(FlightsNum)
						.getFlightCode())){
					// Mirrors the S1 branch with the return container and the "S2" tag, which
					// makes the helpers choose the back-way layouts.
					if (return_down_add != null) {
						return_down_add.removeAllViews();
					}
					if (fModels.getsFModels().get(FlightsNum)
							.getS1FlightModle().size() == 1) {
						this.CommonDirectFlight(fModels.getsFModels()
								.get(FlightsNum).getS1FlightModle().get(0),
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle(), "S2", return_down_add);
					} else {
						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle();
						int i = 0;
						for (int Flight = 0; Flight < interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle().size(); Flight++) {
							S1FlightModle s1FlightModle = s1FlightModle2
									.get(Flight);
							SFlightModle sFlightModle = interResultModel
									.getfModels().getsFModels()
									.get(FlightsNum).getsFlightModel().get(0);
							i++;
							if (Flight == 0) {
								this.SetDetailedHead(sFlightModle,
										s1FlightModle,
										s1FlightModle2, Flight,
										return_down_add, "S2");

							} else if (i < interResultModel.getfModels()
									.getsFModels().get(FlightsNum)
									.getS1FlightModle().size()) {

								if (AddTransferLayout != null && Flight == 1) {
									AddTransferLayout.removeAllViews();
								}
								SetTransferStopView(AddTransferLayout,
										s1FlightModle2, Flight);
							} else {
								if (AddFootLayout != null) {
									AddFootLayout.removeAllViews();
								}

								SetFootView(AddFootLayout, s1FlightModle2,
										Flight);
							}
						}
					}
				}

			}

		}

	}

	/**
	 * 做国际航班往返直飞的视图
	 * 
	 * @param sFlightModle
	 * @param list
	 * @param s
	 * @param layout_up
	 */
	private void CommonDirectFlight(S1FlightModle sFlightModle,
			List<S1FlightModle> list, String s, LinearLayout layout_up) {
		// Same filling steps as CommonDirectThumbnailFlight, but with the full go-way or back-way
		// layouts and SetStopView. layout_up here is whichever list container the caller passes,
		// not the field of the same name.
		View inflate = null;
		if ("S1".equals(s)) {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_concise_go_way, null);
		} else {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_concise_back_way, null);
		}
		inter_start_date = findChildView(inflate, R.id.inter_start_date);
		inter_start_week = findChildView(inflate, R.id.inter_start_week);
		inter_start_time_total = findChildView(inflate,
				R.id.inter_start_time_total);// 直飞时间
		start_time = findChildView(inflate, R.id.start_time);
		start_airport = findChildView(inflate, R.id.start_airport);
		end_time = findChildView(inflate, R.id.end_time);
		arrive_airport = findChildView(inflate, R.id.arrive_airport);
		planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);
		stopLayout = findChildView(inflate, R.id.stopLayout);
		stopLine = findChildView(inflate, R.id.stopLine);
		end_add = findChildView(inflate, R.id.end_add);
		layout_up.addView(inflate);
		try {
			inter_start_date.setText(CommonMethod.formatTime(sFlightModle
					.getDepDate()));
			inter_start_week.setText(CommonMethod.getZhWeek(sFlightModle
					.getDepDate()));

			// Minutes are split into hours and remainder; for example, 600 gives "约10h0m", because
			// the minute part is printed even when it is zero.
			int timeofFlight = Integer.parseInt(sFlightModle.getTimeofFlight());
			String hour =timeofFlight/60+"h";
			String min =timeofFlight%60+"m";
			
			inter_start_time_total.setText("约"+hour+min);// 总时间
			
			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					sFlightModle.getAirline());// 图标

			start_time.setText(sFlightModle.getDepTime());
			start_airport.setText(PModelsHashMap.get(
					sFlightModle.getDepAirCode()).getAirportName()
					+ sFlightModle.getDepTerminal());

			end_time.setText(sFlightModle.getArrTime());
			arrive_airport.setText(PModelsHashMap.get(
					sFlightModle.getArrAirCode()).getAirportName()
					+ sFlightModle.getArrTerminal());
			if (AModelsHashMap.get(sFlightModle.getAirline()).getAirCompany() != null
					&& "".equals(AModelsHashMap.get(sFlightModle.getAirline())
							.getAirCompany())) {
				planeCompany.setVisibility(View.GONE);
			} else {
				planeCompany.setVisibility(View.VISIBLE);
				planeCompany.setText(AModelsHashMap.get(
						sFlightModle.getAirline()).getAirCompany());
			}
			if (sFlightModle.getFlightNumString() != null
					&& "".equals(sFlightModle.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setVisibility(View.VISIBLE);
				planeNo.setText(sFlightModle.getFlightNumString());
			}
			if (sFlightModle.getSharedflightNum() != null
					&& "".equals(sFlightModle.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setVisibility(View.VISIBLE);
				planeActualNo.setText("实际乘坐"
						+ sFlightModle.getSharedflightNum());
			}
			if (JModelsHashMap.get(sFlightModle.getPlaneType()).getPlaneType() != null
					&& "".equals(JModelsHashMap
							.get(sFlightModle.getPlaneType()).getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setText(JModelsHashMap.get(
						sFlightModle.getPlaneType()).getPlaneType());// 飞机类型
				planeType.setVisibility(View.VISIBLE);
			}
			try {
				if ("0".equals(sFlightModle.getStopNum())) {// 经停
					stopLayout.setVisibility(View.GONE);
					stopLine.setVisibility(View.GONE);
				} else {
					stopLayout.setVisibility(View.VISIBLE);
					this.SetStopView(inflate, list, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
				stopLayout.setVisibility(View.GONE);
			}
			try {
				// 判断是否跨天
				int differTime = CommonMethod.getDifferTime(
						sFlightModle.getDepDate(), sFlightModle.getArrDate());
				int AbsDifferTime = Math.abs(differTime);
				if (AbsDifferTime != 0) {
					end_add.setText("+" + AbsDifferTime);
					end_add.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				end_add.setVisibility(View.GONE);
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置在中转之后显示详细视图
	 * 
	 * @param sFlightModle
	 * @param s1FlightModle
	 * @param s1FlightModle2
	 * @param Flight
	 * @param layout_up
	 * @param s
	 */
	private void SetDetailedHead(SFlightModle sFlightModle,
			S1FlightModle s1FlightModle, List<S1FlightModle> s1FlightModle2,
			int Flight, LinearLayout layout_up, String s) {
		// Inflates the header for leg 0 of a multi-leg trip. As a side effect it points
		// AddTransferLayout, AddFootLayout and CabinHeadStop at the containers inside the new
		// header; SetViewUp's later loop passes depend on that.
		View inflate = null;
		if ("S1".equals(s)) {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_detailed_head, null);
		} else {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_detailed_back_head, null);
		}
		inter_start_date = findChildView(inflate, R.id.inter_start_date);
		inter_start_week = findChildView(inflate, R.id.inter_start_week);
		inter_start_time_total = findChildView(inflate,
				R.id.inter_start_time_total);
		start_time = findChildView(inflate, R.id.start_time);
		start_airport = findChildView(inflate, R.id.start_airport);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);

		distance_time = findChildView(inflate, R.id.distance_time);
		start_airport = findChildView(inflate, R.id.start_airport);

		CabinHeadStop = findChildView(inflate, R.id.CabinHeadStop);
		AddTransferLayout = findChildView(inflate, R.id.AddTransferLayout);
		AddFootLayout = findChildView(inflate, R.id.AddFootLayout);
		layout_up.addView(inflate);
		try {
			inter_start_date.setText(CommonMethod.formatTime(s1FlightModle
					.getDepDate()));
			inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle
					.getDepDate()));

			// Date and weekday come from the leg, but the total comes from the SFlightModle passed
			// in, the group-level record.
			int timeofFlight = Integer.parseInt(sFlightModle.getTimeofFlight());
			
			String hour =timeofFlight/60+"h";
			String min =timeofFlight%60+"m";
			
			inter_start_time_total.setText("约"+hour+min);// 总时间

			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					s1FlightModle.getAirline());// 图标

			start_time.setText(s1FlightModle.getDepTime());
			start_airport.setText(PModelsHashMap.get(
					s1FlightModle.getDepAirCode()).getAirportName()
					+ s1FlightModle.getDepTerminal());

			String time = CommonMethod.longHourMinuteEx(s1FlightModle
					.getTimeofFlight());

			distance_time.setText("约" + time);
			planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline())
					.getAirCompany());
			if (s1FlightModle.getFlightNumString() != null
					&& "".equals(s1FlightModle.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setText(s1FlightModle.getFlightNumString());
				planeNo.setVisibility(View.VISIBLE);
			}
			if (s1FlightModle.getFlightNumString() != null
					&& "".equals(s1FlightModle.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setText("实际乘坐"
						+ s1FlightModle.getSharedflightNum());
				planeActualNo.setVisibility(View.VISIBLE);
			}
			if (s1FlightModle.getFlightNumString() != null
					&& "".equals(JModelsHashMap.get(
							s1FlightModle.getPlaneType()).getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setVisibility(View.VISIBLE);
				planeType.setText(JModelsHashMap.get(
						s1FlightModle.getPlaneType()).getPlaneType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stop check sits outside the try, so it runs even if header filling threw. A null
		// StopNum counts as a stop.
		if (!"0".equals(s1FlightModle.getStopNum())) {
			CabinHeadStop.setVisibility(View.VISIBLE);
			SetStopView(inflate, s1FlightModle2, Flight);
		} else {
			CabinHeadStop.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置中转需要加入中转幅和停留幅
	 * 
	 * @param AddTransferLayout2
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetTransferStopView(RelativeLayout AddTransferLayout2,
			List<S1FlightModle> s1FlightModle2, int flight) {
		// Adds one middle-leg row into the given container, then rebinds AddTransferLayout and
		// AddStopLayout to the nested containers of that new row. The connection details go into
		// the nested transfer container and the stop row into the nested stop container.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_cabin_concise_transfer_stop, null);
		AddTransferLayout = findChildView(inflate, R.id.AddTransferLayout);
		AddStopLayout = findChildView(inflate, R.id.AddStopLayout);
		AddTransferLayout2.addView(inflate);
		if (AddTransferLayout != null) {
			// Clearing the freshly inflated nested containers drops any children the layout
			// defines, so each one holds only what this method adds.
			AddTransferLayout.removeAllViews();
		}
		SetTransferView(AddTransferLayout, s1FlightModle2, flight);
		if (AddStopLayout != null) {
			AddStopLayout.removeAllViews();
		}
		// For a leg with stops, the stop layout is added first, and SetStopView then searches the
		// whole AddStopLayout subtree for its ids, finding them inside that added child.
		if ("0".equals(s1FlightModle2.get(flight).getStopNum())) {
			AddStopLayout.setVisibility(View.GONE);
		} else {

			View inflate2 = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_concise_stop, null);
			AddStopLayout.addView(inflate2);
			SetStopView(AddStopLayout, s1FlightModle2, flight);
		}
	}

	/**
	 * 设置中转航班显示的时间
	 * 
	 * @param addTransferLayout
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetTransferView(RelativeLayout addTransferLayout,
			List<S1FlightModle> s1FlightModle2, int flight) {
		// Fills the connection row between leg flight-1 and leg flight. It shows the previous
		// leg's arrival time and airport, this leg's city, departure time and airport, its airline
		// details and duration, and the layover from ComputationTime. flight must be at least 1;
		// with 0, each flight-1 lookup throws and its catch hides or skips that field.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_cabin_concise_transfer, null);
		transfer_start_time = findChildView(inflate,
				R.id.transfer_start_time);
		transfer_end_time = findChildView(inflate, R.id.transfer_end_time);
		transfer_start_add = findChildView(inflate, R.id.transfer_start_add);
		transfer_start_airport = findChildView(inflate,
				R.id.transfer_start_airport);
		transfer_city = findChildView(inflate, R.id.transfer_city);
		transfer_time = findChildView(inflate, R.id.transfer_time);
		transfer_end_add = findChildView(inflate, R.id.transfer_end_add);
		transfer_end_airport = findChildView(inflate,
				R.id.transfer_end_airport);
		transfer_terminal = findChildView(inflate, R.id.transfer_terminal);
		transfer_distance_time = findChildView(inflate,
				R.id.transfer_distance_time);

		transferPlaneCompanyImg = this.findChildView(inflate,
				R.id.transferPlaneCompanyImg);
		transferPlaneCompany = this.findChildView(inflate,
				R.id.transferPlaneCompany);
		transferPlaneNo = this.findChildView(inflate, R.id.transferPlaneNo);
		transferPlaneActualNo = this.findChildView(inflate,
				R.id.transferPlaneActualNo);
		transferPlaneType = this.findChildView(inflate,
				R.id.transferPlaneType);
		addTransferLayout.addView(inflate);

		try {
			CommonMethod.TicketIcons(mContext, transferPlaneCompanyImg,
					s1FlightModle2.get(flight).getAirline());
			transfer_city.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getDepAirCode()).getAirportCity());

			// A nested try means a missing previous leg makes only the start time invisible, while
			// the rest of the row is still filled.
			try {
				transfer_start_time
						.setText(s1FlightModle2.get(flight - 1).getArrTime());
			} catch (Exception e) {
				e.printStackTrace();
				// INVISIBLE keeps the view's space, so the row's alignment does not shift when the
				// time is missing.
				transfer_start_time.setVisibility(View.INVISIBLE);
			}

			transfer_end_time.setText(s1FlightModle2.get(flight).getDepTime());
			try {
				transfer_start_airport.setText(PModelsHashMap.get(
						s1FlightModle2.get(flight - 1).getArrAirCode())
						.getAirportName()
						+ s1FlightModle2.get(flight - 1).getArrTerminal());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String originTime = s1FlightModle2.get(flight).getTimeofFlight();
			String time_end = CommonMethod.longHourMinuteEx(originTime);
			transfer_distance_time.setText("约" + time_end);
			transfer_end_airport.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getDepAirCode()).getAirportName()
					+ s1FlightModle2.get(flight).getDepTerminal());
			transferPlaneCompany.setText(AModelsHashMap.get(
					s1FlightModle2.get(flight).getAirline()).getAirCompany());
			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getFlightNumString())) {
				transferPlaneNo.setVisibility(View.GONE);
			} else {
				transferPlaneNo.setVisibility(View.VISIBLE);
				transferPlaneNo.setText(s1FlightModle2.get(flight)
						.getFlightNumString());
			}
			if (s1FlightModle2.get(flight).getSharedflightNum() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getSharedflightNum())) {
				transferPlaneActualNo.setVisibility(View.GONE);
			} else {
				// Unlike the other rows, the shared flight number is shown here without the "实际乘坐"
				// prefix.
				transferPlaneActualNo.setVisibility(View.VISIBLE);
				transferPlaneActualNo.setText(s1FlightModle2.get(flight)
						.getSharedflightNum());
			}
			if (JModelsHashMap.get(s1FlightModle2.get(flight).getPlaneType())
					.getPlaneType() != null
					&& "".equals(JModelsHashMap.get(
							s1FlightModle2.get(flight).getPlaneType())
							.getPlaneType())) {
				transferPlaneType.setVisibility(View.GONE);
			} else {
				transferPlaneType.setVisibility(View.VISIBLE);
				transferPlaneType.setText(JModelsHashMap.get(
						s1FlightModle2.get(flight).getPlaneType())
						.getPlaneType());
			}
			// Compares the two airport-plus-terminal strings as displayed, and shows
			// transfer_terminal only when they differ, that is, when the connection changes
			// airport or terminal. If the previous-airport lookup failed above, the layout's own
			// text in that view is compared instead.
			if (transfer_start_airport.getText().toString().trim()
					.equals(transfer_end_airport.getText().toString().trim())) {
				transfer_terminal.setVisibility(View.GONE);
			} else {
				transfer_terminal.setVisibility(View.VISIBLE);
			}
			// ComputationTime returns an empty string on any parse or index failure, so
			// transfer_time is then left blank.
			transfer_time.setText(ComputationTime(s1FlightModle2, flight));
			// transfer_start_add counts days from the previous leg's departure to its arrival;
			// transfer_end_add counts days from the previous leg's departure to this leg's
			// departure. For example, if the previous leg leaves on day 10 and lands on day 11,
			// and the next leg leaves on day 11, both show "+1".
			try {
				// 判断是否跨天
				int differTime = CommonMethod.getDifferTime(
						s1FlightModle2.get(flight - 1).getDepDate(),
						s1FlightModle2.get(flight - 1).getArrDate());
				int AbsDifferTime = Math.abs(differTime);
				if (AbsDifferTime != 0) {
					transfer_start_add.setText("+" + AbsDifferTime);
					transfer_start_add.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				transfer_start_add.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
			try {
				// 判断是否跨天
				int differTime = CommonMethod.getDifferTime(
						s1FlightModle2.get(flight - 1).getDepDate(),
						s1FlightModle2.get(flight).getDepDate());
				int AbsDifferTime = Math.abs(differTime);
				if (AbsDifferTime != 0) {
					transfer_end_add.setText("+" + AbsDifferTime);
					transfer_end_add.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				transfer_end_add.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置航线缩略图的中转的经停信息
	 * 
	 * @param inflate
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetThumbnailStopView(View inflate,
			List<S1FlightModle> s1FlightModle2, int flight) {
		// Fills a stop summary inside an existing view rather than inflating one. It sets the stop
		// city and duration plus the leg's airline icon, flight number, shared number and plane
		// type. stopPlaneCompany is bound here but its text is left as the layout sets it.
		stop_start_city = findChildView(inflate, R.id.stop_start_city);// 经停城市
		stop_turn_time = findChildView(inflate, R.id.stop_turn_time);// 经停时间
		stopPlaneCompanyImg = (ImageView) findChildView(inflate,
				R.id.stopPlaneCompanyImg);

		stopPlaneCompany = findChildView(inflate, R.id.stopPlaneCompany);// 航空公司
		stopPlaneNo = findChildView(inflate, R.id.stopPlaneNo);// 航班号，实际乘坐可能为空或者其他公司的航班号
		stopPlaneActualNo = findChildView(inflate, R.id.stopPlaneActualNo);// 实际乘坐
		stopPlaneType = findChildView(inflate, R.id.stopPlaneType);// 飞机的类型

		try {
			CommonMethod.TicketIcons(mContext, stopPlaneCompanyImg,
					s1FlightModle2.get(flight).getAirline());
			// StopTime is passed unchanged to CommonMethod.longHourMinuteEx, and the result is
			// prefixed with "经停".
			String time_end = CommonMethod.longHourMinuteEx(s1FlightModle2.get(
					flight).getStopTime());
			stop_turn_time.setText("经停" + time_end);
			stop_start_city.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getStopAir()).getAirportCity());

			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getFlightNumString())) {
				stopPlaneNo.setVisibility(View.GONE);
			} else {
				stopPlaneNo.setText(s1FlightModle2.get(flight)
						.getFlightNumString());
				stopPlaneNo.setVisibility(View.VISIBLE);
			}
			if (s1FlightModle2.get(flight).getSharedflightNum() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getSharedflightNum())) {

				stopPlaneActualNo.setVisibility(View.GONE);
			} else {
				stopPlaneActualNo.setText("实际乘坐"
						+ s1FlightModle2.get(flight).getSharedflightNum());
				stopPlaneActualNo.setVisibility(View.VISIBLE);
			}

			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(JModelsHashMap.get(
							s1FlightModle2.get(flight).getPlaneType())
							.getPlaneType())) {
				stopPlaneType.setVisibility(View.GONE);
			} else {
				stopPlaneType.setVisibility(View.VISIBLE);
				stopPlaneType.setText(JModelsHashMap.get(
						s1FlightModle2.get(flight).getPlaneType())
						.getPlaneType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示行程中的经停
	 * 
	 * @param inflate
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetStopView(View inflate, List<S1FlightModle> s1FlightModle2,
			int flight) {
		// Binds the stop views by searching the given view's whole subtree. That works both on a
		// full row (the direct or head layouts) and on a container holding an added stop layout.
		// Ids absent from the subtree bind null, and the first setText on such a view throws into
		// the catch, leaving the later fields unfilled.
		stop_start_time = findChildView(inflate, R.id.stop_start_time);
		stop_start_airport = findChildView(inflate, R.id.stop_start_airport);
		stop_city = findChildView(inflate, R.id.stop_city);// 经停城市
		stop_time = findChildView(inflate, R.id.stop_time);// 经停时间
		stop_end_time = findChildView(inflate, R.id.stop_end_time);
		stop_time_add = findChildView(inflate, R.id.stop_time_add);
		stop_end_airport = findChildView(inflate, R.id.stop_end_airport);
		stop_end_terminal = findChildView(inflate, R.id.stop_end_terminal);
		stopPlaneCompanyImg = (ImageView) findChildView(inflate,
				R.id.stopPlaneCompanyImg);

		stopPlaneCompany = findChildView(inflate, R.id.stopPlaneCompany);// 航空公司
		stopPlaneNo = findChildView(inflate, R.id.stopPlaneNo);// 航班号，实际乘坐可能为空或者其他公司的航班号
		stopPlaneActualNo = findChildView(inflate, R.id.stopPlaneActualNo);// 实际乘坐
		stopPlaneType = findChildView(inflate, R.id.stopPlaneType);// 飞机的类型

		try {

			CommonMethod.TicketIcons(mContext, stopPlaneCompanyImg,
					s1FlightModle2.get(flight).getAirline());

			// Start and end airport of the stop row both come from StopAir, the single stop
			// airport recorded on the leg.
			stop_start_airport.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getStopAir()).getAirportName());
			stopPlaneCompany.setText(AModelsHashMap.get(
					s1FlightModle2.get(flight).getAirline()).getAirCompany());
			stop_end_airport.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getStopAir()).getAirportName());
			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getFlightNumString())) {
				stopPlaneNo.setVisibility(View.GONE);
			} else {
				stopPlaneNo.setText(s1FlightModle2.get(flight)
						.getFlightNumString());
				stopPlaneNo.setVisibility(View.VISIBLE);
			}
			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getSharedflightNum())) {

				stopPlaneActualNo.setVisibility(View.GONE);
			} else {
				stopPlaneActualNo.setText("实际乘坐"
						+ s1FlightModle2.get(flight).getSharedflightNum());
				stopPlaneActualNo.setVisibility(View.VISIBLE);
			}

			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(JModelsHashMap.get(
							s1FlightModle2.get(flight).getPlaneType())
							.getPlaneType())) {
				stopPlaneType.setVisibility(View.GONE);
			} else {
				stopPlaneType.setVisibility(View.VISIBLE);
				stopPlaneType.setText(JModelsHashMap.get(
						s1FlightModle2.get(flight).getPlaneType())
						.getPlaneType());
			}

			// The stop duration and city are set last, so an earlier failed lookup in this try
			// leaves them as the layout sets them.
			String origin_time = s1FlightModle2.get(flight).getStopTime();
			String time_end = CommonMethod.longHourMinuteEx(origin_time);
			stop_time.setText("经停" + time_end);
			stop_city.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getStopAir()).getAirportCity());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 计算转机时间（跨日时按一天计算）
	 * 
	 * @param list
	 * @param s1
	 * @return
	 */
	private String ComputationTime(List<S1FlightModle> list, int s1) {
		// Computes the layover between leg s1-1 arriving and leg s1 departing, from "HH:mm"
		// strings. Any exception returns the empty string, for example s1 of 0, a time without ":"
		// or a non-numeric part.
		String time_end = "";
		try {
			String dateStart = list.get(s1 - 1).getArrDate();
			String dateEnd = list.get(s1).getDepDate();
			// A positive day difference selects the overnight branch, which adds the minutes to
			// midnight to the minutes after it; how many days beyond one never enters the result.
			// Zero or a negative difference uses a plain same-day subtraction.
			int differTime = CommonMethod.getDifferTime(dateEnd, dateStart);
			String[] split = list.get(s1 - 1).getArrTime().split(":");
			int StartHour = 0, StartMinute = 0;
			String StartHour2 = split[0];// 开始的时间
			String StartMinute2 = split[1];// 开始的时间
			String[] split2 = list.get(s1).getDepTime().split(":");
			String EndHour = split2[0];// 结束的时间
			String EndMinute = split2[1];// 结束的时间
			if (differTime > 0) {
				// Example: arrival 22:40, departure 06:25 the next day. StartMinute = 60-40 = 20
				// and StartHour = 23-22 = 1; 25+20 = 45 < 60, so the hours are 1+6 = 7 and the
				// result is "转机7h45m". For an arrival at 22:00, StartMinute is 60 and StartHour 1;
				// with 06:25 the minutes sum to 85, so the carry gives 8h and 25m.
				if (60 - Integer.parseInt(StartMinute2) > 0) {
					StartMinute = 60 - Integer.parseInt(StartMinute2);
				}
				// The 24-minus-hour branch is reached only when the arrival minute is 60 or more,
				// since any smaller minute makes StartMinute positive.
				if (StartMinute > 0) {
					StartHour = 23 - Integer.parseInt(StartHour2);
				} else {
					StartHour = 24 - Integer.parseInt(StartHour2);
				}
				String time_hour = "";
				String time_minute = "";
				if ((Integer.parseInt(EndMinute) + StartMinute) >= 60) {
					time_hour = StartHour + Integer.parseInt(EndHour) + 1
							+ "h";
					time_minute = StartMinute + Integer.parseInt(EndMinute)
							- 60 + "m";
				} else {
					time_hour = StartHour + Integer.parseInt(EndHour) + "h";
					time_minute = StartMinute + Integer.parseInt(EndMinute)
							+ "m";
				}
				time_end = "转机" + time_hour + time_minute;

			} else {
				// Same-day case: both times become minutes since midnight, and the difference is
				// passed as text to CommonMethod.longHourMinuteEx. For example, a 09:10 arrival
				// and an 11:45 departure give 705 - 550 = 155.
				int StartTime = Integer.parseInt(StartHour2) * 60
						+ Integer.parseInt(StartMinute2);
				int EndTime = Integer.parseInt(EndHour) * 60
						+ Integer.parseInt(EndMinute);
				String time = EndTime - StartTime + "";
				time_end = CommonMethod.longHourMinuteEx(time);
				time_end = "转机" + time_end;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return time_end;

	}

	/**
	 * 计算返程的转机时间
	 * 
	 * @param s1FlightModle2
	 * @param number
	 * @return
	 */
	private String ComputationReturnTime(List<S1FlightModle> s1FlightModle2,
			int number) {
		// Same arithmetic as ComputationTime, but it pairs the arrival of leg number with the
		// departure of leg number+1, so it measures the layover after the given leg rather than
		// before it. Passing the last index, or any other failure, yields the empty string.
		String time_end = "";
		try {
			String dateStart = s1FlightModle2.get(number).getArrDate();
			String dateEnd = s1FlightModle2.get(number + 1).getDepDate();
			int differTime = CommonMethod.getDifferTime(dateEnd, dateStart);
			String[] split = s1FlightModle2.get(number).getArrTime()
					.split(":");
			int StartHour = 0, StartMinute = 0;
			String StartHour2 = split[0];// 开始的时间
			String StartMinute2 = split[1];// 开始的时间
			String[] split2 = s1FlightModle2.get(number + 1).getDepTime()
					.split(":");
			String EndHour = split2[0];// 结束的时间
			String EndMinute = split2[1];// 结束的时间
			if (differTime > 0) {
				if (60 - Integer.parseInt(StartMinute2) > 0) {
					StartMinute = 60 - Integer.parseInt(StartMinute2);
				}
				if (StartMinute > 0) {
					StartHour = 23 - Integer.parseInt(StartHour2);
				} else {
					StartHour = 24 - Integer.parseInt(StartHour2);
				}
				String time_hour = "";
				String time_minute = "";
				if ((Integer.parseInt(EndMinute) + StartMinute) >= 60) {
					time_hour = StartHour + Integer.parseInt(EndHour) + 1
							+ "h";
					time_minute = StartMinute + Integer.parseInt(EndMinute)
							- 60 + "m";
				} else {
					time_hour = StartHour + Integer.parseInt(EndHour) + "h";
					time_minute = StartMinute + Integer.parseInt(EndMinute)
							+ "m";
				}
				time_end = "转机" + time_hour + time_minute;

			} else {
				int StartTime = Integer.parseInt(StartHour2) * 60
						+ Integer.parseInt(StartMinute2);
				int EndTime = Integer.parseInt(EndHour) * 60
						+ Integer.parseInt(EndMinute);
				String time = EndTime - StartTime + "";
				time_end = CommonMethod.longHourMinuteEx(time);
				time_end = "转机" + time_end;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return time_end;

	}

	/**
	 * 显示到达目的地的视图
	 * 
	 * @param addFootLayout
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetFootView(RelativeLayout addFootLayout,
			List<S1FlightModle> s1FlightModle2, int flight) {
		// Adds the arrival row for the last leg. It inflates the foot item, fills that row's
		// CabinHead container with the connection into this leg through SetTransferView, adds the
		// leg's stop row when it has one, then shows the arrival time and airport. It also rebinds
		// arrive_airport and CabinHeadStop to this new row.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_cabin_concise_foot_item, null);
		arrive_time = findChildView(inflate, R.id.arrive_time);
		arrive_add = findChildView(inflate, R.id.arrive_add);
		arrive_airport = findChildView(inflate, R.id.arrive_airport);
		CabinHeadStop = findChildView(inflate, R.id.CabinHeadStop);
		CabinHead = findChildView(inflate, R.id.CabinHead);
		addFootLayout.addView(inflate);
		SetTransferView(CabinHead, s1FlightModle2, flight);
		// A null StopNum counts as a stop here too, and SetStopView then searches the whole foot
		// row for the stop views.
		if (!"0".equals(s1FlightModle2.get(flight).getStopNum())) {
			CabinHeadStop.setVisibility(View.VISIBLE);
			SetStopView(inflate, s1FlightModle2, flight);
		} else {
			CabinHeadStop.setVisibility(View.GONE);
		}
		arrive_time.setText(s1FlightModle2.get(flight).getArrTime());
		// Not guarded by a try: an arrival airport code missing from PModelsHashMap throws out of
		// SetFootView to its caller.
		arrive_airport.setText(PModelsHashMap.get(
				s1FlightModle2.get(flight).getArrAirCode()).getAirportName()
				+ s1FlightModle2.get(flight).getArrTerminal());
		// The day marker counts from the previous leg's departure date to this leg's arrival date,
		// so it is measured from the start of the connection, not from this leg's own departure.
		// For example, if the previous leg departs on day 10 and this leg arrives on day 12, it
		// shows "+2".
		try {
			// 判断是否登机后几天
			int differTime = CommonMethod.getDifferTime(s1FlightModle2.get(
					flight - 1).getDepDate(), s1FlightModle2.get(flight)
					.getArrDate());
			int AbsDifferTime = Math.abs(differTime);
			if (AbsDifferTime != 0) {
				arrive_add.setText("+" + AbsDifferTime);
				arrive_add.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			arrive_add.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unused")
	private void SetReturnAir() {
		// Round-trip builder using the compact thumbnail layouts. Direct groups go through
		// CommonDirectThumbnailFlight, and multi-leg groups through CommonReturnHead,
		// SetConciseTransferStopView and CommonReturnFootTransfer. It fills return_up_add and
		// return_down_add in the same S1/S2 manner as SetViewUp.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.internationalair_detail_roundtrip, null);
		if (switchLayot != null) {
			switchLayot.removeAllViews();
		}
		switchLayot.addView(inflate);
		return_up_add = (LinearLayout) findChildView(inflate, R.id.return_up_add);// 添加去程航班信息
		return_down_add = (LinearLayout) findChildView(inflate, R.id.return_down_add);// 添加回程航班信息

		FModels fModels = interResultModel.getfModels();
		if (fModels != null && fModels.getsFModels() != null) {
			for (int FlightsNum = 0; FlightsNum < fModels.getsFModels().size(); FlightsNum++) {
				if ("S1".equals(fModels.getsFModels().get(FlightsNum)
						.getFlightCode())) {
					if (return_up_add != null) {
						return_up_add.removeAllViews();
					}
					if (fModels.getsFModels().get(FlightsNum)
							.getS1FlightModle().size() == 1) {// 表示是直飞
						this.CommonDirectThumbnailFlight(
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle().get(0),
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle(),
								"S1",
								return_up_add);
					} else {
						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle();
						int i = 0;
						for (int Flight = 0; Flight < interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle().size(); Flight++) {
							S1FlightModle s1FlightModle = s1FlightModle2
									.get(Flight);
							SFlightModle sFlightModle = interResultModel
									.getfModels().getsFModels()
									.get(FlightsNum).getsFlightModel().get(0);
							i++;
							if (Flight == 0) {
								this.CommonReturnHead(sFlightModle,
										s1FlightModle2.get(Flight), "S1", return_up_add);

							} else if (i < interResultModel.getfModels()
									.getsFModels().get(FlightsNum)
									.getS1FlightModle().size()) {

								// In the S1 branch the transfer container is emptied before every
								// middle leg, while the S2 branch below appends without clearing.
								if (AddTransferLayout != null) {
									AddTransferLayout.removeAllViews();
								}
								SetConciseTransferStopView(AddTransferLayout,
										s1FlightModle2, Flight, "S1");
							} else {
								// The last leg passes FlightsNum, the index of the segment group,
								// as the number used for the layover calculation.
								this.CommonReturnFootTransfer(s1FlightModle2,
										s1FlightModle, return_up_add, FlightsNum, "S1");

							}
						}
					}
				}else if("S2".equals(fModels.getsFModels().get(FlightsNum)
						.getFlightCode())){
					if (return_down_add != null) {
						return_down_add.removeAllViews();
					}
					if (fModels.getsFModels().get(FlightsNum)
							.getS1FlightModle().size() == 1) {// 表示是直飞
						this.CommonDirectThumbnailFlight(
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle().get(0),
								fModels.getsFModels().get(FlightsNum)
										.getS1FlightModle(),
								"S2",
								return_down_add);
					} else {
						List<S1FlightModle> s1FlightModle2 = interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle();
						int i = 0;
						for (int Flight = 0; Flight < interResultModel
								.getfModels().getsFModels().get(FlightsNum)
								.getS1FlightModle().size(); Flight++) {
							S1FlightModle s1FlightModle = s1FlightModle2
									.get(Flight);
							SFlightModle sFlightModle = interResultModel
									.getfModels().getsFModels()
									.get(FlightsNum).getsFlightModel().get(0);
							i++;
							if (Flight == 0) {
								this.CommonReturnHead(sFlightModle,
										s1FlightModle2.get(Flight), "S2", return_down_add);

							} else if (i < interResultModel.getfModels()
									.getsFModels().get(FlightsNum)
									.getS1FlightModle().size()) {

								SetConciseTransferStopView(AddTransferLayout,
										s1FlightModle2, Flight, "S2");
							} else {
								this.CommonReturnFootTransfer(s1FlightModle2,
										s1FlightModle, return_down_add, FlightsNum, "S2");

							}
						}
					}
				}
			}
		}

	}

	/**
	 * 显示航班的头部信息
	 * 
	 * @param sFlightModle
	 * @param s1FlightModle
	 * @param FlightType
	 * @param return_add
	 */
	private void CommonReturnHead(SFlightModle sFlightModle,
			S1FlightModle s1FlightModle, String FlightType, LinearLayout return_add) {
		// Compact header for leg 0. It shows date, weekday, group total, departure, airline
		// details and, for a leg with stops, the stop city and duration inside
		// AddGoBackStopLayout. Unlike SetDetailedHead, it does not rebind AddTransferLayout or
		// AddFootLayout.
		View inflate = null;
		if ("S1".equals(FlightType)) {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_concise_start_head, null);
		} else {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cabin_concise_back_head, null);
		}
		inter_start_date = findChildView(inflate, R.id.inter_start_date);
		inter_start_week = findChildView(inflate, R.id.inter_start_week);
		inter_start_time_total = findChildView(inflate,
				R.id.inter_start_time_total);
		start_time = findChildView(inflate, R.id.start_time);
		start_airport = findChildView(inflate, R.id.start_airport);
		planeCompanyImg = findChildView(inflate, R.id.planeCompanyImg);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);
		stop_start_city = findChildView(inflate, R.id.stop_start_city);// 经停的城市
		stop_turn_time = findChildView(inflate, R.id.stop_turn_time);// 经停时间
		AddGoBackStopLayout = findChildView(inflate, R.id.AddGoBackStopLayout);// 经停
		return_add.addView(inflate);
		try {
			inter_start_date.setText(CommonMethod.formatTime(s1FlightModle
					.getDepDate()));
			inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle
					.getDepDate()));

			// As in the other headers, the total uses the group-level record, so for a two-leg
			// trip of 90 and 120 minutes the value shown is whatever the group's TimeofFlight
			// holds, not a sum computed here.
			int timeofFlight = Integer.parseInt(sFlightModle.getTimeofFlight());
			
			String hour =timeofFlight/60+"h";
			String min =timeofFlight%60+"m";
			
			inter_start_time_total.setText("约"+hour+min);// 总时间
			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					s1FlightModle.getAirline());// 图标

			start_time.setText(s1FlightModle.getDepTime());
			start_airport.setText(PModelsHashMap.get(
					s1FlightModle.getDepAirCode()).getAirportName()
					+ s1FlightModle.getDepTerminal());
			if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null
					&& "".equals(AModelsHashMap.get(s1FlightModle.getAirline())
							.getAirCompany())) {
				planeCompany.setVisibility(View.GONE);
			} else {
				planeCompany.setVisibility(View.VISIBLE);
				planeCompany.setText(AModelsHashMap.get(
						s1FlightModle.getAirline()).getAirCompany());
			}
			if (s1FlightModle.getFlightNumString() != null
					&& "".equals(s1FlightModle.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setVisibility(View.VISIBLE);
				planeNo.setText(s1FlightModle.getFlightNumString());
			}
			if (s1FlightModle.getSharedflightNum() != null
					&& "".equals(s1FlightModle.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setVisibility(View.VISIBLE);
				planeActualNo.setText("实际乘坐"
						+ s1FlightModle.getSharedflightNum());
			}
			if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null
					&& "".equals(JModelsHashMap
							.get(s1FlightModle.getPlaneType()).getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setText(JModelsHashMap.get(
						s1FlightModle.getPlaneType()).getPlaneType());
				planeType.setVisibility(View.VISIBLE);
			}
			// Stop visibility is set inside the try, so a failed earlier lookup leaves
			// AddGoBackStopLayout as the layout defines it.
			if ("0".equals(s1FlightModle.getStopNum())) {
				AddGoBackStopLayout.setVisibility(View.GONE);
			} else {
				AddGoBackStopLayout.setVisibility(View.VISIBLE);
				stop_start_city.setText(PModelsHashMap.get(
						s1FlightModle.getStopAir()).getAirportCity());
				String temp= CommonMethod.longHourMinuteEx(s1FlightModle.getStopTime());
				stop_turn_time.setText("经停"+temp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加转机航班的简洁信息
	 * 
	 * @param AddTransferLayout2
	 * @param s1FlightModle2
	 * @param flight
	 * @param returnMark
	 */
	private void SetConciseTransferStopView(
			RelativeLayout AddTransferLayout2,
			List<S1FlightModle> s1FlightModle2, int flight, String returnMark) {
		// Compact counterpart of SetTransferStopView. It adds a row to the given container,
		// rebinds AddTransferLayout and AddStopLayout to that row's nested containers, and fills
		// them with SetConciseTransferView and, for legs with stops, SetConciseStopView.
		// returnMark is passed on to choose the layover calculation.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_cabin_concise_transfer_stop, null);
		AddTransferLayout = findChildView(inflate, R.id.AddTransferLayout);
		AddStopLayout = findChildView(inflate, R.id.AddStopLayout);
		AddTransferLayout2.addView(inflate);
		if (AddTransferLayout != null) {
			AddTransferLayout.removeAllViews();
		}
		SetConciseTransferView(AddTransferLayout, s1FlightModle2, flight,
				returnMark);
		// Here AddStopLayout is cleared only in the stop branch and made VISIBLE explicitly, while
		// a "0" StopNum hides it.
		if ("0".equals(s1FlightModle2.get(flight).getStopNum())) {
			AddStopLayout.setVisibility(View.GONE);
		} else {
			if (AddStopLayout != null) {
				AddStopLayout.removeAllViews();
			}
			AddStopLayout.setVisibility(View.VISIBLE);
			SetConciseStopView(AddStopLayout, s1FlightModle2, flight);
		}

	}

	/**
	 * 行程中中转图表
	 * 
	 * @param addTransferLayout
	 * @param s1FlightModle2
	 * @param flight
	 * @param returnMark
	 */
	private void SetConciseTransferView(RelativeLayout addTransferLayout,
			List<S1FlightModle> s1FlightModle2, int flight, String returnMark) {
		// Fills the compact connection row: the city of this leg's departure airport, the layover
		// text, and this leg's airline, flight numbers and plane type.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_concise_go_back_transfer_way, null);
		return_transfer_start_city = findChildView(inflate,
				R.id.return_transfer_start_city);// 中转的城市
		return_transfer_turn_end = findChildView(inflate,
				R.id.return_transfer_turn_end);// 转机时间
		planeCompanyImg = (ImageView) findChildView(inflate,
				R.id.planeCompanyImg);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);
		addTransferLayout.addView(inflate);
		try {
			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					s1FlightModle2.get(flight).getAirline());

			return_transfer_start_city.setText(PModelsHashMap.get(
					s1FlightModle2.get(flight).getDepAirCode()).getAirportCity());

			try {
				String return_transfer_time =null;
				// "S1" uses ComputationTime, which measures the gap before leg flight; any other
				// mark uses ComputationReturnTime, which measures the gap after it. Both catch
				// their own exceptions and return an empty string on failure.
				if ("S1".equals(returnMark)) {
					 return_transfer_time= ComputationTime(
							s1FlightModle2, flight);
				} else {
					 return_transfer_time=ComputationReturnTime(
							s1FlightModle2, flight);
				}

				return_transfer_turn_end.setText(return_transfer_time);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (AModelsHashMap.get(s1FlightModle2.get(flight).getAirline())
					.getAirCompany() != null
					&& "".equals(AModelsHashMap.get(
							s1FlightModle2.get(flight).getAirline())
							.getAirCompany())) {
				planeCompany.setVisibility(View.GONE);
			} else {
				planeCompany.setVisibility(View.VISIBLE);
				planeCompany.setText(AModelsHashMap.get(
						s1FlightModle2.get(flight).getAirline()).getAirCompany());
			}
			if (s1FlightModle2.get(flight).getFlightNumString() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setVisibility(View.VISIBLE);
				planeNo.setText(s1FlightModle2.get(flight)
						.getFlightNumString());
			}
			if (s1FlightModle2.get(flight).getSharedflightNum() != null
					&& "".equals(s1FlightModle2.get(flight)
							.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setVisibility(View.VISIBLE);
				planeActualNo.setText("实际乘坐"
						+ s1FlightModle2.get(flight).getSharedflightNum());
			}
			if (JModelsHashMap.get(s1FlightModle2.get(flight).getPlaneType())
					.getPlaneType() != null
					&& "".equals(JModelsHashMap
							.get(s1FlightModle2.get(flight).getPlaneType())
							.getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setText(JModelsHashMap.get(
						s1FlightModle2.get(flight).getPlaneType())
						.getPlaneType());
				planeType.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 行程中经停的信息
	 * 
	 * @param addStopLayout
	 * @param s1FlightModle2
	 * @param flight
	 */
	private void SetConciseStopView(RelativeLayout addStopLayout,
			List<S1FlightModle> s1FlightModle2, int flight) {
		// Inflates the compact stop layout into the given container and fills it with the stop
		// duration and the stop airport's city from PModelsHashMap. There is no try here: a
		// missing airport code throws to the caller.
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_concise_go_back_stop_way, null);
		stop_start_city = findChildView(inflate, R.id.stop_turn_time);// 经停的城市
		stop_turn_time = findChildView(inflate, R.id.stop_turn_time);// 经停的时间
		addStopLayout.addView(inflate);
		String origin_time = s1FlightModle2.get(flight).getStopTime();
		String time_end = CommonMethod.longHourMinuteEx(origin_time);
		stop_turn_time.setText("经停" + time_end);

		stop_start_city.setText(PModelsHashMap.get(
				s1FlightModle2.get(flight).getStopAir()).getAirportCity());

	}

	/**
	 * 处理行程中到达目的地的视图
	 * 
	 * @param s1FlightModle2
	 * @param s1FlightModle
	 * @param layout
	 * @param number
	 * @param FlightType
	 */
	private void CommonReturnFootTransfer(List<S1FlightModle> s1FlightModle2,
			S1FlightModle s1FlightModle, LinearLayout layout, int number,
			String FlightType) {
		// Looks up AddReturnFoot inside the list container passed as layout, so a row holding that
		// id must already have been added there. Otherwise findViewById returns null and the
		// addView below fails outside any try.
		AddReturnFoot = findChildView(layout, R.id.AddReturnFoot);
		View inflate = LayoutInflater.from(mContext).inflate(
				R.layout.activity_concise_go_back_foot_way, null);
		planeCompanyImg = (ImageView) findChildView(inflate,
				R.id.planeCompanyImg);
		planeCompany = findChildView(inflate, R.id.planeCompany);
		planeNo = findChildView(inflate, R.id.planeNo);
		planeActualNo = findChildView(inflate, R.id.planeActualNo);
		planeType = findChildView(inflate, R.id.planeType);
		return_transfer_start_city = findChildView(inflate,
				R.id.return_transfer_start_city);
		return_transfer_turn_end = findChildView(inflate,
				R.id.return_transfer_turn_end);
		stop_start_city = findChildView(inflate, R.id.stop_start_city);
		stop_turn_time = findChildView(inflate, R.id.stop_turn_time);
		end_time = findChildView(inflate, R.id.end_time);
		arrive_airport = findChildView(inflate, R.id.arrive_airport);
		AddGoBackStopLayout = findChildView(inflate, R.id.AddGoBackStopLayout);
		AddReturnFoot.addView(inflate);
		// Fills the last-leg row from the single leg s1FlightModle: airline details, departure
		// city, layover text, an optional stop, then arrival time and airport.
		try {
			CommonMethod.TicketIcons(mContext, planeCompanyImg,
					s1FlightModle.getAirline());
			if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null
					&& "".equals(AModelsHashMap.get(s1FlightModle.getAirline())
							.getAirCompany())) {
				planeCompany.setVisibility(View.GONE);
			} else {
				planeCompany.setVisibility(View.VISIBLE);
				planeCompany.setText(AModelsHashMap.get(
						s1FlightModle.getAirline()).getAirCompany());
			}
			if (s1FlightModle.getFlightNumString() != null
					&& "".equals(s1FlightModle.getFlightNumString())) {
				planeNo.setVisibility(View.GONE);
			} else {
				planeNo.setVisibility(View.VISIBLE);
				planeNo.setText(s1FlightModle.getFlightNumString());
			}
			if (s1FlightModle.getSharedflightNum() != null
					&& "".equals(s1FlightModle.getSharedflightNum())) {
				planeActualNo.setVisibility(View.GONE);
			} else {
				planeActualNo.setVisibility(View.VISIBLE);
				planeActualNo.setText("实际乘坐"
						+ s1FlightModle.getSharedflightNum());
			}
			if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null
					&& "".equals(JModelsHashMap
							.get(s1FlightModle.getPlaneType()).getPlaneType())) {
				planeType.setVisibility(View.GONE);
			} else {
				planeType.setText(JModelsHashMap.get(
						s1FlightModle.getPlaneType()).getPlaneType());
				planeType.setVisibility(View.VISIBLE);
			}

			return_transfer_start_city.setText(PModelsHashMap.get(
					s1FlightModle.getDepAirCode()).getAirportCity());

			try {
				String return_transfer_time =null;
				// number is the value the caller passed. With "S1" it names the leg whose
				// preceding gap is measured; otherwise it names the leg whose following gap is
				// measured.
				if ("S1".equals(FlightType)) {
					return_transfer_time= ComputationTime(
						s1FlightModle2, number);
				} else {
					return_transfer_time=ComputationReturnTime(s1FlightModle2, number);
				}

				return_transfer_turn_end.setText(return_transfer_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A StopNum other than "0", null included, shows AddGoBackStopLayout with the stop
			// duration and city.
			if ("0".equals(s1FlightModle.getStopNum())) {
				AddGoBackStopLayout.setVisibility(View.GONE);
			} else {
				AddGoBackStopLayout.setVisibility(View.VISIBLE);
				String time_end = CommonMethod
						.longHourMinuteEx(s1FlightModle.getStopTime());
				stop_turn_time.setText("经停" + time_end);
				stop_start_city.setText(PModelsHashMap.get(
						s1FlightModle.getStopAir()).getAirportCity());
			}
			// Arrival time and airport are set last, so any failed lookup earlier in this try
			// leaves them as the layout sets them.
			end_time.setText(s1FlightModle.getArrTime());
			arrive_airport.setText(PModelsHashMap.get(
					s1FlightModle.getArrAirCode()).getAirportName()
					+ s1FlightModle.getArrTerminal());
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
