/*
 * Lists the passengers chosen for a train booking. Adult rows show the name, the document type and
 * an ID number that is masked for ID cards; rows for other passenger types show a child-ticket
 * hint instead. The delete icon reports the row position through ItemClickListener, and the child
 * icon fires NoticeClickListener. Both listeners must be set before the user taps, since the click
 * handlers call them directly.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup1.R;

import java.util.List;

public class TrainSelfBookingAddPeopleAdapter extends BaseAdapter {
	private Context context;
	private List<QueryUserModel> list;
	private ItemClickListener itemListener;
	private NoticeClickListener noticeListener;

	public void setItemListener(ItemClickListener listener) {
		this.itemListener = listener;
	}

	public interface ItemClickListener {
		void itemClickListener(int mCurrentPosition);
	}

	public void setNoticeClickListener(NoticeClickListener listener) {
		this.noticeListener = listener;
	}

	public interface NoticeClickListener {
		void noticeClickListener();
	}
	public TrainSelfBookingAddPeopleAdapter(Context context, List<QueryUserModel> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItems viewItems = null;
		if(convertView==null){
			viewItems = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_train_add_self_item,parent,false);
			viewItems.userName = (TextView) convertView.findViewById(R.id.userName);
			viewItems.userCardNum = (TextView) convertView.findViewById(R.id.userCardNum);
			viewItems.userCard = (TextView) convertView.findViewById(R.id.userCard);
			viewItems.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);
			viewItems.childImg = (ImageView) convertView.findViewById(R.id.childImg);
			viewItems.childTxt = (LinearLayout) convertView.findViewById(R.id.childTxt);
			convertView.setTag(viewItems);
		}else{
			viewItems = (ViewItems) convertView.getTag();
		}
		viewItems.userName.setText(list.get(position).getPassengerName());
		// Only the passenger types "成人" and "成人票" count as adult; any other value, including null,
		// takes the child branch.
		if("成人".equals(list.get(position).getPassengerType())||"成人票".equals(list.get(position).getPassengerType())){
			viewItems.childImg.setVisibility(View.GONE);
			viewItems.childTxt.setVisibility(View.GONE);
			viewItems.userCard.setText(list.get(position).getDocumentType());
			if("身份证".equals(list.get(position).getDocumentType())){
				try {
					// Keeps the first six characters and characters 14 to 17 of an ID card number,
					// so an 18-character "123456789012345678" becomes "123456********5678". A
					// shorter or null number throws, and the catch then shows the number unmasked.
					String numberStr = list.get(position).getDocumentNumber();
					viewItems.userCardNum.setText(numberStr.substring(0, 6)+"********"+numberStr.substring(14, 18));
				} catch (Exception e) {
					e.printStackTrace();
					viewItems.userCardNum.setText(list.get(position).getDocumentNumber());
				}
			}else{
				viewItems.userCardNum.setText(list.get(position).getDocumentNumber());
			}
		}else{
			viewItems.childImg.setVisibility(View.VISIBLE);
			viewItems.childTxt.setVisibility(View.VISIBLE);
			// Child rows show the height rule for child tickets and name this passenger in the
			// pickup hint instead of showing a document number.
			viewItems.userCardNum.setText("身高1.2-1.5米需购儿童票，用"+list.get(position).getPassengerName()+"证件取票");
		}
		// The tag on the delete icon mirrors the row position, but the click handler uses the
		// captured position instead.
		viewItems.deleteImage.setTag(position);
		viewItems.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.itemClickListener(position);
			}
		});
		viewItems.childImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeListener.noticeClickListener();
			}
		});
		return convertView;
	}
	public class ViewItems{
		TextView userName;
		TextView userCardNum;
		TextView userCard;
		ImageView deleteImage;
		ImageView childImg;//儿童
		LinearLayout childTxt;
	}
}
