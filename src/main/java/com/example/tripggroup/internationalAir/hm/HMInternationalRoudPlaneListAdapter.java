/*
 * Fills the rows of a list of round-trip international flights, one row per entry of the model's F
 * list, each row showing an outbound leg and a return leg. For a position, getView takes segment 0
 * of the F entry as the outbound leg and segment 1 as the return leg. It resolves airport codes
 * through the P map and carrier codes through the A map, both held by the shared
 * InternationalModle. Prices come from the H list, and the shown price and tax come from the H
 * entry whose flag equals the row's F flag. Row views are inflated once and cached in a ViewHolder
 * tag, so a reused row keeps any text a call does not overwrite. Clicks passed to onClick go to
 * the CallBack given at construction.
 */
package com.example.tripggroup.internationalAir.hm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.modle.AModle;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.HModle;
import com.example.tripggroup.internationalAir.modle.InternationalModle;
import com.example.tripggroup.internationalAir.modle.PModle;
import com.example.tripggroup.internationalAir.modle.S1FlightCityModle;
import com.example.tripggroup.internationalAir.modle.S1FlightModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener only so clicks can be handed on to the CallBack; all row data is read
 * from the InternationalModle passed in.
 */
public class HMInternationalRoudPlaneListAdapter extends BaseAdapter  implements View.OnClickListener{

	/**
	 * The model's F list: its size is the row count, and position i here pairs with position i of
	 * the model's H list in getView.
	 */
	private List<FModle> FModel;
	private LayoutInflater inflater;
	private Context context;
	private CallBack callBack;
	/**
	 * Shared source of the F list, the H list and the airport (P) and carrier (A) lookup maps used
	 * for every row.
	 */
	private InternationalModle internationalModle;
	

	/**
	 * Keeps the list object returned by getFmodleList, which getCount and getItem then read; the
	 * inflater is created once from the context.
	 */
	public HMInternationalRoudPlaneListAdapter(Context context,InternationalModle internationalModle, HMInternationalRoudPlaneListAdapter.CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		this.internationalModle = internationalModle;
		this.FModel = internationalModle.getFmodleList();

		inflater = LayoutInflater.from(context);

	}
	
	@Override
	public int getCount() {
		return FModel.size();
	}

