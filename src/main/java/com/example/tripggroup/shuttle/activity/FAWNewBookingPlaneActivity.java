/*
 * Reuses the inherited station booking screen for airport transfers. It swaps in the plane layout.
 * Before the inherited initData runs, it copies the airport city, time and place from the
 * CarInfoModel extra into the train fields, and it shows or hides the flight-number row.
 */
package com.example.tripggroup.shuttle.activity;

import android.os.Bundle;
import android.view.View;

import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup1.R;

/**
 * The FAW flight-transfer booking screen: the station booking screen on the airport fields of
 * CarInfoModel, in the plane layout, showing the flight number.
 */
public class FAWNewBookingPlaneActivity extends FAWNewBookingStationActivity {

	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		// Inflated with no parent and then returned, so the base class gets the same root view
		// that was set as content.
		View view = View.inflate(this, R.layout.activity_plane_new_booking, null);
		setContentView(view);
		return view;
	}

	@Override
	public void initData() {
		// The model arrives under the extra key "carInfoModel"; when it is missing, nothing is
		// copied and only super.initData runs.
		CarInfoModel carInfoModel = (CarInfoModel) getIntent().getSerializableExtra("carInfoModel");
		if (carInfoModel != null) {// 机场的上下车地点、时间、城市
			// Airport values overwrite the train fields on the same model object, so the station
			// logic runs unchanged on airport data.
			carInfoModel.setTrainDepCity(carInfoModel.getDepCityName());
			carInfoModel.setTrainArrCity(carInfoModel.getArrCityName());
			carInfoModel.setTrainChooseTime(carInfoModel.getPlaneChooseDate());
			carInfoModel.setTrainPlace(carInfoModel.getPlanePlace());
			// A null or empty flight number hides the whole planeTitle block; otherwise
			// type_number reads "航班号：" followed by the number.
			if (carInfoModel.getFNo() == null || "".equals(carInfoModel.getFNo())) {
				findViewById(R.id.planeTitle).setVisibility(View.GONE);
			} else {
				((android.widget.TextView) findViewById(R.id.type_number)).setText("航班号：" + carInfoModel.getFNo());
			}
		}
		// Must come after the copying above, so the inherited setup runs on the already rewritten
		// model.
		super.initData();
	}
}
