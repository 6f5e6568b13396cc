/*
 * Feeds an ExpandableListView in which each group row is one flight from the FlightInfo's
 * flightsList and each child row is one of that flight's cabins. getGroupView formats times,
 * airports looked up in airPortHashMap, the carrier code from chHashMap, a logo from assets, the
 * lowest price, and share, stop and meal info. getChildView formats a cabin's name, discount,
 * seats left and price, choosing between a customer-type price, an agreement price and the
 * standard price, and falls back to initData when formatting throws. Expand and collapse state is
 * written back to each Flights through setShowFlag. Clicks on the share mark and on cabin rows
 * reach onClick, which hands the view to the CallBack; the view's tag tells the receiver which row
 * it is.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class HMPlaneListAdapter extends BaseExpandableListAdapter implements
		android.view.View.OnClickListener {
	// 将所有子项View缓存到Map中
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	private FlightInfo flightInfo;
	private LayoutInflater inflater;
	private CallBack callBack;

	private Context context;
	private String discountParentShow = "";
	private String policyTime = "";
	private String policyButton = "";
	private String priceParentShow = "";

	private String travelType = "";
	private String customer_type = "";
	private List<NewPointyModel> pointyList = new ArrayList<NewPointyModel>();

	private HashMap<String, Integer> hs = new HashMap<String, Integer>();

	private final String OBEY = "符合差旅标准";
	private final String DISOBEY = "违背差旅标准";

	public HMPlaneListAdapter(Context context, FlightInfo flightInfo,
			List<NewPointyModel> pointyList, String travlType,
			String policyTime, String policyBt, CallBack callBack) {
		// The stored customer type is turned into a string; the value "1" selects the GPrice
		// branch in getChildView and skips the isShow badge handling.
		customer_type = String.valueOf(HMSPUtils.get(context, "customer_type", ""));
		this.context = context;
		this.flightInfo = flightInfo;
		this.callBack = callBack;
		this.pointyList = pointyList;
		this.travelType = travlType;
		this.policyTime = policyTime;
		this.policyButton = policyBt;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return flightInfo.flightsList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return flightInfo.flightsList.get(groupPosition).cabins.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return flightInfo.flightsList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return flightInfo.flightsList.get(groupPosition).cabins
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// The expanded state is kept on the Flights model itself, so it survives view recycling
		// and can be read back from the data.
		flightInfo.flightsList.get(groupPosition).setShowFlag(true);

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		flightInfo.flightsList.get(groupPosition).setShowFlag(false);
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String arriveLabel = "";
		String startLabel = "";
		String code_number = "";

		// Group rows are recycled: the holder is built once per inflated view and recovered from
		// the tag afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.hm_new_plane_listview_item, null);
			holder.start_time = (TextView) convertView
					.findViewById(R.id.start_time);// 起飞时间
			holder.arrive_time = (TextView) convertView
					.findViewById(R.id.arrive_time);
			holder.start_city = (TextView) convertView.findViewById(R.id.start_city);//起飞机场
			holder.arrive_city = (TextView) convertView.findViewById(R.id.arrive_city);//到达机场
			holder.flight_no = (TextView) convertView.findViewById(R.id.flight_no);//航班号
			holder.plane_type = (TextView) convertView.findViewById(R.id.plane_type);
			holder.tv_parent_price = (TextView) convertView.findViewById(R.id.tv_parent_price);
			holder.share_parent = (RelativeLayout) convertView
					.findViewById(R.id.share_parent);
			holder.real_seat = (TextView) convertView.findViewById(R.id.real_seat);
			holder.markLayout = (RelativeLayout) convertView.findViewById(R.id.markLayout);
			holder.back_tv_plus_day = (TextView) convertView
					.findViewById(R.id.back_tv_plus_day);
			holder.share_flight = (TextView) convertView.findViewById(R.id.share_flight);
			holder.row = (ImageView) convertView.findViewById(R.id.row);
			holder.stopFlag = (TextView) convertView.findViewById(R.id.stopFlag);
			holder.policyTxt = (TextView) convertView.findViewById(R.id.policyTxt);
			holder.stop_city = (TextView) convertView.findViewById(R.id.stop_city);
			holder.meal = (TextView) convertView.findViewById(R.id.meal);
			holder.line_b = (TextView) convertView.findViewById(R.id.line_b);
			holder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The parent discount view is looked up again on every bind rather than being cached in
		// the holder.
		holder.tv_parent_discount = (TextView) convertView
				.findViewById(R.id.tv_parent_discount);// 父折扣

		// policyTxt is only hidden here, never made visible, so its shown state comes from the
		// layout.
		if (!"1".equals(travelType)) {
			holder.policyTxt.setVisibility(View.GONE);
		}

		Flights flights = flightInfo.flightsList.get(groupPosition);
		String departTime = flights.getFDepTime();// 起飞时间
		String arriveTime = flights.getFArrTime();// 到达时间

		// Only the first two characters, the hour, are compared, so times must start with two
		// digits, as in "HH:mm". For example, a depart time of "22:30" and an arrive time of
		// "01:15" give 22 > 1, so "+1天" is shown. A non-digit prefix makes parseInt throw.
		String begint = departTime.toString().substring(0, 2);
		holder.start_time.setText(departTime);
		String nextt = arriveTime.toString().substring(0, 2);
		holder.arrive_time.setText(arriveTime);

		if (begint != null && nextt != null) {
			if (Integer.parseInt(begint) > Integer.parseInt(nextt)) {
				holder.back_tv_plus_day.setText("+1天");
				holder.back_tv_plus_day.setVisibility(View.VISIBLE);
			} else {
				holder.back_tv_plus_day.setVisibility(View.GONE);
			}
		}

		String startPort = flightInfo.flightsList.get(groupPosition).FDepCity;// 起飞机场

		String arrivePort = flightInfo.flightsList.get(groupPosition).FArrCity;// 到达机场

		String carrier = flightInfo.flightsList.get(groupPosition).FCarrier;// 承运商
		String plainType = flightInfo.flightsList.get(groupPosition).FAircraft;// 机型
		String startTerm = flightInfo.flightsList.get(groupPosition).DepTower;// 航站楼
		String arriveTerm = flightInfo.flightsList.get(groupPosition).ArrTower;// 航站楼

		if (startTerm == null) {
			startTerm = "";
		}
		if (arriveTerm == null) {
			arriveTerm = "";
		}

		// Airport codes map to Airport objects whose getARef gives the display label. An unknown
		// code leaves the label empty, so the text becomes a space followed by the terminal, for
		// example " T2".
		Airport startAirPort = flightInfo.airPortHashMap.get(startPort);

		if (null != startAirPort) {
			startLabel = startAirPort.getARef();
			if (startLabel == null) {
				startLabel = "";
			}
		}

		Airport arriveAirPort = flightInfo.airPortHashMap.get(arrivePort);

		if (null != arriveAirPort) {

			arriveLabel = arriveAirPort.getARef();
			if (null == arriveLabel) {
				arriveLabel = "";
			}
		}

		// Combined as label, space, terminal; a label "X" with terminal "T3" shows "X T3".
		startPort = startLabel + " " + startTerm;
		arrivePort = arriveLabel + " " + arriveTerm;
		String flightNumber = "";

		// When the carrier has no entry in chHashMap only FNo is shown; otherwise the text is the
		// carrier's CRef, a space and then FNo.
		if (flightInfo.chHashMap.get(carrier) == null) {
			flightNumber = flightInfo.flightsList.get(groupPosition).getFNo()
					.toString();// FNo航班号CRef
			flightNumber = flightInfo.flightsList.get(groupPosition).getFNo()
					.toString();// FNo航班号CRef
		} else {
			code_number = flightInfo.chHashMap.get(carrier).getCRef()
					+ flightInfo.flightsList.get(groupPosition).getFNo();
			flightNumber = flightInfo.chHashMap.get(carrier).getCRef() + " "
					+ flightInfo.flightsList.get(groupPosition).getFNo();
		}

		// The logo is read from the app's assets by carrier code, so carrier "XX" loads
		// "logo/XX.jpg".
		String logoPath = "logo/" + carrier + ".jpg";
		holder.image_logo.setVisibility(View.VISIBLE);
		holder.image_logo.setImageBitmap(HMPublicMethod.getImageFromAssetsFile(context, logoPath));

		holder.start_city.setText(startPort);
		holder.arrive_city.setText(arrivePort);
		holder.flight_no.setText(flightNumber);
		holder.plane_type.setText(plainType);

		// The group discount is on a 0–10 scale: 10 or more reads "全价", -1 hides the label, and
		// any other value is shown followed by "折".
		if (null != holder.tv_parent_discount) { //折扣
			if (flightInfo.flightsList.get(groupPosition).discount >= 10) {
				holder.tv_parent_discount.setText("全价");
				holder.tv_parent_discount.setVisibility(View.VISIBLE);
			} else if (flightInfo.flightsList.get(groupPosition).discount == -1) {
				holder.tv_parent_discount.setVisibility(View.GONE);
			} else {
				holder.tv_parent_discount
						.setText(flightInfo.flightsList.get(groupPosition).discount
								+ "折");
				holder.tv_parent_discount.setVisibility(View.VISIBLE);
			}
		}

		// Whatever branch ran above, the parent discount label is finally set to hidden.
		holder.tv_parent_discount.setVisibility(View.GONE);
		// The regex removes only a trailing run of zeros after the point: "850.0" and "850.00"
		// become "850", while "850.50" stays as it is.
		holder.tv_parent_price.setText(flightInfo.getFlightsList()
				.get(groupPosition).getLowestPrice().replaceAll("\\.0+$", ""));

		final Flights nf = flightInfo.flightsList.get(groupPosition);
		// 判断是否有共享航班
		if (flightInfo.flightsList.get(groupPosition).FIsShare.toString()
				.equals("True")) {
			holder.share_parent.setVisibility(View.VISIBLE);
			holder.markLayout.setVisibility(View.VISIBLE);

			String s = flightInfo.flightsList.get(groupPosition).getFSFNo()
					.toString();
			String type = flightInfo.flightsList.get(groupPosition)
					.getFAircraft().toString();
			// For a shared flight the row shows the operating flight number taken from getFSFNo.
			holder.real_seat.setText("实际乘坐:" + s);

		} else {
			holder.share_parent.setVisibility(View.GONE);
			holder.markLayout.setVisibility(View.GONE);
		}

		// The "img_share" tag lets the CallBack tell the share mark apart from cabin rows, which
		// carry a "group,child" tag.
		holder.markLayout.setTag("img_share");
		holder.markLayout.setOnClickListener(this);

		// A stop value of "False" or "" means a direct flight ("直达"). Any other value, including
		// null, shows the stop marker and the stop name.
		if ("False".equals(flightInfo.flightsList.get(groupPosition).getStop())
				|| "".equals(flightInfo.flightsList.get(groupPosition).getStop())) {
			holder.stopFlag.setVisibility(View.GONE);
			holder.stop_city.setText("直达");
		} else {
			holder.stopFlag.setVisibility(View.VISIBLE);
			holder.stop_city.setText(flightInfo.getFlightsList().get(groupPosition).getStopName());
		}
		//是否有餐
		if (flightInfo.getFlightsList().get(groupPosition).getMeal() != null && !"".equals(flightInfo.getFlightsList().get(groupPosition).getMeal())) {
			holder.meal.setVisibility(View.VISIBLE);
			holder.line_b.setVisibility(View.VISIBLE);
			if ("false".equals(flightInfo.getFlightsList().get(groupPosition).getMeal().toLowerCase())) {
				holder.meal.setText("无餐");
			} else {
				holder.meal.setText("有餐");
			}
		} else {
			holder.meal.setVisibility(View.GONE);
			holder.line_b.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// Child views are reused through convertView, so each call must set every field it
		// relies on.
		if (convertView == null) {
			// Inflating with the parent but without attaching lets the root get proper layout
			// params while the list itself adds the view.
			view = inflater.inflate(R.layout.hm_new_listview_space_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.rl_parent = (RelativeLayout) view
					.findViewById(R.id.rl_parent);// 整个舱位的总布局父亲
			viewHolder.new_parent = (RelativeLayout) view
					.findViewById(R.id.new_parent);
			viewHolder.chileline = (ImageView) view.findViewById(R.id.chileline);
			viewHolder.originalPrices = (TextView) view.findViewById(R.id.original_price);
			viewHolder.tv_space = (TextView) view.findViewById(R.id.tv_space);// 舱的名字
			viewHolder.tv_discount = (TextView) view.findViewById(R.id.tv_discount);// 折扣
			viewHolder.tv_count = (TextView) view.findViewById(R.id.tv_count);// 余票
			viewHolder.btn_price = (TextView) view.findViewById(R.id.btn_price);// 金额

			viewHolder.text_btn = (TextView) view.findViewById(R.id.text_btn);
			viewHolder.childImg = (ImageView) view.findViewById(R.id.childImg);
			viewHolder.text_line = (TextView) view.findViewById(R.id.text_line);
			viewHolder.text_fast = (TextView) view.findViewById(R.id.text_fast);
			view.setTag(viewHolder);
			lmap.put(childPosition, view);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		int sr = flightInfo.flightsList.get(groupPosition).cabins.size();
		// The tag encodes both positions, for example "3,0" for the first cabin of the fourth
		// flight, so the CallBack can locate the cabin.
		String index = groupPosition + "," + childPosition;
		viewHolder.new_parent.setTag(index);
		viewHolder.new_parent.setOnClickListener(this);
		// Only the last cabin of a group gets a 10dp margin on every side. The margin is never
		// reset, so a recycled view that once got it keeps it when later reused.
		if (childPosition == sr - 1) {// 最后一个舱位
			// The cast needs new_parent to sit inside a RelativeLayout in
			// hm_new_listview_space_item; dip2px turns 10dp into pixels for the current density.
			RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) viewHolder.new_parent
					.getLayoutParams();
			int margin = CommonMethod.dip2px(context, 10);
			rParams.setMargins(margin, margin, margin, margin);
			viewHolder.new_parent.setLayoutParams(rParams);
		}
		Cabins cabins = flightInfo.flightsList.get(groupPosition).cabins
				.get(childPosition);

		// The literal string "null" is treated like a missing name. The isShow badge and its two
		// text lines are handled only when customer_type is not "1".
		if (cabins.TypeName != null && !"".equals(cabins.TypeName)
				&& !"null".equals(cabins.TypeName)) {
			viewHolder.tv_space.setText(cabins.TypeName);
			if (!"1".equals(customer_type)) {
				if (cabins.isShow) {
					viewHolder.childImg.setVisibility(View.VISIBLE);
					viewHolder.childImg.setImageResource(R.drawable.img_clyx);
					viewHolder.text_line.setVisibility(View.VISIBLE);
					viewHolder.text_fast.setVisibility(View.VISIBLE);
				} else {
					viewHolder.childImg.setVisibility(View.GONE);
					viewHolder.text_line.setVisibility(View.GONE);
					viewHolder.text_fast.setVisibility(View.GONE);
				}
			}
		} else {
			viewHolder.tv_space.setText("");
		}

		String discount = cabins.Disc;

		// Disc is normalised to "0" when it is absent or a null marker, and must otherwise parse
		// as a number. It is on a 0–100 scale: "85" shows "8.5折", 100 or more shows "全价", and 0
		// hides the label.
		if (discount == null || "".equals(discount) || "N".equals(discount)
				|| "null".equals(discount) || "NULL".equals(discount)) {
			discount = "0";
		}
		double totalPrice = Double.parseDouble(discount);
		if (totalPrice >= 100) {
			viewHolder.tv_discount.setText("全价");
		} else {
			if (totalPrice != 0) {
				viewHolder.tv_discount.setText(totalPrice / 10 + "折");
				viewHolder.tv_discount.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_discount.setVisibility(View.GONE);
			}
		}
		// These fields hold the values of the child bound last, and initData later reads
		// priceParentShow as its fallback price.
		discountParentShow = viewHolder.tv_discount.getText().toString();
		priceParentShow = cabins.SPrice;
		// A letters-only CStatus means plenty of seats ("充足"). Digits are shown as a count, so "3"
		// shows "仅剩3张".
		if (!"".equals(cabins.CStatus)) {
			viewHolder.tv_count.setVisibility(View.VISIBLE);
			boolean status = Pattern.matches("^[A-Za-z]+$", cabins.CStatus);
			if (status) {
				viewHolder.tv_count.setText("充足");
			} else {
				viewHolder.tv_count.setText("仅剩" + cabins.CStatus + "张");
			}
		} else {
			viewHolder.tv_count.setVisibility(View.GONE);
		}
		String APrice = cabins.APrice;
		String GPrice = cabins.GPrice;
		// A missing agreement price is treated as "0", so the agreement branch below is not taken.
		if (APrice == null || "null".equals(APrice)) {
			APrice = "0";
		}
		String ThreepartyCode = cabins.ThreepartyCode;

		if (ThreepartyCode == null || "".equals(ThreepartyCode)) {
			ThreepartyCode = "";
		}

		String SPrice = cabins.SPrice;
		// After the first regex a zero like "0.00" or "0.0" has already become "0", and "1200.0"
		// becomes "1200". The two regexes that follow then find nothing left to match.
		APrice = APrice.replaceAll("\\.0+$", "");
		APrice = APrice.replaceAll("^0\\.00$", "");
		APrice = APrice.replaceAll("^0\\.0$", "");
		SPrice = SPrice.replaceAll("\\.0+$", "");
		SPrice = SPrice.replaceAll("^0\\.00$", "");
		SPrice = SPrice.replaceAll("^0\\.0$", "");
		// Any exception while formatting prices, for example Integer.valueOf on "850.5", leads to
		// initData with the normalised APrice.
		try {
			// For customer type "1", a non-empty GPrice is the displayed price and SPrice appears
			// as the original price. Without a GPrice, SPrice is shown alone.
			if ("1".equals(customer_type)) {
				if (null != GPrice && !GPrice.equals("")) {
					viewHolder.btn_price.setText(GPrice);
					viewHolder.originalPrices.setVisibility(View.VISIBLE);
					viewHolder.originalPrices.setText("原价:￥" + SPrice);
				} else {
					viewHolder.btn_price.setText(SPrice);
					viewHolder.originalPrices.setVisibility(View.GONE);
				}
			} else if (!"".equals(ThreepartyCode)
					&& !"null".equals(ThreepartyCode)
					&& Double.parseDouble(APrice) > 0) {// 协议价
				viewHolder.childImg.setVisibility(View.VISIBLE);
				viewHolder.childImg.setImageResource(R.drawable.new_agreed_price);
				viewHolder.originalPrices.setVisibility(View.VISIBLE);
				if (viewHolder.text_line.getVisibility() == View.VISIBLE
						|| viewHolder.text_fast.getVisibility() == View.VISIBLE) {
					viewHolder.text_line.setVisibility(View.GONE);
					viewHolder.text_fast.setVisibility(View.GONE);
				}

				// Integer.valueOf accepts only whole numbers, so a fractional APrice or SPrice
				// throws here and is handled by initData.
				int prices = Integer.valueOf(APrice);

				String total = String.valueOf(prices);
				APrice = total;
				SpannableString str = new SpannableString(total);
				str.setSpan(new AbsoluteSizeSpan(28), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.btn_price.setText(str);
				viewHolder.btn_price.setText(total);
				int s_price = Integer.valueOf(SPrice);

				viewHolder.originalPrices.setText("原价:￥" + s_price);
			} else {
				if (viewHolder.childImg.getResources().getResourceName(R.drawable.img_clyx).equals("img_clyx")) {
					viewHolder.childImg.setVisibility(View.GONE);
				}
				viewHolder.originalPrices.setVisibility(View.GONE);
				int prices = Integer.valueOf(SPrice);
				String total = String.valueOf(prices);
				SpannableString str = new SpannableString(total);
				str.setSpan(new AbsoluteSizeSpan(25), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.btn_price.setText(str);
				viewHolder.btn_price.setText(total);
			}

			// These two bprtag values replace whatever badge image was chosen above and force the
			// badge visible; other tags leave it unchanged.
			if ("CXF1".equals(cabins.bprtag)) {
				viewHolder.childImg.setImageResource(R.drawable.drawable_qunar);
				viewHolder.childImg.setVisibility(View.VISIBLE);
			} else if ("OPL9".equals(cabins.bprtag)) {
				viewHolder.childImg.setImageResource(R.drawable.offical_tag);
				viewHolder.childImg.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			initData(APrice, "", viewHolder, cabins);
		}
		return view;// 返回孩子View
	}

	/**
	 * Rotates the view about its own centre from start to animat degrees over time milliseconds at
	 * constant speed, and keeps the final angle after the animation ends.
	 */
	private void setRoteAnim(View v, int start, int animat, int time) {
		RotateAnimation animation = new RotateAnimation(start, animat,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(time);
		animation.setFillAfter(true);
		v.startAnimation(animation);// 开始动画
	}
//更新列表view
	public void updateSingleRow(ExpandableListView listView, boolean b, long id) {
		if (listView != null) {
			int start = listView.getFirstVisiblePosition();
			for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++)
				if (id == listView.getChildAt(i - start).getId()) {
					View view = listView.getChildAt(i - start);
					getGroupView(i, b, view, listView);
					break;
				}
		}
	}


	//  加载舱位数据
	private void initData(String priceFN, String discount, ViewHolder viewHolder, Cabins cabin) {

		try {
			// A zero-like agreement price falls back to priceParentShow, the SPrice of the child
			// bound last, shown with a 28px first character. Otherwise the agreement price is
			// shown with a 25px first character and SPrice is set as the original price.
			if (priceFN.equals("0") || priceFN.equals("0.0")
					|| priceFN.equals("0.00") || priceFN.equals("00")) {
				String price = priceParentShow;
				price = price.replaceAll("\\.0+$", "");
				SpannableString str = new SpannableString(price);
				str.setSpan(new AbsoluteSizeSpan(28), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.btn_price.setText(str);

			} else {
				String price = priceFN.replaceAll("\\.0+$", "");
				SpannableString str = new SpannableString(price);
				str.setSpan(new AbsoluteSizeSpan(25), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.btn_price.setText(str);
				viewHolder.originalPrices.setText("原价:￥" + Integer.valueOf(cabin.SPrice));
			}

			// The original price is hidden first, then shown together with the badge only when
			// priceFN parses above zero; "0" leaves both hidden.
			viewHolder.originalPrices.setVisibility(View.GONE);
			if (Double.parseDouble(priceFN.trim()) > 0) {
				viewHolder.childImg.setVisibility(View.VISIBLE);
				viewHolder.originalPrices.setVisibility(View.VISIBLE);
			} else {
				viewHolder.childImg.setVisibility(View.GONE);
				viewHolder.originalPrices.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every cabin row can be selected; what a click does is left to the CallBack.
		return true;
	}

	/**
	 * Receives the clicked view; its tag is either "img_share" or a "group,child" position string.
	 */
	public interface CallBack {
		void callBack(View view);
	}

	/**
	 * Shared by group and child rows; each binding fills only the fields of its own layout, and
	 * the rest stay null.
	 */
	class ViewHolder {
		RelativeLayout rl_parent;
		RelativeLayout new_parent;
		RelativeLayout share_parent;
		RelativeLayout markLayout;
		TextView textView;
		TextView start_time;
		TextView stop_city;
		TextView arrive_time;
		TextView tv_text_cabin_type;
		TextView real_seat;
		TextView start_city;
		TextView arrive_city;
		TextView stopFlag;
		TextView plane_type;
		TextView flight_no;
		TextView back_tv_plus_day;
		TextView tv_parent_price;

		TextView tv_parent_discount;
		TextView share_flight;
		TextView policyTxt;
		TextView meal;
		TextView line_b;

		ImageView chileline;
		ImageView row;
		ImageView image_logo;

		// 原价

		TextView originalPrices;

		// 舱的名字

		TextView tv_space;

		// 折扣率
		TextView tv_discount;

		// 余票数
		TextView tv_count;
		TextView btn_price;

		TextView text_btn;
		ImageView childImg;

		TextView text_line;
		TextView text_fast;
	}

	@Override
	public void onClick(View v) {
		// Without a callback, clicks are ignored.
		if (null != callBack) {
			callBack.callBack(v);
		}
	}
}
