/*
 * Adapts a list of string-keyed maps into order rows for a list view, inflating one row layout per
 * position and filling its text views from the map entries. The constructor's type value picks
 * between two row styles: type 1 shows a formatted check-in date, and any other value shows the
 * raw AddTime string under a car-use time label. Count, items and ids come straight from the
 * backing list, so a position indexes it directly.
 */
package com.example.tripggroup.listview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LvAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Backing rows; each map is read by key in getView, and its size is the adapter's count.
	 */
	private List<HashMap<String, Object>> list;
	/**
	 * A value of 1 selects the check-in date branch in getView; any other value selects the
	 * AddTime branch.
	 */
	private int flag;
	/**
	 * Status code strings "1" through "21" mapped to display labels, filled once in the
	 * constructor and public so callers can read it.
	 */
	public HashMap<String, Object> osHashMap;
	public LvAdapter(List<HashMap<String, Object>> list,Context context,int type) {
		this.list = list;
		this.context = context;
		this.osHashMap = new HashMap<>();
		osHashMap.put("1", "已预订");
		osHashMap.put("2", "办理中");
		osHashMap.put("3", "处理完成");
		osHashMap.put("4", "处理失败");
		osHashMap.put("5", "申请退");
		osHashMap.put("6", "申请退处理中");
		osHashMap.put("7", "申请退处理完成");
		osHashMap.put("8", "申请退处理失败");
		osHashMap.put("9", "申请改");
		osHashMap.put("10", "申请改处理中");
		osHashMap.put("11", "申请改处理完成");
		osHashMap.put("12", "申请改处理失败");
		osHashMap.put("13", "订单取消");
		osHashMap.put("14", "等待用户付款");
		osHashMap.put("15", "等待选择车辆");
		osHashMap.put("16", "等待司机确认");
		osHashMap.put("17", "司机已确认");
		osHashMap.put("18", "司机已到达");
		osHashMap.put("19", "服务开始");
		osHashMap.put("20", "服务结束");
		osHashMap.put("21", "用车取消");
		flag = type;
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
		// The id is the position itself, so an id refers to the same row only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = LayoutInflater.from(context).inflate(R.layout.hotelviporderitem, null);
		HashMap<String, Object> map = list.get(position);
		Log.e("HotelName",(String)map.get("HotelName"));
		Log.e("OrderStatus",(String)map.get("OrderStatus"));
		Log.e("OrderId",(String)map.get("OrderId"));
		Log.e("TotalPrice",(String)map.get("TotalPrice"));
		Log.e("AddTime",(String)map.get("AddTime"));
		TextView timedes = (TextView) item.findViewById(R.id.textViewhitem912);
		TextView time =   (TextView) item.findViewById(R.id.textViewhitem102);
		TextView status = (TextView) item.findViewById(R.id.textViewhitem4);
		if(flag == 1){
			timedes.setText("入住日期:");
			SimpleDateFormat expectedPattern = new SimpleDateFormat("yyyy-MM-dd");
			// Only the text before the first space of CheckInDate is parsed, so a "yyyy-MM-dd
			// HH:mm:ss" value keeps just its date part; Date.valueOf throws
			// IllegalArgumentException if that part is not in yyyy-[m]m-[d]d form.
			Date date=Date.valueOf(map.get("CheckInDate").toString().split(" ")[0]);
			Calendar calendar = getCalendarDate(date);
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 0);
			// The pattern prints only year, month and day, so the time of day held by the calendar
			// does not change the output.
			String ss = expectedPattern.format(calendar.getTime());
			time.setText(ss);
			status.setText((String)map.get("OrderStatus"));
		}else{
			timedes.setText("用车时间:");
			time.setText((String)map.get("AddTime"));
			status.setText((String)map.get("OrderStatus"));
		}
		
		TextView hotename =   (TextView) item.findViewById(R.id.textViewhitem2);
		hotename.setText((String)map.get("HotelName"));
        TextView servertime =   (TextView) item.findViewById(R.id.textViewhitem3);
        servertime.setText((String)map.get("CreateTime"));
        TextView orderid =   (TextView) item.findViewById(R.id.textViewhitem6);
        orderid.setText((String)map.get("OrderId"));
        TextView totalprice =   (TextView) item.findViewById(R.id.textViewhitem821);
        // Trailing zeros after the dot are stripped, so "120.00" shows as "120", while "120.50"
        // stays unchanged because the regex matches only when zeros alone follow the dot.
        totalprice.setText(map.get("TotalPrice").toString().replaceAll("\\.0+$", ""));
        
		
		return item;
	}
	/**
	 * 获取指定日期当天 0:00 的Calendar对象
	 * @param date
	 *            日期
	 * @return
	 */
	public Calendar getCalendarDate(java.util.Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// HOUR_OF_DAY (0-23) is cleared rather than HOUR, so afternoon times also fall back to the
		// start of the day in the default time zone.
		c.set(Calendar.HOUR_OF_DAY, 00);
		c.set(Calendar.MINUTE, 00);
		c.set(Calendar.SECOND, 00);
		c.set(Calendar.MILLISECOND, 00);
		return c;
	}

}
