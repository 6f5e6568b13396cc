/*
 * Loads the stop list for one train and marks the rider's boarding and arrival stations in it.
 * initData reads the train number and both city names from the intent extras, then either sends
 * the stop query through setTimeStamp or reads the stored list. The response callback fills
 * trainTimeList and saves it under the train number. Processing, keyed by a string, either builds
 * the adapter ("UpdateTrainView") or hides the progress dialog and shows a toast ("2", "3", "4").
 */
package com.example.tripggroup.trainsection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.adapter.TrainStopListCityAdapter;
import com.example.tripggroup.trainsection.model.TrainStopTimeModel;
import com.example.tripggroup.trainsection.view.StorageSD;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件描述：火车票经停城市列表展示页面。
 */

public class NewTrainStopCityList extends TrainBaseActivity {
	/**
	 * Screen that lists the stops of one train and marks where the rider boards and leaves. Online
	 * it fetches the stops and caches them to storage by train number; offline it reads that train's cache.
	 */
	private Context context;
	private List<TrainStopTimeModel> trainTimeList = null;
	private String trainNumber = "";
	private String startCity = "";
	private String toCity = "";
	private ListView stopListView;
	private TrainStopListCityAdapter stopAdapter;
	private RelativeLayout rlback;
	/**
	 * Filled from the response's Message field and shown as the toast text by Processing("3").
	 */
	public String message;
	private TextView title_text_company;
	private final int UPDATE_TRAIN_VIEW = 1;// 显示列表

