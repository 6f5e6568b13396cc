/*
 * Hosts three reimbursement lists as child activities started through a LocalActivityManager,
 * whose window decor views become the pages of a pager with swiping turned off, switched only by
 * the three header labels. onCreate must run InitImageView, InitTextView and InitViewPager in that
 * order: the cursor width feeds the page listener's offsets, and InitTextView creates the page
 * list and pager that InitViewPager fills. Create, resume, pause, stop and destroy are forwarded
 * to the manager, and refshData re-runs onResume on the child shown at that moment. Static fields
 * let other screens show or hide an empty-state hint image, and a shared-preference flag shows a
 * guide overlay only on first run.
 */
package com.example.tripggroup.reimburse.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.ImageAdapter;
import com.example.tripggroup.approval.common.NoScrollViewPager;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class HMReimburseMain02 extends HMBaseActivity implements View.OnClickListener {

	private List<View> listViews; // Tab页面列表
	private TextView t1, t2, t3;// 页卡头标
	private ImageView cursor;// 动画图片
	private NoScrollViewPager mPager;// 页卡内容
	private MyPagerAdapter adapter;
	public LocalActivityManager mLocalActivityManager;
	private Context context;
	/**
	 * Ids under which the three child activities are registered with the manager; refshData looks
	 * the children up by the same ids, so the two uses must stay in step.
	 */
	private String[] tabIndexs = new String[] { "tab01", "tab02", "tab03" };
	private View tabView01, tabView02, tabView03;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private Button btn;
	/**
	 * Static so the static bgImageLayout and unBgImageLayout can reach them; they hold the views
	 * of the most recently created instance.
	 */
	private static RelativeLayout bgLayout;
	private static TextView imageTitle;
	private static ImageView imageName;
	private RelativeLayout layout;
	/**
	 * Lets the first cursor animation run with zero duration, so the initial move to the default
	 * page is not seen.
	 */
	private boolean isFirstRun = true;

	/** 为true时显示背景提示图片，为false时点击页卡会隐藏背景提示图片 */
	public static boolean orderStatusFlag = false;
	/**
	 * Optional duration in milliseconds, as a decimal string from the launching intent; when
	 * present it overrides the duration of every later cursor animation.
	 */
	private String duriton = null;

	// 引导功能
	private NoScrollViewPager guidePage;
	private RelativeLayout guide_parent;// 首用引导页
	/**
	 * One guide page per image; a tap on the last index closes the guide instead of advancing.
	 */
	private int[] imageViews = { R.drawable.baoxiao_help01,
			R.drawable.baoxiao_help02, R.drawable.baoxiao_help03 };

	/**
	 * Duration passed to setHideAnimation whenever the guide overlay is hidden.
	 */
	private int durtion = 1000;
	public static LinearLayout linearLayout1;

	@Override
	protected void onNewIntent(Intent inte) {
		super.onNewIntent(inte);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		if (inte == null) {
			return;
		}
		Bundle bundle = inte.getExtras();
		if (bundle == null) {
			return;
		}

		// A relaunching intent may carry a selected date, which is written into the shared
		// calendar button only if one is registered.
		String date = bundle.getString(HMCommon.selectedDate);

		if (HMCommon.calerdarBtn != null) {
			HMCommon.calerdarBtn.setText(date);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_main02);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		System.out.println("str-----onCreate");
		context = this;
		// The true argument keeps at most one child resumed at a time; dispatchCreate follows so
		// the children can restore from the saved bundle.
		mLocalActivityManager = new LocalActivityManager(this, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);

		setHeadTitle("差旅报销");
		setBtBack2();
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		layout = (RelativeLayout) findViewById(R.id.layout);
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);

		// Order matters: InitImageView sets bmpW before InitViewPager builds the page listener
		// from it, and InitTextView creates listViews and mPager before InitViewPager uses them.
		InitImageView();
		InitTextView();
		InitViewPager();

		// 引导页面
		guidePage = (NoScrollViewPager) findViewById(R.id.guide_help);
		guidePage.setNoScroll(true);
		// Any non-empty stored value means the guide was already shown; on first run the key
		// itself is stored as the value, so the next launch takes the hiding branch.
		String flag = (String) HMSPUtils.get(this, HMCommon.baoxiaoFirstRun,
				"");
		guide_parent = (RelativeLayout) findViewById(R.id.guide_parent);
		if (flag != null && !"".equals(flag)) {
			HMPublicMethod.setHideAnimation(guide_parent, durtion);
			guide_parent.setVisibility(View.GONE);
		} else {
			guide_parent.setVisibility(View.VISIBLE);
			HMSPUtils.put(this, HMCommon.baoxiaoFirstRun,
					HMCommon.baoxiaoFirstRun);
			ArrayList<View> listView = HMPublicMethod.getListView(this,
					guide_parent, imageViews, new HMPublicMethod.BtnCallBack() {
						@Override
						public void onClick(View v) {
							String flag = v.getTag().toString();
							// Tags are a button name or the page index as a string; close, finish
							// and a tap on the last image (index 2 of three) all hide and empty
							// the overlay, while any other index moves one page on without
							// animation.
							if ("btn_close".equals(flag)) {
								HMPublicMethod.setHideAnimation(guide_parent,
										durtion);
								guide_parent.removeAllViews();
								guide_parent.setVisibility(View.GONE);
							} else if ("btn_finsh".equals(flag)) {
								HMPublicMethod.setHideAnimation(guide_parent,
										durtion);
								guide_parent.removeAllViews();
								guide_parent.setVisibility(View.GONE);
							} else if (Integer.parseInt(flag) == (imageViews.length - 1)) {
								HMPublicMethod.setHideAnimation(guide_parent,
										durtion);
								guide_parent.removeAllViews();
								guide_parent.setVisibility(View.GONE);
							} else {
								int index = Integer.parseInt(flag) + 1;
								guidePage.setCurrentItem(index, false);
							}
						}
					});

			ImageAdapter imageAdapter = new ImageAdapter(listView);
			guidePage.setAdapter(imageAdapter);
		}

	}

	/**
	 * 初始化标题
	 */
	private void InitTextView() {
		// Creates the page list that InitViewPager fills, so this must run first.
		listViews = new ArrayList<View>();
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);

		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addIntent = new Intent(context,
						HMAddReimburseFile.class);
				startActivity(addIntent);
			}
		});
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));

		// With swiping off, pages change only through the header labels or code.
		mPager = (NoScrollViewPager) findViewById(R.id.vPager);
		mPager.setNoScroll(true);
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// Clearing first keeps a repeated call from adding the three pages twice.
		listViews.clear();
		tabView01 = getDecorView(tabIndexs[0],
				HMReimburseUnCheckMain.class);
		tabView02 = getDecorView(tabIndexs[1],
				HMReimburseBusinessMain.class);
		tabView03 = getDecorView(tabIndexs[2],
				HMReimburseFinshedMain.class);

		listViews.add(tabView01);
		listViews.add(tabView02);
		listViews.add(tabView03);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		adapter = new MyPagerAdapter(listViews);
		mPager.setAdapter(adapter);

		// Page 1 is the default; selecting it fires onPageSelected with currIndex 0, moving the
		// cursor from offset to one with zero duration because isFirstRun is still set.
		mPager.setCurrentItem(1);

		Intent intent = getIntent();
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle == null)
				return;

			// The intent key picks the starting page, defaulting to "1"; key "0" starts on the
			// first tab. duriton is read before this second setCurrentItem, so a value of "0"
			// makes that switch instant too. Without extras the method returns and page 1 stays.
			String str = bundle.getString("key", "1");
			int position = Integer.parseInt(str);
			duriton = bundle.getString("duriton");
			mPager.setCurrentItem(position);
		}

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this header label selects.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Switches without smooth scrolling, which runs onPageSelected at once so currIndex is
			// already updated when refshData reads it; clearing orderStatusFlag first makes
			// unBgImageLayout hide any hint.
			mPager.setCurrentItem(index, false);
			orderStatusFlag = false;
			unBgImageLayout();
			refshData();
		}
	};

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cursor spans a third of the screen and offset is always 0, since bmpW - bmpW is 0;
		// on a 1080-pixel screen bmpW is 360 and the cursor starts at x 0.
		bmpW = dm.widthPixels / 3;// 屏幕宽度的三分之一
		offset = (bmpW - bmpW) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画偏移
	}

	/**
	 * 初始化ViewPager页
	 */
	private View getDecorView(String tabIndex, Class<?> cls) {
		// The manager starts the child under tabIndex, and its window decor view is returned for
		// use as a pager page.
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return mLocalActivityManager.startActivity(tabIndex, intent).getDecorView();
	}

	/***
	 * 更新数据
	 */
	private void refshData() {
		// getActivity returns null for an id never started, so each child is null-checked before
		// use.
		HMReimburseUnCheckMain unCheckMain = (HMReimburseUnCheckMain) mLocalActivityManager
				.getActivity(tabIndexs[0]);
		HMReimburseBusinessMain checkSurve = (HMReimburseBusinessMain) mLocalActivityManager
				.getActivity(tabIndexs[1]);
		HMReimburseFinshedMain exceptionObj = (HMReimburseFinshedMain) mLocalActivityManager
				.getActivity(tabIndexs[2]);

		// Publishes the selected tab in HMCommon, then calls onResume only on the visible child so
		// it reloads; children of other tabs are left alone.
		HMCommon.reimburseCurrIndex = currIndex;
		
		if (currIndex == 0) {
			if (unCheckMain != null) {
				unCheckMain.onResume();
			}

		} else if (currIndex == 1) {
			if (checkSurve != null) {
				checkSurve.onResume();
			}
		} else if (currIndex == 2) {
			if (exceptionObj != null) {
				exceptionObj.onResume();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the children and refreshes the visible one each time this screen comes back to
		// the front.
		mLocalActivityManager.dispatchResume();
		refshData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the children are being paused on the way to
		// finishing.
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		mLocalActivityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
	}

	// 隐藏背景图片
	public static void unBgImageLayout() {
		// Hides the hint only while orderStatusFlag is false; MyOnClickListener clears the flag
		// first, so a tab click always hides it.
		if (!orderStatusFlag) {
			bgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置背景提示图片
	 * 
	 * @param types
	 *            "1".网络异常 "2".暂无报销单数据 "3".暂无待审核数据 "4".暂无已审核数据
	 */
	public static void bgImageLayout(String types) {
		
		// The layout is shown only while orderStatusFlag is true, but the image and text below are
		// set either way.
		if (orderStatusFlag) {
			bgLayout.setVisibility(View.VISIBLE);
		}

		// Maps the type string to an index; "3" becomes 2 and shows the no-pending-data text,
		// while an unknown string keeps -1, falls to default and leaves the previous image and
		// text.
		int whichType = -1;
		switch (types) {
		case "1":
			whichType = 0;
			break;
		case "2":
			whichType = 1;
			break;
		case "3":
			whichType = 2;
			break;
		case "4":
			whichType = 3;
			break;

		}

		switch (whichType) {
		case 0:
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case 1:
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无报销单数据");
			break;
		case 2:
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无待审核数据");
			break;
		case 3:
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无已审核数据");
			break;

		default:
			break;

		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed when InitViewPager builds the listener, after bmpW is set; with offset 0, one
		 * equals bmpW and two is twice that, e.g. 360 and 720 on a 1080-pixel screen.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int index) {
			Animation animation = null;
			// Each case slides the cursor from the previous tab's x to the new one's; going from
			// tab 2 to tab 0 runs from two to 0.
			switch (index) {
			case (0):
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case (1):
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case (2):
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}

			currIndex = index;
			animation.setFillAfter(true);
			if (isFirstRun) {// 第一次运行，不启动动画
				isFirstRun = false;
				animation.setDuration(0);
			} else {
				animation.setDuration(300);
			}
			// A duration from the intent overrides both the zero first-run value and 300.
			if (duriton != null) {
				animation.setDuration(Integer.parseInt(duriton));
			}
			cursor.startAnimation(animation);
			// The add button shows only on the middle tab.
			if (currIndex == 1) {
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Serves the prebuilt child decor views, so pages are only added and removed, never rebuilt.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object arg2) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Adds the stored view at child index 0 and returns that same view as the page key, which
		 * isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returning null keeps no page state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

}
