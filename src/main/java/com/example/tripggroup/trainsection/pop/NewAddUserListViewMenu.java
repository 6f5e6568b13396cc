/*
 * Bottom popup listing saved passengers, each with a checkbox, an edit icon and a swipe-left
 * delete action, plus an add button. The caller passes the full passenger list and the previously
 * chosen list. The constructor clears every check flag, and the adapter's first getView call
 * re-checks matching adults from the previous list. Add and delete requests go back to the host
 * through addUserListener, which must be set before either is triggered because it is used without
 * a null check. Edit starts NewTrainAddPassengersActivity for result with request code 5.
 */
package com.example.tripggroup.trainsection.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.trainsection.activity.NewTrainAddPassengersActivity;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加乘客列表弹窗
 */
public class NewAddUserListViewMenu extends PopupWindow implements
		View.OnClickListener {
	private View mFilterView;
	public View cancle;
	public View confirm;
	private TextView addBtn;
	private SwipeMenuListView ListView;
	public addView adapter;
	Activity activityContext;
	private addUserListener addUserListener;

	private Context content;
	/**
	 * These empty lists are replaced in the constructor. userList and sMealList both end up as the
	 * caller's own list object, so check flags written here change the caller's models.
	 */
	private  List<QueryUserModel> userList = new ArrayList<>();
	private  List<QueryUserModel> lastList = new ArrayList<>();
	public  List<QueryUserModel> sMealList = new ArrayList<QueryUserModel>();

	public NewAddUserListViewMenu(Activity context, boolean adultType,
							List<QueryUserModel> mealListModelList,final List<QueryUserModel> lastListModelList) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userList = mealListModelList;
		lastList = lastListModelList;
		// 根据xml文件生成一个View
		mFilterView = inflater.inflate(R.layout.new_newadduser_listview, null);
		cancle = mFilterView.findViewById(R.id.filter_cancle);
		confirm = mFilterView.findViewById(R.id.filter_center);
		addBtn = (TextView) mFilterView.findViewById(R.id.addBtn);
		ListView = (SwipeMenuListView) mFilterView.findViewById(R.id.userCount);
		this.activityContext = context;
		// The base context is used to inflate rows, build swipe items and read display metrics in
		// dp2px.
		content = activityContext.getBaseContext();
		sMealList = mealListModelList;
        // Clears every passenger's flag in the shared list, so selection starts empty before the
        // adapter re-applies the previous choices.
        for (int i = 0; i < sMealList.size(); i++) {
            sMealList.get(i).setCheckType(false);
        }

		adapter = new addView();
		initListview();
		addBtn.setOnClickListener(this);

		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		// The popup fills the width but takes only its content's height, unlike the full-screen
		// notice popups.
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明
		setBackgroundDrawable(dw);
		mFilterView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Taps above the top of pop_layout dismiss the popup. For example, with the panel
				// top at 400 px, a release at y 250 closes it and a release at y 600 keeps it
				// open. The listener returns true, so the root view consumes every touch it
				// receives.
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initListview() {
		ListView.setAdapter(adapter);
		// Each row's swipe menu gets one item 60 dp wide with a red background and white 16-size
		// title.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						NewAddUserListViewMenu.this.content);
				// set item background
				openItem.setBackground(R.color.red);
				// set item width
				openItem.setWidth(dp2px(60));
				// set item title
				openItem.setTitle("\u5220\u9664");
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// set item title fontsize
				openItem.setTitleSize(16);
				// add to menu
				menu.addMenuItem(openItem);

							}
		};
		// set creator
		ListView.setMenuCreator(creator);
		// set swipe direction
		ListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		// set MenuListener
		ListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is not removed here. Position, passenger id and the list itself go to
				// the listener, and setnotifyDataSetChanged redraws the list after it changes.
				String id = userList.get(position).getId();//点击时候的id 传到主页面
				addUserListener.deletePeopleList(position,id,userList);//点击  传回position
				return false;
			}
		});
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// The add request goes to the listener only when Wi-Fi or mobile data is connected or
			// connecting; otherwise the user sees a short toast and nothing else happens.
			if (getInternet()) {
				addUserListener.addPeopleList("btnType");
			} else {
				Toast.makeText(activityContext, "\u9601\u4e0b\uff0c\u6728\u6709\u7f51\u554a\uff01", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}
	public void setaddUserListener(addUserListener addUserListener) {
		this.addUserListener = addUserListener;
	}
	public interface addUserListener {
		void addPeopleList(String btnType);
		void deletePeopleList(int position, String id, List<QueryUserModel> userList);  //适配器中的删除回传Activity
	}
	class addView extends BaseAdapter {

		/**
		 * count starts at 1, so the pre-check block runs on the very first getView call only.
		 * Later refreshes through setnotifyDataSetChanged do not repeat it.
		 */
		private int count=1;//只执行一次的时候进行判断她是否上次勾过；
		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final TextView userName, userCardNum, userCard;
			final ImageView editImage;
			final CheckBox userCheck;

			final ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(NewAddUserListViewMenu.this.content,
						R.layout.new_newadduser_listview_item, null);
				userName = (TextView) convertView.findViewById(R.id.userName); // 姓名
				userCardNum = (TextView) convertView.findViewById(R.id.userCardNum);   // 证件号
				userCard = (TextView) convertView.findViewById(R.id.userCard);   // 证件类型
				editImage = (ImageView) convertView.findViewById(R.id.editImage);   // 编辑
				userCheck = (CheckBox) convertView.findViewById(R.id.userCheck);   // 勾选

				holder = new ViewHolder();
				holder.userName = userName;
				holder.userCardNum = userCardNum;
				holder.userCard = userCard;
				holder.editImage = editImage;
				holder.userCheck = userCheck;
				convertView.setTag(holder);

			} else {
				// A recycled row reuses the views cached in its ViewHolder tag instead of calling
				// findViewById again.
				holder = (ViewHolder) convertView.getTag();
				userName = holder.userName;
				userCardNum = holder.userCardNum;
				userCard = holder.userCard;
				editImage = holder.editImage;
				userCheck = holder.userCheck;
			}
			userName.setText(userList.get(position).getPassengerName());
			userCard.setText(userList.get(position).getDocumentType());
			userCardNum.setText(userList.get(position).getDocumentNumber());

			final String id = userList.get(position).getId();
			// The passenger id rides on the edit icon's tag so the click handler can test it. It
			// must be non-null, because the handler calls toString on it.
			editImage.setTag(id);

			final String passengerName = userList.get(position).getPassengerName();
			final String userDocumentType = userList.get(position).getDocumentType();
			final String userDocumentNumber = userList.get(position).getDocumentNumber();
			final String documentValidity = userList.get(position).getDocumentValidity();

			if(count==1){
				count++;
				// Compares every previous entry of the fixed passenger type with every current
				// passenger, by name and document number. Previous entries must have non-null name
				// and number, since equals is called on them. Example: previous [X/doc 1], current
				// [X/1, Y/2] sets the flag on row 0 only. The checkbox set just below belongs to
				// whichever row is being bound, and the end of getView resets it from that row's
				// flag, so the flag is what lasts.
				for (int i =0;i<lastList.size();i++){
					for (int j =0;j<userList.size();j++){
						//成人票内容相等  证件号相等
						if("\u6210\u4eba".equals(lastList.get(i).getPassengerType())){
							if(lastList.get(i).getPassengerName().equals(userList.get(j).getPassengerName())
									&&lastList.get(i).getDocumentNumber().equals(userList.get(j).getDocumentNumber())){
								holder.userCheck.setChecked(true);//勾选上
								sMealList.get(j).setCheckType(true);//true   刷新勾选状态
							}
						}
					} }


			}
			editImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//判断id是否是0
					if("0".equals(v.getTag().toString())){
						ToaskUtils.showToast("\u5bf9\u4e0d\u8d77\uff0c\u4e58\u5ba2\u4f1a\u5458\u4fe1\u606f\u4e0d\u80fd\u8fdb\u884c\u4fee\u6539\u5220\u9664\u64cd\u4f5c");
					}else {
						Intent newIntent = new Intent();
						newIntent.setClass(NewAddUserListViewMenu.this.activityContext,
								NewTrainAddPassengersActivity.class);
						Bundle extras = new Bundle();
						extras.putString("typeString", "1");
						extras.putString("userName", passengerName);
						extras.putString("userId", id);
						extras.putString("userDocumentType", userDocumentType);
						extras.putString("userDocumentNumber", userDocumentNumber);
						extras.putString("documentValidity", documentValidity);
						newIntent.putExtras(extras);
						NewAddUserListViewMenu.this.activityContext.startActivityForResult(
								newIntent, 5);

					}
					dismiss();
				}
			});

			//行中checkbox点击选中 处理
			holder.userCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The click fires after the checkbox toggles, so isChecked is already the new
					// state and is copied into the row's flag. The listener is rebound on every
					// getView, so position always matches the row now shown, even when the view is
					// recycled.
					QueryUserModel mealLists = sMealList.get(position);
					if (holder.userCheck.isChecked()) {
						mealLists.setCheckType(true);
					} else {
						mealLists.setCheckType(false);
					}
					sMealList.set(position, mealLists);

				}
			});
			//行中checkbox显示处理
			QueryUserModel mealLists = sMealList.get(position);
			// Each bind restores the checkbox from the model flag, so a recycled row does not show
			// the previous row's check state.
			holder.userCheck.setChecked(mealLists.isCheckType());

			return convertView;
		}
	}
	class ViewHolder {
		TextView userName, userCardNum, userCard;
		ImageView editImage;
		CheckBox userCheck;
	}
	// dp 转 px
	private int dp2px(int dp) {
		// Converts dp to pixels with the screen density and truncates toward zero. For example, 60
		// dp at density 2.0 gives 120 px, and at 1.5 gives 90 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, content.getResources().getDisplayMetrics());
	}
	/**
	 * 适配器刷新
	 */
	public void setnotifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 判断是否有网络
	 */
	public boolean getInternet() {
		// Returns true when either Wi-Fi or mobile data is connected or still connecting, so a
		// link that is only connecting already counts as online.
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 无移动网络的设备上 getNetworkInfo 可能返回 null
		NetworkInfo wifiInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
			netSataus = true;
		} else if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
			netSataus = true;
		}
		return netSataus;
	}
}
