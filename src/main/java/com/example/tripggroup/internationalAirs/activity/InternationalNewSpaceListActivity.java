/*
 * Shows the cabin-and-price list for the international flights chosen on an earlier screen and
 * passes the picked cabin on to booking. initData reads the UserSelectModel and
 * InternationalResultModel extras and builds a flight header in switchLayot: SetOneWay for
 * one-way, SetReturnAir for round trip, with setViewUp and SetReturnAir swapped through onClick.
 * setTimeStampTask then sends the flight list from getFlightList, sorts the returned cabins with
 * bubblePrice and hands them to InternationalSpaceListAdapter. Tapping a price runs a Q-price
 * check that books at once, offers the cheapest higher fare in CheckPriceDialog, or books at the
 * listed price. While the screen is resumed a Timer prompts every five minutes and reloads prices,
 * and many TextView fields are rebound on each inflate, so they refer to the newest layout.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.adapter.InternationalSpaceListAdapter;
import com.example.tripggroup.internationalAirs.data.AnalysisData;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.TaxModel;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.route.InternationAirRoute;
import com.example.tripggroup.internationalAirs.view.CheckPriceDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票--仓位列表
 *
 */
public class InternationalNewSpaceListActivity extends InternationalBaseActivity implements View.OnClickListener {

    /**
     * Time of the last accepted click, in System.currentTimeMillis milliseconds. Because the field
     * is static, every instance of this activity shares it, so isFastClick also rejects a tap on
     * one instance that comes within 500 ms of an accepted tap on another.
     */
    private static long lastClickTime;

    /**
     * List that shows the sorted cabin prices. Its adapter is set only in the success callback of
     * setTimeStampTask when the response Code is "0", so the list stays empty until such a
     * response arrives.
     */
    private MyListView mLv;
    /**
     * switchLayot is the container for the current flight header; setView, SetReturnAir and
     * setViewUp each clear it before adding a newly inflated layout. add_view starts as the
     * container in the screen layout and is later rebound to the transfer-row container inside
     * whichever connecting layout was inflated last.
     */
    private LinearLayout switchLayot, add_view;

    /**
     * Header toggle areas. layout_down sits in the collapsed round-trip layout and opens the
     * expanded view through setViewUp; layout_up sits in the expanded layout and goes back through
     * SetReturnAir. Each gets this activity as its click listener when its layout is inflated.
     */
    private LinearLayout layout_down, layout_up;//上下
    /**
     * Views inside the inflated header layouts, grouped by prefix: plain names for the one-way and
     * expanded outbound sections, r and rf for the expanded return section, return_ and rfeturn_
     * for the outbound and return blocks of the collapsed round-trip view, transfer_ for AddReturn
     * rows and stop_ for stop rows. Several methods bind the same field to different layouts, so
     * after a rebuild a field refers only to the view from the latest inflate.
     */
    private TextView start_time, start_airport, start_time_end, start_city_end, start_airport_end, arrive_airport_end,
            distance_time, distance_time_end, rdistance_time,
            arrive_airport, aviation, aviation_end,
            estimate_plane, estimate_planed_end, actual_plane, actual_ride,
            plane_model, plane_model_end,
            plane_seat, plane_seat_end,
            international_date, rinternational_date, international_week, rinternational_week, international_time_total, rinternational_time_total,
            transfer_start_city, transfer_start_time, transfer_turn_end, transfer_start_airport, transfer_distance_time, transfer_aviation, transfer_estimate, transfer_plane_model, transfer_plane_seat,
            ractual_plane, rarrive_airport, raviation, rstart_time, rstart_airport, restimate_plane, rplane_model, rplane_seat, rend_time, re_actual_plane,
            transfer_add, end_add, transfer_arrive_airport,
            transfer_end_time, rfend_time_end, return_end_time_end, end_time, end_time_end, rfend_time_add, return_end_time_add, end_time_add2, rfturn, rfturn_end,
            rfeturn_start_time, return_start_time,
            rfeturn_start_airport, return_start_city_end, return_aviation_end, return_actual_plane_end,
            return_arrive_airport_end, rfeturn_arrive_airport_end, rfeturn_end_time_end, rfeturn_end_time_add,
            return_turn_end, rfeturn_turn_end,
            rfeturn_plane_model, rfeturn_plane_model_end, rfeturn_transfer_start_city, rfeturn_transfer_turn_end,
            return_start_airport, return_aviation, return_actual_plane, return_plane_model,
            rfeturn_aviation_end, rfeturn_actual_plane_end, return_transfer_start_city, return_transfer_turn_end, return_plane_model_end,
            rfeturn_aviation, rfeturn_actual_plane, rfeturn_start_city_end,
            rfinternational_date, rfinternational_week, rfinternational_time_total,
            rfarrive_airport_end, rfaviation_end, rfdistance_time_end, rfestimate_planed_end, rfplane_model_end, rfplane_seat_end,
            rfstart_airport_end, rfstart_city_end, rfstart_time_end,
            turn, turn_end,
            stop_city, stop_start_city, stop_estimate_plane, stop_turn_time, stop_plane_model, stop_turn, stop_start_airport, stop_airpor, stop_aviation;//联程信息

    /**
     * Outer scroll view of the screen; initView scrolls it to y = 20 right after binding.
     */
    private ScrollView parent;
    private int sum = 1;
    private ImageView imgback_down;
    /**
     * isnot_airport is the change-of-airport notice in a transfer row; AddReturn shows it when the
     * previous leg's arrival text differs from the next leg's departure text.
     */
    private TextView isnot_airport, isnot_airport2, rfisnot_airport2;
    /**
     * Containers that receive stop rows and transfer rows: add_stop_view and first_add_stop are
     * bound in the outbound section of setViewUp, add_stopview in the connecting one-way layout of
     * SetOneWay, and add_view_return in the return section of setViewUp.
     */
    private LinearLayout add_stop_view, first_add_stop, add_view_return, add_stopview;
    /**
     * return_down_add holds the return block of the collapsed round-trip view;
     * add_stop_view_return receives return-leg stop rows in the expanded view.
     */
    private LinearLayout add_stop_view_return, return_down_add;
    /**
     * Containers of the collapsed round-trip view: return_up_add holds the outbound block,
     * return_add_view takes its middle transfer rows and return_stop_add_view takes outbound stop
     * rows, which ShortShowView writes into.
     */
    private LinearLayout return_add_view, return_up_add, return_stop_add_view;

    //联程
    private LinearLayout rfeturn_add_view, rfeturn_stop_add_view;

    //OneButtonDialog
    private OnButtonDialog oneButtonDialog;
    //CheckPriceDialog
    private CheckPriceDialog checkPriceDialog;

    private String travelType = "";
    /**
     * Encoded JSON list of the chosen flights, written by getFlightList and sent as the flightlist
     * request parameter. If encoding throws, the field keeps whatever value it had before.
     */
    private String flightlist = "";
    /**
     * Price and tax of the cheapest Q-price result above the listed total. They are set just
     * before CheckPriceDialog opens and copied into the row when the user confirms; minPrice is
     * reset at the start of each Q-price response.
     */
    private String minPrice = "";
    private String minTax = "";
    /**
     * One TaxModel per Q-price result whose total is above the listed price. It is cleared at the
     * start of each response and sorted ascending by sortTax, so index 0 is the cheapest higher
     * fare.
     */
    private List<TaxModel> minIntPrice = new ArrayList<>();

    /**
     * Trip type read from userSelectModel: "0" builds the one-way header and "1" the round-trip
     * header. Null or empty builds no header and makes getTurnCount return 1.
     */
    private String pageFlag;
    private String cabin;

    /**
     * Cabin price rows from the latest successful load, sorted ascending by total price before
     * they reach the adapter.
     */
    private List<SHModels> modelList;
    /**
     * Parsed price response; only the first entry of its H list is shown.
     */
    private InternationalListModel internationalListModel;
    /**
     * Created in initData together with the price-click callback that runs the Q-price check.
     */
    private InternationalSpaceListAdapter planeAdapter;

    /**
     * Lookup tables copied from internationalResultModel. JModelsHashMap maps a leg's plane type
     * code to the model whose getPlaneType gives the shown type, and PModelsHashMap maps an
     * airport code to its name and city. A missing key gives null, so the getter after it throws;
     * the surrounding try blocks catch this and the rest of that block is left unfilled.
     */
    private HashMap<String, JModels> JModelsHashMap;
    private HashMap<String, PModels> PModelsHashMap;
    /**
     * Cabin code table; getCabin reads the same map straight from internationalResultModel.
     */
    private HashMap<String, RModels> RModelsHashMap;
    private HashMap<String, AModels> AModelsHashMap;

    private UserSelectModel userSelectModel;
    private InternationalResultModel internationalResultModel;

    /**
     * Created fresh in RefreshData each time, because a cancelled java.util.Timer cannot take new
     * tasks. It is cancelled in onPause, onDestroy and just before booking starts.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Cabin display names indexed by leg, for one direction at a time, rebuilt by getCabin.
     * Callers read list.get(legIndex), so getCabin for the matching direction must run before that
     * direction's legs are drawn.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Number of legs in the first segment group, set in initData. SetOneWay uses it to choose
     * between the direct layout (0 or 1 legs) and the connecting layout.
     */
    private int count;


