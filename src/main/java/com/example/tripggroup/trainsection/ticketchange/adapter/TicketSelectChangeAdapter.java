/*
 * Shows the passengers of a train order as rows with a checkbox each, for picking who gets a
 * ticket change. setList clears every passenger's select flag before display. getView binds name,
 * ticket type and document. Each checkbox click asks getTime whether the departure is still far
 * enough off. When it is, the row's select flag follows the checkbox and the whole list goes to
 * the registered onCheckListener; otherwise the box is unchecked and a toast is shown.
 */
package com.example.tripggroup.trainsection.ticketchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 火车票改签 选择乘客适配器
 *
 */
public class TicketSelectChangeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TrainOrderSubsetChildModel> list;
	/**
	 * Decision written by the timestamp callback inside getTime and returned by getTime; true
	 * means the chosen departure may still be changed.
	 */
	private boolean isChangeTicket;

	public TicketSelectChangeAdapter(Context context) {
		list = new ArrayList<TrainOrderSubsetChildModel>();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Works on the caller's list itself: the same model objects get setSelect(false), so any
	 * earlier selection on them is lost.
	 */
	public void setList(List<TrainOrderSubsetChildModel> list) {
		this.list = list;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			list.get(i).setSelect(false);
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.train_select_change_item,
					parent, false);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			holder.userType = (TextView) convertView
					.findViewById(R.id.userType);
			holder.userCardType = (TextView) convertView
					.findViewById(R.id.userCardType);
			holder.userCardNum = (TextView) convertView
					.findViewById(R.id.userCardNum);
			holder.isChange = (CheckBox) convertView
					.findViewById(R.id.isChange);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.userName.setText(list.get(position).getPassengerName());
		holder.userType.setText(list.get(position).getPassengerType());

		// For a child ticket the row tells the user to collect it with the named passenger's
		// document and hides the number field; because row views are recycled, the else branch
		// must set the number field back to VISIBLE.
		if ("儿童票".equals(list.get(position).getPassengerType())) {
			try {
				holder.userCardType.setText("使用"
						+ list.get(position).getPassengerName() + "证件取票");
				holder.userCardNum.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		} else {
			// The second-generation ID card name is shortened to "身份证" for display; other document
			// names pass through unchanged.
			if ("二代身份证".equals(list.get(position)
					.getDocumentName())) {
				holder.userCardType.setText("身份证");
			} else {
				holder.userCardType.setText(list.get(position)
						.getDocumentName());
			}
			holder.userCardNum.setVisibility(View.VISIBLE);
			holder.userCardNum.setText(list.get(position).getDocumentNumber());
		}
		holder.isChange.setChecked(list.get(position).getSelect());
		// Final copy so the anonymous listener can read the checkbox state at click time.
		final ViewHolder holder1 = holder;
		holder.isChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured when this row was last bound; a recycled view gets
				// a fresh listener each time getView runs.
				TrainOrderSubsetChildModel model = list.get(position);
				// 判断所选的乘客是否可改签
				if (getTime(model.getTravelTime(), model.getFromTime())) {
					if (holder1.isChange.isChecked()) {
						model.setSelect(true);
					} else {
						model.setSelect(false);
					}
					list.set(position, model);
					// There is no null check here, so setCheckListener must have been called
					// before any checkbox is tapped.
					onCheckListener.setCheck(list);
				} else {
					holder1.isChange.setChecked(false);
					ToaskUtils.showToast("该车次在互联网已停止办理业务！");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView userName;
		TextView userType;
		TextView userCardType;
		TextView userCardNum;

		CheckBox isChange;
	}

	public interface onCheckListener {
		public void setCheck(List<TrainOrderSubsetChildModel> list);
	}

	private onCheckListener onCheckListener;

	public void setCheckListener(onCheckListener listener) {
		this.onCheckListener = listener;
	}
	
	/**
	 * time is the departure date and time1 the departure clock time as "HH:mm"; the result is read
	 * from isChangeTicket, which the timestamp callback sets.
	 */
	public boolean getTime(final String time, final String time1) {
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2,
				new HMPublicMethod.ICallBack() {
					@Override
					public void doResult(String timeStamp) {
						// 需要获取系统时间进行对比
						// 系统时间转换
						if (timeStamp == null || "".equals(timeStamp)) {
							ToaskUtils.showToast("时间撮获取失败,请稍后重试!");
							return;
						}
						String allTime = timesOne(timeStamp);
						String y = allTime.substring(0, 10);// 年月日
						// Characters 10 to 16 of "yyyy-MM-dd HH:mm:ss" are " HH:mm" with a leading
						// space; parseDouble trims it, so " 14" parses as 14.
						String h = allTime.substring(10, 16);// 时分
						String[] split = h.split(":");
						double dou = Double.parseDouble(split[0]);
						double dou1 = Double.parseDouble(split[1]);

						// Minutes since midnight, e.g. 14:05 gives 14*60+5 = 845.
						int allsTime = (int) (dou * 60 + dou1);
						// 开车日期
						String carTime = time;
						String[] carSplit = time1.split(":");
						double carDou = Double.parseDouble(carSplit[0]);
						double carDou1 = Double.parseDouble(carSplit[1]);

						// 开车时间
						int allCarTime = (int) (carDou * 60 + carDou1);
						// Only the sign of the day difference is used: positive allows the change,
						// negative forbids it, and zero falls through to the minute check.
						int differ = CommonMethod.getDifferTime(carTime, y);
						if (differ > 0) {
							//不是同一天就可以改
							isChangeTicket = true;
						} else if (differ == 0) { // 同一天时
							//同一天的情况，又得分情况
							if(allsTime > allCarTime){
								//当前时间大于开车时间
								isChangeTicket = false;
							}else{
								//当前时间小于开车时间
								int tim = allCarTime - allsTime;
								// More than 30 minutes must remain: with now at 845 and departure
								// 14:40 (880) the gap is 35, so true; at 14:30 (870) it is 25, so
								// false.
								if(tim>30){
									//开车时间比系统时间多30分钟
									isChangeTicket = true;
								}else{
									isChangeTicket = false;
								}
							}
						} else {
							isChangeTicket = false;
						}
					}
				});
		return isChangeTicket;
	}

	/**
	 * 时间戳转换成日期，精确到秒
	 */
	public String timesOne(String times) {
		// times is seconds since the epoch; it is multiplied by 1000 because Date expects
		// milliseconds, and it is formatted in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt = Long.valueOf(times);
		int lts = Integer.parseInt(times);
		Date d = new Date(lts * 1000L);
		return format.format(d);
	}
}
