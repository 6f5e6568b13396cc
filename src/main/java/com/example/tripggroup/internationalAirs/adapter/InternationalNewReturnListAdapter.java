/*
 * Fills a list of round-trip international flight options, one row per entry of the model's F
 * list, each row showing an outbound leg, a return leg, a price and cabin classes. getView picks
 * the row's S1 and S2 segments and fills the outbound and return views from each segment's first
 * flight record. It then finds the price and cabin codes in the model's H list by matching flag
 * codes, and turns the codes into cabin names through the model's r map. setList swaps the shared
 * model and redraws. Clicks on either share label go to the listener given by
 * setShareBackListener, which must be set before any such click.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled through ViewHolder, so every view whose text or visibility depends on the data
 * has to be set on each call, or it keeps a previous row's state.
 */
public class InternationalNewReturnListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Model shared by all rows; setList replaces it whole, and every getView reads its F list, H
	 * list and cabin map.
	 */
	private InternationalListModel internationalInfo;
	/**
	 * Typed as the listener interface of InternationalReturnListAdapter, not the ShareBackListener
	 * declared at the end of this class; onClick calls it directly, so setShareBackListener must
	 * come before any share-label click.
	 */
	private InternationalReturnListAdapter.ShareBackListener shareBack;
	public InternationalNewReturnListAdapter(Context context) {
		internationalInfo = new InternationalListModel();
		this.context = context;
	}
	/**
	 * notifyDataSetChanged makes the list re-read getCount and redraw the visible rows from the
	 * new model.
	 */
	public void setList(InternationalListModel internationalInfo) {
		this.internationalInfo = internationalInfo;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Row count is the size of the F list; each F entry is one round-trip option.
		return internationalInfo.getFList().size();
	}

	@Override
	public Object getItem(int position) {
		return internationalInfo.getFList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and findViewById run only for a new row; reused rows take their holder back
		// from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_return_international_item, parent,
					false);
			holder = new ViewHolder();
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.longTime = (TextView) convertView.findViewById(R.id.longTime);
			holder.daysNumber = (TextView) convertView.findViewById(R.id.daysNumber);
			holder.startAirport = (TextView) convertView.findViewById(R.id.startAirport);
			holder.startAirportTxt = (TextView) convertView.findViewById(R.id.startAirportTxt);
			holder.endAirport = (TextView) convertView.findViewById(R.id.endAirport);
			holder.endAirportTxt = (TextView) convertView.findViewById(R.id.endAirportTxt);
			holder.airportState = (TextView) convertView.findViewById(R.id.airportState);
			holder.airportStateTxt = (TextView) convertView.findViewById(R.id.airportStateTxt);
			holder.airportCompany = (TextView) convertView.findViewById(R.id.airportCompany);
			holder.airportCompanySign = (TextView) convertView.findViewById(R.id.airportCompanySign);
			holder.shareTxt = (TextView) convertView.findViewById(R.id.shareTxt);
			holder.planePosition = (TextView) convertView.findViewById(R.id.planePosition);
			holder.planePrice = (TextView) convertView.findViewById(R.id.planePrice);
			holder.cabinLine = (TextView)convertView.findViewById(R.id.cabinLine);
			holder.planeState = (TextView)convertView.findViewById(R.id.planeState);

			holder.returnStartTime = (TextView) convertView.findViewById(R.id.returnStartTime);
			holder.returnEndTime = (TextView) convertView.findViewById(R.id.returnEndTime);
			holder.returnLongTime = (TextView) convertView.findViewById(R.id.returnLongTime);
			holder.returnDaysNumber = (TextView) convertView.findViewById(R.id.returnDaysNumber);
			holder.returnStartAirport = (TextView) convertView.findViewById(R.id.returnStartAirport);
			holder.returnStartAirportTxt = (TextView) convertView.findViewById(R.id.returnStartAirportTxt);
			holder.returnEndAirport = (TextView) convertView.findViewById(R.id.returnEndAirport);
			holder.returnEndAirportTxt = (TextView) convertView.findViewById(R.id.returnEndAirportTxt);
			holder.returnAirportState = (TextView) convertView.findViewById(R.id.returnAirportState);
			holder.returnAirportStateTxt = (TextView) convertView.findViewById(R.id.returnAirportStateTxt);
			holder.returnAirportCompany = (TextView) convertView.findViewById(R.id.returnAirportCompany);
			holder.returnAirportCompanySign = (TextView) convertView.findViewById(R.id.returnAirportCompanySign);
			holder.returnShareTxt = (TextView) convertView.findViewById(R.id.returnShareTxt);
			holder.returnPlanePosition = (TextView) convertView.findViewById(R.id.returnPlanePosition);
			holder.returnCabinLine = (TextView)convertView.findViewById(R.id.returnCabinLine);
			holder.returnPlaneState = (TextView)convertView.findViewById(R.id.returnPlaneState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row's F entry supplies both legs, and its fFlagCode is later matched against the H
		// list.
		FModels nowf1 = internationalInfo.getFList().get(position);
		List<HFlightModle> hflightmodel = new ArrayList<HFlightModle>();
		List<HModels> hflightModel = internationalInfo.getHList();

		// Defaults used when no segment has the code S1 or S2; each leg block below runs only when
		// its getsFlightModel() is non-null.
		SFModels s1 = new SFModels();
		SFModels s2 = new SFModels();
		// Both scans keep the last segment whose flight code matches, so with duplicates the later
		// entry wins.
		for (int i = 0; i < nowf1.getsFModels().size(); i++) {
			if (("S1").equals(nowf1.getsFModels().get(i).getFlightCode()))
				s1 = nowf1.getsFModels().get(i);
		}
		for (int i = 0; i < nowf1.getsFModels().size(); i++) {
			if (("S2").equals(nowf1.getsFModels().get(i).getFlightCode()))
				s2 = nowf1.getsFModels().get(i);
		}
		if (null != s1.getsFlightModel()) {

			// Only the first flight record of the outbound segment supplies times, airports,
			// duration and transfers.
			SFlightModle flightModel0 = s1.getsFlightModel().get(0);

			String temp11 = flightModel0.getDepTime();
			holder.startTime.setText(temp11);
			holder.endTime.setText(flightModel0.getArrTime());
			// A name longer than 5 characters shows the extra startAirportTxt view; both branches
			// set visibility so a reused row never keeps the other state.
			if (flightModel0.getNewDepAirportName().length() > 5) {
				holder.startAirportTxt.setVisibility(View.VISIBLE);
			} else {
				holder.startAirportTxt.setVisibility(View.GONE);
			}
			holder.startAirport.setText(flightModel0.getNewDepAirportName());
			if (flightModel0.getNewArrAirportName().length() > 5) {
				holder.endAirportTxt.setVisibility(View.VISIBLE);
			} else {
				holder.endAirportTxt.setVisibility(View.GONE);
			}
			holder.endAirport.setText(flightModel0.getNewArrAirportName());
			String temp = "";
			temp = flightModel0.getTimeofFlight();
			int figure = 0;
			// A null or empty duration leaves the text blank.
			if (temp == null || "".equals(temp)) {
				holder.longTime.setText("");
			} else {
				// Duration is in minutes: "135" gives 135/60 = 2 and 135%60 = 15, shown as 2小时15分;
				// a non-numeric value throws NumberFormatException out of getView.
				figure = Integer.parseInt(temp);
				holder.longTime.setText((figure / 60) + "小时" + (figure % 60) + "分");
			}
			// Airline name and shared-flight label come from the first S1FlightModle record; the
			// sign view appears when the name exceeds 5 characters.
			if (null != s1.getS1FlightModle()) {
				S1FlightModle s1flight = s1.getS1FlightModle().get(0);
				String str = s1flight.getNewAirAbbCompany();
				holder.airportCompany.setText(str);
				if (str.length() > 5) {
					holder.airportCompanySign.setVisibility(View.VISIBLE);
				} else {
					holder.airportCompanySign.setVisibility(View.GONE);
				}
				// Both an empty string and the literal text "null" count as no shared flight and
				// hide the share label.
				if (("").equals(s1flight.getSharedflightNum())
						|| ("null").equals(s1flight.getSharedflightNum())) {
					holder.shareTxt.setVisibility(View.GONE);
				} else {
					holder.shareTxt.setVisibility(View.VISIBLE);
				}
			}

			// The value getDifferTime returns for the arrival and departure dates becomes a day
			// badge: 0 hides it with INVISIBLE, which keeps its space, and 1 shows +1天.
			int atime = CommonMethod.getDifferTime(flightModel0.getArrDate(),
					flightModel0.getDepDate());
			if (atime == 0) {
				holder.daysNumber.setVisibility(View.INVISIBLE);
			} else {
				holder.daysNumber.setText("+" + atime + "天");
				holder.daysNumber.setVisibility(View.VISIBLE);
			}
			// A TransferNum of "" or "0" means nonstop (直飞) and hides the transfer tag; an
			// exception here is printed and leaves the transfer views as they were.
			try {
				if (("").equals(s1.getsFlightModel().get(0).getTransferNum())
						|| ("0").equals(s1.getsFlightModel().get(0).getTransferNum())) {
					holder.planeState.setVisibility(View.GONE);
					holder.airportState.setText("直飞");
				} else {
					holder.planeState.setVisibility(View.VISIBLE);
					holder.planeState.setText("中转");
					// With one transfer the transfer city is shown, its extra view appearing at 5
					// or more characters (>= here, unlike the > 5 airport checks); with more, the
					// count is shown, e.g. "2" becomes 2次.
					if (("1").equals(flightModel0.getTransferNum())) {
						if (flightModel0.getNewTransferCity().length() >= 5) {
							holder.airportStateTxt.setVisibility(View.VISIBLE);
						} else {
							holder.airportStateTxt.setVisibility(View.GONE);

						}
						holder.airportState.setText(flightModel0.getNewTransferCity());
					} else {
						holder.airportState.setText(flightModel0.getTransferNum() + "次");
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		// Cleared first so a reused row never keeps the previous row's price when the lookup below
		// sets nothing.
		holder.planePrice.setText("");
		// The return leg repeats the outbound steps on the return views, using the first record of
		// the S2 segment.
		if (null != s2.getsFlightModel()) {
			SFlightModle flightModel1 = s2.getsFlightModel().get(0);
			
			holder.returnStartTime.setText(flightModel1.getDepTime());
			holder.returnEndTime.setText(flightModel1.getArrTime());
			if (flightModel1.getNewDepAirportName().length() > 5) {
				holder.returnStartAirportTxt.setVisibility(View.VISIBLE);
			} else {
				holder.returnStartAirportTxt.setVisibility(View.GONE);
			}
			holder.returnStartAirport.setText(flightModel1.getNewDepAirportName());
			if (flightModel1.getNewArrAirportName().length() > 5) {
				holder.returnEndAirportTxt.setVisibility(View.VISIBLE);
			} else {
				holder.returnEndAirportTxt.setVisibility(View.GONE);
			}
			holder.returnEndAirport.setText(flightModel1.getNewArrAirportName());
			int figure = 0;
			String temp1 = "";
			temp1 = flightModel1.getTimeofFlight();
			if (temp1 == null || "".equals(temp1)) {
				holder.returnLongTime.setText("");
			} else {
				figure = Integer.parseInt(temp1);
				holder.returnLongTime.setText((figure / 60) + "小时" + (figure % 60) + "分");
			}
			if (null != s2.getS1FlightModle()) {

				S1FlightModle s1flight = s2.getS1FlightModle().get(0);
				String str = s1flight.getNewAirAbbCompany();
				holder.returnAirportCompany.setText(str);
				if (str.length() > 5) {
					holder.returnAirportCompanySign.setVisibility(View.VISIBLE);
				} else {
					holder.returnAirportCompanySign.setVisibility(View.GONE);
				}
				if (("").equals(s1flight.getSharedflightNum())
						|| ("null").equals(s1flight.getSharedflightNum())) {
					holder.returnShareTxt.setVisibility(View.GONE);
				} else {
					holder.returnShareTxt.setVisibility(View.VISIBLE);
				}
			}

			int atime = CommonMethod.getDifferTime(flightModel1.getArrDate(),
					flightModel1.getDepDate());
			if (atime == 0) {
				holder.returnDaysNumber.setVisibility(View.INVISIBLE);
			} else {
				holder.returnDaysNumber.setText("+" + atime + "天");
				holder.returnDaysNumber.setVisibility(View.VISIBLE);
			}
			// The price is looked up by matching the row's fFlagCode against each HModels'
			// hFlagCode; without the return leg or a match the row shows no price, and on several
			// matches the last one wins.
			String temp0;
			for (int i = 0; i < internationalInfo.getHList().size(); i++) {
				if ((nowf1.getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode()))) {
					temp0 = internationalInfo.getHList().get(i).getsHModels().get(0)
							.gethFlightModel().get(0).getTotal_price();
					// Strips ".00", so "3580.00" shows as "3580", while "3580.50" stays as given.
					temp0 = temp0.replace(".00", "");
					holder.planePrice.setText(temp0);
				}
			}
			try {
				if (("").equals(s2.getsFlightModel().get(0).getTransferNum())
						|| ("0").equals(s2.getsFlightModel().get(0).getTransferNum())) {
					holder.returnPlaneState.setVisibility(View.GONE);
					holder.returnAirportState.setText("直飞");
				} else {
					holder.returnPlaneState.setVisibility(View.VISIBLE);
					holder.returnPlaneState.setText("中转");
					if (("1").equals(flightModel1.getTransferNum())) {
						if (flightModel1.getNewTransferCity().length() >= 5) {
							holder.returnAirportStateTxt.setVisibility(View.VISIBLE);
						} else {
							holder.returnAirportStateTxt.setVisibility(View.GONE);

						}
						holder.returnAirportState.setText(flightModel1.getNewTransferCity());
					} else {
						holder.returnAirportState.setText(flightModel1.getTransferNum() + "次");
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		try {
			String mATime = "";
			String result = "";
			String str = "";
			// Picks the cabin-code string of the H entry whose flag code matches; both the bound
			// and the indexed list are the H list, the last match wins, and with no match str
			// stays empty.
			for (int i = 0; i < hflightModel.size(); i++) {
				if ((nowf1.getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode()))) {
					str = internationalInfo.getHList().get(i).getsHModels().get(0).getFlightCode();
				}
			}
			// The string splits on "/" into outbound and return parts, and each part splits on ","
			// into codes, e.g. "Y,Y/M" gives outbound Y,Y and return M.
			String [] cabinStr = str.split("/");
			if(cabinStr.length > 0){
				String [] cabin1 = cabinStr[0].split(",");
				for(int i = 0; i < cabin1.length;i++){
					// Each known code maps through getrHashMap to its cabin type, an unknown code
					// shows as the code plus 舱, and the names are joined with +, e.g. Y,K with
					// only Y known gives Y's type+K舱.
					if (internationalInfo.getrHashMap().containsKey(cabin1[i])) {
						if(result.length() == 0){
							result = internationalInfo.getrHashMap().get(cabin1[i]).getCabinType();
						}else{
							result = result +"+" +  internationalInfo.getrHashMap().get(cabin1[i]).getCabinType();
						}
					}else{
						if(result.length() == 0){
							result = cabin1[i] + "舱";
						}else{
							result = result +"+" +  cabin1[i] + "舱";
						}
					}
				}
				holder.planePosition.setText(result);
				// Without a second part mATime stays empty, so the return cabin text is cleared.
				if(cabinStr.length > 1){
					String [] cabin2 = cabinStr[1].split(",");
					for(int i = 0; i < cabin2.length;i++){
						if (internationalInfo.getrHashMap().containsKey(cabin2[i])) {
							if(mATime.length() == 0){
								mATime = internationalInfo.getrHashMap().get(cabin2[i]).getCabinType();
							}else{
								mATime = mATime +"+" +  internationalInfo.getrHashMap().get(cabin2[i]).getCabinType();
							}
						}else{
							if(mATime.length() == 0){
								mATime = cabin2[i] + "舱";
							}else{
								mATime = mATime +"+" +  cabin2[i] + "舱";
							}
						}
					}
				}
				holder.returnPlanePosition.setText(mATime);
			}else{
				// Reached only when the split yields no parts; the cabin lines and labels are
				// hidden, and nothing in this method makes them visible again.
				holder.cabinLine.setVisibility(View.GONE);
				holder.returnCabinLine.setVisibility(View.GONE);
				holder.planePosition.setVisibility(View.GONE);
				holder.returnPlanePosition.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			// A failure here keeps whatever cabin text was already set on the row.
			e.printStackTrace();
		}

		// Both share labels go to the same onClick, which does not tell them apart.
		holder.shareTxt.setOnClickListener(this);
		holder.returnShareTxt.setOnClickListener(this);
		return convertView;
	}
	@Override
	public void onClick(View view){
		shareBack.shareBack();
	}

	public void setShareBackListener(InternationalReturnListAdapter.ShareBackListener shareBack){
		this.shareBack = shareBack;
	}

	 /**
	  * Holds one row's views: outbound fields first, then their return counterparts.
	  */
	 class ViewHolder {
		TextView startTime;
		TextView endTime;
		TextView longTime;
		TextView daysNumber;
		TextView startAirport;
		TextView startAirportTxt;
		TextView endAirport;
		TextView endAirportTxt;
		TextView airportState;
		TextView airportStateTxt;
		TextView airportCompany;
		TextView airportCompanySign;
		TextView shareTxt;
		TextView planePosition;
		TextView planePrice;
		TextView cabinLine;
		TextView planeState;

		// 返程对应
		TextView returnStartTime;
		TextView returnEndTime;
		TextView returnLongTime;
		TextView returnDaysNumber;
		TextView returnStartAirport;
		TextView returnStartAirportTxt;
		TextView returnEndAirport;
		TextView returnEndAirportTxt;
		TextView returnAirportState;
		TextView returnAirportStateTxt;
		TextView returnAirportCompany;
		TextView returnAirportCompanySign;
		TextView returnShareTxt;
		TextView returnPlanePosition;
		TextView returnCabinLine;
		TextView returnPlaneState;
	}
	/**
	 * Not used by this class's listener field or setter, which take the interface from
	 * InternationalReturnListAdapter instead.
	 */
	public interface ShareBackListener{
		public void shareBack();
	}
}