    /**
     * Inflates the space-list layout, sets it as the content view and returns the root to the base
     * activity.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.activity_international_space_list, null);
        setContentView(root);
        return root;
    }

    @Override
    public void initView() {

        mLv = (MyListView) findViewById(R.id.listview);
        switchLayot = (LinearLayout) findViewById(R.id.switchLayot);
        add_view = (LinearLayout) findViewById(R.id.add_view);
        parent = (ScrollView) findViewById(R.id.parent);
        // Scrolls the outer view slightly, to y = 20, once the views are bound.
        parent.smoothScrollTo(0, 20);

        // Built once here and reused by every timer tick; TimeTaskClass checks isAdded so that a
        // tick does not show it a second time.
        oneButtonDialog = new OnButtonDialog(this, "您预定的舱位价格发生了变化，正在为您重新查询", "确定");
    }

    /**
     * Reads the intent extras, then builds the header, fills the one-way date row and starts the
     * price load, in that order: setUiInfo writes to views that setSwitchLayot binds. Any
     * exception in this sequence is caught at the end, so a missing extra leaves the screen partly
     * built and does not crash it.
     */
    @Override
    public void initData() {
        titleView.addTitle1("选择仓位-因公");
        modelList = new ArrayList<>();

        try {
            if (getIntent() != null) {
                internationalResultModel = new InternationalResultModel();
                userSelectModel = new UserSelectModel();
                userSelectModel = (UserSelectModel) getIntent().getSerializableExtra("userSelectModel");
                internationalResultModel = (InternationalResultModel) getIntent().getSerializableExtra("internationalResultModel");
                if (internationalResultModel != null) {
                    // count is the leg count of the first segment group; for a round trip this is
                    // the outbound group only when it comes first in the list.
                    count = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
                    PModelsHashMap = internationalResultModel.getpHashMap();
                    AModelsHashMap = internationalResultModel.getaHashMap();
                    JModelsHashMap = internationalResultModel.getjHashMap();
                    RModelsHashMap = internationalResultModel.getrHashMap();
                }

                // pageFlag stays null when the extra is missing, which makes setSwitchLayot build
                // nothing.
                if (userSelectModel != null) {
                    travelType = userSelectModel.getTravelType();
                    pageFlag = userSelectModel.getPageFlag();

                }
            }

            // Builds and binds the header views; setUiInfo below depends on these bindings.
            setSwitchLayot(pageFlag);

            setUiInfo(); // 顶部信息赋值（单程）
            // Starts the first price load; the same method runs again each time the timer dialog
            // reports "canel".
            setTimeStampTask();

            // planeAdapter is assigned here, after setTimeStampTask has sent its request, and that
            // request's success callback reads this field when it runs.
            planeAdapter = new InternationalSpaceListAdapter(this, new InternationalSpaceListAdapter.btnPriceClick() {
                @Override
                public void setPriceClick(View view, final SHModels modelList) {

                    // The progress dialog is hidden in onFailure, at the top of onSuccess and
                    // again in the parse catch.
                    ProgressHelper.show(InternationalNewSpaceListActivity.this);

                    // The Q-price request takes 1 for a one-way trip (pageFlag "0") and 2 for any
                    // other value, such as round trip "1".
                    int pageFlag1 = 0;

                    if (pageFlag.equals("0")) {
                        pageFlag1 = 1;
                    } else {
                        pageFlag1 = 2;
                    }
                    // Asks for the current fare of the tapped cabin, passing the row's first
                    // hFlightModel and the route shape code from getTurnCount.
                    HMPublicMethod.interHttpQRequest(InternationalNewSpaceListActivity.this, internationalResultModel, pageFlag1, modelList.gethFlightModel().get(0), getTurnCount(), new HMPublicMethod.InterHttpQRequestCallback() {
                        @Override
                        public void onFailure(String error) {
                            ProgressHelper.hide();
                        }

                        @Override
                        public void onSuccess(String data) {
                            ProgressHelper.hide();
                            Log.e("Q价结果：", data);

                            // Clearing both here keeps results from an earlier tap out of the
                            // minimum chosen below.
                            minPrice = "";
                            minIntPrice.clear();

                            try {
                                // Result is read as an array of fares; each entry has Totals.Price
                                // and a TaxList object keyed by tax code.
                                JSONObject object = new JSONObject(data.toString());
                                // Code "0" means fares came back and are compared with the listed
                                // price; any other code books the row unchanged in the else
                                // branch.
                                if (object.optString("Code").equals("0")) {

                                    JSONArray resultArry = object.optJSONArray("Result");
                                    boolean isSamFare=false;
                                    // The loop stops early only on an exact price match, which
                                    // books straight away.
                                    for (int i = 0; i < resultArry.length(); i++) {
                                        String totalPrice = resultArry.optJSONObject(i).optJSONObject("Totals").optString("Price");
                                        int sumTax = 0;
                                        int CN = 0;
                                        int QO = 0;
                                        int XT = 0;
                                        int AY = 0;
                                        // Compared as doubles, so "5600" counts as higher than a
                                        // listed "5000". Only higher fares are collected; a fare
                                        // equal to or below the listed total adds nothing to
                                        // minIntPrice.
                                        if (Double.parseDouble(totalPrice) > Double.parseDouble(modelList.gethFlightModel().get(0).getTotal_price())) {

                                            // Each of the four tax entries is parsed in its own
                                            // try: a missing entry or a non-integer price throws
                                            // there and that tax stays 0 while the others still
                                            // count. Example: CN 90, QO missing, XT 1200, AY 0
                                            // gives sumTax 1290.
                                            JSONObject obj = resultArry.optJSONObject(i).optJSONObject("TaxList");

                                            try {
                                                CN = Integer.parseInt(obj.optJSONObject("CN").optString("Price"));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                QO = Integer.parseInt(obj.optJSONObject("QO").optString("Price"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                XT = Integer.parseInt(obj.optJSONObject("XT").optString("Price"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                AY = Integer.parseInt(obj.optJSONObject("AY").optString("Price"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            sumTax = CN + QO + XT + AY;
                                            // Price and summed tax are kept as strings; sortTax
                                            // later parses the price back as an int.
                                            TaxModel taxModel = new TaxModel();
                                            taxModel.setPrice(totalPrice);
                                            taxModel.setTax(String.valueOf(sumTax));
                                            minIntPrice.add(taxModel);
                                        }

                                        // An exact string match with the listed total books
                                        // immediately. isSamFare then suppresses the changed-price
                                        // dialog below. The loop stops at the first match, so only
                                        // one booking activity starts.
                                        if(modelList.gethFlightModel().get(0).getTotal_price().equals(totalPrice))
                                        {
                                            isSamFare=true;
                                            Intent intent = new Intent(InternationalNewSpaceListActivity.this, InternationalNewBookingActivity.class);
                                            //intent跳转传值
                                            Bundle bundle = new Bundle();

                                            bundle.putSerializable("userSelectModel", userSelectModel);
                                            bundle.putSerializable("internationalResultModel", internationalResultModel);
                                            bundle.putSerializable("sHModels", modelList);
                                            // selectedViewFlag carries the route shape code from
                                            // getTurnCount, for example 8 for two outbound and two
                                            // return legs.
                                            bundle.putInt("selectedViewFlag", getTurnCount());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            cancelTimer(timer);
                                            break;
                                        }
                                    }



                                     //最终价格和最底价比较
                                    if (!isSamFare) {
                                        // Reached when no fare matched the listed total exactly.
                                        // With at least one higher fare the cheapest of them goes
                                        // into CheckPriceDialog; otherwise booking goes ahead at
                                        // the listed price. Example: listed 5000, fares 5600 and
                                        // 5300 give minPrice 5300 with that fare's tax.
                                        if (minIntPrice.size() > 0 && minIntPrice != null) {
                                            //从小到大排序
                                            sortTax(minIntPrice);
                                            // After sorting, index 0 holds the lowest of the
                                            // higher fares.
                                            minPrice = minIntPrice.get(0).getPrice();
                                            minTax = minIntPrice.get(0).getTax();

                                            // The dialog shows the new price and tax next to the
                                            // change message; its answer decides whether booking
                                            // starts.
                                            checkPriceDialog = new CheckPriceDialog(InternationalNewSpaceListActivity.this, "您预定的舱位价格发生了变化，请您仔细核对后进行预定。", "取消", "确定", minPrice, minTax);
                                            checkPriceDialog.show(getFragmentManager(), null);
                                            checkPriceDialog.setSubmitListener(new CheckPriceDialog.SubmitListener() {
                                                @Override
                                                public void setSubmitListener(String name) {
                                                    // The "canel" answer only closes the dialog; the
                                                    // list stays open and the refresh timer keeps
                                                    // running.
                                                    if (name.equals("canel")) {
                                                        checkPriceDialog.dismiss();
                                                    } else {
                                                        checkPriceDialog.dismiss();
                                                        Intent intent = new Intent(InternationalNewSpaceListActivity.this, InternationalNewBookingActivity.class);
                                                        //intent跳转传值
                                                        Bundle bundle = new Bundle();

                                                        bundle.putSerializable("userSelectModel", userSelectModel);
                                                        bundle.putSerializable("internationalResultModel", internationalResultModel);
                                                        // Confirming writes the higher fare into the row
                                                        // before it is serialised, so booking starts with
                                                        // minPrice as base price and minTax as taxation. The
                                                        // listener reads the fields minPrice and minTax when
                                                        // it runs, not copies made when the dialog opened.
                                                        modelList.gethFlightModel().get(0).setBase_price(minPrice);
                                                        modelList.gethFlightModel().get(0).setTaxation(minTax);

                                                        bundle.putSerializable("sHModels", modelList);
                                                        bundle.putInt("selectedViewFlag", getTurnCount());
                                                        intent.putExtras(bundle);
                                                        cancelTimer(timer);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                        } else {
                                            // No exact match and no higher fare: every parsed fare
                                            // was at or below the listed total, or Result was
                                            // empty. The listed total is copied into base_price
                                            // before booking.
                                            Intent intent = new Intent(InternationalNewSpaceListActivity.this, InternationalNewBookingActivity.class);
                                            //intent跳转传值
                                            Bundle bundle = new Bundle();

                                            bundle.putSerializable("userSelectModel", userSelectModel);
                                            bundle.putSerializable("internationalResultModel", internationalResultModel);

                                            modelList.gethFlightModel().get(0).setBase_price(modelList.gethFlightModel().get(0).getTotal_price());
                                            bundle.putSerializable("sHModels", modelList);
                                            bundle.putInt("selectedViewFlag", getTurnCount());
                                            intent.putExtras(bundle);
                                            cancelTimer(timer);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    //没有变价
                                    Intent intent = new Intent(InternationalNewSpaceListActivity.this, InternationalNewBookingActivity.class);
                                    //intent跳转传值
                                    Bundle bundle = new Bundle();

                                    // A Code other than "0" books with the row as listed, without
                                    // touching base_price or taxation.
                                    bundle.putSerializable("userSelectModel", userSelectModel);
                                    bundle.putSerializable("internationalResultModel", internationalResultModel);
                                    bundle.putSerializable("sHModels", modelList);
                                    bundle.putInt("selectedViewFlag", getTurnCount());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    cancelTimer(timer);
                                }
                            } catch (Exception e) {
                                // Any parse failure, such as a missing Result array or a
                                // non-numeric price, ends here and no booking screen opens.
                                e.printStackTrace();
                                Log.e("excccc", e.toString());
                                ProgressHelper.hide();
                            }

                        }

                    });


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {

    }

    /**
     * Fills the date, weekday and total duration of the one-way header from the first segment
     * summary; round-trip headers fill their own dates in SetReturnAir and setViewUp. These
     * TextViews are bound by SetOneWay, so this runs after setSwitchLayot.
     */
    private void setUiInfo() {
        //0 单程
        if ("0".equals(pageFlag)) {
            String depDate = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getDepDate();

            Log.e("international_date", CommonMethod.formatTime(depDate));
            international_date.setText(CommonMethod.formatTime(depDate) + "");
            international_week.setText(CommonMethod.getZhWeek(depDate) + "");
            // TimeofFlight is in minutes: 735 gives 735 / 60 = 12 and 735 % 60 = 15, shown as
            // "约12h15m". A non-numeric value throws, and the catch in initData stops the rest of
            // that sequence.
            int all_minute = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
            int all_h = all_minute / 60;
            int all_m = all_minute % 60;
            String total = all_h + "h" + all_m + "m";
            international_time_total.setText("约" + total);


        }
    }

    /**
     * Guards against a null or empty pageFlag, then passes "0" or "1" to setView. Any other value
     * builds nothing, and exceptions thrown while building are printed and dropped.
     */
    private void setSwitchLayot(String pageFlag) {

        try {
            if ((pageFlag != null) && (!"".equals(pageFlag))) {
                switch (pageFlag) {
                    case "0":     // 单程
                        setView("0");
                        break;
                    case "1":
                        setView("1"); //往返
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both toggles go through isFastClick, so a second tap within 500 ms of the last accepted
        // one is dropped and the header is not rebuilt twice.
        switch (v.getId()) {
            case R.id.layout_down:    //点击下拉
                if(isFastClick())
                {
                    return;
                }

                // Expands into the detailed round-trip view.
                setViewUp();

                break;

            case R.id.layout_up://点击上拉
                if(isFastClick())
                {
                    return;
                }

                // Collapses back into the round-trip summary.
                SetReturnAir();
                break;
        }

    }

    @Override
    public void onLeft() {
        // The title bar's left action closes this screen.
        super.onLeft();
        finish();
    }

    /**
     * Empties switchLayot and the current add_view before a new header is built, so repeated calls
     * do not stack layouts.
     */
    private void setView(String pageFlag) {
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        if (add_view != null) {
            add_view.removeAllViews();
        }


        switch (pageFlag) {
            case "0":
                SetOneWay();
                break;
            case "1":
                SetReturnAir();
                break;

        }


    }


    //单程的
    private void SetOneWay() {
        // A count of 0 or 1 uses the direct layout; more legs use the connecting layout with a row
        // for each further leg.
        if (count <= 1) {
            //直飞

            View view = getLayoutInflater().inflate(R.layout.internationalair_detail_oneway, null);
            // Legs of the first segment group; the direct branch reads only index 0.
            List<S1FlightModle> s1FlightModleList = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
            international_date = (TextView) view.findViewById(R.id.international_date);
            international_week = (TextView) view.findViewById(R.id.international_week);
            international_time_total = (TextView) view.findViewById(R.id.international_time_total);
            //顶部筛选栏
            start_time = (TextView) view.findViewById(R.id.start_time);   // 起飞时间
            start_airport = (TextView) view.findViewById(R.id.start_airport);   //起飞机场
            end_time = (TextView) view.findViewById(R.id.end_time);              //到达时间
            arrive_airport = (TextView) view.findViewById(R.id.arrive_airport);  //到达机场
            aviation = (TextView) view.findViewById(R.id.aviation);               //航司
            estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);   //估算航班
            actual_plane = (TextView) view.findViewById(R.id.actual_plane);      //实际航班
            plane_model = (TextView) view.findViewById(R.id.plane_model);        //机型
            plane_seat = (TextView) view.findViewById(R.id.plane_seat);          //仓位
            switchLayot.addView(view);


            // All setters for the direct flight share one try, so a failure such as an unknown
            // plane type stops the remaining fields, including the cabin text.
            try {
                start_time.setText(s1FlightModleList.get(0).getDepTime());
                start_airport.setText(s1FlightModleList.get(0).getNewDepAirportName());
                end_time.setText(s1FlightModleList.get(0).getArrTime());
                arrive_airport.setText(s1FlightModleList.get(0).getNewArrAirportName());
                aviation.setText(s1FlightModleList.get(0).getNewAirCompany());
                // The flight number goes here; the check below shows the operating flight after
                // "实际乘坐" only when SharedflightNum is non-empty and hides that line otherwise.
                estimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());

                //获取实际承运航班号
                if ((s1FlightModleList.get(0).getSharedflightNum() == null) || ("".equals(s1FlightModleList.get(0).getSharedflightNum()))) {
                    actual_plane.setVisibility(View.GONE);
                } else {

                    actual_plane.setVisibility(View.VISIBLE);
                    actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());
                }


                // The plane type code of the leg is turned into the shown type through
                // JModelsHashMap.
                plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());
                // Flag "0" uses the whole cabin name string, and the seat text takes its first
                // entry.
                getCabin(internationalResultModel.getCabinName(), "0", "");
                plane_seat.setText(list.get(0));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //联程
            View view = getLayoutInflater().inflate(R.layout.internationalair_detail_main, null);
            // The connecting layout has its own add_view, so the field is rebound here and
            // AddReturn rows go into this layout rather than the old container.
            add_view = (LinearLayout) view.findViewById(R.id.add_view);
            SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(0);
            List<S1FlightModle> s1FlightModleList = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

            international_date = (TextView) view.findViewById(R.id.international_date);
            international_week = (TextView) view.findViewById(R.id.international_week);
            international_time_total = (TextView) view.findViewById(R.id.international_time_total);
            //顶部筛选栏
            start_time = (TextView) view.findViewById(R.id.start_time);                 // 起飞时间
            start_airport = (TextView) view.findViewById(R.id.start_airport);           //起飞机场
            distance_time = (TextView) view.findViewById(R.id.distance_time);           // 飞行时长
            aviation = (TextView) view.findViewById(R.id.aviation);                     //航司
            estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);         //估算航班
            actual_plane = (TextView) view.findViewById(R.id.actual_plane);             //实际航班
            plane_model = (TextView) view.findViewById(R.id.plane_model);               //机型
            plane_seat = (TextView) view.findViewById(R.id.plane_seat);                 //仓位
            //第一截
            add_stopview = (LinearLayout) view.findViewById(R.id.add_stopview);
            end_time_end = (TextView) view.findViewById(R.id.end_time_end);                  //到达时间
            end_time_add2 = (TextView) view.findViewById(R.id.end_time_add2);                 //到达标识
            arrive_airport_end = (TextView) view.findViewById(R.id.arrive_airport_end);      //目的地
            switchLayot.addView(view);
            // getCabin runs before the loop because the first-leg seat text and every AddReturn
            // row read list by leg index.
            getCabin(internationalResultModel.getCabinName(), "0", "");

//          国际航班团队因公列表-单程赋值
            int k = 0;


            // k runs one ahead of i, so k < sum holds for every leg except the last. With 3 legs:
            // i=0 fills the header, i=1 adds a transfer row, and i=2 fills the arrival fields and
            // adds the final transfer row.
            int sum = count;
            for (int i = 0; i < sum; i++) {
                k++;
                if (i == 0) {
                    try {

                        start_time.setText(s1FlightModleList.get(i).getDepTime());
                        start_airport.setText(s1FlightModleList.get(i).getNewDepAirportName());

                        // distance_time shows the first leg's flight time, formatted by
                        // CommonMethod.longHourMinuteEx, not the duration of the whole trip.
                        distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getTimeofFlight()));

                            aviation.setText(s1FlightModleList.get(i).getNewAirCompany());
                            estimate_plane.setText(s1FlightModleList.get(i).getFlightNumString());
                        try {
                            //获取实际承运航班号
                            if ((s1FlightModleList.get(i).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(i).getSharedflightNum())) {
                                actual_plane.setVisibility(View.GONE);
                            } else {
                                actual_plane.setVisibility(View.VISIBLE);
                                actual_plane.setText("实际乘坐" + s1FlightModleList.get(i).getSharedflightNum());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType());
                        plane_seat.setText(list.get(i));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    //如果有经停  在经停View展示
                    try {
                        // A stop row is added only when StopNum is neither "0" nor empty; the stop
                        // airport's name and city come from PModelsHashMap.
                        if (s1FlightModleList.get(i).getStopNum().equals("0") || s1FlightModleList.get(i).getStopNum().equals("")) {
                        } else {
                            View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop, null);
                            add_stop_view.addView(view1);
                            stop_city = (TextView) view1.findViewById(R.id.stop_city);
                            stop_start_airport = (TextView) view1.findViewById(R.id.stop_start_airport);//起飞机场
                            stop_turn = (TextView) view1.findViewById(R.id.stop_turn);
                            stop_airpor = (TextView) view1.findViewById(R.id.stop_airport);
                            stop_aviation = (TextView) view1.findViewById(R.id.stop_aviation);
                            stop_estimate_plane = (TextView) view1.findViewById(R.id.stop_estimate_plane);
                            stop_plane_model = (TextView) view1.findViewById(R.id.stop_plane_model);

                            stop_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
                            stop_airpor.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
                            String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getStopTime());
                            stop_turn.setText("经停" + stop);
                            stop_city.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportCity());
                            stop_aviation.setText(s1FlightModleList.get(i).getNewAirCompany());
                            stop_estimate_plane.setText(s1FlightModleList.get(i).getFlightNumString());
                            stop_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {


                    //第二截展示，如果大于2截有转机城市和转机时长
                    if (k < sum) {
                        //转机
                        AddReturn(sfModels, s1FlightModleList, i, add_view, add_stopview);
                    } else {
                        //到达时间和到达机场
                        try {
                            // The last leg's arrival time and airport go into the header's end
                            // fields.
                            end_time_end.setText(s1FlightModleList.get(i).getArrTime());
                            arrive_airport_end.setText(s1FlightModleList.get(i).getNewArrAirportName());

                            // The last leg still gets an AddReturn row, which shows the layover
                            // before it and its own departure and flight.
                            AddReturn(sfModels, s1FlightModleList, i, add_view, add_stopview);

                            String depDate = s1FlightModleList.get(0).getDepDate();
                            // "+" followed by the value of CommonMethod.getDifferTime for the last
                            // arrival date against the first departure date is shown only when
                            // that value is positive.
                            int day_count1 = CommonMethod.getDifferTime(s1FlightModleList.get(i).getArrDate(), depDate);
                            if (day_count1 > 0) {
                                end_time_add2.setText("+" + day_count1);
                                end_time_add2.setVisibility(View.VISIBLE);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

        }
    }


    /**
     * Rebuilds list with one display name per cabin code. Flag "0" reads the whole string; flag
     * "1" splits on "/" and takes part 0 for "S1" and part 1 for any other code. Each code becomes
     * RModels.getCabinType when it is in the rHashMap, otherwise the code followed by "舱". Example
     * with no map entries: "Y,M/K" and S1 gives ["Y舱", "M舱"], and with S2 gives ["K舱"].
     */
    private void getCabin(String str, String flag, String flightCode) {
        list.clear();

        switch (flag) {
            case "0":
                // A one-character string is one cabin code; a longer one is split on "," into one
                // code per leg.
                if (str.length() > 0 && str.length() < 2) {
                    RModels rModels = internationalResultModel.getrHashMap().get(str);
                    String cabinName;
                    if (rModels != null) {
                        cabinName = rModels.getCabinType();
                    } else {
                        cabinName = str + "舱";
                    }
                    list.add(cabinName);
                } else {
                    String[] prodStr = str.split(",");
                    for (int s = 0; s < prodStr.length; s++) {
                        RModels rModels = internationalResultModel.getrHashMap().get(prodStr[s]);
                        String cabinName;
                        if (rModels != null) {
                            cabinName = rModels.getCabinType();
                        } else {
                            cabinName = prodStr[s] + "舱";
                        }
                        list.add(cabinName);
                    }
                }
                break;
            case "1":
                // For the outbound group only the part before "/" is used, again as one code or a
                // comma list.
                if (flightCode.equals("S1")) {
                    String[] cabinFirstSplit = str.split("/");
                    if (cabinFirstSplit[0].length() > 0 && cabinFirstSplit[0].length() < 2) {
                        RModels rModels = internationalResultModel.getrHashMap().get(cabinFirstSplit[0]);
                        String cabinName;
                        if (rModels != null) {
                            cabinName = rModels.getCabinType();
                        } else {
                            cabinName = cabinFirstSplit[0] + "舱";
                        }
                        list.add(cabinName);
                    } else {
                        String[] cabinFS = cabinFirstSplit[0].split(",");
                        for (int i = 0; i < cabinFS.length; i++) {
                            RModels rModels = internationalResultModel.getrHashMap().get(cabinFS[i]);
                            String cabinName;
                            if (rModels != null) {
                                cabinName = rModels.getCabinType();
                            } else {
                                cabinName = cabinFS[i] + "舱";
                            }
                            list.add(cabinName);
                        }
                    }

                } else {
                    // Any code other than "S1" reads the part after "/"; a string without "/" has
                    // no part 1, so that access throws.
                    String[] cabinFirstSplit = str.split("/");

                    if (cabinFirstSplit[1].length() > 0 && cabinFirstSplit[1].length() < 2) {
                        RModels rModels = internationalResultModel.getrHashMap().get(cabinFirstSplit[1]);
                        String cabinName;
                        if (rModels != null) {
                            cabinName = rModels.getCabinType();
                        } else {
                            cabinName = cabinFirstSplit[1] + "舱";
                        }
                        list.add(cabinName);
                    } else {
                        String[] cabinES = cabinFirstSplit[1].split(",");
                        for (int i = 0; i < cabinES.length; i++) {
                            RModels rModels = internationalResultModel.getrHashMap().get(cabinES[i]);
                            String cabinName;
                            if (rModels != null) {
                                cabinName = rModels.getCabinType();
                            } else {
                                cabinName = cabinES[i] + "舱";
                            }
                            list.add(cabinName);
                        }
                    }

                }
                break;
        }
    }

    /**
     * 航班中间转机信息--共用
     *
     * @param sfModels
     * @param s1FlightModleList
     * @param i
     */

    private void AddReturn(SFModels sfModels, List<S1FlightModle> s1FlightModleList, int i, LinearLayout view3, LinearLayout linearLayout) {
        //填充航班转机信息
        View view = getLayoutInflater().inflate(R.layout.internationalair_item_plane, null);
        // Adds one transfer row for leg i to view3 and any stop row of leg i to linearLayout; i is
        // 1 or more because leg i-1 is read. The row pairs the previous leg's arrival with this
        // leg's departure, the layover from ComputationTime, and this leg's carrier, plane type
        // and cabin from list.get(i). The transfer_ fields, end_time, end_add and arrive_airport
        // are rebound to this row, so afterwards they refer to the newest row.
        view3.addView(view);
        transfer_start_city = (TextView) view.findViewById(R.id.transfer_start_city);//出发城市
        transfer_start_time = (TextView) view.findViewById(R.id.transfer_start_time);//起飞时间
        transfer_turn_end = (TextView) view.findViewById(R.id.transfer_turn_end);//转机城市和转机时长
        transfer_start_airport = (TextView) view.findViewById(R.id.transfer_start_airport); //起飞机场
        transfer_distance_time = (TextView) view.findViewById(R.id.transfer_distance_time); //飞行时长
        transfer_aviation = (TextView) view.findViewById(R.id.transfer_aviation);      //航司
        transfer_estimate = (TextView) view.findViewById(R.id.transfer_estimate);//预估航班
        transfer_plane_model = (TextView) view.findViewById(R.id.transfer_plane_model);//机型
        transfer_plane_seat = (TextView) view.findViewById(R.id.transfer_plane_seat); //仓位
        isnot_airport = (TextView) view.findViewById(R.id.isnot_airport);              //是否更换机场
        transfer_add = (TextView) view.findViewById(R.id.transfer_add);
        end_time = (TextView) view.findViewById(R.id.end_time);                           //到达时间
        end_add = (TextView) view.findViewById(R.id.end_add);
        arrive_airport = (TextView) view.findViewById(R.id.arrive_airport);


        actual_ride = (TextView) view.findViewById(R.id.actual_ride);

        // A failing stop row is caught on its own, so the transfer row is still filled.
        try {
            ShowStopView(s1FlightModleList, i, linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Departure city, time and airport are read through sfModels.getS1FlightModle();
            // callers pass that same list as s1FlightModleList, so both refer to leg i. The
            // departure terminal is appended to the airport name.
            transfer_start_city.setText(sfModels.getS1FlightModle().get(i).getNewDepAirportCity());
            transfer_start_time.setText(sfModels.getS1FlightModle().get(i).getDepTime());
            transfer_start_airport.setText(sfModels.getS1FlightModle().get(i).getNewDepAirportName() + s1FlightModleList.get(i).getDepTerminal());

            String trsnfer = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getTimeofFlight());
            transfer_distance_time.setText("约" + trsnfer);

                transfer_aviation.setText(s1FlightModleList.get(i).getNewAirCompany());
                transfer_estimate.setText(s1FlightModleList.get(i).getFlightNumString());

                transfer_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType());



            //国际转机信息（上一个终点）
            end_time.setText(s1FlightModleList.get(i - 1).getArrTime());
            // The arrival side of the row shows leg i-1: the airport where the layover begins,
            // with its arrival terminal.
            arrive_airport.setText(s1FlightModleList.get(i - 1).getNewArrAirportName() + s1FlightModleList.get(i - 1).getArrTerminal());

            try {

                if ((s1FlightModleList.get(i).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(i).getSharedflightNum())) {
                    actual_ride.setVisibility(View.GONE);
                } else {
                    actual_ride.setVisibility(View.VISIBLE);
                    actual_ride.setText("实际乘坐" + s1FlightModleList.get(i).getSharedflightNum());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            // The seat text needs list filled for this direction. The notice check below compares
            // airport name plus terminal, so arriving at one terminal and leaving from another
            // terminal of the same airport also shows the change-of-airport notice.
            transfer_plane_seat.setText(list.get(i));
            //如果转机两个机场在一个机场，不显示  否则显示更换机场
            if (arrive_airport.getText().toString().trim().equals(transfer_start_airport.getText().toString().trim())) {
                isnot_airport.setVisibility(View.GONE);
            } else {
                isnot_airport.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Layover text between leg i-1 and leg i; ComputationTime returns "" when it cannot
            // work it out.
            String s1 = ComputationTime(s1FlightModleList, i);
            transfer_turn_end.setText(s1);

            // Two day badges follow: transfer_add when leg i departs on a later date than leg 0,
            // and end_add when leg i-1 arrives on a later date than leg 0 departs, each showing
            // "+" and the positive value from CommonMethod.getDifferTime.
            String depDate = s1FlightModleList.get(i).getDepDate();
            //起飞时间超过出发时间  估算航班+1显示
            int day_count1 = CommonMethod.getDifferTime(depDate, s1FlightModleList.get(0).getDepDate());
            if (day_count1 > 0) {
                transfer_add.setText("+" + day_count1);
                transfer_add.setVisibility(View.VISIBLE);
            }

            //上一个终点超过出发时间  估算航班+1显示
            int day_count2 = CommonMethod.getDifferTime(s1FlightModleList.get(i - 1).getArrDate(), s1FlightModleList.get(0).getDepDate());
            if (day_count2 > 0) {
                end_add.setText("+" + day_count2);
                end_add.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a stop row for leg i to linearLayout when StopNum is neither "0" nor empty. The stop
     * airport code gives name and city through PModelsHashMap, StopTime is formatted by
     * CommonMethod.longHourMinuteEx after "经停", and carrier, flight number and plane type come
     * from the same leg. A null StopNum throws here, and the callers' try blocks catch it.
     */
    private void ShowStopView(List<S1FlightModle> s1FlightModleList, int i, LinearLayout linearLayout) {
        //如果有经停  在经停View展示
        if (s1FlightModleList.get(i).getStopNum().equals("0") || s1FlightModleList.get(i).getStopNum().equals("")) {
        } else {
            View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop, null);
            linearLayout.addView(view1);
            stop_city = (TextView) view1.findViewById(R.id.stop_city);
            stop_start_airport = (TextView) view1.findViewById(R.id.stop_start_airport);//起飞机场
            stop_turn = (TextView) view1.findViewById(R.id.stop_turn);
            stop_airpor = (TextView) view1.findViewById(R.id.stop_airport);
            stop_aviation = (TextView) view1.findViewById(R.id.stop_aviation);
            stop_estimate_plane = (TextView) view1.findViewById(R.id.stop_estimate_plane);
            stop_plane_model = (TextView) view1.findViewById(R.id.stop_plane_model);

            stop_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
            stop_airpor.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
            String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getStopTime());
            stop_turn.setText("经停" + stop);
            stop_city.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportCity());
            stop_aviation.setText(s1FlightModleList.get(i).getNewAirCompany());
            stop_estimate_plane.setText(s1FlightModleList.get(i).getFlightNumString());
            stop_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType());
        }
    }

    //上拉截图
    private void SetReturnAir() {
        // Builds the collapsed round-trip summary: an outbound block in return_up_add for the "S1"
        // group and a return block in return_down_add for any other group code. A group with 0 or
        // 1 legs gets the simple layout; a longer group gets a layout where middle legs show only
        // transfer city and layover and the last leg fills the end fields.
        View view = getLayoutInflater().inflate(R.layout.internationalair_detail_roundtrip, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(view);
        //向下箭头
        imgback_down = (ImageView) view.findViewById(R.id.imgback_down);
        //点击向下布局
        layout_down = (LinearLayout) view.findViewById(R.id.layout_down);
        // Tapping this area opens the expanded view through onClick and setViewUp.
        layout_down.setOnClickListener(this);
        FModels fModels = internationalResultModel.getfModels();
        if ((fModels != null) && (fModels.getsFModels() != null)) {
            // up_k and down_k stay 0 when a direction is missing, which still counts as direct in
            // the final check.
            int up_k = 0;
            int down_k = 0;
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                // Only "S1" is treated as outbound; every other code falls into the return branch.
                if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                    up_k = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                    //获取始发的航班飞行时长等 （包括直飞和联程）
                    SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);

                    List<S1FlightModle> s1FlightModleList = sfModels.getS1FlightModle();

                    // Cleared so the outbound block is not added twice when the summary is
                    // rebuilt.
                    return_up_add = (LinearLayout) view.findViewById(R.id.return_up_add);
                    if (return_up_add != null) {
                        return_up_add.removeAllViews();

                    }
                    // Direct outbound: one leg fills both start and end fields from index 0.
                    if (up_k <= 1) {
                        //        无经停信息
                        View view2 = getLayoutInflater().inflate(R.layout.internationalair_return_oneway, null);
                        //时间
                        rinternational_date = (TextView) view2.findViewById(R.id.rinternational_date);
                        rinternational_week = (TextView) view2.findViewById(R.id.rinternational_week);
                        rinternational_time_total = (TextView) view2.findViewById(R.id.rinternational_time_total);
                        //联程上截
                        return_start_time = (TextView) view2.findViewById(R.id.return_start_time);
                        return_start_airport = (TextView) view2.findViewById(R.id.return_start_airport);
                        return_aviation = (TextView) view2.findViewById(R.id.return_aviation);
                        return_plane_model = (TextView) view2.findViewById(R.id.return_plane_model);
                        return_actual_plane = (TextView) view2.findViewById(R.id.return_actual_plane);

                        //联程下截
                        return_arrive_airport_end = (TextView) view2.findViewById(R.id.return_arrive_airport_end);
                        return_end_time_end = (TextView) view2.findViewById(R.id.return_end_time_end);
                        try {
                            String depDate = sFlightModle.getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(depDate));
                            rinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                            rinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                            // Total duration comes from the segment summary in minutes and is
                            // split the same way as in setUiInfo, for example 735 becomes
                            // "约12h15m".
                            int all_minute = Integer.parseInt(sFlightModle.getTimeofFlight());
                            int all_h = all_minute / 60;
                            int all_m = all_minute % 60;
                            String total = all_h + "h" + all_m + "m";
                            rinternational_time_total.setText("约" + total);


                            return_start_time.setText(s1FlightModleList.get(0).getDepTime());
                            return_start_airport.setText(s1FlightModleList.get(0).getNewDepAirportName());


                            return_aviation.setText(s1FlightModleList.get(0).getNewAirCompany());

                            return_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());

                            try {

                                if ((s1FlightModleList.get(0).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                    return_actual_plane.setVisibility(View.GONE);
                                } else {
                                    return_actual_plane.setVisibility(View.VISIBLE);
                                    return_actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return_arrive_airport_end.setText(s1FlightModleList.get(0).getNewArrAirportName());
                            return_end_time_end.setText(s1FlightModleList.get(0).getArrTime());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The filled block is attached only after all its fields are set.
                        return_up_add.addView(view2);

                    } else {
                        //有转机信息

                        View view2 = getLayoutInflater().inflate(R.layout.internationalair_up_add, null);
                        //时间
                        rinternational_date = (TextView) view2.findViewById(R.id.rinternational_date);
                        rinternational_week = (TextView) view2.findViewById(R.id.rinternational_week);
                        rinternational_time_total = (TextView) view2.findViewById(R.id.rinternational_time_total);


                        //联程上截
                        return_start_time = (TextView) view2.findViewById(R.id.return_start_time);
                        return_start_airport = (TextView) view2.findViewById(R.id.return_start_airport);
                        return_aviation = (TextView) view2.findViewById(R.id.return_aviation);
                        return_plane_model = (TextView) view2.findViewById(R.id.return_plane_model);
                        return_actual_plane = (TextView) view2.findViewById(R.id.return_actual_plane);


                        //联程下截
                        return_start_city_end = (TextView) view2.findViewById(R.id.return_start_city_end);
                        return_aviation_end = (TextView) view2.findViewById(R.id.return_aviation_end);
                        return_plane_model_end = (TextView) view2.findViewById(R.id.return_plane_model_end);
                        return_actual_plane_end = (TextView) view2.findViewById(R.id.return_actual_plane_end);
                        return_end_time_end = (TextView) view2.findViewById(R.id.return_end_time_end);
                        return_end_time_add = (TextView) view2.findViewById(R.id.return_end_time_add);
                        return_arrive_airport_end = (TextView) view2.findViewById(R.id.return_arrive_airport_end);
                        return_turn_end = (TextView) view2.findViewById(R.id.return_turn_end);


                        //2-上截航班
                        return_add_view = (LinearLayout) view2.findViewById(R.id.return_add_view);
                        return_stop_add_view = (LinearLayout) view2.findViewById(R.id.return_stop_add_view);


                        // The block is attached before its transfer rows are built, so rows added
                        // later show up inside it.
                        return_up_add.addView(view2);


                        if (return_add_view != null) {
                            return_add_view.removeAllViews();
                        }

                        // k_up runs one ahead of s, so k_up < up_k marks middle legs and the last
                        // leg fails that test.
                        int k_up = 0;
                        for (int s = 0; s < up_k; s++) {
                            k_up += 1;
                            //第一截
                            if (s == 0) {

                                try {
                                    String depDate = sFlightModle.getDepDate();
                                    Log.e("international_date", CommonMethod.formatTime(depDate));
                                    rinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                                    rinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                                    int all_minute = Integer.parseInt(sFlightModle.getTimeofFlight());
                                    int all_h = all_minute / 60;
                                    int all_m = all_minute % 60;
                                    String total = all_h + "h" + all_m + "m";
                                    rinternational_time_total.setText("约" + total);


                                    return_start_time.setText(s1FlightModleList.get(s).getDepTime());
                                    return_start_airport.setText(s1FlightModleList.get(s).getNewDepAirportName());


                                    return_aviation.setText(s1FlightModleList.get(s).getNewAirCompany());

                                    return_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(s).getPlaneType()).getPlaneType());

                                    try {

                                        if ((s1FlightModleList.get(s).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(s).getSharedflightNum())) {
                                            return_actual_plane.setVisibility(View.GONE);
                                        } else {
                                            return_actual_plane.setVisibility(View.VISIBLE);
                                            return_actual_plane.setText("实际乘坐" + s1FlightModleList.get(s).getSharedflightNum());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The outbound block's "+N" badge compares the summary arrival
                                    // date with the summary departure date.
                                    int day_count1 = CommonMethod.getDifferTime(sFlightModle.getArrDate(), depDate);
                                    if (day_count1 > 0) {
                                        return_end_time_add.setText("+" + day_count1);
                                        return_end_time_add.setVisibility(View.VISIBLE);
                                    }

                                    //显示经停信息
                                    ShortShowView(s1FlightModleList, s);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // A middle leg becomes a short row with only the transfer city and
                                // layover.
                                if (k_up < up_k) {   //转机信息
                                    view2 = getLayoutInflater().inflate(R.layout.internationalair_detail_return_up, null);
                                    return_add_view.addView(view2);
                                    return_transfer_start_city = (TextView) view2.findViewById(R.id.return_transfer_start_city);//转机城市

                                    return_transfer_turn_end = (TextView) view2.findViewById(R.id.return_transfer_turn_end);//转机时长

                                    // The transfer city is the city of the airport this leg
                                    // departs from, looked up in PModelsHashMap; this lookup is
                                    // outside any local try, so an unknown code throws out of the
                                    // loop.
                                    return_transfer_start_city.setText(PModelsHashMap.get(fModels.getsFModels().get(i).getS1FlightModle().get(s).getDepAirCode()).getAirportCity());
                                    //显示经停信息
                                    ShortShowView(s1FlightModleList, s);


                                    try {
                                        String s1 = ComputationTime(s1FlightModleList, s);
                                        return_transfer_turn_end.setText(s1);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The last leg fills the end fields: arrival time,
                                        // departure city, arrival airport, carrier, flight number
                                        // text and plane type.
                                        return_end_time_end.setText(s1FlightModleList.get(s).getArrTime());
                                        return_start_city_end.setText(s1FlightModleList.get(s).getNewDepAirportCity());
                                        return_arrive_airport_end.setText(s1FlightModleList.get(s).getNewArrAirportName());
                                        return_aviation_end.setText(s1FlightModleList.get(s).getNewAirCompany());

                                        return_actual_plane_end.setText(s1FlightModleList.get(s).getFlightNumString());
                                        return_plane_model_end.setText(JModelsHashMap.get(s1FlightModleList.get(s).getPlaneType()).getPlaneType());


                                        //显示经停信息
                                        if (s1FlightModleList.get(s).getStopNum().equals("0") || s1FlightModleList.get(s).getStopNum().equals("")) {

                                        } else {
                                            View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                            return_stop_add_view.addView(view1);
                                            stop_start_city = (TextView) view1.findViewById(R.id.stop_start_city);
                                            stop_turn_time = (TextView) view1.findViewById(R.id.stop_turn_time);
                                            String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(s).getStopTime());
                                            stop_turn_time.setText("经停" + stop);
                                            stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(s).getStopAir()).getAirportCity());
                                        }

                                        // Layover before the last leg, shown in the end section.
                                        String s3 = ComputationTime(s1FlightModleList, s);
                                        return_turn_end.setText(s3);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                } else {    //S2 返程

                    // Return group: same structure as the outbound block but with rfeturn_ fields
                    // and return_down_add.
                    down_k = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                    //获取始发的航班飞行时长等 （包括直飞和联程）
                    SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);

                    List<S1FlightModle> s1FlightModleList = sfModels.getS1FlightModle();

                    // Cleared so the return block is not added twice when the summary is rebuilt.
                    return_down_add = (LinearLayout) view.findViewById(R.id.return_down_add);
                    if (return_down_add != null) {
                        return_down_add.removeAllViews();

                    }
                    // Direct return: one leg fills both start and end fields from index 0.
                    if (down_k <= 1) {
                        //无经停信息
                        View view2 = getLayoutInflater().inflate(R.layout.internationalair_return_trip, null);
                        //时间
                        rfinternational_date = (TextView) view2.findViewById(R.id.rfinternational_date);
                        rfinternational_week = (TextView) view2.findViewById(R.id.rfinternational_week);
                        rfinternational_time_total = (TextView) view2.findViewById(R.id.rfinternational_time_total);
                        //联程上截
                        rfeturn_start_time = (TextView) view2.findViewById(R.id.rfeturn_start_time);
                        rfeturn_start_airport = (TextView) view2.findViewById(R.id.rfeturn_start_airport);
                        rfeturn_aviation = (TextView) view2.findViewById(R.id.rfeturn_aviation);
                        rfeturn_plane_model = (TextView) view2.findViewById(R.id.rfeturn_plane_model);
                        rfeturn_actual_plane = (TextView) view2.findViewById(R.id.rfeturn_actual_plane);
                        //联程下截
                        rfeturn_arrive_airport_end = (TextView) view2.findViewById(R.id.rfeturn_arrive_airport_end);
                        rfeturn_end_time_end = (TextView) view2.findViewById(R.id.rfeturn_end_time_end);
                        try {
                            String depDate = sFlightModle.getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(depDate));
                            rfinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                            rfinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                            int all_minute = Integer.parseInt(sFlightModle.getTimeofFlight());
                            int all_h = all_minute / 60;
                            int all_m = all_minute % 60;
                            String total = all_h + "h" + all_m + "m";
                            rfinternational_time_total.setText("约" + total);


                            rfeturn_start_time.setText(s1FlightModleList.get(0).getDepTime());
                            rfeturn_start_airport.setText(s1FlightModleList.get(0).getNewDepAirportName());


                             rfeturn_aviation.setText(s1FlightModleList.get(0).getNewAirCompany());

                            rfeturn_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());

                            try {

                                if ((s1FlightModleList.get(0).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                    rfeturn_actual_plane.setVisibility(View.GONE);
                                } else {
                                    rfeturn_actual_plane.setVisibility(View.VISIBLE);
                                    rfeturn_actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            rfeturn_arrive_airport_end.setText(s1FlightModleList.get(0).getNewArrAirportName());
                            rfeturn_end_time_end.setText(s1FlightModleList.get(0).getArrTime());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return_down_add.addView(view2);

                    } else {
                        // Connecting return layout; its end section also has a separate
                        // operating-flight line, re_actual_plane.
                        View view2 = getLayoutInflater().inflate(R.layout.internationalair_down_add, null);
                        //时间
                        rfinternational_date = (TextView) view2.findViewById(R.id.rfinternational_date);
                        rfinternational_week = (TextView) view2.findViewById(R.id.rfinternational_week);
                        rfinternational_time_total = (TextView) view2.findViewById(R.id.rfinternational_time_total);


                        //联程上截
                        rfeturn_start_time = (TextView) view2.findViewById(R.id.rfeturn_start_time);
                        rfeturn_start_airport = (TextView) view2.findViewById(R.id.rfeturn_start_airport);
                        rfeturn_aviation = (TextView) view2.findViewById(R.id.rfeturn_aviation);
                        rfeturn_plane_model = (TextView) view2.findViewById(R.id.rfeturn_plane_model);
                        rfeturn_actual_plane = (TextView) view2.findViewById(R.id.rfeturn_actual_plane);


                        //联程下截
                        rfeturn_start_city_end = (TextView) view2.findViewById(R.id.rfeturn_start_city_end);
                        rfeturn_aviation_end = (TextView) view2.findViewById(R.id.rfeturn_aviation_end);
                        rfeturn_plane_model_end = (TextView) view2.findViewById(R.id.rfeturn_plane_model_end);
                        rfeturn_actual_plane_end = (TextView) view2.findViewById(R.id.rfeturn_actual_plane_end);
                        rfeturn_end_time_end = (TextView) view2.findViewById(R.id.rfeturn_end_time_end);
                        rfeturn_end_time_add = (TextView) view2.findViewById(R.id.rfeturn_end_time_add);
                        rfeturn_arrive_airport_end = (TextView) view2.findViewById(R.id.rfeturn_arrive_airport_end);
                        re_actual_plane = (TextView) view2.findViewById(R.id.re_actual_plane);
                        rfeturn_turn_end = (TextView) view2.findViewById(R.id.rfeturn_turn_end);


                        //2-下截航班
                        rfeturn_add_view = (LinearLayout) view2.findViewById(R.id.rfeturn_add_view);
                        rfeturn_stop_add_view = (LinearLayout) view2.findViewById(R.id.rfeturn_stop_add_view);

                        // The block is attached before the loop; the transfer rows below are added
                        // to rfeturn_add_view inside it.
                        return_down_add.addView(view2);

                        if (rfeturn_add_view != null) {
                            rfeturn_add_view.removeAllViews();
                        }

                        // k_down runs one ahead of m, so the last leg is the one where k_down
                        // equals down_k.
                        int k_down = 0;
                        for (int m = 0; m < down_k; m++) {
                            k_down += 1;
                            //获取第一段
                            if (m == 0) {
                                try {
                                    String depDate = sFlightModle.getDepDate();
                                    Log.e("international_date", CommonMethod.formatTime(depDate));
                                    rfinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                                    rfinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                                    int all_minute = Integer.parseInt(sFlightModle.getTimeofFlight());
                                    int all_h = all_minute / 60;
                                    int all_m = all_minute % 60;
                                    String total = all_h + "h" + all_m + "m";
                                    rfinternational_time_total.setText("约" + total);


                                    rfeturn_start_time.setText(s1FlightModleList.get(m).getDepTime());
                                    rfeturn_start_airport.setText(s1FlightModleList.get(m).getNewDepAirportName());


                                     rfeturn_aviation.setText(s1FlightModleList.get(m).getNewAirCompany());

                                    rfeturn_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(m).getPlaneType()).getPlaneType());

                                    try {

                                        if ((s1FlightModleList.get(m).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(m).getSharedflightNum())) {
                                            rfeturn_actual_plane.setVisibility(View.GONE);
                                        } else {
                                            rfeturn_actual_plane.setVisibility(View.VISIBLE);
                                            rfeturn_actual_plane.setText("实际乘坐" + s1FlightModleList.get(m).getSharedflightNum());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    int day_count1 = CommonMethod.getDifferTime(sFlightModle.getArrDate(), depDate);
                                    if (day_count1 > 0) {
                                        rfeturn_end_time_add.setText("+" + day_count1);
                                        rfeturn_end_time_add.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                if (k_down < down_k) {   //转机信息
                                    // view2 is reused for each transfer row; the outer block was
                                    // already added to return_down_add, so reassigning the
                                    // variable does not remove it.
                                    view2 = getLayoutInflater().inflate(R.layout.internationalair_detatil_return_down, null);

                                    rfeturn_transfer_start_city = (TextView) view2.findViewById(R.id.rfeturn_transfer_start_city);
                                    rfeturn_transfer_turn_end = (TextView) view2.findViewById(R.id.rfeturn_transfer_turn_end);


                                    // Transfer city is the city of this leg's departure airport,
                                    // from PModelsHashMap.
                                    rfeturn_transfer_start_city.setText(PModelsHashMap.get(fModels.getsFModels().get(i).getS1FlightModle().get(m).getDepAirCode()).getAirportCity());
                                    //显示经停信息
                                    if (s1FlightModleList.get(m).getStopNum().equals("0") || s1FlightModleList.get(m).getStopNum().equals("")) {

                                    } else {
                                        View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                        rfeturn_stop_add_view.addView(view1);
                                        stop_start_city = (TextView) view1.findViewById(R.id.stop_start_city);
                                        stop_turn_time = (TextView) view1.findViewById(R.id.stop_turn_time);
                                        String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(m).getStopTime());
                                        stop_turn_time.setText("经停" + stop);
                                        stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(m).getStopAir()).getAirportCity());
                                    }


                                    try {
                                        String s1 = ComputationTime(s1FlightModleList, m);
                                        rfeturn_transfer_turn_end.setText(s1);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike the outbound side, the return transfer row is
                                    // attached only after it has been filled.
                                    rfeturn_add_view.addView(view2);
                                } else {
                                    try {
                                        rfeturn_end_time_end.setText(s1FlightModleList.get(m).getArrTime());
                                        rfeturn_start_city_end.setText(s1FlightModleList.get(m).getNewDepAirportCity());
                                        rfeturn_arrive_airport_end.setText(s1FlightModleList.get(m).getNewArrAirportName());
                                         rfeturn_aviation_end.setText(s1FlightModleList.get(m).getNewAirCompany());

                                         rfeturn_actual_plane_end.setText( s1FlightModleList.get(m).getFlightNumString());
                                        rfeturn_plane_model_end.setText(JModelsHashMap.get(s1FlightModleList.get(m).getPlaneType()).getPlaneType());

                                        try {

                                            // The operating-flight line of the last return leg is
                                            // shown only for a non-empty SharedflightNum and is
                                            // also hidden when this check throws.
                                            if ((s1FlightModleList.get(m).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(m).getSharedflightNum())) {
                                                re_actual_plane.setVisibility(View.GONE);
                                            } else {
                                                re_actual_plane.setText( "实际乘坐"+s1FlightModleList.get(m).getSharedflightNum());
                                                re_actual_plane.setVisibility(View.VISIBLE);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            re_actual_plane.setVisibility(View.GONE);
                                         }



                                        //显示经停信息
                                        if (s1FlightModleList.get(m).getStopNum().equals("0") || s1FlightModleList.get(m).getStopNum().equals("")) {

                                        } else {
                                            // Stop rows of the last return leg go into the same
                                            // container as those of middle return legs.
                                            View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                            rfeturn_stop_add_view.addView(view1);
                                            stop_start_city = (TextView) view1.findViewById(R.id.stop_start_city);
                                            stop_turn_time = (TextView) view1.findViewById(R.id.stop_turn_time);
                                            String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(m).getStopTime());
                                            stop_turn_time.setText("经停" + stop);
                                            stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(m).getStopAir()).getAirportCity());
                                        }

                                        // Layover before the last return leg, shown in the end
                                        // section.
                                        String s3 = ComputationTime(s1FlightModleList, m);
                                        rfeturn_turn_end.setText(s3);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // With both directions direct there is nothing more to expand, so the arrow is hidden
            // and layout_down stops taking clicks.
            if (up_k <= 1 && down_k <= 1) {  //如果都是直飞的 右上角点击打不开
                imgback_down.setVisibility(View.GONE);
                layout_down.setClickable(false);
            }
        }
    }

    /**
     * Outbound counterpart of the inline stop code, used by the collapsed view: adds the stop city
     * and "经停" duration of leg s to return_stop_add_view when StopNum is neither "0" nor empty.
     * That container is bound only in the connecting outbound layout, which is where this method
     * is called.
     */
    private void ShortShowView(List<S1FlightModle> s1FlightModleList, int s) {
        if (s1FlightModleList.get(s).getStopNum().equals("0") || s1FlightModleList.get(s).getStopNum().equals("")) {

        } else {
            View view1 = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
            return_stop_add_view.addView(view1);
            stop_start_city = (TextView) view1.findViewById(R.id.stop_start_city);
            stop_turn_time = (TextView) view1.findViewById(R.id.stop_turn_time);
            String stop = CommonMethod.longHourMinuteEx(s1FlightModleList.get(s).getStopTime());
            stop_turn_time.setText("经停" + stop);
            stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(s).getStopAir()).getAirportCity());
        }
    }

    //下拉截
    private void setViewUp() {
        // Builds the expanded round-trip view, with layout_up leading back to SetReturnAir. The
        // "S1" group fills the top section (first leg in the header, stops in first_add_stop,
        // later legs as AddReturn rows in add_view and add_stop_view); other groups fill the r/rf
        // return section the same way into add_view_return. getCabin runs just before each group's
        // legs because list is cleared on every call.
        View view = getLayoutInflater().inflate(R.layout.internationalair_spinner, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(view);
        //点击向上布局
        layout_up = (LinearLayout) view.findViewById(R.id.layout_up);
        // Tapping this area collapses back to the summary through onClick.
        layout_up.setOnClickListener(this);

        FModels fModels = internationalResultModel.getfModels();

        if ((fModels != null) && (fModels.getsFModels() != null)) {
            for (int i = 0; i < fModels.getsFModels().size(); i++) {

                //去程始发（包括直飞和联程）
                if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                    // add_stop_view and first_add_stop take stop rows of the outbound legs; the
                    // first leg uses first_add_stop and later legs use add_stop_view through
                    // AddReturn.
                    add_stop_view = (LinearLayout) view.findViewById(R.id.add_stop_view);

                    distance_time = (TextView) view.findViewById(R.id.distance_time);
                    start_time = (TextView) view.findViewById(R.id.start_time);
                    start_airport = (TextView) view.findViewById(R.id.start_airport);
                    aviation = (TextView) view.findViewById(R.id.aviation);

                    estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);

                    actual_plane = (TextView) view.findViewById(R.id.actual_plane);
                    plane_model = (TextView) view.findViewById(R.id.plane_model);
                    plane_seat = (TextView) view.findViewById(R.id.plane_seat);

                    //时间
                    rinternational_date = (TextView) view.findViewById(R.id.rinternational_date);
                    rinternational_week = (TextView) view.findViewById(R.id.rinternational_week);
                    rinternational_time_total = (TextView) view.findViewById(R.id.rinternational_time_total);
                    // Leg count of the outbound group; more than one leg builds transfer rows.
                    int up_k = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                    //获取始发的航班飞行时长等 （包括直飞和联程）
                    SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);

                    List<S1FlightModle> s1FlightModleList = sfModels.getS1FlightModle();

                    // Rebound to the container in this layout and emptied, so AddReturn rows from
                    // an earlier expand do not remain.
                    add_view = (LinearLayout) view.findViewById(R.id.add_view);
                    if (add_view != null) {
                        add_view.removeAllViews();
                    }
                          //第一截飞行
                    first_add_stop = (LinearLayout) view.findViewById(R.id.first_add_stop);

                    //时间
                    end_time_end = (TextView) view.findViewById(R.id.end_time_end);              //结束时间
                    end_time_add2 = (TextView) view.findViewById(R.id.end_time_add2);             //+1...
                    arrive_airport_end = (TextView) view.findViewById(R.id.arrive_airport_end); //机场

                    try {
                        // Outbound date, weekday and duration come from the group's summary; a
                        // failure here is caught alone and the legs are still drawn.
                        String depDate = internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getDepDate();
                        Log.e("international_date", CommonMethod.formatTime(depDate));
                        rinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                        rinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                        int all_minute = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTimeofFlight());
                        int all_h = all_minute / 60;
                        int all_m = all_minute % 60;
                        String total = all_h + "h" + all_m + "m";
                        rinternational_time_total.setText("约" + total);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fills list with the outbound cabin names from the part before "/".
                    getCabin(internationalResultModel.getCabinName(), "1", "S1");


                    if (up_k > 1) {

                        int k_upAdd = 0;
                        for (int k = 0; k < up_k; k++) {
                            k_upAdd += 1;
                            if (k == 0) {
                                try {

                                    start_time.setText(s1FlightModleList.get(k).getDepTime());
                                    start_airport.setText(s1FlightModleList.get(k).getNewDepAirportName());
                                    distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModleList.get(k).getTimeofFlight()));


                                    aviation.setText(s1FlightModleList.get(k).getNewAirCompany());
                                    estimate_plane.setText(s1FlightModleList.get(k).getFlightNumString());

                                    try {
                                        //获取实际承运航班号
                                        if ((s1FlightModleList.get(k).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(k).getSharedflightNum())) {
                                            actual_plane.setVisibility(View.GONE);
                                        } else {

                                            actual_plane.setVisibility(View.VISIBLE);
                                            actual_plane.setText("实际乘坐" + s1FlightModleList.get(k).getSharedflightNum());
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(k).getPlaneType()).getPlaneType());
                                    // Seat text of the first outbound leg; list index 0 matches
                                    // leg 0.
                                    plane_seat.setText(list.get(k));

                                    // The first leg's stop row goes into first_add_stop, separate
                                    // from later legs' stops.
                                    ShowStopView(s1FlightModleList, k, first_add_stop);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // Middle legs only add a transfer row; the last leg also fills the
                                // end fields.
                                if (k_upAdd < up_k) {     //add转机信息
                                    AddReturn(sfModels, s1FlightModleList, k, add_view, add_stop_view);
                                } else {    //到达信息
                                    try {
                                        end_time_end.setText(s1FlightModleList.get(k).getArrTime());
                                        arrive_airport_end.setText(s1FlightModleList.get(k).getNewArrAirportName());
                                        // The last leg still gets its own transfer row, as in
                                        // SetOneWay.
                                        AddReturn(sfModels, s1FlightModleList, k, add_view, add_stop_view);

                                        String depDate = s1FlightModleList.get(0).getDepDate();

                                        int day_count1 = CommonMethod.getDifferTime(s1FlightModleList.get(k).getArrDate(), depDate);


                                        if (day_count1 > 0) {
                                            end_time_add2.setText("+" + day_count1);
                                            end_time_add2.setVisibility(View.VISIBLE);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }//upk>1
                    else {//upk<=1
                        // A direct outbound uses the segment summary for times, airports and
                        // duration, and leg 0 for carrier, flight number, operating flight and
                        // plane type; no transfer rows are added.
                        try {
                            start_airport.setText(sFlightModle.getNewDepAirportName());
                            start_time.setText(sFlightModle.getDepTime());

                            distance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight()));
                            arrive_airport_end.setText(sFlightModle.getNewArrAirportName());
                            end_time_end.setText(sFlightModle.getArrTime());


                            aviation.setText(s1FlightModleList.get(0).getNewAirCompany());
                            estimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());


                            try {
                                //获取实际承运航班号
                                if ((s1FlightModleList.get(0).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                    actual_plane.setVisibility(View.GONE);
                                } else {
                                    actual_plane.setVisibility(View.VISIBLE);
                                    actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else {//去程结束    //返程始发 （包括直飞和联程）
                    if ((fModels != null) && (fModels.getsFModels() != null)) {


                        rfinternational_date = (TextView) view.findViewById(R.id.rfinternational_date);
                        rfinternational_week = (TextView) view.findViewById(R.id.rfinternational_week);
                        rfinternational_time_total = (TextView) view.findViewById(R.id.rfinternational_time_total);


                        // Leg count of the return group; more than one leg builds transfer rows in
                        // add_view_return.
                        int departflight = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                        SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                        //获取始发的航班飞行时长等 （包括直飞和联程）
                        SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);
                        List<S1FlightModle> s1FlightModleList = sfModels.getS1FlightModle();

                        add_view_return = (LinearLayout) view.findViewById(R.id.add_view_return);
                        add_stop_view_return = (LinearLayout) view.findViewById(R.id.add_stop_view_return);
//               返程上（可能直飞，可能联程）
                        rstart_time = (TextView) view.findViewById(R.id.rstart_time);   // 起飞时间
                        rstart_airport = (TextView) view.findViewById(R.id.rstart_airport);   //起飞机场

                        rdistance_time = (TextView) view.findViewById(R.id.rdistance_time);   // 飞行时长
                        raviation = (TextView) view.findViewById(R.id.raviation);               //航司
                        restimate_plane = (TextView) view.findViewById(R.id.restimate_plane);   //估算航班
                        ractual_plane = (TextView) view.findViewById(R.id.ractual_plane);      //实际航班
                        rplane_model = (TextView) view.findViewById(R.id.rplane_model);        //机型
                        rplane_seat = (TextView) view.findViewById(R.id.rplane_seat);          //仓位


                        // 回程最后航班
                        rfend_time_end = (TextView) view.findViewById(R.id.rfend_time_end);   // 回程最后航班到达时间
                        rfend_time_add = (TextView) view.findViewById(R.id.rfend_time_add);   // 回程最后航班飞行到达天数标识
                        rfarrive_airport_end = (TextView) view.findViewById(R.id.rfarrive_airport_end);   // 回程最后航班到达城市+机场



                        try {
                            String depDate = internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(depDate));
                            rfinternational_date.setText(CommonMethod.formatTime(depDate) + "");
                            rfinternational_week.setText(CommonMethod.getZhWeek(depDate) + "");
                            int all_minute = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTimeofFlight());
                            int all_h = all_minute / 60;
                            int all_m = all_minute % 60;
                            String total = all_h + "h" + all_m + "m";
                            rfinternational_time_total.setText("约" + total);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Replaces the outbound names in list with the return names from the part
                        // after "/"; the return legs below read this list.
                        getCabin(internationalResultModel.getCabinName(), "1", "S2");


                        if (departflight > 1) {


                            //            中间转机信息--回程
                            int k_return = 0;
                            // k_return runs one ahead of s, so k_return < departflight marks
                            // middle return legs.
                            for (int s = 0; s < departflight; s++) {
                                k_return += 1;

                                if (s == 0) {
                                    try {


                                        rstart_time.setText(s1FlightModleList.get(s).getDepTime());
                                        rstart_airport.setText(s1FlightModleList.get(s).getNewDepAirportName());
                                        rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModleList.get(s).getTimeofFlight()));

                                        raviation.setText(s1FlightModleList.get(s).getNewAirCompany());
                                        restimate_plane.setText(s1FlightModleList.get(s).getFlightNumString());

                                        try {
                                            //获取实际承运航班号
                                            if ((s1FlightModleList.get(s).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(s).getSharedflightNum())) {
                                                ractual_plane.setVisibility(View.GONE);
                                            } else {

                                                ractual_plane.setVisibility(View.VISIBLE);
                                                ractual_plane.setText("实际乘坐" + s1FlightModleList.get(s).getSharedflightNum());
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        rplane_model.setText(JModelsHashMap.get(s1FlightModleList.get(s).getPlaneType()).getPlaneType());
                                        // Seat text of the first return leg, index 0 of the return
                                        // cabin list.
                                        rplane_seat.setText(list.get(s));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    if (k_return < departflight) {
                                        // Middle return legs add transfer rows and stop rows into
                                        // the return containers.
                                        AddReturn(sfModels, s1FlightModleList, s, add_view_return, add_stop_view_return);
                                    } else {
                                        try {
                                            rfend_time_end.setText(s1FlightModleList.get(s).getArrTime());
                                            rfarrive_airport_end.setText(s1FlightModleList.get(s).getNewArrAirportName());
                                            // The last return leg also gets a transfer row; its
                                            // badge below compares its arrival date with the first
                                            // return leg's departure date.
                                            AddReturn(sfModels, s1FlightModleList, s, add_view_return, add_stop_view_return);

                                            String depDate = s1FlightModleList.get(0).getDepDate();
                                            int day_count1 = CommonMethod.getDifferTime(s1FlightModleList.get(s).getArrDate(), depDate);


                                            if (day_count1 > 0) {
                                                rfend_time_add.setText("+" + day_count1);
                                                rfend_time_add.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }


                        } else {//直飞
//                                直飞航班展示
                            try {
                                // A direct return uses the segment summary for times, airports and
                                // duration and leg 0 for carrier, flight number and plane type.
                                rstart_airport.setText(sFlightModle.getNewDepAirportName());
                                rstart_time.setText(sFlightModle.getDepTime());
                                rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight()));

                                rfend_time_end.setText(sFlightModle.getArrTime());
                                rfarrive_airport_end.setText(sFlightModle.getNewArrAirportName());


                                raviation.setText(s1FlightModleList.get(0).getNewAirCompany());
                                restimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());

                                try {
                                    //获取实际承运航班号
                                    if ((s1FlightModleList.get(0).getSharedflightNum() == null) || "".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                        ractual_plane.setVisibility(View.GONE);
                                    } else {

                                        ractual_plane.setVisibility(View.VISIBLE);
                                        ractual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                rplane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }
    }


    //传进去list算出transfer_turn_end.setText
    private String ComputationTime(List<S1FlightModle> sflightModleList, int i) {
        // Returns the layover text "转机…" between the arrival of leg i-1 and the departure of leg
        // i, or "" when anything throws, for example for i = 0 or a time without ":". Times are
        // "HH:mm". When CommonMethod.getDifferTime reports a positive day difference, the gap is
        // counted up to midnight and then from midnight; otherwise the two times are subtracted as
        // minutes of the same day.
        int i1;
        String s1;
        i1 = i - 1;
        try {
            String lastarriveday = sflightModleList.get(i1).getArrDate();
            String nowstartday = sflightModleList.get(i).getDepDate();
            int day_count1 = CommonMethod.getDifferTime(nowstartday, lastarriveday);
            String[] split1 = sflightModleList.get(i1).getArrTime().split(":");
            String h1 = split1[0];
            String m1 = split1[1];
            String[] split2 = sflightModleList.get(i).getDepTime().split(":");
            String h2 = split2[0];
            String m2 = split2[1];
            if (day_count1 > 0) {
                int i2 = 0;//时
                int i3 = 0;//分
                // Overnight case. Example: arrival 22:40, departure 08:15 gives i3 = 60-40 = 20
                // and i2 = 23-22 = 1; 15+20 = 35 stays under 60, so i2 = 1+8 = 9 and the text is
                // "转机9h35m".
                if (60 - Integer.parseInt(m1) > 0) {
                    i3 = 60 - Integer.parseInt(m1);
                }
                if (i3 > 0) {
                    i2 = 23 - Integer.parseInt(h1);
                } else {
                    i2 = 24 - Integer.parseInt(h1);
                }

                // Carry into the hour when the minutes reach 60. With arrival minute 00, i3 starts
                // at 60, so this branch is taken: 22:00 to 08:15 gives 1+8+1 = 10 hours and
                // 60+15-60 = 15 minutes.
                if (Integer.parseInt(m2) + i3 >= 60) {
                    i2 = i2 + Integer.parseInt(h2) + 1;
                    i3 = i3 + Integer.parseInt(m2) - 60;
                } else {
                    i2 = i2 + Integer.parseInt(h2);
                    i3 = i3 + Integer.parseInt(m2);
                }
                s1 = "转机" + i2 + "h" + i3 + "m";

            } else {
                // Same-day case. Example: 10:30 to 13:05 gives 785 - 630 = 155 minutes, formatted
                // by CommonMethod.longHourMinuteEx after "转机".
                String hour_to = h2;
                String minute_to = m2;
                int to_minute = Integer.parseInt(hour_to) * 60 + Integer.parseInt(minute_to);
                String hour_from = h1;
                String minute_from = m1;
                int from_minute = Integer.parseInt(hour_from) * 60 + Integer.parseInt(minute_from);

                String turn = CommonMethod.longHourMinuteEx(to_minute - from_minute + "");
                s1 = "转机" + turn;
            }
            return s1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取国际航班航班信息
     */
    public void getFlightList() {

        // Builds a JSON array with one object per segment group, all "S1" groups before all "S2"
        // groups; groups with any other code are skipped. Each object comes from the group's first
        // SFlightModle: RPH, BoardPoint, OffPoint, DepartureDate and AVReference. When fModels or
        // its list is null nothing is encoded and flightlist keeps its value.
        JSONArray jsonArray = new JSONArray();
        FModels fModels = internationalResultModel.getfModels();
        if ((fModels != null) && (fModels.getsFModels() != null)) {


            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                    List<SFlightModle> sfmodels = fModels.getsFModels().get(i).getsFlightModel();

                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("RPH", sfmodels.get(0).getAvNumString());
                        object1.put("BoardPoint", sfmodels.get(0).getNewDepAirCode());
                        object1.put("OffPoint", sfmodels.get(0).getNewArrAirCode());
                        object1.put("DepartureDate", sfmodels.get(0).getDepDate());
                        object1.put("AVReference", sfmodels.get(0).getFlightinformation());
                        // An exception while building one object skips only that group; the other
                        // groups are still added.
                        jsonArray.put(object1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                if (fModels.getsFModels().get(i).getFlightCode().equals("S2")) {

                    List<SFlightModle> sfmodels1 = fModels.getsFModels().get(i).getsFlightModel();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("RPH", sfmodels1.get(0).getAvNumString());
                        object.put("BoardPoint", sfmodels1.get(0).getNewDepAirCode());
                        object.put("OffPoint", sfmodels1.get(0).getNewArrAirCode());
                        object.put("DepartureDate", sfmodels1.get(0).getDepDate());
                        object.put("AVReference", sfmodels1.get(0).getFlightinformation());
                        jsonArray.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String s1 = jsonArray.toString();

            System.out.println("Systems-log仓位信息DESS加密之前" + s1);
            try {
                // The array text is encoded with DesCodeUtils.encode under Api.key, then '=', '+'
                // and '/' are replaced by '@', '-' and '_' before the value goes into the GET
                // request. If encode throws, the catch leaves flightlist as it was.
                flightlist = DesCodeUtils.encode(Api.key, s1);
                flightlist = flightlist.replace("=", "@");
                flightlist = flightlist.replace("+", "-");
                flightlist = flightlist.replace("/", "_");
                System.out.println("Systems-log仓位信息des加密结果" + flightlist);

            } catch (Exception ignored) {

            }
        }


    }


    /**
     * Loads the cabin price list for the chosen flights. getFlightList must run first because it
     * fills flightlist, which is sent as a request parameter. The progress dialog is hidden in
     * onSucceed and in onFailed.
     */
    private void setTimeStampTask() {

        ProgressHelper.show(InternationalNewSpaceListActivity.this);

        // Each load rebuilds flightlist from the current flights, so a reload started from the
        // timer dialog sends the same list again.
        getFlightList();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "flightprice");

        hashMap.put("flightlist", flightlist);
        hashMap.put("searchPriority", "'");
        HashMap<String, Object> interPlaneModelHashMap = CommonMethod.getNewKeyByHashMap(hashMap, "InterPlaneModel");
        HttpUtil.sendGetRequest(InternationalNewSpaceListActivity.this, InternationAirRoute.InterPlaneSpaceUrl, interPlaneModelHashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    Log.e("国际舱位数据", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only Code "0" replaces the list; any other code leaves the previous rows in
                    // the adapter and just hides the progress dialog.
                    if ("0".equals(jsonObject.optString("Code"))) {
                        AnalysisData analysisData = new AnalysisData();
                        internationalListModel = analysisData.GetInternationalData(jsonObject);

                        // Only the first H list entry is shown.
                        modelList = internationalListModel.getHList().get(0).getsHModels();
                        // Sorted ascending by price before display; a non-integer price throws
                        // here, and the catch below hides the progress dialog.
                        bubblePrice(modelList);
                        // The adapter also receives the route shape code that the booking flow
                        // uses.
                        planeAdapter.setListData(modelList, userSelectModel, internationalResultModel, getTurnCount());
                        mLv.setAdapter(planeAdapter);
                    }
                    ProgressHelper.hide();

                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }

        });
    }

    /**
     * 冒泡排序
     *
     * @param list
     */
    private void bubblePrice(List<SHModels> list) {
        // Sorts in place, ascending by the first hFlightModel's total price parsed as an int. Each
        // pass walks from the end down to i and swaps neighbours that are out of order, so the
        // smallest remaining row ends up at index i; equal prices never swap. Example: 900, 500,
        // 700 becomes 500, 900, 700 after the first pass and 500, 700, 900 after the second. A
        // price with a decimal point or letters throws NumberFormatException, which the load
        // callback catches.
        for (int i = 0; i < list.size() - 1; i++) { // 最多做R.length-1趟排序
            for (int j = list.size() - 1; j > i; j--) { // 对当前无序区间R[i..length]自下向上扫描
                SHModels hModels1 = list.get(j - 1);
                SHModels hModels2 = list.get(j);
                String strPrice = hModels1.gethFlightModel().get(0).getTotal_price();
                String strPriceMin = hModels2.gethFlightModel().get(0).getTotal_price();
                if (Integer.parseInt(strPrice) > Integer.parseInt(strPriceMin)) { // 交换记录
                    list.set(j - 1, hModels2);
                    list.set(j, hModels1);
                }
            }
        }
    }

    /**
     * 冒泡排序
     * @param list
     */
    private void sortTax(List<TaxModel> list) {
        // Same ascending in-place sort over TaxModel prices, so that index 0 is the cheapest
        // higher Q-price fare. A non-integer price throws into the catch of the Q-price callback,
        // and then no dialog or booking follows.
        for (int i = 0; i < list.size() - 1; i++) { // 最多做R.length-1趟排序
            for (int j = list.size() - 1; j > i; j--) { // 对当前无序区间R[i..length]自下向上扫描
                TaxModel hModels1 = list.get(j - 1);
                TaxModel hModels2 = list.get(j);
                String strPrice = hModels1.getPrice();
                String strPriceMin = hModels2.getPrice();
                if (Integer.parseInt(strPrice) > Integer.parseInt(strPriceMin)) { // 交换记录
                    list.set(j - 1, hModels2);
                    list.set(j, hModels1);
                }
            }
        }
    }


    // 个数
    private int getTurnCount() {
        // Encodes the route shape as one number for the adapter, the Q-price request and booking.
        // One-way gives the leg count 1, 2 or 3. Round trip gives 4 + 3 × (outbound legs − 1) +
        // (return legs − 1); for example 2 outbound and 3 return legs give 4 + 3 + 2 = 9. A leg
        // count outside 1 to 3, a missing direction, or a pageFlag other than "0" and "1" leaves
        // the default 1.
        int turnCount = 1;
        if (pageFlag == null || "".equals(pageFlag)) { //为空 返回默认单程单转机
            Log.e("turnCount", String.valueOf(turnCount));
            return turnCount;
        }
        if ("0".equals(pageFlag)) { //单程
            // The one-way count is taken from the first segment group.
            int size = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();

            switch (size) {
                case 1:
                    turnCount = 1;
                    break;
                case 2:
                    turnCount = 2;
                    break;
                case 3:
                    turnCount = 3;
                    break;
            }
        } else if ("1".equals(pageFlag)) { //往返

            List<SFModels> sModels = internationalResultModel.getfModels().getsFModels();
            int s1 = 0;
            int s2 = 0;

            // If more than one group has the same code, the later one's leg count wins.
            for (int i = 0; i < sModels.size(); i++) {
                if ("S1".equals(sModels.get(i).getFlightCode())) {
                    s1 = sModels.get(i).getS1FlightModle().size();
                } else if ("S2".equals(sModels.get(i).getFlightCode())) {
                    s2 = sModels.get(i).getS1FlightModle().size();
                }
            }

            if (s1 == 1 && s2 == 1) {
                turnCount = 4;
            } else if (s1 == 1 && s2 == 2) {
                turnCount = 5;
            } else if (s1 == 1 && s2 == 3) {
                turnCount = 6;
            } else if (s1 == 2 && s2 == 1) {
                turnCount = 7;
            } else if (s1 == 2 && s2 == 2) {
                turnCount = 8;
            } else if (s1 == 2 && s2 == 3) {
                turnCount = 9;
            } else if (s1 == 3 && s2 == 1) {
                turnCount = 10;
            } else if (s1 == 3 && s2 == 2) {
                turnCount = 11;
            } else if (s1 == 3 && s2 == 3) {
                turnCount = 12;
            }
        }

        Log.e("turnCount", String.valueOf(turnCount));
        return turnCount;
    }

    /**
     * 定时提示价格变化，确认后重新请求仓位价格接口
     */

    private void RefreshData() {

        // Cancels any running timer and schedules a new one, because a cancelled java.util.Timer
        // cannot take new tasks. The first tick comes 300000 ms (5 minutes) after scheduling and
        // then repeats every 5 minutes; onResume calls this, so the countdown restarts each time
        // the screen comes back to the foreground.
        cancelTimer(timer);
        timer = new Timer();  //设置定时器
        timer.schedule(new TimeTaskClass(), 300000, 300000);//两个300000-延时300秒(5分钟),每隔300秒(5分钟)执行
    }

    /**
     * Runs on the Timer's background thread, so the dialog work is posted to the UI thread.
     */
    private class TimeTaskClass extends TimerTask {

        @Override
        public void run() {
            //定时器线程不能直接修改UI，切换到主线程
            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {

                    // isAdded keeps a second tick from showing the dialog again while it is still
                    // attached.
                    if (!oneButtonDialog.isAdded()) {
                        oneButtonDialog.show(getFragmentManager().beginTransaction(), "oneButtonDialogFragment");
                    }

                    // The listener is set again on every tick. The "canel" answer closes the
                    // dialog and reloads prices through setTimeStampTask; the timer keeps running,
                    // so the next prompt follows five minutes after this tick.
                    oneButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String name) {
                            String canel = "canel";
                            if (canel.equals(name)) {
                                oneButtonDialog.dismiss();
                                setTimeStampTask();

                            }

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The price-change prompt runs only while the screen is in the foreground.
        RefreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the prompts while the screen is not visible; onResume schedules a new timer.
        cancelTimer(timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread when the activity is destroyed.
        cancelTimer(timer);


    }

    //取消定时器
    private void cancelTimer(Timer timer) {
        // timer is null until the first onResume, so the null check covers calls from the booking
        // path before any timer exists.
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Returns true when fewer than 500 ms have passed since the last accepted click; only accepted
     * clicks update lastClickTime. Example: clicks at 1000, 1300 and 1600 ms give false, true,
     * false, since 1300 is not recorded and 1600 − 1000 = 600. Synchronizing on the class keeps
     * the read and the update of the shared field together.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
