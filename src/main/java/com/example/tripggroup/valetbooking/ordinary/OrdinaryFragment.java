/*
 * Lets the user search the ordinary staff list, follow or unfollow a person, pick one, and reopen
 * earlier picks from a browsing history. onResume reloads the full list into data and the history
 * into historyData. Typing filters data into showData, which the swipe adapter shows. Row taps
 * come back through onBtnClick and onGroupClick, and history taps come back through delete and
 * select. The callbacks and both adapters share data, showData and historyData, and the adapters
 * show changes only after setList. Picking a person runs checkIsNew, which on success or server
 * error returns to HMMainActivity.
 */
package com.example.tripggroup.valetbooking.ordinary;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.DensityUtil;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.FragmentBase;
import com.example.tripggroup.valetbooking.OnSwipeCheckListener;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnHistoryBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnOrdinaryBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnResultBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通显示精英
 */
public class OrdinaryFragment extends FragmentBase implements View.OnClickListener, OnSwipeCheckListener, TextWatcher, OrdinaryHistoryAdapter.OnHistoryDelete, OrdinaryHistoryAdapter.OnItemSelect {

	private ListView mListView;
	/**
	 * Full staff list read back after ordinarySearch; every search filters this list.
	 */
	private List<ValetModel> data;
	private OrdinarySwipeAdapter mAdapter;
	/**
	 * Search matches given to mAdapter; positions reported by the adapter index into this list.
	 */
	private List<ValetModel> showData;
	private EditText searchLayout;
	private TextView clearAll;
	private MyListView historyListView;
	private OrdinaryHistoryAdapter historyAdapter;
	/**
	 * History entries shown by historyAdapter; getAllHistory fills it with at most ten.
	 */
	private List<ValetModel> historyData;
	public static final String TAG = OrdinaryFragment.class.getSimpleName();
	private ScrollView scrollView;


