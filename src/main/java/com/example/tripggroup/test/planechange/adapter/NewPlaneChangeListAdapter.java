/*
 * Builds an expandable list of flights offered for a ticket change: each group row is one flight
 * from the FlightInfo passed to setInfo, and each child row is one of that flight's cabins with
 * its price, discount and seats left. Every count and view method reads info.flightsList, so
 * setInfo must run before the list first asks for data. getGroupView resolves airport and carrier
 * names through the maps held in info, and getChildView picks the shown price from the customer
 * type, third-party code and channel tag. Taps are passed to the OnShareClick and OnPriceClick
 * callbacks, and expand or collapse events record the group in rstFlag and in the flight's show
 * flag.
 */
package com.example.tripggroup.test.planechange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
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

import java.util.List;
import java.util.regex.Pattern;

public class NewPlaneChangeListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private FlightInfo info;
	private List<NewPointyModel> pointyList;
	private int margin = 15;
	//折扣
	public String discountParentShow = "";
	//价格
	public String priceParentShow = "";
	/**
	 * Only the value "1" leaves the policy text visible in group rows.
	 */
	private String travelType = "";
	/**
	 * Written in getGroupView with the type name of the cabin whose price equals the flight's
	 * lowest price; it is shared by all groups and keeps the last match.
	 */
	private String cabin_type_temp = "";
	private final String OBEY = "符合差旅标准";//符合
	private final String DISOBEY = "违背差旅标准";//违背
	/**
	 * Read once in the constructor; "1" switches child rows to the custom GPrice with an
	 * original-price line and skips the isShow tag toggling.
	 */
	private String customer_type = "";
	//渠道ID
	private String channel_tag = "";
	
	/**
	 * Called directly from the share mark's click handler, so it must be set before that mark can
	 * be tapped.
	 */
	private OnShareClick onShareClick;
	//最近展开或收起的分组位置
	public int rstFlag = -1;

	/**
	 * Set to true on every expand and collapse.
	 */
	private boolean rst = false;
	
	/**
	 * Called directly from each child row's click handler, so it must be set before rows are
	 * tapped.
	 */
	private OnPriceClick onPriceClick;
	
	public NewPlaneChangeListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// String.valueOf turns the stored value into text so the view methods can compare it with
		// "1".
		customer_type = String.valueOf(HMSPUtils.get(this.context, "customer_type", ""));

	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public NewPlaneChangeListAdapter setChannel_tag(String channel_tag) {
		this.channel_tag = channel_tag;
		return this;
	}

	public void setOnShareClick(OnShareClick onShareClick) {
		this.onShareClick = onShareClick;
	}
	
	public void setOnPriceClick(OnPriceClick onPriceClick) {
		this.onPriceClick = onPriceClick;
	}
	
	/**
	 * Empties the flight list inside the held FlightInfo in place, so setInfo must have run first,
	 * and the caller's object loses its flights too.
	 */
	public void CleanData(){
		info.flightsList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the data for the whole list; notifyDataSetChanged makes the list rebuild its groups
	 * and children from the new info.
	 */
	public void setInfo(FlightInfo info,List<NewPointyModel> pointyList,String travelType) {
		this.info = info;
		this.pointyList = pointyList;
		this.travelType = travelType;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return info.flightsList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return info.flightsList.get(groupPosition).cabins.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return info.flightsList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return info.flightsList.get(groupPosition).cabins.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds is false, so the list does not rely on them to
		// keep state across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the position within the group, so two children in different groups share the same
		// id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		Flights flights = info.flightsList.get(groupPosition);
		rstFlag = groupPosition;
		flights.setShowFlag(true);
		rst = true;
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		info.flightsList.get(groupPosition).setShowFlag(false);
		rst = true;
        rstFlag = groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent on first use; the holder is stored in the tag so recycled
			// rows skip the findViewById calls.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.hm_new_plane_listview_item, null);
	        
	        holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
	        holder.arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
	        holder.start_city = (TextView) convertView.findViewById(R.id.start_city);
	        holder.arrive_city = (TextView) convertView.findViewById(R.id.arrive_city);
	        holder.flight_no = (TextView) convertView.findViewById(R.id.flight_no);
	        holder.plane_type = (TextView) convertView.findViewById(R.id.plane_type);

	        holder.tv_parent_price = (TextView) convertView.findViewById(R.id.tv_parent_price);
	        holder.share_parent = (RelativeLayout)convertView.findViewById(R.id.share_parent);
	        holder.real_seat = (TextView) convertView.findViewById(R.id.real_seat);
	        holder.markLayout = (RelativeLayout)convertView.findViewById(R.id.markLayout);
	        holder.back_tv_plus_day = (TextView)convertView.findViewById(R.id.back_tv_plus_day);

	        holder.share_flight = (TextView) convertView.findViewById(R.id.share_flight);
	        holder.row = (ImageView) convertView.findViewById(R.id.row);

	        holder.stopFlag = (TextView) convertView.findViewById(R.id.stopFlag);
	        holder.policyTxt = (TextView) convertView.findViewById(R.id.policyTxt);
	        holder.stop_city = (TextView) convertView.findViewById(R.id.stop_city);
	        holder.meal = (TextView)convertView.findViewById(R.id.meal);
	        holder.priceText = (TextView)convertView.findViewById(R.id.priceText);
	        holder.image_logo = (ImageView)convertView.findViewById(R.id.image_logo);
	        holder.line_b = (TextView)convertView.findViewById(R.id.line_b);

	        convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		if(!"1".equals(this.travelType)){
			holder.policyTxt.setVisibility(View.GONE);
		}
		// Looked up on every bind instead of being cached in the holder.
		holder.tv_parent_discount = (TextView) convertView.findViewById(R.id.tv_parent_discount);
		
		if(!"".equals(channel_tag) && "qunar".equals(channel_tag)){
			holder.priceText.setVisibility(View.GONE);
		}else{
			holder.priceText.setVisibility(View.VISIBLE);
		}
		
		final Flights flights = info.flightsList.get(groupPosition);

		String fDepTime = flights.getFDepTime();// 起飞时间
		String fArrTime = flights.getFArrTime();// 到达时间
		// The first two characters of "HH:mm" are used as the hour; e.g. a departure at "22:30"
		// and an arrival at "01:15" give 22 > 1, so "+1天" is shown. parseInt throws if those
		// characters are not digits.
		String fdeptime_temp = fDepTime.toString().substring(0, 2);
		holder.start_time.setText(fDepTime);
		String farrtime_temp = fArrTime.toString().substring(0, 2);
		holder.arrive_time.setText(fArrTime);
		if(fdeptime_temp!= null&&farrtime_temp!=null){
			if(Integer.parseInt(fdeptime_temp)>Integer.parseInt(farrtime_temp)){
				holder.back_tv_plus_day.setText("+1天");
				holder.back_tv_plus_day.setVisibility(View.VISIBLE);
			}else{
				holder.back_tv_plus_day.setVisibility(View.GONE);
			}
		}
		String fDepCity = info.flightsList.get(groupPosition).FDepCity;
		String fArrCity = info.flightsList.get(groupPosition).FArrCity;
		String fCarrier = info.flightsList.get(groupPosition).FCarrier;
		String fAircraft = info.flightsList.get(groupPosition).FAircraft;
		String fDepTower = info.flightsList.get(groupPosition).DepTower;
		String fArrTower = info.flightsList.get(groupPosition).ArrTower;
		// A missing terminal becomes "", so the label still reads airport name followed by a
		// space.
		if (fDepTower == null) {
			fDepTower = "";
		}
		if (fArrTower == null) {
			fArrTower = "";
		}
		// start_city,arrive_city,flight_no,plane_type
		Airport stDepCity = info.airPortHashMap.get(fDepCity);
		Airport stArrCity = info.airPortHashMap.get(fArrCity);
		String fDepCityStr = "";
		String fArrCityStr = "";
		if (stDepCity != null) {
			fDepCityStr = stDepCity.getARef();
			if (fDepCityStr == null) {
				fDepCityStr = "";
			}
		}
		if (stArrCity != null) {
			fArrCityStr = stArrCity.getARef();
			if (fArrCityStr == null) {
				fArrCityStr = "";
			}
		}
		String start_city = fDepCityStr + " " + fDepTower;
		String arrive_city = fArrCityStr + " " + fArrTower;
		// Carrier name plus flight number when the carrier code is in chHashMap, otherwise the
		// flight number alone.
		String flight_no = info.chHashMap.get(fCarrier) == null ? info.flightsList.get(groupPosition).getFNo().toString()
				: info.chHashMap.get(fCarrier).getCRef() + " " + info.flightsList.get(groupPosition).getFNo();
		
        // The logo is loaded from the app assets, from a path built from the carrier code.
        String logoPath = "logo/"+fCarrier+".jpg";
        holder.image_logo.setVisibility(View.VISIBLE);
        holder.image_logo.setImageBitmap(HMPublicMethod.getImageFromAssetsFile(context, logoPath));
		holder.start_city.setText(start_city);
		holder.arrive_city.setText(arrive_city);
		holder.flight_no.setText(flight_no);
		holder.plane_type.setText(fAircraft);

		if (holder.tv_parent_discount != null) {
			// Values of 10 or more read as full price, -1 leaves the text unchanged, and anything
			// else is shown as the number followed by "折".
			if (info.flightsList.get(groupPosition).discount >= 10) {
				holder.tv_parent_discount.setText("全价");
			} else if (info.flightsList.get(groupPosition).discount != -1) {
				holder.tv_parent_discount
						.setText(info.flightsList.get(groupPosition).discount + "折");
			}
		}
		// Hidden right after being filled, whatever text was set above.
		holder.tv_parent_discount.setVisibility(View.GONE);
		// For the special channel the lowest price is shown as a change fee ("改签费…元") at 14sp;
		// otherwise the bare price is shown at 19sp.
		if(!"".equals(channel_tag) && "qunar".equals(channel_tag)){
			holder.tv_parent_price.setText("改签费"+info.getFlightsList().get(groupPosition).getLowestPrice()+"元");
			holder.tv_parent_price.setTextSize(14);
		}else{
			holder.tv_parent_price.setText(info.getFlightsList().get(groupPosition).getLowestPrice());
			holder.tv_parent_price.setTextSize(19);
		}
		String lowestPrice = info.flightsList.get(groupPosition).getLowestPrice();

		Cabins cabins_temp;
		// Compares lowestPrice, as a string, with the cabin's agreement price when a third-party
		// code and a positive agreement price exist, and with the standard price otherwise,
		// stopping at the first match. Because the comparison is on text, "850" does not match
		// "850.0".
		for (int i = 0; i < info.flightsList.get(groupPosition).getCabins().size(); i++) {
			cabins_temp = info.flightsList.get(groupPosition).getCabins().get(0);
			String ThreepartyChannelsNo = cabins_temp.ThreepartyCode;
			String APrice = cabins_temp.APrice;
			String SPrice = cabins_temp.SPrice;
			
			// Agreement price (APrice) is used only when a third-party code is present and the
			// price is positive. parseDouble throws if APrice is not numeric.
			if(!"".equals(ThreepartyChannelsNo) && APrice != null && Double.parseDouble(APrice) > 0){
				if(lowestPrice.equals(APrice)){
					cabin_type_temp = cabins_temp.getTypeName();
					break;
				}
			}else{
				if(lowestPrice.equals(SPrice)){
					cabin_type_temp = cabins_temp.getTypeName();
					break;
				}
			}
		}
		
		String FIsShare = info.flightsList.get(groupPosition).FIsShare.toString();
		// Only the exact text "True" marks a shared flight, which shows the share mark and the
		// flight number actually flown.
		if (FIsShare.equals("True")) {
			holder.share_parent.setVisibility(View.VISIBLE);
			holder.markLayout.setVisibility(View.VISIBLE);
			String realAirlines = info.flightsList.get(groupPosition).getFSFNo().toString();
			holder.real_seat.setText("实际乘坐:" + realAirlines);
		} else {
			holder.share_parent.setVisibility(View.GONE);
			holder.markLayout.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so that it reports the current groupPosition of a
		// recycled row.
		holder.markLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShareClick.onClick(groupPosition);
			}
		});
		
		String stop = info.getFlightsList().get(groupPosition).getStop();
		// "False" or an empty value means a direct flight; any other value shows the stop flag and
		// the stop city's name.
		if ("False".equals(stop) || "".equals(stop)) {
			holder.stopFlag.setVisibility(View.GONE);
			holder.stop_city.setText("直达");
		} else {
			holder.stopFlag.setVisibility(View.VISIBLE);
			holder.stop_city.setText("直达");
			holder.stop_city.setText(info.getFlightsList().get(groupPosition).getStopName());
		}
		// An empty or null meal value hides both the meal text and its separator; "False" shows no
		// meal and any other value shows that a meal is served.
		if(info.getFlightsList().get(groupPosition).getMeal()!=null&&
				!"".equals(info.getFlightsList().get(groupPosition).getMeal())){
			holder.meal.setVisibility(View.VISIBLE);
			holder.line_b.setVisibility(View.VISIBLE);
			if("False".equals(info.getFlightsList().get(groupPosition).getMeal())){
				holder.meal.setText("无餐");
			}else{
				holder.meal.setText("有餐");
			}
		}else{
			holder.meal.setVisibility(View.GONE);
			holder.line_b.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen when the row is first inflated; only the reason layout fills
			// text_reason, so that field stays null for the other layout.
			if(!channel_tag.equals("") && "qunar".equals(channel_tag)){
				// 改签原因
				view = inflater.inflate(R.layout.hm_new_listview_space_item_byreason,
						parent, false);
				holder.text_reason = (TextView) view.findViewById(R.id.text_reason);
			}else {
				view = inflater.inflate(R.layout.hm_new_listview_space_item,
						parent, false);
			}
		    holder.rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		    holder.new_parent = (RelativeLayout)view.findViewById(R.id.new_parent);
		    holder.chileline = (ImageView) view.findViewById(R.id.chileline);
			holder.originalPrices = (TextView) view.findViewById(R.id.original_price);
			holder.tv_space = (TextView)view.findViewById(R.id.tv_space);
			holder.tv_discount = (TextView)view.findViewById(R.id.tv_discount);
			holder.tv_count = (TextView)view.findViewById(R.id.tv_count);
			holder.btn_price = (TextView)view.findViewById(R.id.btn_price);
			holder.childImg = (ImageView)view.findViewById(R.id.childImg);
			holder.text_btn = (TextView)view.findViewById(R.id.text_btn);
			holder.priceText = (TextView)view.findViewById(R.id.priceText);
			holder.text_line = (TextView)view.findViewById(R.id.text_line);
			holder.text_fast = (TextView)view.findViewById(R.id.text_fast);
		    view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Index of the last cabin in this group; that row gets 10dp margins on all sides.
		final int size = info.flightsList.get(groupPosition).cabins.size()-1;

		holder.new_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The holder is final so the listener can pass this row's container to the
				// callback.
				onPriceClick.onClick(groupPosition,childPosition,holder.new_parent);
			}
		});

		holder.text_btn.setText("改签");

		// The special channel drops the currency sign, since its price text carries its own
		// change-fee prefix.
		if(!channel_tag.equals("") && "qunar".equals(channel_tag)){
			holder.priceText.setText("");
		}else{
			holder.priceText.setText("￥");
		}
		if(childPosition == size){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.new_parent.getLayoutParams();
			int px = CommonMethod.dip2px(context, 10f);
			lp.setMargins(px,px,px,px);
			holder.new_parent.setLayoutParams(lp);
		}
		Cabins cabinop = info.flightsList.get(groupPosition).cabins.get(childPosition);
		// A null, empty or literal "null" name blanks the cabin label and skips the tag image
		// logic.
		if (cabinop.TypeName == null||"".equals(cabinop.TypeName)||"null".equals(cabinop.TypeName)) {// 舱位名称
			holder.tv_space.setText("");
		} else {
			holder.tv_space.setText(cabinop.TypeName);

			// For customers other than "1", isShow shows the policy tag image together with
			// text_line and text_fast; those two views may be absent from the inflated layout,
			// hence the null checks.
			if(!"1".equals(this.customer_type)){
				if(cabinop.isShow){
					holder.childImg.setVisibility(View.VISIBLE);
					holder.childImg.setImageResource(R.drawable.img_clyx);
					if(null != holder.text_line){
						holder.text_line.setVisibility(View.VISIBLE);
					}
					if(null != holder.text_fast){
						holder.text_fast.setVisibility(View.VISIBLE);
					}
				}else{
					holder.childImg.setVisibility(View.GONE);
					if(null != holder.text_line){
						holder.text_line.setVisibility(View.GONE);
					}
					if(null != holder.text_fast){
						holder.text_fast.setVisibility(View.GONE);
					}
				}
			}
		}
		if (holder.text_reason != null) {
			holder.text_reason.setText(cabinop.Descr);
		}
		String disc = cabinop.Disc;// 折扣
		// Missing or placeholder discounts count as 0. The value is in tenths of a "折": "100" or
		// more shows full price, "85" shows "8.5折", and 0 hides the label.
		if (disc == null || "".equals(disc) || "N".equals(disc) || "null".equals(disc) || "NULL".equals(disc)) {
			disc = "0";
		}
		double dis = Double.parseDouble(disc);
		if (dis >= 100) {
			holder.tv_discount.setText("全价");

		} else if (dis != 0){
			holder.tv_discount.setText(Double.valueOf(dis/10)+ "折");
			holder.tv_discount.setVisibility(View.VISIBLE);

		} else {
			holder.tv_discount.setVisibility(View.GONE);
		}
		// These public fields are overwritten on every child bind, so they hold the discount text
		// and standard price of the last row drawn.
		discountParentShow = holder.tv_discount.getText().toString();
		priceParentShow = cabinop.SPrice;
		String status = cabinop.CStatus;// 余票
		// An all-letter status shows "充足" (plenty), while any other non-empty value is shown as a
		// count, e.g. "3" becomes "仅剩3张"; an empty status hides the label.
		if(!"".equals(status)){
			holder.tv_count.setVisibility(View.VISIBLE);
			if (Pattern.matches("^[A-Za-z]+$", status)) {
				holder.tv_count.setText("充足");
			} else {
				holder.tv_count.setText("仅剩" + status + "张");
			}
		}else{
			holder.tv_count.setVisibility(View.GONE);
		}

		String APrice = cabinop.APrice;
		String GPrice = cabinop.GPrice;
		// A null agreement price becomes "0", so the agreement-price branch below is skipped.
		if(APrice ==null){
			APrice = "0";
		}
		String ThreepartyCode = cabinop.ThreepartyCode;
		if(ThreepartyCode ==null || "".equals(ThreepartyCode)){
			ThreepartyCode = "";
		}
		if("1".equals(this.customer_type)){
			// Customer type "1" shows the custom price with the standard price as the original; an
			// empty GPrice leaves the button text unchanged.
			if(GPrice !=null && !GPrice.equals("")){
				holder.btn_price.setText(GPrice);//定制价
				holder.originalPrices.setVisibility(View.VISIBLE);
				holder.originalPrices.setText("原价:"+"￥" + cabinop.SPrice);
			}
		}else{
			// A third-party code with a positive agreement price shows the agreement tag and that
			// price instead of the standard one.
			if(!"".equals(ThreepartyCode) && Double.parseDouble(APrice) > 0){
				holder.childImg.setVisibility(View.VISIBLE);
				holder.childImg.setImageResource(R.drawable.new_agreed_price);
				// Removes the trailing zero decimals from the price text, e.g. "850.0" or "850.00"
				// becomes "850".
				APrice = APrice.replaceAll("\\.0+$", "");
				if(!channel_tag.equals("") && "qunar".equals(channel_tag)){
					holder.btn_price.setText("改签费"+APrice);
				}else{
					holder.btn_price.setText(APrice);
				}

			}else{
				if(holder.childImg.getResources().getResourceName(R.drawable.img_clyx).equals("img_clyx")){
					 holder.childImg.setVisibility(View.GONE);
				}
				// The same trailing-zero trimming is applied to the standard price, which is shown
				// with the change-fee prefix at 14sp for the special channel and plain at 19sp
				// otherwise.
				String SPrice = cabinop.SPrice.replaceAll("\\.0+$", "");
				if(!channel_tag.equals("") && "qunar".equals(channel_tag)){
					holder.btn_price.setText("改签费"+SPrice);
					holder.btn_price.setTextSize(14);
				}else{
					holder.btn_price.setText(SPrice);
					holder.btn_price.setTextSize(19);
				}
			}
		}
		// These two tag codes replace the tag image and show it, whatever the price branches above
		// set.
		if("CXF1".equals(cabinop.bprtag)){
			holder.childImg.setImageResource(R.drawable.drawable_qunar);
			holder.childImg.setVisibility(View.VISIBLE);
		}else if("OPL9".equals(cabinop.bprtag)){
			holder.childImg.setImageResource(R.drawable.offical_tag);
			holder.childImg.setVisibility(View.VISIBLE);
		}
		// The original-price line is kept only for customer type "1".
		if(!"1".equals(this.customer_type)){
			holder.originalPrices.setVisibility(View.GONE);
		}
		// For every channel except the special one, price, seat count, button text and tag image
		// are centred vertically, and the image gets a 5dp left and 3dp bottom margin.
		if("".equals(channel_tag) || !"qunar".equals(channel_tag)){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.btn_price.getLayoutParams();
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.btn_price.setLayoutParams(lp);
			RelativeLayout.LayoutParams lp_count = (RelativeLayout.LayoutParams)holder.tv_count.getLayoutParams();
			lp_count.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.tv_count.setLayoutParams(lp_count);
			RelativeLayout.LayoutParams lp_text_btn = (RelativeLayout.LayoutParams)holder.text_btn.getLayoutParams();
			lp_text_btn.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.text_btn.setLayoutParams(lp_text_btn);
			RelativeLayout.LayoutParams lp_childImg = (RelativeLayout.LayoutParams)holder.childImg.getLayoutParams();
			lp_childImg.addRule(RelativeLayout.CENTER_VERTICAL);
			lp_childImg.setMargins(CommonMethod.dip2px(context, 5f),0,0,CommonMethod.dip2px(context, 3f));
			holder.childImg.setLayoutParams(lp_childImg);

		}
		return view;
	}

    /**
     * 设置旋转动画
     * 
     * @param v
     * @param startAngle
     * @param angle
     * @param dutations
     */
    private void setRoteAnim(View v, int startAngle, int angle,int dutations) {
        // Rotates the view about its own centre from startAngle to angle at a constant speed over
        // dutations milliseconds; setFillAfter keeps the final angle once the animation ends.
        RotateAnimation anim = new RotateAnimation(startAngle, angle,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(dutations);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

	/**
	 * Shared by group and child rows; each row type fills only its own fields, and the rest stay
	 * null.
	 */
	class ViewHolder {
		TextView start_time;// 起飞时间
		TextView arrive_time;// 抵达时间
		TextView start_city;// 起飞机场
		TextView arrive_city;// 抵达机场
		TextView flight_no;// 航班号
		TextView plane_type;// 机型

		TextView tv_parent_price;// 最低价
		TextView tv_text_cabin_type;
		TextView back_tv_plus_day;
		TextView tv_parent_discount; // 航班折扣
		RelativeLayout share_parent;
		TextView real_seat; // 实际乘坐
		TextView share_flight; // 共享航班
		ImageView row; // 箭头
		RelativeLayout markLayout;

		TextView stopFlag;
		TextView policyTxt;
		TextView stop_city;
		TextView meal;
		TextView priceText;
		ImageView image_logo;
		TextView line_b;

        RelativeLayout rl_parent;
		TextView tv_count;		//相应舱位下的剩余张数
		TextView tv_discount;	//相应舱位下的拆扣
		TextView tv_space;		//舱位名称
		TextView btn_price;		//带价格的按钮

		RelativeLayout new_parent;
		TextView text_btn;
	    ImageView chileline;
		ImageView childImg;		//舱位标签图片

		TextView text_reason;
		TextView text_line,text_fast;
		TextView originalPrices;//原价
		
	}
	/**
	 * Receives the position of the group whose share mark was tapped.
	 */
	public interface OnShareClick {

		void onClick(int groupPosition);
	}
	public interface OnPriceClick {
		/**
		 * Receives the tapped cabin's group and child positions and the row's container view.
		 */
		void onClick(int groupPosition,int childPosition,RelativeLayout relativeLayout);
	}
}
