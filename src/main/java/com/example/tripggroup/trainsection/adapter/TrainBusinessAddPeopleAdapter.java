/*
 * Binds the passenger rows of a train booking form, showing each passenger's name, document type,
 * document number and, when present, an application number. setData moves the passenger whose user
 * code equals the given id to the top, and getView hides the delete icon on row 0. Taps on the
 * delete icon, the document layout or the document type go to the listeners with the row position.
 * Document taps also pass a numeric document type worked out during binding.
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

import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup1.R;

import java.util.List;

public class TrainBusinessAddPeopleAdapter extends BaseAdapter {
	private List<QueryUserModel> list;
	private Context context;

	private cardTypeItemClickListener cradItemListener;
	private deleteItemClickListener deleteItemListener;

	public interface deleteItemClickListener {
		public void deleteItemClickListener(int position);
	}

	public void setDeleteItemListener(deleteItemClickListener deleteItemListener) {
		this.deleteItemListener = deleteItemListener;
	}

	public interface cardTypeItemClickListener {
		public void cardTypeitemClickListener(int position, int cardType, View convertView);
	}

	public void setCardTypeItemListener(cardTypeItemClickListener cradItemListener) {
		this.cradItemListener = cradItemListener;
	}

	public TrainBusinessAddPeopleAdapter(Context context,
			List<QueryUserModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Reorders the list in place by inserting the matching model at index 0 and removing its old
	 * copy, which has shifted to i+1. For example, [A,B,C] with C matching becomes [C,A,B,C] and
	 * then [C,A,B]. Id must not be null.
	 */
	public void setData(List<QueryUserModel> list_temp, String Id) {
		list = list_temp;
		int before_display_index = -1;
		for (int i = 0; i < list.size(); i++) {
			QueryUserModel queryUserModel = list.get(i);//get(i)返回的是地址
			if (Id.equals(queryUserModel.getUser_code()) ) {
				before_display_index = i;
				list.add(0, queryUserModel);//添加信息到-->0
				list.remove(before_display_index+1);//删除原信息
			}
		}	
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItems item = null;
		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_train_add_business_item, parent,false);
			item.userName = (TextView)convertView.findViewById(R.id.userName);// 姓名
			item.userCardNum = (TextView) convertView.findViewById(R.id.userCardNum);// 证件号码
			item.userCard = (TextView) convertView.findViewById(R.id.userCard);// 证件类型
			item.application_con = (LinearLayout) convertView.findViewById(R.id.application_con);// 增加申请单号
			item.applicationNumber = (TextView) convertView.findViewById(R.id.applicationNumber);// 申请单号
			item.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);// 删除本条记录
			item.llCardLayout = (LinearLayout)convertView.findViewById(R.id.ll_card);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// Row 0 never gets a delete icon.
		if (position == 0) {
			item.deleteImage.setVisibility(View.GONE);
		} else {
			item.deleteImage.setVisibility(View.VISIBLE);
		}
		item.userName.setText(list.get(position).getPassengerName());// 姓名
		item.userCard.setText(list.get(position).getPassengerType());//证件类型
		String cardType = "";
		// The type codes are 0 for the two ID-card texts, 2 for 港澳通行证, 3 for 台胞证 and 1 for any
		// other type, which reads HzNumber.
		int tempCradType = 0;
		QueryUserModel mode = list.get(position);
		try {
			// An ID number is masked to its first six characters, eight stars and the characters
			// at indexes 14 to 17, so it needs at least 18 characters. A shorter one makes
			// substring throw, and the catch leaves the view's existing text.
			if ("身份证".equals(mode.getPassengerType()) || "二代身份证".equals(mode.getPassengerType())) {
				if (!"null".equals(mode.getDocumentNumber()) && mode.getDocumentNumber() != null && !"".equals(mode.getDocumentNumber())) {
					cardType = mode.getDocumentNumber();
					item.userCardNum.setText(cardType.substring(0, 6) + "********"+ cardType.substring(14, 18));
				} else {
					// The toast appears each time a row with a missing number is bound.
					ToaskUtils.showToast("亲！当前证件信息无效，请联系管理员。");
					item.userCardNum.setText("");
				}
				tempCradType = 0;
			} else if ("港澳通行证".equals(mode.getPassengerType())) {
				if (!"null".equals(mode.getHmNumber()) && mode.getHmNumber() != null && !"".equals(mode.getHmNumber())) {
					item.userCardNum.setText(mode.getHmNumber());
				} else {
					ToaskUtils.showToast("亲！当前证件信息无效，请联系管理员。");
					item.userCardNum.setText("");
				}
				tempCradType = 2;
			} else if ("台胞证".equals(mode.getPassengerType())) {
				if (!"null".equals(mode.getTbzNumber()) && mode.getTbzNumber() != null && !"".equals(mode.getTbzNumber())) {
					item.userCardNum.setText(mode.getTbzNumber());
				} else {
					ToaskUtils.showToast("亲！当前证件信息无效，请联系管理员。");
					item.userCardNum.setText("");
				}
				tempCradType = 3;
			} else {
				if (!"null".equals(mode.getHzNumber()) && mode.getHzNumber() != null&& !"".equals(mode.getHzNumber()) && !"null".equals(mode.getHzNumber())) {
					item.userCardNum.setText(mode.getHzNumber());
				} else {
					ToaskUtils.showToast("亲！当前证件信息无效，请联系管理员。");
					item.userCardNum.setText("");
				}
				tempCradType = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 申请单号
			String application_con = list.get(position).getApplication_con();
			// The application number is shown only when it is non-empty and IsMvp is not "Y".
			if (application_con !=null  && !"".equals(application_con)) {
				if ("Y".equals(list.get(position).getIsMvp())) {
					item.application_con.setVisibility(View.GONE);
					item.applicationNumber.setText("");
				} else {
					item.application_con.setVisibility(View.VISIBLE);
					item.applicationNumber.setText(application_con);
				}
			} else {
				item.application_con.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			item.application_con.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so the captured position matches the row now shown
		// in a recycled view.
		item.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteItemListener != null) {
					deleteItemListener.deleteItemClickListener(position);
				}
			}
		});
		// Both the document layout and the type text report this same code for the row.
		final int finalCardType = tempCradType;
		item.llCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cradItemListener != null) {
					cradItemListener.cardTypeitemClickListener(position,finalCardType,v);
				}
			}
		});

		item.userCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cradItemListener != null) {
					cradItemListener.cardTypeitemClickListener(position,
							finalCardType, v);
				}
			}
		});

		return convertView;
	}

	public class ViewItems {
		TextView userName;
		TextView userCardNum;
		TextView userCard;
		LinearLayout llCardLayout;
		LinearLayout application_con;
		TextView applicationNumber;
		ImageView deleteImage;
	}

}
