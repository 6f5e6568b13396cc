/*
 * Backs a list of car orders in which each row shows the departure city, product type, route, use
 * date and time, receivable amount and a status label. getView reuses row views through a
 * ViewHolder kept as the view's tag, then fills the row from the CarOrderListModel at that
 * position. The status label reads businessStatusCode when orderFlag is "1" and orderStatus
 * otherwise, and each code has its own table of labels. The adapter keeps the caller's list
 * reference, so clean() also empties the list the caller holds.
 */
package com.example.tripggroup.shuttle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.shuttle.model.CarOrderListModel;
import com.example.tripggroup1.R;

import java.util.List;

public class CarOrderListAdapter extends BaseAdapter {
	/**
	 * Defaults to "0" and is replaced by the constructor argument. Only setList changes it
	 * afterwards.
	 */
	private String selectType = "0";
	private List<CarOrderListModel> list;
	private Context context;

	public CarOrderListAdapter(Context context, List<CarOrderListModel> list,
			String selectType) {
		this.context = context;
		this.list = list;
		this.selectType = selectType;
	}

	/**
	 * Only replaces selectType and redraws. The rows are rebuilt from the same list.
	 */
	public void setList(String selectType) {

		this.selectType = selectType;
		notifyDataSetChanged();

	}

	/**
	 * Clears the shared list before notifying, so getCount returns 0 when the view asks again.
	 */
	public void clean() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder = null;
		// With no view to reuse, a row is inflated and its child views are looked up once into a
		// holder. A reused view brings its holder back through getTag.
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.activity_new_car_list, parent, false);
			holder = new ViewHolder();
			holder.carPlace = (TextView) v.findViewById(R.id.carPlace);
			holder.placeText = (TextView) v.findViewById(R.id.placeText);
			holder.carTime = (TextView) v.findViewById(R.id.carTime);
			holder.car_money = (TextView) v.findViewById(R.id.car_money);
			holder.carType = (TextView) v.findViewById(R.id.carType);
			holder.product_TypeName = (TextView) v
					.findViewById(R.id.product_TypeName);
			holder.valetImage = (ImageView) v.findViewById(R.id.valetImage);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		holder.carPlace.setText(list.get(position).getDepCityName());
		holder.product_TypeName.setText("("
				+ list.get(position).getProductTypeName() + ")");

		holder.placeText.setText(list.get(position).getDepAddress() + "-"
				+ list.get(position).getArrAddress());
		String timeString = "";
		// Keeps the first ten characters of rentCarDate. A null date leaves timeString empty, and
		// a string shorter than ten characters throws, which is caught and also leaves it empty.
		try {
			if (list.get(position).getRentCarDate() != null) {
				timeString = list.get(position).getRentCarDate()
						.substring(0, 10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The time is cut to five characters, so "08:30:00" gives "08:30". If rentCarTime is null
		// or shorter than five characters, the catch writes the label with nothing after it, and
		// the date is dropped as well.
		try {
			holder.carTime.setText("用车时间："
					+ timeString
					+ " "
					+ list.get(position).getRentCarTime()
							.substring(0, 5));
		} catch (Exception e) {
			holder.carTime.setText("用车时间："
					+ "");

		}
		holder.car_money.setText(HMPublicMethod.getStringNewPrice(Double
				.valueOf(list.get(position).getReceivableAmount())));
		
		// An orderFlag of "1" selects the businessStatusCode table. Any other value, null
		// included, selects the orderStatus table.
		if("1".equals(list.get(position).getOrderFlag())){
			 // A null code is switched on as the text "null". Codes not listed clear carType so a
			 // recycled view does not keep the text of the last row it showed.
			 switch (String.valueOf(list.get(position).getBusinessStatusCode())) {
			case "0":
				holder.carType.setText("新订单");
				break;
			case "1":
			case "2":
			case "3":
			case "4":
			case "5":
			case "6":
				holder.carType.setText("处理中");
				break;
			case "7":
				holder.carType.setText("已完成");
				break;
			case "-1":
				holder.carType.setText("处理中");
				break;
			case "8":
				holder.carType.setText("已取消");
				break;	
			default:
				holder.carType.setText("");
				break;
			}
			
		}else{
			// Codes outside "1" to "11", as well as null, are handled the same way as in the
			// branch above.
			switch (String.valueOf(list.get(position).getOrderStatus())) {
			case "1":
				holder.carType.setText("新订单");
				break;
			case "2":
				holder.carType.setText("待派车");
				break;
			case "3":
				holder.carType.setText("已派车");
				break;
			case "4":
				holder.carType.setText("已取消");
				break;
			case "5":
				holder.carType.setText("已完成");
				break;
			case "6":
				holder.carType.setText("失败");
				break;
			case "7":
				holder.carType.setText("已到达");
				break;
			case "8":
				holder.carType.setText("服务中");
				break;
			case "9":
				holder.carType.setText("待撤销");
				break;
			case "10":
				holder.carType.setText("已完成（违规）");
				break;
			case "11":
				holder.carType.setText("已完成（爽约）");
				break;
			default:
				holder.carType.setText("");
				break;
			}
		}
		
		
		
		return v;
	}

	/**
	 * Caches the row's child views so a reused row skips findViewById.
	 */
	class ViewHolder {
		ImageView valetImage;

		TextView carPlace;
		TextView placeText;
		TextView carTime;
		TextView car_money;

		TextView carType;
		TextView product_TypeName;
	}

}