	/**
	 * Stays empty until Processing finds a matching stop; the empty value lets the first partial
	 * match win and triggers the fallback to "1".
	 */
	private String startCityNumber = "";// 开始城市下标
	private String toCityNumber = "";// 到达城市下标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stop_time);
		initView();
		initData();
	}

	private void initView() {
		stopListView = (ListView) findViewById(R.id.stopListView);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		title_text_company = (TextView) findViewById(R.id.title_text_company);
		rlback.setOnClickListener(this);
	}

	private void initData() {
		Intent trainintent = getIntent();
		// The intent must carry extras. The three strings read here are what Processing later
		// matches against stop names.
		trainNumber = trainintent.getExtras().getString("TrainNumber");// 获取该次车经停站
		startCity = trainintent.getExtras().getString("startCity");
		toCity = trainintent.getExtras().getString("toCity");
		title_text_company.setText(trainintent.getExtras().getString(
				"TrainNumber")
				+ "经停信息");
		// The application context is used for the stored-list read here and for the save in the
		// response callback.
		context = getApplicationContext();
		if (getInternet()) {
			setTimeStamp();
		} else {
			// Offline, the list comes only from this train's stored copy. When that copy is null the method
			// shows a toast and leaves the list unset.
			trainTimeList = StorageSD.readListFromSdCard(context, trainNumber);
			if (trainTimeList == null) {
				ToaskUtils.showToast(HMCommon.OFFWIFI);
				return;
			}
			Processing("UpdateTrainView");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlback:// 返回
			finish();
			break;
		}
	}

	private void setTimeStamp() {
		ProgressHelper.show(NewTrainStopCityList.this);
		// A fresh list is created before the request, so the callback appends to an empty list.
		trainTimeList = new ArrayList<TrainStopTimeModel>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", "querysubwaystation");
		params.put("TrainNumber", trainNumber);
		HashMap<String, Object> requestPams = com.example.tripggroup.common.commonutils.CommonMethod
				.getNewKeyByHashMap(params, "trainHistoryInsetModel");
		requestPams.put("_tag_", "Train.QuerySubwayStation");
		requestPams.put("_version_", "1.0");
		HttpUtil.sendGetRequestWithHeaderParseOut(NewTrainStopCityList.this,
				NewURL_RequestCode.PLANE_SERVER_COMMON, requestPams,
				new HttpUtil.HttpBack() {
					@Override
					public void onSucceed(String result) {
						try {
							JSONObject jsonObj = new JSONObject(result);// 解析方法
							String Code = jsonObj.optString("Code");
							NewTrainStopCityList.this.message = jsonObj.optString("Message");
							// Code "0" reads the array from "Datas" and code "1400" reads it from
							// "Result". Both parse the same seven fields, and any other code shows
							// the server's message.
							if (Code.equals("0")) {
								JSONArray jsonTrains = jsonObj.optJSONArray("Datas");
								Log.e("jsonTrains  的长度", ""+ jsonTrains.length());
								if (jsonTrains.length() != 0) {
									for (int i = 0; i < jsonTrains.length(); i++) {
										TrainStopTimeModel model = new TrainStopTimeModel();
										JSONObject json = jsonTrains.optJSONObject(i);
										model.setArrtime(json.optString("arrtime"));
										model.setCosttime(json.optString("costtime"));
										model.setDistance(json.optString("distance"));
										model.setInterval(json.optString("interval"));
										model.setName(json.optString("name"));
										model.setStarttime(json.optString("starttime"));
										model.setStationno(json.optString("stationno"));
										trainTimeList.add(model);
									}
									// Saving under the train number is what lets the offline
									// branch of initData read this list back.
									StorageSD.desopile(trainTimeList,context, trainNumber);
								} else if (jsonTrains.length() == 0) {
									Processing("2");
								}
							} else if (Code.equals("1400")) {
								JSONArray jsonTrains = jsonObj.optJSONArray("Result");
								Log.e("jsonTrains  的长度", ""+ jsonTrains.length());
								if (jsonTrains.length() != 0) {
									for (int i = 0; i < jsonTrains.length(); i++) {
										TrainStopTimeModel model = new TrainStopTimeModel();
										JSONObject json = jsonTrains.optJSONObject(i);
										model.setArrtime(json.optString("arrtime"));
										model.setCosttime(json.optString("costtime"));
										model.setDistance(json.optString("distance"));
										model.setInterval(json.optString("interval"));
										model.setName(json.optString("name"));
										model.setStarttime(json.optString("starttime"));
										model.setStationno(json.optString("stationno"));
										trainTimeList.add(model);
									}
									StorageSD.desopile(trainTimeList, context, trainNumber);
								} else if (jsonTrains.length() == 0) {
									Processing("2");
								}
							} else {
								Processing("3");
							}
						} catch (Exception e) {
							// optJSONArray returns null when the key is absent, so a missing array
							// makes length() throw, and that also lands here as case "4".
							Processing("4");
						}
						// Runs after every branch above, including after a toast. With an empty
						// list the adapter still gets built, with "1" as the start number and "0"
						// as the arrival number.
						Processing("UpdateTrainView");
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String error) {
						// On failure only the dialog is hidden; trainTimeList stays empty and no
						// adapter is set.
						ProgressHelper.hide();
					}
				});
	}

	private void Processing(String Value) {
		switch (Value) {
		case "UpdateTrainView":
			// An exact name match always overwrites the number, while a partial match fills it
			// only while it is empty. For example, with startCity "A", stop 2 "AB" and stop 5 "A",
			// the number becomes "2" and then "5".
			for (int i = 0; i < trainTimeList.size(); i++) {
				if (trainTimeList.get(i).getName().equals(startCity)) {
					startCityNumber = trainTimeList.get(i).getStationno();
				} else if (trainTimeList.get(i).getName().contains(startCity)) {
					if ("".equals(startCityNumber)) {
						startCityNumber = trainTimeList.get(i).getStationno();
					}
				}
				if (trainTimeList.get(i).getName().equals(toCity)) {
					toCityNumber = trainTimeList.get(i).getStationno();
				} else if (trainTimeList.get(i).getName().contains(toCity)) {
					if ("".equals(toCityNumber)) {
						toCityNumber = trainTimeList.get(i).getStationno();
					}
				}
			}
			// If no stop name matches, the arrival number becomes the list size as a string (12
			// stops give "12") and the start number becomes "1".
			if ("".equals(toCityNumber)) {
				toCityNumber = trainTimeList.size() + "";
			}
			if ("".equals(startCityNumber)) {
				startCityNumber = "1";
			}
			stopAdapter = new TrainStopListCityAdapter(this, trainTimeList,startCityNumber,toCityNumber);
			stopListView.setAdapter(stopAdapter);
			stopAdapter.notifyDataSetChanged();
			ProgressHelper.hide();
			break;
		// "2" means the server returned an empty array, "3" a code other than "0" or "1400", and
		// "4" a parsing exception. Each one hides the progress dialog before showing its toast.
		case "2"://"没有经停信息！";
			ProgressHelper.hide();
			Toast.makeText(NewTrainStopCityList.this, "没有经停信息！",Toast.LENGTH_LONG).show();
			break;
		case "3"://message 接口返回消息
			ProgressHelper.hide();
			Toast.makeText(NewTrainStopCityList.this,message,Toast.LENGTH_LONG).show();
			break;
		case "4"://"没有经停信息！";
			ProgressHelper.hide();
			Toast.makeText(NewTrainStopCityList.this, "没有经停信息！",Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
	}
}