	/**
	 * 初始化view
	 *
	 * @param view
	 */
	@Override
	protected void initView(View view) {
		searchLayout = view.findViewById(R.id.searchLayout);
		mListView = view.findViewById(R.id.ordinaryListView);
		scrollView = view.findViewById(R.id.scrollview_ordinary);
		mAdapter = new OrdinarySwipeAdapter(getActivity());
		// Both lists start empty, so filtering and gone() work before the first search returns.
		data = new ArrayList<>();
		showData = new ArrayList<>();
		mAdapter.setList(data);
		mAdapter.setListener(this);
		mListView.setAdapter(mAdapter);
		clearAll = view.findViewById(R.id.clearAll);
		historyListView = view.findViewById(R.id.ordinaryHistoryListView);
		historyAdapter = new OrdinaryHistoryAdapter(getActivity());
		historyData = new ArrayList<>();
		// The adapter keeps this same list object, so historyAdapter.cleanData() also empties
		// historyData.
		historyAdapter.setList(historyData);
		historyListView.setAdapter(historyAdapter);
		// 点击方法
		clearAll.setOnClickListener(this);
		// 搜索框监听
		searchLayout.addTextChangedListener(this);
		// 单条删除观察
		historyAdapter.setOnHistoryDelete(this);
		// 单条选中观察
		historyAdapter.setOnItemSelect(this);
		// Runs on every global layout pass, so the page goes back to the top whenever the layout
		// changes.
		searchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				scrollView.scrollTo(0, 0);
			}
		});
	}

	/**
	 * 设置布局
	 *
	 * @return
	 */
	@Override
	protected int getLayout() {
		return R.layout.fragment_ordingary;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

	}


	@Override
	public void onResume() {
		super.onResume();
		// The success callback of the search below hides this progress.
		ProgressHelper.show(getActivity());
		// 恢复初始化
		searchLayout.setHint("请输入姓名/电话进行搜索");
		try {
			// Sets padding from whatever mAdapter holds before the new search comes back.
			gone();
			// 获取歷史訪問單條
			getAllHistory();
			//获取服务人员列表
			ValetBookingUtils.openOrdinary().ordinarySearch(getActivity(), "1", new OnResultBack() {
				@Override
				public void success(String msg) {
					ProgressHelper.hide();
					// Only data is replaced here; the rows on screen still come from showData
					// until the text changes.
					data = (List<ValetModel>) ValetBookingUtils.obtainModel(getActivity(), "ordinarymodel", "ordinary");
					// A null result shows no toast; only an empty list does.
					if (data != null && data.size() == 0) {
						ToaskUtils.showToast("暂无服务人员！");
					}
				}
			});

			// 改变之前搜索框的状态
			if (showData.size() > 0) {
				// Runs only when earlier matches remain. In the CommonModeBack case the first row
				// is unmarked, which is where onGroupClick moves a chosen person.
				ValetBookingUtils.openOrdinary().obtainModelState(getActivity(), "valetmodel", "valet", new OnStateBack() {
					@Override
					public void CommonModeBack() {
						showData.get(0).setCheck(false);
						mAdapter.setList(showData);
					}

					@Override
					public void valetModelBack(ValetModel valetModel) {

					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clearAll:
				// 清除历史浏览
				ValetBookingUtils.openOrdinary().deleteAll(getActivity());
				// cleanData empties the adapter's list, which is historyData, and setList redraws
				// it empty.
				historyAdapter.cleanData();
				historyAdapter.setList(historyData);
				break;
			default:
				break;
		}
	}

	/**
	 * 查询所有历史浏览信息，并显示
	 */
	private void getAllHistory() {
		// Empties historyData in place because the adapter holds it, so the loop below starts from
		// zero entries.
		historyAdapter.cleanData();
		ValetBookingUtils.openOrdinary().getAllHistory(getActivity(), new OnHistoryBack() {
			@Override
			public void success(Object object) {
				final List<ValetModel> mList = (List<ValetModel>) object;
				for (int i = 0; i < mList.size(); i++) {
					// Keeps indices 0 to 9: with 15 stored entries, 10 are added and the loop
					// breaks at i = 10.
					if (i <= 9) {
						ValetModel model = mList.get(i);
						historyData.add(model);
					} else {
						break;
					}
				}
				// 显示的位置信息数据蓝色显示
				blue();

				// Re-binds the same list so the new entries and any marking from blue() are drawn.
				historyAdapter.setList(historyData);

			}

			@Override
			public void error(String mssage) {
				LogUtils.e(mssage);

			}
		});

	}

	/**
	 * item中按钮的点击回调
	 *
	 * @param parent
	 * @param position
	 * @param btnText
	 */
	@Override
	public void onBtnClick(final ViewGroup parent, final int position, String btnText) {
		// btnText is the row's is_follow value, passed by OrdinarySwipeAdapter. The progress is
		// hidden once the follow call succeeds.
		ProgressHelper.show(getActivity());
		// 获取id 传后台,关注与非关注操作
		ValetBookingUtils.openOrdinary().setCheckIsNew(showData.get(position).getId()).follow(getActivity(), btnText, new OnResultBack() {
			@Override
			public void success(String msg) {
				// 获取关注列表 刷新数据
				ProgressHelper.hide();
				// Re-fetches the list so the changed follow state is read back, then reruns the
				// search filter with the text still in the box.
				ValetBookingUtils.openOrdinary().ordinarySearch(getActivity(), "1", new OnResultBack() {
					@Override
					public void success(String msg) {
						ProgressHelper.hide();
						data = (List<ValetModel>) ValetBookingUtils.obtainModel(getActivity(), "ordinarymodel", "ordinary");
						showData.clear();
						String searchText = searchLayout.getText().toString();
						// An empty box shows no rows, as in afterTextChanged.
						if (searchText.length() == 0) {
							ArrayList<ValetModel> valetModels = new ArrayList<>();
							//显示的为空时的数据
							mAdapter.setList(valetModels);
						} else {
							List<ValetModel> items = new ArrayList<>();
							if (data != null && data.size() != 0) {
								for (int i = 0; i < data.size(); i++) {
									ValetModel itNumber = data.get(i);
									// Substring match. Id, dept name, name and phone are matched
									// as typed. Dept id and both English names are upper-cased on
									// both sides, so typing "zs" matches "ZS".
									if (itNumber.getId().indexOf(searchText.toString()) != -1 || itNumber.getDept_id().toUpperCase().indexOf(searchText.toString().toUpperCase()) != -1
											|| itNumber.getDept_name().indexOf(searchText.toString()) != -1 || itNumber.getName().indexOf(searchText.toString()) != -1
											|| itNumber.getTelNum().indexOf(searchText.toString()) != -1 || itNumber.getFullNameShortEn().toUpperCase().indexOf(searchText.toString().toUpperCase()) != -1
											|| itNumber.getFullNameEn().toUpperCase().indexOf(searchText.toString().toUpperCase()) != -1) {
										items.add(data.get(i));
									}
								}
								for (ValetModel valetModel : items) {
									showData.add(valetModel);
								}
								mAdapter.setList(showData);
							}
						}
					}
				});
			}
		});

	}

	/**
	 * item条目点击回调
	 *
	 * @param parent
	 * @param position
	 */
	@Override
	public void onGroupClick(final ViewGroup parent, final int position) {
		// checkIsNew's callbacks hide this progress.
		ProgressHelper.show(getActivity());
		// Clears every mark so that only the chosen row ends up checked.
		for (int i = 0; i < showData.size(); i++) {
			showData.get(i).setCheck(false);
		}
		// 保存到全局管理
		ValetBookingUtils.openOrdinary().setModel(showData.get(position)).addSingleHistory(getActivity());
		// Fetches the latest record for this id; on success or error the user is sent to
		// HMMainActivity.
		checkIsNew(showData.get(position).getId());
		//更改塞选框的
		ValetModel valetModel = showData.get(position);
		valetModel.setCheck(true);
		valetModel.setTypeFlag("ordinary");
		// Moves the pick to the top: choosing position 3 of 5 puts it at index 0 and shifts rows 0
		// to 2 down by one.
		showData.remove(position);
		showData.add(0, valetModel);
		mAdapter.setList(showData);
	}

	/**
	 * 显示填充 线条
	 */
	private void gone() {
		// Adds 10dp of bottom padding only when rows exist, so an empty list takes no extra space.
		if (mAdapter.getCount() == 0) {
			mListView.setPadding(0, 0, 0, 0);
		} else {
			mListView.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 10));
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// showData is cleared and rebuilt on every edit.
		showData.clear();
		// Empty text shows an empty list, not all of data.
		if (s.length() == 0) {
			ArrayList<ValetModel> valetModels = new ArrayList<>();
			mAdapter.setList(valetModels);
		} else {
			List<ValetModel> items = new ArrayList<>();
			// When data is null or empty, no rows are matched or re-bound.
			if (data != null && data.size() != 0) {
				for (int i = 0; i < data.size(); i++) {
					ValetModel itNumber = data.get(i);
					// Uses the same match rules as the filter in onBtnClick.
					if (itNumber.getId().indexOf(s.toString()) != -1 || itNumber.getDept_id().toUpperCase().indexOf(s.toString().toUpperCase()) != -1
							|| itNumber.getDept_name().indexOf(s.toString()) != -1 || itNumber.getName().indexOf(s.toString()) != -1
							|| itNumber.getTelNum().indexOf(s.toString()) != -1 || itNumber.getFullNameShortEn().toUpperCase().indexOf(s.toString().toUpperCase()) != -1
							|| itNumber.getFullNameEn().toUpperCase().indexOf(s.toString().toUpperCase()) != -1) {
						items.add(data.get(i));
					}
				}
				for (ValetModel valetModel : items) {
					showData.add(valetModel);
				}
				// 显示为蓝色的问题
				ValetBookingUtils.openOrdinary().obtainModelState(getActivity(), "valetmodel", "valet", new OnStateBack() {
					@Override
					public void CommonModeBack() {
					}

					@Override
					public void valetModelBack(ValetModel valetModel) {
						for (int i = 0; i < showData.size(); i++) {
							if (valetModel.getId().equals(showData.get(i).getId())) {
								ValetModel valetModel1 = showData.get(i);
								valetModel1.setCheck(true);
								valetModel1.setTypeFlag("ordinary");
								showData.remove(i);
								showData.add(0, valetModel1);
							}
						}
					}
				});
				mAdapter.setList(showData);
			}

		}
		// Runs after the adapter update, so the padding follows the new row count.
		gone();
	}


	/**
	 * 检查数据是否最新的
	 *
	 * @param id
	 */
	private void checkIsNew(String id) {
		ValetBookingUtils.openOrdinary().setCheckIsNew(id).isNewUpdate(getActivity(), new OnOrdinaryBack() {
			@Override
			public void noNetWork() {
				// With no network the user stays on this screen; only the progress is hidden.
				ProgressHelper.hide();
				ToaskUtils.showToast("当前网络不可用,请检查网络连接是否正常");
			}

			@Override
			public void error(String msg) {
				ProgressHelper.hide();
				// On error it still leaves for HMMainActivity, clearing the activities above it.
				ValetBookingUtils.onValetBookingBack.back();
				Intent intent = new Intent(getActivity(), HMMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void success(Object obiect) {
				ProgressHelper.hide();
				ValetModel valetModelBean = (ValetModel) obiect;
				// The fresh record is flagged "0" and saved under the "valetmodel"/"valet" keys
				// that onResume, afterTextChanged and blue() read back.
				valetModelBean.setTypeFlag("0");
				ValetBookingUtils.saveModel(getActivity(), "valetmodel", "valet", valetModelBean);
				getAllHistory();
				ValetBookingUtils.onValetBookingBack.back();
				Intent intent = new Intent(getActivity(), HMMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}


	// 单条删除
	@Override
	public void delete(int position) {
		// historyData is replaced by the returned list as it is, without the ten-entry cap that
		// getAllHistory applies; cleanData empties the old list first.
		ValetBookingUtils.openOrdinary().setDeletePosition(position).deleteSingle(getActivity(), new OnHistoryBack() {
			@Override
			public void success(Object object) {
				historyAdapter.cleanData();
				historyData = (List<ValetModel>) object;
				historyAdapter.setList(historyData);
			}

			@Override
			public void error(String mssage) {
				LogUtils.e(mssage);
			}
		});

	}

	/**
	 * 单条選中的回调
	 *
	 * @param position
	 */
	@Override
	public void select(int position) {
		// Exceptions, such as a position outside historyData, are only printed.
		try {
			ProgressHelper.show(getActivity());
			// 检查是否为最新的数据
			checkIsNew(historyData.get(position).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// blue 按钮的颜色修改
	private void blue() {
		// Marks the history entry whose id equals the stored model's id and moves it to the front.
		// If the same index in showData holds that id, that row is marked and flagged too, and the
		// history entry's object is put at index 0 of showData.
		ValetBookingUtils.openOrdinary().obtainModelState(getActivity(), "valetmodel", "valet", new OnStateBack() {
			@Override
			public void CommonModeBack() {

			}

			@Override
			public void valetModelBack(ValetModel valetModel1) {
				for (int i = 0; i < historyData.size(); i++) {
					if (valetModel1.getId().equals(historyData.get(i).getId())) {
						ValetModel valetModel = historyData.get(i);
						valetModel.setCheck(true);
						historyData.remove(i);
						historyData.add(0, valetModel);
						if (i < showData.size() && valetModel1.getId().equals(showData.get(i).getId())) {
							ValetModel valetModel2 = showData.get(i);
							valetModel2.setCheck(true);
							valetModel2.setTypeFlag("ordinary");
							showData.remove(i);
							showData.add(0, valetModel);
							mAdapter.setList(showData);
						}
					}
				}
			}
		});

	}
}