	@Override
	public Object getItem(int position) {
		return FModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	/**
	 * Receives views clicked through onClick; when it is null, clicks are dropped.
	 */
	public interface CallBack {
		public void callBack(View view);
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ViewHolder viewHolder;
		// A null convertView means there is no recycled row: inflate the layout, look up each
		// child view once and store them in the tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hm_new_international_round_plane_listview_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.start_time =(TextView) convertView.findViewById(R.id.start_time);
			viewHolder.tv_hour =(TextView) convertView.findViewById(R.id.tv_hour);
			viewHolder.arrive_time =(TextView) convertView.findViewById(R.id.arrive_time);
			viewHolder.tv_parent_price =(TextView) convertView.findViewById(R.id.tv_parent_price);
			viewHolder.start_city =(TextView) convertView.findViewById(R.id.start_city);
			viewHolder.tv_stop =(TextView) convertView.findViewById(R.id.tv_stop);
			viewHolder.stop_city =(TextView) convertView.findViewById(R.id.stop_city);
			viewHolder.arrive_city =(TextView) convertView.findViewById(R.id.arrive_city);
			viewHolder.tv_parent_discount =(TextView) convertView.findViewById(R.id.tv_parent_discount);
			viewHolder.airportName =(TextView) convertView.findViewById(R.id.airportName);
			viewHolder.plane_type =(TextView) convertView.findViewById(R.id.plane_type);
			viewHolder.tv_plus_day =(TextView) convertView.findViewById(R.id.tv_plus_day);
			viewHolder.from_port = (RelativeLayout) convertView.findViewById(R.id.from_port);
			
			viewHolder.back_start_time =(TextView) convertView.findViewById(R.id.back_start_time);
			viewHolder.back_tv_hour =(TextView) convertView.findViewById(R.id.back_tv_hour);
			viewHolder.back_arrive_time =(TextView) convertView.findViewById(R.id.back_arrive_time);
			viewHolder.back_tv_parent_price =(TextView) convertView.findViewById(R.id.back_tv_parent_price);
			viewHolder.back_start_city =(TextView) convertView.findViewById(R.id.back_start_city);
			viewHolder.back_tv_stop =(TextView) convertView.findViewById(R.id.back_tv_stop);
			viewHolder.back_stop_city =(TextView) convertView.findViewById(R.id.back_stop_city);
			viewHolder.back_arrive_city =(TextView) convertView.findViewById(R.id.back_arrive_city);
			viewHolder.back_airportName =(TextView) convertView.findViewById(R.id.back_airportName);
			viewHolder.back_plane_type =(TextView) convertView.findViewById(R.id.back_plane_type);
			viewHolder.back_tv_plus_day =(TextView) convertView.findViewById(R.id.back_tv_plus_day);
			
			viewHolder.back_rl_parent = (RelativeLayout) convertView.findViewById(R.id.back_rl_parent);
			viewHolder.back_to_port = (RelativeLayout) convertView.findViewById(R.id.to_port);
			
			convertView.setTag(viewHolder);

		} else {
			// Recycled row: reuse the stored holder. Its views still show the previous position's
			// text until they are overwritten below.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		

		/**
		 * 去程
		 */
		
		FModle fModle = FModel.get(position);

		// Index 0 of the F entry's segment list is the outbound leg and index 1, read further
		// down, is the return leg, so each entry needs at least two segments.
		S1Modle S1Modle = fModle.getS1ModlesList().get(0);
		
		List<S1FlightModle> s1FlightModlesList = S1Modle.getS1FlightModlesList();
		
		HashMap<String, PModle> pHashMap = internationalModle.getpHashMap();
		HashMap<String, AModle> aHashMap = internationalModle.getaHashMap();

		// 去程数据
		S1FlightCityModle s1FlightCityModle = S1Modle.getS1FlightCityModle();
		
		// Read by position, so the H list must have at least as many entries as the F list; only
		// the first H1 entry is used.
		H1Modle h1Modle = internationalModle.gethModlelist().get(position).getH1listH1Modles().get(0);

		/**
		 * 转换日期格式并计算出发与到达日期相差的天数
		 */
		String startData = S1Modle.getS1FlightCityModle().depDate;
		String backData = S1Modle.getS1FlightCityModle().arrDate;
		// Only year, month and day are parsed. If parsing fails, goGapCount stays 0 and the label
		// is cleared.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date backDate = null;
		int gapCount = 0;
		int goGapCount = 0;
		try {
			startDate = format.parse(startData);
			backDate = format.parse(backData);
			if (backDate != null && startDate != null) {
				// The outbound day difference feeds the outbound "+N天" label; the return leg's
				// is computed into gapCount further down.
				goGapCount = DateUtils.getGapCount(startDate, backDate);
			}
		} catch (ParseException e5) {
			e5.printStackTrace();
		}
		// A gap of 1 shows as '+1天'. A gap of 0 or less gives an empty label, which also clears
		// text left on a recycled row.
		viewHolder.tv_plus_day.setText(goGapCount > 0 ? "+" + goGapCount + "天" : "");

		// 起飞与到达时间
		viewHolder.start_time.setText(s1FlightCityModle.getDepTime());
		viewHolder.arrive_time.setText(s1FlightCityModle.getArrTime());
		// Airport codes are resolved through the P map, and the full airport name is shown for
		// both ends.
		viewHolder.start_city.setText(pHashMap.get(s1FlightCityModle.getDepAirCode()).getAllNameAir()
				.toString());
		viewHolder.arrive_city.setText(pHashMap.get(
				s1FlightCityModle.getArrAriCode()).getAllNameAir().toString());


			// Name plus terminal text, built only to compare the lengths of the two ends.
			String start_city = pHashMap.get(
					s1FlightCityModle.getDepAirCode()).getAllNameAir().toString() +s1FlightCityModle.getDepTerminalStr().toString() ;
			String arrive_city = pHashMap.get(
					s1FlightCityModle.getArrAriCode()).getAllNameAir().toString() +s1FlightCityModle.getArrTerminalStr().toString() ;
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.from_port.getLayoutParams();
			// The port block goes below whichever name-plus-terminal text has more characters, and
			// on a tie below the arrival city; for example, lengths 14 and 10 anchor it below
			// start_city. addRule keeps one anchor per verb, so on a recycled row this replaces
			// the BELOW anchor set earlier.
			if (start_city.length()>arrive_city.length()) {
				layoutParams.addRule(RelativeLayout.BELOW, R.id.start_city);
			}else {
				layoutParams.addRule(RelativeLayout.BELOW, R.id.arrive_city);

			}
			// Setting the params again makes the view lay out with the changed rule.
			viewHolder.from_port.setLayoutParams(layoutParams);
		
	    // Price and tax are parsed as decimals and truncated to whole units. Neither value is
	    // shown afterwards.
	    int start_tv_parent_price = (int) Double.parseDouble(h1Modle.getTotal_price());
		int start_tv_parent_discount = (int) Double.parseDouble(h1Modle.getTaxation());

		// 判断有无转机
		if (s1FlightCityModle.getTransferName().equals("直达")) {
			viewHolder.tv_stop.setText(s1FlightCityModle
					.getTransferName());
		} else {
			String transferName = s1FlightCityModle.getTransferAir();
			String nameAir = internationalModle.getpHashMap().get(transferName).getNameAir();

			viewHolder.tv_stop.setText(nameAir);
		}
		
		
		// 航空公司 | 航班号 | 机型
		viewHolder.airportName.setText(aHashMap
								.get(s1FlightModlesList.get(0).getAirline()).getCarrierAllName()
								.toString() + " | " + s1FlightModlesList.get(0).getFlightNumString() + " | 机型 " + s1FlightModlesList.get(0).getPlaneType());
		
		
		
		/**
		 * 返程
		 */
		
		S1Modle back_S1Modle = fModle.getS1ModlesList().get(1);
		// Return leg: segment 1 of the same F entry, handled like the outbound leg above.
		List<S1FlightModle> back_s1FlightModlesList = back_S1Modle.getS1FlightModlesList();
		
		S1FlightCityModle back_s1FlightCityModle = back_S1Modle.getS1FlightCityModle();
		// The same H1 entry as h1Modle; here it only decides whether the tax lookup below runs.
		H1Modle back_h1Modle = internationalModle.gethModlelist().get(position).getH1listH1Modles().get(0);
		
		
		
		String back_startData = back_S1Modle.getS1FlightCityModle().depDate;
		String back_backData = back_S1Modle.getS1FlightCityModle().arrDate;
		SimpleDateFormat back_format = new SimpleDateFormat("yyyy-MM-dd");
		Date back_startDate = null;
		Date back_backDate = null;

	
		try {
			// A parse failure leaves gapCount at 0, so the return '+N天' label is cleared below.
			back_startDate = back_format.parse(back_startData);
			back_backDate = back_format.parse(back_backData);
			if (back_backDate != null & back_startDate != null) {
				gapCount = DateUtils.getGapCount(back_startDate, back_backDate);
			}
		} catch (ParseException e5) {
			e5.printStackTrace();
		}
		
		// 起飞与到达时间
		viewHolder.back_start_time.setText(back_s1FlightCityModle.getDepTime());
		viewHolder.back_arrive_time.setText(back_s1FlightCityModle.getArrTime());
		viewHolder.back_start_city.setText(pHashMap.get(back_s1FlightCityModle.getDepAirCode()).getAllNameAir()
				.toString());
		viewHolder.back_arrive_city.setText(pHashMap.get(back_s1FlightCityModle.getArrAriCode()).getAllNameAir().toString());
		
		
			String back_start_city = pHashMap.get(back_s1FlightCityModle.getDepAirCode()).getAllNameAir().toString() +back_s1FlightCityModle.getDepTerminalStr().toString() ;
			String back_arrive_city = pHashMap.get(back_s1FlightCityModle.getArrAriCode()).getAllNameAir().toString() +back_s1FlightCityModle.getArrTerminalStr().toString() ;
			
			// Same anchoring rule as the outbound port block, applied to the return block and its
			// two city views.
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.back_to_port.getLayoutParams();
			if (back_start_city.length()>back_arrive_city.length()) {
				layoutParams2.addRule(RelativeLayout.BELOW, R.id.back_start_city);
			}else {
				layoutParams2.addRule(RelativeLayout.BELOW, R.id.back_arrive_city);

			}
			viewHolder.back_to_port.setLayoutParams(layoutParams2);
		
		// The shown price comes from the H entry whose flag equals this F entry's flag, not from
		// the entry at the same position, and if several entries match, the last one wins. '.00'
		// is stripped, so '1280.00' shows as '￥1280'.
		for (int j = 0; j < internationalModle.gethModlelist().size(); j++) {
			if (fModle.getfFlag().equals(internationalModle.gethModlelist().get(j).gethFlag())) {
					viewHolder.back_tv_parent_price.setText("￥"+internationalModle.gethModlelist().get(j).getH1listH1Modles().get(0).getTotal_price().replace(".00", ""));
				
			}
		}
		// Tax uses the same flag match and stays empty when nothing matches. A null tax becomes an
		// empty string, so the label reads '税费:￥' instead of containing 'null'.
		String taxation = "";
		if (back_h1Modle != null) {
			for (int j = 0; j < internationalModle.gethModlelist().size(); j++) {
				if (fModle.getfFlag().equals(internationalModle.gethModlelist().get(j).gethFlag())) {
					taxation= internationalModle.gethModlelist().get(j).getH1listH1Modles().get(0).getTaxation();
				}
			}
		}
		if (taxation == null) {
			taxation = "";
		}
		viewHolder.tv_parent_discount.setText("税费:￥"+taxation);
		
		
		// 判断有无转机
		if (back_s1FlightCityModle.getTransferName().equals("直达")) {
			 viewHolder.back_tv_stop.setText(back_s1FlightCityModle.getTransferName());
        } else {
			viewHolder.back_tv_stop.setText(pHashMap.get(back_s1FlightCityModle.getTransferAir()).getNameAir().toString());
        }
		
		// 航空公司 | 航班号 | 机型
		try {
			viewHolder.back_airportName.setText(aHashMap.get(back_s1FlightModlesList.get(0).getAirline()).getCarrierAllName().toString() + " | " + back_s1FlightModlesList.get(0).getFlightNumString() + " | 机型 " + back_s1FlightModlesList.get(0).getPlaneType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// gapCount holds only the return leg's day difference; it stays 0 if either date fails to
		// parse. The label is cleared when there is no day difference, so a recycled row does not
		// keep a "+N天" from an earlier position.
		if (gapCount >0) {
			 viewHolder.back_tv_plus_day.setText("+"+gapCount+"天");
		} else {
			 viewHolder.back_tv_plus_day.setText("");
		}
		return convertView;
	}
	 /**
	  * Hands the clicked view to the CallBack when one was given.
	  */
	 public void onClick(View v) {
         if (callBack != null) {
                 callBack.callBack(v);
         }
 }
	/**
	 * Child views of one row, found once when the row is inflated and kept as its tag; the fields
	 * starting with back_ belong to the return leg.
	 */
	class ViewHolder {
		TextView start_time,//起飞时间
		tv_hour,//飞行时间
		arrive_time,//到达时间
		tv_parent_price,//价格
		start_city,//起飞城市
		tv_stop,//转机
		stop_city,
		arrive_city,
		tv_parent_discount,//税费
		airportName,//航班的信息
		plane_type,//机型
		tv_plus_day;
		
		RelativeLayout from_port;
		
		TextView back_start_time,//起飞时间
		back_tv_hour,//飞行时间
		back_arrive_time,//到达时间
		back_tv_parent_price,//价格
		back_start_city,//起飞城市
		back_tv_stop,//转机
		back_stop_city,
		back_arrive_city,
		back_tv_parent_discount,
		back_airportName,//航班的信息
		back_plane_type;//机型
		
		RelativeLayout back_rl_parent;
		TextView back_tv_plus_day;//跨天数
		
		
		RelativeLayout back_to_port;
	}
}
