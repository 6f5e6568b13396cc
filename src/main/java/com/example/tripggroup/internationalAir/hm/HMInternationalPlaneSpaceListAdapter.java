/*
 * Lists the cabin options of one flight, ordered by total price. The constructor sorts the given
 * H1 list in place by face price plus tax, cheapest first, and logs each total. getView shows the
 * cabin code, seats left and total price for each row. The price button carries its row position
 * as a tag and is routed through onClick to the optional CellCallBack. When a row's ticket count
 * is 0, seats are looked up in the static arrayList held by HMInternationalPlaneSpaceListActivity.
 */
package com.example.tripggroup.internationalAir.hm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HMInternationalPlaneSpaceListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private List<H1Modle> model;
	private CellCallBack callBack;
	private LayoutInflater inflater;

	/**
	 * Because set writes into the list that is passed in, the caller's list is reordered as well,
	 * and every face price and tax string must parse as a double.
	 */
	public HMInternationalPlaneSpaceListAdapter(Context context,
			List<H1Modle> model, CellCallBack callBack) {
		super();
		this.context = context;
		this.model = model;
		this.callBack = callBack;

		inflater = LayoutInflater.from(context);
		
		//对价格进行从小到大的排序
		int length = this.model.size();
		
		// This is a bubble sort: each pass moves the largest remaining sum to index length-i-1,
		// e.g. totals [800, 500, 600] become [500, 600, 800] after the first pass, and the second
		// pass makes no swap, so the loop ends.
		for(int i=0;i<length;i++){
			boolean isChanged = false;
			for(int j=0;j<length-i-1;j++){
				H1Modle x = this.model.get(j);
				H1Modle y = this.model.get(j+1);
				
				double x1 = Double.parseDouble(this.model.get(j).getFacePrice());
				double y1 = Double.parseDouble(this.model.get(j+1).getFacePrice());
				
				double x2 = Double.parseDouble(this.model.get(j).getTaxation());
				double y2 = Double.parseDouble(this.model.get(j+1).getTaxation());
				
				//比较票面价加税费之和
				if((x1+x2) > (y1+y2)){
					this.model.set(j+1, x);
					this.model.set(j, y);
					isChanged =  true;
				}
			}
			//如果数据并没有变动,直接跳出循环
			if(!isChanged){
				break;
			}
		}
		
		// Logs each total in the sorted order.
		for(int i=0;i<length;i++){
			double a = Double.parseDouble(this.model.get(i).getTaxation());
			double b = Double.parseDouble(this.model.get(i).getFacePrice());
			
			Log.e("price", String.valueOf(a + b));
		}
	}

	class ViewHolder {
		RelativeLayout rl_parent;
		TextView start_city, start_time, plane_type;
		ImageView chileline;
		TextView real_seat;

		RelativeLayout new_parent;
		RelativeLayout share_parent;
		TextView tv_space, tv_discount,tv_count;
		
		TextView btn_price;
		
		ImageView arrow,childImg;
		
		TextView textView;
		
		TextView flight_no;
		TextView arrive_time;
		TextView arrive_city;
		TextView tv_parent_price, tv_parent_discount;
	}

	@Override
	public int getCount() {
		return model.size();
	}

	@Override
	public Object getItem(int position) {
		return model.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int rstFlag = -1;

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder = null;

		if (converView == null) {
			converView = inflater.inflate(
					R.layout.hm_new_inter_listview_space_item, parent, false);
			holder = new ViewHolder();
			
			holder.rl_parent = (RelativeLayout) converView.findViewById(R.id.rl_parent);
			holder.new_parent = (RelativeLayout) converView.findViewById(R.id.new_parent);
			holder.chileline=(ImageView)converView.findViewById(R.id.chileline);
			holder.tv_space = (TextView) converView.findViewById(R.id.tv_space);
			holder.tv_discount = (TextView) converView.findViewById(R.id.tv_discount);
			holder.tv_count = (TextView) converView.findViewById(R.id.tv_count);
			holder.childImg = (ImageView) converView.findViewById(R.id.childImg);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		
		
		// The button is looked up again on every call and gets the current position as its tag, so
		// a recycled row reports its new position when clicked.
		holder.btn_price = (TextView) converView.findViewById(R.id.btn_price);
		holder.btn_price.setTag(position);
		holder.btn_price.setOnClickListener(this);
		
		// The ticket string must parse as an int, where 0 means an unknown count and 9 means
		// plenty.
		int intValue = Integer.parseInt(model.get(position).getTicket());
		
				//intValue为0时，按舱位代码查找余票数
				//intValue为9时显示为充足
				//其他情况直接显示张数
				if(intValue == 0){
					String valueString = "9";
					boolean isContained = false;
					// This static list of maps is shared with the activity; the maps are searched
					// in order and the first one holding the key gives the count.
					ArrayList<HashMap<String, String>> list = HMInternationalPlaneSpaceListActivity.arrayList;
					try {
						if(list != null && list.size() > 0){
							String string = model.get(position).getCabinCode();
							// The key is the cabin code up to its first comma, e.g. "Y,B" gives
							// "Y", and a stored value of "4" is shown as "4张".
							String[] valueStrings = string.split(",");
							if(valueStrings.length > 0){
								String key = valueStrings[0];
								
								HashMap<String, String> hashMap;
								
								for(int i=0;i<list.size();i++){
									hashMap = list.get(i);
									
									if(hashMap.containsKey(key)){
										valueString = hashMap.get(key);
										isContained = true;
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure during the lookup falls back to "9", which is shown as "充足"
						// (plenty).
						valueString = "9";
					}
					
					if(isContained){
						try {
							Log.e("valueString", valueString);
						} catch (Exception e) {
							// a failed log call does not affect the displayed count
						}
					}
					
					if("9".equals(valueString)){
						holder.tv_count.setText("充足");
					}else{
						holder.tv_count.setText(valueString+"张");
					}
					
				}
				else if(intValue == 9){
					holder.tv_count.setText("充足");
				}
				else{
					holder.tv_count.setText(intValue+"张");
				}
		
		holder.tv_space.setText(model.get(position).getCabinCode()+"舱");
		
		String p1 = model.get(position).getFacePrice();
		String p2 = model.get(position).getTaxation();
		
		double d1 = Double.parseDouble(p1);
		double d2 = Double.parseDouble(p2);
		
		// The string form of the double sum is used, e.g. 1000.0 + 230.0 gives "1230.0", shown as
		// "￥1230", while a sum such as 1230.5 keeps its fraction.
		String price = d1 + d2 + "";
		
		// drop a trailing ".0" from whole prices
		if (price.endsWith(".0")) {
			price = price.substring(0, price.length() - 2);
		}
		
		holder.btn_price.setText("￥"+price);
		
		return converView;
	}

	/**
	 * Callback for clicks on the price button.
	 */
	public interface CellCallBack {
		/**
		 * Receives the clicked price button, whose tag holds the row position.
		 */
		public void onClick(View view);
	}

	@Override
	public void onClick(View v) {
		// With no callback given, price clicks are ignored.
		if (callBack != null) {
			callBack.onClick(v);
		}
	}
}
