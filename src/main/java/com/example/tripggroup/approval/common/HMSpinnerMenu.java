/*
 * Shows a bottom popup list of choices over an activity and reports the tapped row through
 * ICallBack. The choices come either from an ArrayList of strings or model objects, or from a
 * String array. Each constructor stores its inputs, calls initDialog to inflate the layout and set
 * up the window, fills the rows, then sizes the panel to the full screen width. The panel height
 * is the row count plus padding, capped at half the screen. lastImgView and lastBtnButton hold the
 * currently marked row across building and clicks, so tapping a row can move the check image to
 * it, fire the callback and dismiss.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.reimburse.model.HMReimburseProductTypeInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMSpinnerMenu extends PopupWindow {

	private Context context;
	private ICallBack callBack;
	private View mMenuView;
	private LinearLayout parent;
	private TextView head_title;
	private RelativeLayout pop_layout;
	private Object object;
	private String[] stringsGroup;
	/**
	 * The check image currently shown. It is set while building to the row at selectedIndex and
	 * reassigned on each click, so the previous image can be hidden.
	 */
	private ImageView lastImgView = null;
	private Button lastBtnButton = null;
	private int selectedIndex = 0;
	private String headTitle;
	/**
	 * A second marked row, set only in array mode when selectedIndex is 966, and hidden on any
	 * click.
	 */
	private ImageView lastImgView2 = null;
	private Button lastBtnButton2 = null;

	Activity activityContext;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            调用此dialog的类（一般传this就行）
	 * @param object
	 *            data
	 * */
	public HMSpinnerMenu(Context activity, String titleString, int selectedIndex, Object object, ICallBack callBack2) {
		this.context = activity;
		// object must be an ArrayList, because every later cast assumes one; anything else throws
		// ClassCastException.
		this.object = object;
		// The passed Context must be an Activity, or this cast throws ClassCastException.
		this.activityContext = (Activity) activity;
		this.callBack = callBack2;
		this.headTitle = titleString;
		this.selectedIndex = selectedIndex;
		// initDialog must run first because it assigns parent, pop_layout and head_title, which
		// the row filling and sizing below use.
		initDialog();
		setMenuDataByList();
		// 设置高度
		ViewGroup.LayoutParams params = this.pop_layout.getLayoutParams();
		int maxHeight = HMPublicMethod.getScreenHeight(activity) / 2;
		int width = HMPublicMethod.getScreenWidth(activity);

		int default_cell_height = (int) activity.getResources().getDimension(
		        R.dimen.default_cell_height);

		// Height is one cell per item plus two, e.g. 5 items with 48px cells gives 7*48=336px,
		// which is then compared with half the screen height.
		int realHeight = default_cell_height * (((ArrayList<?>) object).size() + 2);
		// With the bottomTitle title and a single item, one more cell is counted, matching the
		// extra blank row setMenuDataByList appends in that case.
		if (HMCommon.bottomTitle.equals(titleString) && ((ArrayList<?>) object).size() == 1) {
			realHeight = default_cell_height * (((ArrayList<?>) object).size() + 3);
		}
		if (realHeight >= maxHeight) {
			params.height = maxHeight;
		} else {
			params.height = realHeight;
		}

		params.width = width;
		this.pop_layout.setLayoutParams(params);

		if (titleString != null) {
			head_title.setText(titleString);
		}

	}

	public HMSpinnerMenu(Context activity, String titleString, int selectedIndex, String[] stringsGroup2,
	        ICallBack callBack2) {
		this.context = activity;
		this.stringsGroup = stringsGroup2;
		this.headTitle = titleString;
		this.callBack = callBack2;
		this.activityContext = (Activity) activity;
		this.selectedIndex = selectedIndex;
		initDialog();
		setMenuDataByGroup();
		// 设置高度
		ViewGroup.LayoutParams params = this.pop_layout.getLayoutParams();
		int maxHeight = HMPublicMethod.getScreenHeight(activity) / 2;
		int width = HMPublicMethod.getScreenWidth(activity);
		int default_cell_height = (int) activity.getResources().getDimension(
		        R.dimen.default_cell_height);
		// Same sizing rule without the bottomTitle case, e.g. 3 strings, 40px cells and a 1000px
		// screen give 200px, below the 500px cap, so 200 is used.
		int realHeight = default_cell_height * (stringsGroup2.length + 2);
		if (realHeight >= maxHeight) {
			realHeight = maxHeight;
		}
		params.width = width;
		params.height = realHeight;
		this.pop_layout.setLayoutParams(params);

		if (titleString != null) {
			head_title.setText(titleString);
		}

	}

	/**
	 * 
	 * 通过object给按钮赋值
	 */
	private void setMenuDataByList() {
		if (lastImgView != null) {
			lastImgView.setVisibility(View.VISIBLE);
		}
		ArrayList<?> arrayList = (ArrayList<?>) object;
		for(int i = 0; i < arrayList.size(); i++) {
			Object obj = arrayList.get(i);
			View child = View.inflate(this.context, R.layout.hm_spinner_item, null);
			Button item_tv = (Button) child.findViewById(R.id.tv_name);
			ImageView rightImg = (ImageView) child.findViewById(R.id.right_img);
			// Only the row at selectedIndex is checked, and only if nothing is marked yet; an
			// out-of-range index leaves every row unchecked.
			if (this.lastImgView == null && i == selectedIndex) {
				rightImg.setVisibility(View.VISIBLE);
				lastImgView = rightImg;
			} else {
				rightImg.setVisibility(View.GONE);
			}
			// For the bottomTitle menu no check image is shown while building, though lastImgView
			// may still point at the selected row's image.
			if (HMCommon.bottomTitle.equals(headTitle)) {
				rightImg.setVisibility(View.GONE);
			}
			// Both tags hold the row index, so the callback can read the position from the clicked
			// view's tag.
			item_tv.setTag(Integer.valueOf(i));
			child.setTag(Integer.valueOf(i));
			// An element of any other type leaves the button with the layout's default text.
			if (obj instanceof String) {
				item_tv.setText((String) obj);
			} else if (obj instanceof HMApprovalCostCenterInfo) {
				item_tv.setText(((HMApprovalCostCenterInfo) obj).getCost_center_name().toString());
			} else if (obj instanceof HMApprovalNextMangerInfo) {
				item_tv.setText(((HMApprovalNextMangerInfo) obj).getName().toString());
			} else if (obj instanceof HMReimburseProductTypeInfo) {
				item_tv.setText(((HMReimburseProductTypeInfo) obj).getProduct_name().toString());
			} else if (obj instanceof HMApprovalHappenInfo) {
				item_tv.setText(((HMApprovalHappenInfo) obj).getProduct_name().toString());
			}
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no callback set, a tap does nothing and the menu stays open.
					if (callBack != null) {
						ImageView right_img = (ImageView) v.findViewById(R.id.right_img);
						if (lastImgView != null) {
							lastImgView.setVisibility(View.GONE);
						}
						right_img.setVisibility(View.VISIBLE);
						lastImgView = right_img;
						// List mode uses the one-argument onClick; the array mode below uses the
						// two-argument form.
						callBack.onClick(v);

						dismiss();
					}
				}
			});

			this.parent.addView(child);
		
		}
		if (HMCommon.bottomTitle.equals(headTitle) && arrayList.size() == 1) {
			View child = View.inflate(this.context, R.layout.hm_spinner_item, null);
			this.parent.addView(child);
		}
		// A trailing blank row with no text or listener pads the list end; it is one of the two
		// extra cells counted in the height.
		View child = View.inflate(this.context, R.layout.hm_spinner_item, null);
		this.parent.addView(child);
	}

	/**
	 * 
	 * 通过group给按钮赋值
	 */
	private void setMenuDataByGroup() {
		if (lastImgView != null) {
			lastImgView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < stringsGroup.length; i++) {
			String string = stringsGroup[i];
			View child = View.inflate(this.context, R.layout.hm_spinner_item, null);
			Button item_tv = (Button) child.findViewById(R.id.tv_name);
			ImageView rightImg = (ImageView) child.findViewById(R.id.right_img);
			if (lastImgView == null && i == selectedIndex) {
				rightImg.setVisibility(View.VISIBLE);
				lastImgView = rightImg;
				// For these five titles, the selected row's text is also recolored and kept in
				// lastBtnButton so a later click can reset it.
				if (HMCommon.refundText.equals(headTitle) || HMCommon.touristsText.equals(headTitle)
				        || HMCommon.userCardType.equals(headTitle) || HMCommon.modelsText.equals(headTitle) || HMCommon.sortText.equals(headTitle)) {
					if (lastBtnButton != null) {
						lastBtnButton.setTextColor(Color.parseColor("#1a4b11"));
					} else {
						item_tv.setTextColor(Color.parseColor("#1a4b74"));
						lastBtnButton = item_tv;
					}
				}

			}
			else {
				// When selectedIndex is 966, rows 1 and 2 are both checked and recolored, held in
				// the first and second pair of last fields.
				if(selectedIndex == 966){
					
					if(i == 1){
						rightImg.setVisibility(View.VISIBLE);
						lastImgView = rightImg;
						item_tv.setTextColor(Color.parseColor("#1a4b74"));
						lastBtnButton = item_tv;
					}
					if(i == 2){
						rightImg.setVisibility(View.VISIBLE);
						lastImgView2 = rightImg;
						item_tv.setTextColor(Color.parseColor("#1a4b74"));
						lastBtnButton2 = item_tv;
					}
				}	else{
					rightImg.setVisibility(View.GONE);
				}
				
			}
			item_tv.setTag(Integer.valueOf(i));
			child.setTag(Integer.valueOf(i));
			item_tv.setText(string);
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callBack != null) {
						ImageView right_img = (ImageView) v.findViewById(R.id.right_img);
						Button btn_item = (Button) v.findViewById(R.id.tv_name);
						if (lastImgView != null) {
							lastImgView.setVisibility(View.GONE);
						}
						if (lastImgView2 != null) {
							lastImgView2.setVisibility(View.GONE);
						}
						// For the recolor titles, restore both earlier highlighted texts to black1
						// before highlighting the tapped row.
						if (HMCommon.refundText.equals(headTitle) || HMCommon.touristsText.equals(headTitle)
						        || HMCommon.userCardType.equals(headTitle) || HMCommon.modelsText.equals(headTitle) || HMCommon.sortText.equals(headTitle)) {
							if (lastBtnButton != null) {
								lastBtnButton.setTextColor(context.getResources().getColor(R.color.black1));
							}
							if (lastBtnButton2 != null) {
								lastBtnButton2.setTextColor(context.getResources().getColor(R.color.black1));
							}
							btn_item.setTextColor(Color.parseColor("#1a4b74"));

						}
						right_img.setVisibility(View.VISIBLE);
						lastImgView = right_img;
						// Updated for every title, so the next click under a recolor title resets
						// the right button.
						lastBtnButton = btn_item;
						// The row's displayed text is passed as the second argument.
						callBack.onClick(v, btn_item.getText().toString());
						dismiss();
					}
				}
			});
			parent.addView(child);
		}
		View child = View.inflate(this.context, R.layout.hm_spinner_item, null);
		this.parent.addView(child);
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		LayoutInflater inflater = (LayoutInflater) this.context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.hm_new_spinnermenu, null);

		pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
		parent = (LinearLayout) mMenuView.findViewById(R.id.layout);
		head_title = (TextView) mMenuView.findViewById(R.id.head_title);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events, so the back key can close it.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		WindowManager.LayoutParams lp = activityContext.getWindow().getAttributes();
		// Fades the activity window to 0.4 alpha while the menu shows; onDismiss sets it back to
		// 1.
		lp.alpha = 0.4f;
		activityContext.getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activityContext.getWindow().setAttributes(lp);

		setBackgroundDrawable(new BitmapDrawable());
		activityContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the panel's top edge dismisses the menu; returning true consumes
				// every touch on the root view.
				int height = pop_layout.getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}

				return true;
			}
		});

		this.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// Restores full window alpha whenever the popup closes, whether by a row tap, an
				// outside touch or another dismiss.
				WindowManager.LayoutParams lp = activityContext.getWindow().getAttributes();
				lp.alpha = 1f;
				activityContext.getWindow().addFlags(
				        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				activityContext.getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * 气泡callback
	 * 
	 */
	public interface ICallBack {

		/**
		 * 单击确定按钮之后出发事件
		 * 
		 * @param view
		 *            view一个参数
		 * */
		public void onClick(View view);

		/**
		 * 单击确定按钮之后出发事件
		 * 
		 * @param view
		 *            view,用来显示
		 * @param string
		 *            ,真正要处理的数据
		 * */
		public void onClick(View view, String string);
	}
}
