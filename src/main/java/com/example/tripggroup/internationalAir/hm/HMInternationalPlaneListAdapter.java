/*
 * Fills each row of a flight list from a shared InternationalModle: the constructor takes that
 * model's F list as the row source and keeps the model for its airport (P), airline (A) and H
 * price lookups. getView reuses rows through a ViewHolder, takes the first S1 route of the row's F
 * entry and sets flight time, day offset, departure and arrival times and airports, transfer stop,
 * airline and flight number. The price comes from the H entry whose flag matches the F entry's
 * flag. onClick passes a clicked view on to the optional CallBack.
 */
package com.example.tripggroup.internationalAir.hm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.modle.AModle;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.HModle;
import com.example.tripggroup.internationalAir.modle.InternationalModle;
import com.example.tripggroup.internationalAir.modle.JModel;
import com.example.tripggroup.internationalAir.modle.PModle;
import com.example.tripggroup.internationalAir.modle.S1FlightCityModle;
import com.example.tripggroup.internationalAir.modle.S1FlightModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * International flight list adapter.
 */
public class HMInternationalPlaneListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private CallBack callBack;
	private LayoutInflater inflater;
	private InternationalModle internationalModle;
	private List<FModle> FModel;

	/**
	 * The data argument must be non-null, since its F list is read at once and backs getCount,
	 * getItem and getView.
	 */
	public HMInternationalPlaneListAdapter(Context context,
			InternationalModle data, CallBack callBack) {
		super();
		this.context = context;
		this.callBack = callBack;
		this.internationalModle = data;
		FModel = data.getFmodleList();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Holds the child views of one inflated row; it is stored as the row's tag so a recycled row
	 * skips the findViewById calls.
	 */
	class ViewHolder {
		RelativeLayout rl_parent;
		TextView airportName, 
		airportDep, 
		plane_type;
		TextView tv_parent_price, tv_parent_discount;
		TextView start_city, start_time, arrive_city, arrive_time, tv_stop,
				stop_city,tv_hour,tv_plus_day;
		
		ImageView row;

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
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder = null;

		if (converView == null) {
			converView = inflater.inflate(
					R.layout.hm_new_international_plane_listview_item, null);
			holder = new ViewHolder();
			holder.start_time = (TextView) converView
					.findViewById(R.id.start_time);
			holder.tv_hour = (TextView) converView.findViewById(R.id.tv_hour);
			holder.arrive_time = (TextView) converView
					.findViewById(R.id.arrive_time);
			holder.tv_parent_price = (TextView) converView.findViewById(R.id.tv_parent_price);
			holder.start_city = (TextView) converView.findViewById(R.id.start_city);
			
			holder.tv_stop = (TextView) converView.findViewById(R.id.tv_stop);
			
			holder.stop_city = (TextView) converView.findViewById(R.id.stop_city);
			holder.arrive_city = (TextView) converView.findViewById(R.id.arrive_city);
			holder.tv_parent_discount = (TextView) converView.findViewById(R.id.tv_parent_discount);
			holder.airportName = (TextView) converView.findViewById(R.id.airportName);
			holder.plane_type = (TextView) converView.findViewById(R.id.plane_type);
			holder.tv_plus_day = (TextView) converView.findViewById(R.id.tv_plus_day);
			holder.rl_parent = (RelativeLayout) converView.findViewById(R.id.rl_parent);
			
			holder.airportDep = (TextView) converView.findViewById(R.id.airportDep);
			
			holder.row=(ImageView)converView.findViewById(R.id.row);
			
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		holder.rl_parent.setPadding(10, 0, 10, 0);
		FModle fModle = FModel.get(position);
		// Only the first S1 route of each F entry is drawn, and its flight-city record supplies
		// the times, airports and transfer.
		S1Modle s1Modle = fModle.getS1ModlesList().get(0);
		List<S1FlightModle> list = s1Modle.getS1FlightModlesList();
		HashMap<String, PModle> pHashMap = internationalModle.getpHashMap();
		HashMap<String, AModle> aHashMap = internationalModle.getaHashMap();
		HashMap<String, JModel> jHashMap = internationalModle.getjHashMap();
		S1FlightCityModle s1fcmodel = s1Modle.getS1FlightCityModle();
		
		// The position indexes gethModlelist as well as the F list, so that list needs at least
		// getCount() entries for get to succeed.
		HModle hModle = internationalModle.gethModlelist().get(position);
		H1Modle h1Modle = hModle.getH1listH1Modles().get(0);
		
		String timeString = "";

		String totalTime = s1fcmodel.getTimeofFlight();
		if(totalTime == null || totalTime.isEmpty()){
			totalTime = "0";
		}
		
		// A missing flight time (null or empty) is replaced by "0" above, so it shows as zero.
		int hourInt = Integer.parseInt(totalTime);
		int minuteInt = hourInt;
		
		// flight time is given in minutes
		timeString = (minuteInt / 60) + "小时" + (minuteInt % 60) +"分";
		System.out.println("totalTime---adapter=" + totalTime);
		holder.tv_hour.setText(timeString);
		
		// Departure and arrival dates are read through toString and parsed as yyyy-MM-dd, so a
		// time part in them is not used.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		try {
			// The day gap between departure and arrival is shown in tv_plus_day.
			long gapDays = DateUtils.getGapCount(formatter.parse(s1Modle.getS1FlightCityModle().depDate.toString()), formatter.parse(s1Modle.getS1FlightCityModle().arrDate.toString()));
			// Only a positive gap is shown, e.g. 1 gives "+1天", while 0 clears the text; on a
			// ParseException the trace is printed and tv_plus_day is not set.
			holder.tv_plus_day.setText(gapDays > 0 ? "+" + gapDays + "天" : "");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		holder.start_time.setText(s1Modle.getS1FlightCityModle().getDepTime());
		holder.arrive_time.setText(s1Modle.getS1FlightCityModle().getArrTime());
		// Airport codes are keys into pHashMap, so every departure and arrival code must be
		// present there before getAllNameAir is read.
		holder.start_city.setText(pHashMap.get(s1Modle.getS1FlightCityModle().getDepAirCode()).getAllNameAir().toString());
		holder.arrive_city.setText(pHashMap.get(s1Modle.getS1FlightCityModle().getArrAriCode()).getAllNameAir().toString());
		
		// The whole H list is scanned and each entry whose hFlag equals this row's fFlag sets the
		// price, so the last match wins; "2580.00" becomes "￥2580", and with no match the text is
		// not set.
		for (int i = 0; i < internationalModle.gethModlelist().size(); i++) {
			if(fModle.getfFlag().equals(internationalModle.gethModlelist().get(i).gethFlag())){
				holder.tv_parent_price.setText("￥"
						+ internationalModle.gethModlelist().get(i)
								.getH1listH1Modles().get(0).getTotal_price()
								.replace(".00", ""));
			}
		}
		
		
		String str = s1Modle.getS1FlightCityModle().getTransferName();
		System.out.println("str---trams="+s1Modle.getS1FlightCityModle().getTransferName());
		// The transfer name is compared with the literal "直达" (direct): a match shows it with
		// arrow 02, anything else looks up the transfer airport's short name in pHashMap and shows
		// arrow 01.
		if (str.equals("直达")) {
			
			holder.stop_city.setText("直达");
			holder.row.setImageResource(R.drawable.new_go_status02);
		}
		else {
			holder.stop_city.setText(pHashMap.get(s1Modle.getS1FlightCityModle().getTransferAir()).getNameAir().toString());
			holder.tv_stop.setText("转");
			holder.row.setImageResource(R.drawable.new_go_status01);
		}

		// The first flight segment gives the airline code, which is looked up in aHashMap for the
		// carrier name, plus the flight number and plane type.
		if (list != null) {
			S1FlightModle fengMu = list.get(0);
			String company = fengMu.getAirline();
			String company_code = fengMu.getPlaneType();
			
			AModle companyModle = aHashMap.get(company);
			JModel jModle = jHashMap.get(company_code);
			
			holder.airportName.setText(companyModle.getCarrierName());
			holder.airportDep.setText(s1Modle.getS1FlightModlesList().get(0)
					.getFlightNumString());
			holder.plane_type.setText(s1Modle.getS1FlightModlesList().get(0)
					.getPlaneType());
		}
		
		return converView;
	}

	/**
	 * Receives the view that was clicked, as handed on by onClick.
	 */
	public interface CallBack {
		public void callBack(View view);
	}

	@Override
	public void onClick(View v) {
		// With no callback given, clicks are ignored.
		if (callBack != null) {
			callBack.callBack(v);
		}
	}

}
