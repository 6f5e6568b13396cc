/*
 * Shows the legs of a chosen international work-trip itinerary, lists the bookable cabin fares for
 * it, and checks the chosen fare's price again before opening the booking screen. initData reads
 * the search condition and the search result from the Intent and builds the one-way or round-trip
 * leg layout into switchLayot. It then calls setTimeStampTask, which sends the DES-encoded flight
 * list with cmd "flightprice" and fills the list adapter with the returned fares sorted by price.
 * A fare button click sends a price query through HMPublicMethod.interHttpQRequest and, depending
 * on the prices returned, opens InternationalBookingActivity directly or after a CheckPriceDialog.
 * A Timer started in onResume and cancelled in onPause, onDestroy and before booking shows a
 * price-change notice every five minutes, and that notice can trigger the fare query again.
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
import com.example.tripggroup.common.constant.NewURL_RequestCode;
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
 * 因公仓位详情页
 */
public class InternationalSpaceListActivity extends InternationalBaseActivity implements View.OnClickListener {
    /**
     * Container for whichever leg layout is current: the one-way layout from SetOneWay, the
     * compact round-trip layout from SetReturnAir or the expanded round-trip layout from
     * setViewUp. Each of those clears it before adding, so only one layout is shown at a time.
     * Each one also rebinds the TextView fields below to its own newly inflated views.
     */
    private LinearLayout switchLayot;
    private ImageView imgback_down;
    // 单程、来程使用
    private TextView
            international_date,
            international_week,
            international_time_total,
            start_time, //出发时间
            start_airport, //出发城市
            distance_time, //飞行时长
            aviation, //航空公司
            estimate_plane, //预计航班
            actual_plane,//实际航班
            plane_model, // 飞机型号
            plane_seat, // 仓位
            end_time_add2, //到达时间
            end_time_end,//到达时间
            arrive_airport_end,//到达终点-航站楼

            // 回程使用
            rstart_time, //出发时间
            rstart_airport, //出发城市
            rdistance_time, //飞行时长
            raviation, //航空公司
            restimate_plane, //预计航班
            ractual_plane,//实际航班
            rplane_model, // 飞机型号
            rplane_seat, // 仓位
            rinternational_date,
            rinternational_week,
            rinternational_time_total,
            rfend_time_end, //回程到达时间
            rfend_time_add, // +1天
            rfarrive_airport_end; //到达终点-航站楼

    private TextView aviation_end, distance_time_end, estimate_planed_end, plane_model_end, plane_seat_end,
            start_airport_end, start_city_end, start_time_end, rarrive_airport, rend_time,
            transfer_arrive_airport, transfer_end_time;

    // 往返使用
    private TextView
            return_start_time, //返回出发时间
            return_start_airport, //返回出发城市
            return_aviation, //返回航空公司
            return_plane_model, // 返回飞机型号
            return_actual_plane,//返回实际航班
            return_start_city_end, //返回起点
            return_aviation_end, //返回到达航空公司
            return_plane_model_end,// 返回到达飞机型号
            return_actual_plane_end, //返回到达实际航班
            return_transfer_start_city, //返回中转航班起点城市
            return_transfer_turn_end, //到达转机时间
            return_end_time_add, //返回+天数
            return_arrive_airport_end, //返回到达终点站
            return_turn_end, //转机时间
            return_end_time_end, //返回到达时间
            //因公回程
            rfeturn_start_time, //返回出发时间
            rfeturn_start_airport, //返回出发城市
            rfeturn_aviation, //返回航空公司
            rfeturn_plane_model, // 返回飞机型号
            rfeturn_actual_plane,//返回实际航班

            // 如果有中转撒需要添加控件
            rfeturn_start_city_end, //返回起点
            rfeturn_aviation_end, //返回到达航空公司
            rfeturn_plane_model_end,// 返回到达飞机型号
            rfeturn_actual_plane_end, //返回到达实际航班
            rfeturn_transfer_start_city, //返回中转航班起点城市
            rfeturn_transfer_turn_end, //到达转机时间
            rfeturn_end_time_add, //返回+天数
            rfeturn_arrive_airport_end, //返回到达终点站
            rfeturn_turn_end, //转机时间
            rfeturn_end_time_end;
    //公务去程   中转
    private TextView
            //去程  转机
            transfer_start_city, //中转航班起点城市
            transfer_start_time,   //中转航班起点时间
            transfer_turn_end,  //结束转机时间
            transfer_start_airport, //中转航班起点-航站楼
            transfer_distance_time, //中转航班飞行时长
            transfer_aviation, //中转航班航空公司
            transfer_estimate, //中转航班预计航班
            transfer_plane_model,// 中转航班飞机型号
            transfer_plane_seat, // 中转航班仓位
            transfer_add, // 中转航班+天数
            end_time,
            end_add, // 中转到达地+天数
        arrive_airport;

    //公务回程
    private TextView
            rfturn,
            rfstart_city_end,
            rfaviation_end,
            rfturn_end,
            rfstart_airport_end,
            rfstart_time_end,
            rfinternational_week,
            rfinternational_time_total,
            rfinternational_date,
            rfplane_seat_end,
            rfplane_model_end,
            rfestimate_planed_end,
            rfdistance_time_end,
            rfisnot_airport2;   // 机场不同

    private String travelType = "";
    private ScrollView parent;
    /**
     * Refresh timer created by RefreshData. A cancelled java.util.Timer cannot schedule again, so
     * every resume creates a new one. cancelTimer stops the current one on pause, on destroy and
     * before the booking screen opens.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Price-change notice created once in initView and reused on every TimeTaskClass tick. The
     * isAdded check there keeps a second copy from being shown while this one is still attached.
     */
    private OnButtonDialog oneButtonDialog;
    private CheckPriceDialog checkPriceDialog;

    //国际最低票价
    private String minPrice = "";
    /**
     * minPrice and minTax hold the cheapest higher fare and its summed tax, taken from the last
     * price query. onSuccess clears minPrice and the candidate list minIntPrice before reading
     * each query result. The confirm button of CheckPriceDialog writes both values into the chosen
     * fare row.
     */
    private String minTax = "";

    //国际最低票价和税
    private List<TaxModel> minIntPrice = new ArrayList<>();

    /**
     * AddReturn and the round-trip builders add transfer and stop rows into these containers. The
     * fields are rebound each time a layout is inflated, so they always refer to views of the
     * layout currently in switchLayot.
     */
    private LinearLayout layout_up, add_view, add_stopview;
    private LinearLayout add_stop_view, add_view_return, add_stop_view_return;
    private LinearLayout layout_down;
    //返往返  外面的view
    private LinearLayout return_up_add, return_down_add;

    // 单程   往返来程的add——view
    private LinearLayout return_add_view;
    private LinearLayout rfeturn_add_view, rfeturn_stop_add_view;

    // 往返的addview
    private LinearLayout return_stop_add_view;
    // 公务来程
    private TextView stop_city, stop_start_city, stop_start_airport, stop_turn, stop_turn_time, stop_airpor, stop_aviation, stop_estimate_plane, stop_plane_model;
    private TextView isnot_airport, isnot_airport2;
    private TextView turn;
    private TextView turn_end;
    /**
     * Fare rows from the last successful flightprice response, sorted by bubblePrice before they
     * are handed to planeAdapter. Inside the price-button callback a parameter with the same name
     * holds the single clicked row and hides this field.
     */
    private List<SHModels> modelList;
    private int sum = 1;
    private UserSelectModel userSelectModel;
    /**
     * Search result passed in by the previous screen. Its segment groups, lookup maps and cabin
     * name drive every layout method. It is passed unchanged to the price query and to the booking
     * screen.
     */
    private InternationalResultModel internationalResultModel;
    private InternationalListModel internationalListModel;
    /**
     * DES-encoded flight list with characters replaced, built by getFlightList and sent as the
     * flightlist request parameter. If encoding throws, it keeps its previous value, which is
     * empty at first.
     */
    private String flightlist = "";
    /**
     * Lookup maps copied from the search result in initData. The layout methods look up
     * PModelsHashMap by airport code for airport name and city, AModelsHashMap by airline code for
     * the carrier name, and JModelsHashMap by plane type code. A missing key gives null, and the
     * resulting NullPointerException ends the surrounding try block, leaving that block's later
     * fields unfilled.
     */
    private HashMap<String, PModels> PModelsHashMap;
    private HashMap<String, AModels> AModelsHashMap;
    private HashMap<String, JModels> JModelsHashMap;
    private HashMap<String, RModels> RModelsHashMap;
    /**
     * Created in initData only after setTimeStampTask has been called. The flightprice success
     * callback uses it, so it has to exist by the time that response is handled.
     */
    private InternationalSpaceListAdapter planeAdapter;

    /**
     * Number of legs in the first segment group, read in initData. SetOneWay uses it to choose
     * between the single-leg and multi-leg layouts and as its loop bound.
     */
    private int count;// 几段航班
    /**
     * Cabin labels for one trip direction, one per leg in leg order, filled by getCabin.
     * SetOneWay, setViewUp and AddReturn read it by leg index, so getCabin must run for the right
     * direction before those reads. An index past its end throws inside a try block, and that
     * leg's remaining fields stay unset.
     */
    private List<String> list = new ArrayList<>();
    private String cabin;
    /**
     * Trip kind from userSelectModel. "0" builds the one-way layout and "1" the round-trip layout.
     * It also decides fly_status for the price query and which numbering getTurnCount uses.
     */
    private String pageFlag;
    private MyListView mLv;

    /**
     * Inflates the page with no parent, makes it the content view and returns it to the base
     * class.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View inflate = getLayoutInflater().inflate(R.layout.activity_international_space_list, null);
        setContentView(inflate);
        return inflate;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
        // Binds the fare list, the leg container and the first add_view. In the multi-leg cases,
        // SetOneWay and setViewUp later point add_view at the container inside their own inflated
        // layouts.
        mLv = (MyListView) findViewById(R.id.listview);
        switchLayot = (LinearLayout) findViewById(R.id.switchLayot);
        add_view = (LinearLayout) findViewById(R.id.add_view);
        parent = (ScrollView) findViewById(R.id.parent);
        parent.smoothScrollTo(0, 20);

        //票价变动
        oneButtonDialog = new OnButtonDialog(this, "您预定的舱位价格发生了变化，正在为您重新查询", "确定");
    }

    @Override
    public void initData() {
        // All of the following runs in one try block. An exception from any step skips every step
        // after it, including starting the fare request and creating the adapter. One example is
        // setUiInfo failing to parse a flight time.
        titleView.addTitle1("选择仓位-因公");
        modelList = new ArrayList<>();
        try {
            if (getIntent() != null) {
                // The placeholder models made here are replaced by the Intent extras, which are
                // null when an extra is absent. Each one is null-checked before its fields are
                // read.
                internationalResultModel = new InternationalResultModel();
                userSelectModel = new UserSelectModel();
                userSelectModel = (UserSelectModel) getIntent().getSerializableExtra("userSelectModel");//查询条件
                internationalResultModel = (InternationalResultModel) getIntent().getSerializableExtra("internationalResultModel");//查询结果
                // count comes from the first segment group in the result list, which SetOneWay
                // treats as the one-way trip.
                if (internationalResultModel != null) {
                    //航班次数
                    count = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
                    PModelsHashMap = internationalResultModel.getpHashMap();
                    AModelsHashMap = internationalResultModel.getaHashMap();
                    JModelsHashMap = internationalResultModel.getjHashMap();
                    RModelsHashMap = internationalResultModel.getrHashMap();
                }
                // pageFlag stays null when userSelectModel is missing, and setSwitchLayot then
                // builds no leg layout.
                if (userSelectModel != null) {
                    travelType = userSelectModel.getTravelType();
                    pageFlag = userSelectModel.getPageFlag();
                }
            }
            // Must run before setUiInfo. setUiInfo writes to international_date and its siblings,
            // and those are bound only when SetOneWay inflates its layout.
            setSwitchLayot(pageFlag);

            // For a one-way trip this fills the date header after SetOneWay has bound it. A round
            // trip skips it because the round-trip builders fill their own date headers.
            setUiInfo();
            //设置刷新计时器
            setTimeStampTask();

            // The adapter calls back here when a fare's price button is pressed and passes that
            // fare row. The handler prices the row again, then books at once, asks the user to
            // accept a higher fare first, or books at the stored price.
            planeAdapter = new InternationalSpaceListAdapter(this, new InternationalSpaceListAdapter.btnPriceClick() {
                @Override
                public void setPriceClick(View view, final SHModels modelList) {
                    ProgressHelper.show(InternationalSpaceListActivity.this);
                    // fly_status is 1 for page flag "0" and 2 for every other flag. getTurnCount
                    // supplies the leg-count code for the same request.
                    int fly_status = 1;
                    if (pageFlag.equals("0")) {
                        fly_status = 1;
                    } else {
                        fly_status = 2;
                    }
                    // Only the first flight entry of the fare row is priced. The request runs with
                    // the progress spinner shown, and both callbacks hide it.
                    HMPublicMethod.interHttpQRequest(InternationalSpaceListActivity.this, internationalResultModel, fly_status, modelList.gethFlightModel().get(0), getTurnCount(),
                            new HMPublicMethod.InterHttpQRequestCallback() {

                                @Override
                                public void onFailure(String msg) {
                                    ProgressHelper.hide();
                                }

                                @Override
                                public void onSuccess(String result) {
                                    // The spinner is hidden first so it is gone whichever path the
                                    // result takes below.
                                    ProgressHelper.hide();
                                    Log.e("Q价结果：", result);
                                    // Each query result starts from an empty candidate list, so a
                                    // fare found on an earlier click cannot be offered again.
                                    // minTax is only overwritten when a candidate is picked.
                                    minPrice = "";
                                    minIntPrice.clear();
                                    try {
                                        boolean isPool = false;
                                        JSONObject jObj = new JSONObject(result.toString());
                                        // A Code other than "0" skips the price comparison. The
                                        // fare row goes to booking unchanged, and the refresh
                                        // timer is stopped so its notice cannot fire while booking
                                        // proceeds.
                                        if (!jObj.optString("Code").equals("0")) {
                                            Intent intent = new Intent(InternationalSpaceListActivity.this, InternationalBookingActivity.class);
                                            Bundle params = new Bundle();
                                            params.putSerializable("userSelectModel", userSelectModel);
                                            params.putSerializable("internationalResultModel", internationalResultModel);
                                            params.putSerializable("sHModels", modelList);
                                            params.putInt("selectedViewFlag", getTurnCount());
                                            intent.putExtras(params);
                                            startActivity(intent);
                                            cancelTimer(timer);
                                            return;
                                        }

                                        // Each entry's Totals.Price is compared with the fare's
                                        // Total_price. A higher price becomes a candidate together
                                        // with its tax, and a price equal as a string books at
                                        // once. Example: a stored price of 3200 with results 3500
                                        // and 3400 gives two candidates. Results 3500 and 3200
                                        // book at 3200 and stop the loop. An entry with a lower
                                        // price is neither a candidate nor a match.
                                        JSONArray jsonArray = jObj.optJSONArray("Result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String inttotalPrice = jsonArray.optJSONObject(i).optJSONObject("Totals").optString("Price");
                                            //价格发生变化
                                            if (Double.parseDouble(inttotalPrice) > Double.parseDouble(modelList.gethFlightModel().get(0).getTotal_price())) {
                                                // The tax is the sum of the CN, QO, XT and AY
                                                // entries in TaxList. Each part stays 0 when its
                                                // entry is missing or its price is not an integer,
                                                // because each part catches its own exception.
                                                // Example: CN 90 and XT 410, with no QO or AY, give
                                                // a tax of 500.
                                                JSONObject taxObj = jsonArray.optJSONObject(i).optJSONObject("TaxList");

                                                int cntaxPrice = 0;
                                                try {
                                                    cntaxPrice = Integer.parseInt(taxObj.optJSONObject("CN").optString("Price"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                int qotaxPrice = 0;
                                                try {
                                                    qotaxPrice = Integer.parseInt(taxObj.optJSONObject("QO").optString("Price"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                int xttaxPrice = 0;
                                                try {
                                                    xttaxPrice = Integer.parseInt(taxObj.optJSONObject("XT").optString("Price"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                int aytaxPrice = 0;
                                                try {
                                                    aytaxPrice = Integer.parseInt(taxObj.optJSONObject("AY").optString("Price"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                int taxPrice = cntaxPrice + qotaxPrice + xttaxPrice + aytaxPrice;
                                                TaxModel model = new TaxModel();
                                                model.setPrice(inttotalPrice);
                                                model.setTax(String.valueOf(taxPrice));
                                                minIntPrice.add(model);
                                            }

                                            //价格与机票价格一致
                                            if (modelList.gethFlightModel().get(0).getTotal_price().equals(inttotalPrice)) {
                                                // A match marks the fare as confirmed, so the
                                                // candidate dialog below is skipped even when
                                                // earlier entries already added higher candidates.
                                                isPool = true;
                                                Intent intent = new Intent(InternationalSpaceListActivity.this, InternationalBookingActivity.class);
                                                Bundle params = new Bundle();
                                                params.putSerializable("userSelectModel", userSelectModel);
                                                params.putSerializable("internationalResultModel", internationalResultModel);
                                                params.putSerializable("sHModels", modelList);
                                                params.putInt("selectedViewFlag", getTurnCount());
                                                intent.putExtras(params);
                                                startActivity(intent);
                                                cancelTimer(timer);
                                                // Only the first matching entry opens the booking
                                                // screen.
                                                break;
                                            }
                                        }
                                        // Reached only when no entry matched. If there are
                                        // candidates, the cheapest is offered. If there are none,
                                        // because every returned price was lower or the Result
                                        // array was empty, the fare is booked with its base price
                                        // set to its total price.
                                        if (!isPool) {
                                            if (minIntPrice.size() > 0 && minIntPrice != null) {
                                                // sortTax orders the candidates by integer price, so
                                                // index 0 is the cheapest higher fare. A price with
                                                // a decimal point throws NumberFormatException
                                                // there, and the outer catch ends the handler with
                                                // no dialog and no navigation.
                                                sortTax(minIntPrice);
                                                minPrice = minIntPrice.get(0).getPrice();
                                                minTax = minIntPrice.get(0).getTax();
                                                // The dialog shows the candidate price and tax. When
                                                // its listener reports "canel", the dialog only
                                                // closes: the user stays on this page and the
                                                // refresh timer keeps running.
                                                checkPriceDialog = new CheckPriceDialog(InternationalSpaceListActivity.this, "您预定的舱位价格发生了变化，请您仔细核对后进行预定。", "取消", "确定", minPrice, minTax);
                                                checkPriceDialog.show(getFragmentManager(), null);
                                                checkPriceDialog.setSubmitListener(new CheckPriceDialog.SubmitListener() {
                                                    @Override
                                                    public void setSubmitListener(String info) {
                                                        if (info.equals("canel")) {
                                                            checkPriceDialog.dismiss();
                                                        } else {
                                                            //确定
                                                            checkPriceDialog.dismiss();
                                                            Intent intent = new Intent(InternationalSpaceListActivity.this, InternationalBookingActivity.class);
                                                            Bundle params = new Bundle();
                                                            params.putSerializable("userSelectModel", userSelectModel);
                                                            params.putSerializable("internationalResultModel", internationalResultModel);
                                                            // On confirm, the fare row is changed in place: its
                                                            // base price becomes the candidate price and its
                                                            // taxation becomes the candidate tax. This changed
                                                            // row is what the booking screen receives.
                                                            modelList.gethFlightModel().get(0).setBase_price(minPrice);
                                                            modelList.gethFlightModel().get(0).setTaxation(minTax);
                                                            params.putSerializable("sHModels", modelList);
                                                            params.putInt("selectedViewFlag", getTurnCount());
                                                            intent.putExtras(params);
                                                            cancelTimer(timer);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                            } else {
                                                Intent intent = new Intent(InternationalSpaceListActivity.this, InternationalBookingActivity.class);
                                                Bundle params = new Bundle();
                                                params.putSerializable("userSelectModel", userSelectModel);
                                                params.putSerializable("internationalResultModel", internationalResultModel);
                                                // With no candidate, the base price is copied from
                                                // the total price before the row is sent to booking.
                                                modelList.gethFlightModel().get(0).setBase_price(modelList.gethFlightModel().get(0).getTotal_price());
                                                params.putSerializable("sHModels", modelList);
                                                params.putInt("selectedViewFlag", getTurnCount());
                                                intent.putExtras(params);
                                                cancelTimer(timer);
                                                startActivity(intent);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Any parse failure ends here, for example a missing
                                        // Result array or a Totals object without a price.
                                        ex.printStackTrace();
                                        Log.e("excccc", ex.toString());
                                        ProgressHelper.hide();
                                    }
                                }
                            });
                }
            });
        } catch (Exception ex) {
            // If the exception came before the adapter was created, the page has a leg layout but
            // no fare list. Whatever part of the leg layout was built stays on screen.
            ex.printStackTrace();
        }

    }

    private void setUiInfo() {
        // Only the one-way page fills this header, from the first summary flight of the first
        // group. The flight time is in minutes: 755 becomes "12h35m", shown after 约. A non-numeric
        // time throws out of this method into initData's catch.
        if ("0".equals(pageFlag)) {// 单程
            String timeoffline = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getDepDate();
            //修改日期格式
            Log.e("international_date", CommonMethod.formatTime(timeoffline));
            international_date.setText("" + CommonMethod.formatTime(timeoffline));
            international_week.setText("" + CommonMethod.getZhWeek(timeoffline));
            int time = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
            timeoffline = time / 60 + "h" + time % 60 + "m";
            international_time_total.setText("约" + timeoffline);
        }
    }

    private void setSwitchLayot(String pageFlag) {
        try {
            // A null or empty flag builds nothing, and so does any flag other than "0" or "1".
            // Exceptions from the builders are printed and swallowed, so initData carries on.
            if (pageFlag != null && !"".equals(pageFlag)) {
                switch (pageFlag) {
                    case "0"://单程
                        setView("0");
                        break;
                    case "1"://往返
                        setView("1");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // layout_up exists only in the expanded round-trip layout and layout_down only in the
        // compact one. The two ids therefore toggle between setViewUp and SetReturnAir, and each
        // toggle rebuilds the whole layout from the result model.
        int id = view.getId();
        if (id == R.id.layout_up) {//确定单程   往返  点击事件
            // Taps within 500 ms of the last accepted tap are ignored, so a double tap cannot
            // rebuild the layout twice.
            if (isFastClick()) return;
            SetReturnAir();
        } else if (id == R.id.layout_down) {// 向下图标
            if (isFastClick()) return;
            setViewUp();
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    /**
     * 设置switchlayout
     */
    private void setView(String side) {
        // Both containers are emptied before a builder runs, so calling this again replaces the
        // layout instead of stacking a second copy.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        if (add_view != null) {
            add_view.removeAllViews();
        }
        switch (side) {
            case "0"://单程
                SetOneWay();
                break;
            case "1":// 往返
                SetReturnAir();
                break;
        }
    }

    /**
     * 设置单程布局
     */
    private void SetOneWay() {
        // One leg uses the compact one-way layout. Two or more legs use the main layout with
        // transfer rows. count has to match the leg list size, because the loop below indexes that
        // list up to count minus one.
        if (count <= 1) {
            View rPlane = getLayoutInflater().inflate(R.layout.internationalair_detail_oneway, null);
            SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(0);
            SFlightModle sFlightModle = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0);
            List<S1FlightModle> s1FlightModle = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

            international_date = (TextView) rPlane.findViewById(R.id.international_date);
            international_week = (TextView) rPlane.findViewById(R.id.international_week);
            international_time_total = (TextView) rPlane.findViewById(R.id.international_time_total);
            start_time = (TextView) rPlane.findViewById(R.id.start_time);
            start_airport = (TextView) rPlane.findViewById(R.id.start_airport);
            end_time = (TextView) rPlane.findViewById(R.id.end_time);
            arrive_airport = (TextView) rPlane.findViewById(R.id.arrive_airport);
            aviation = (TextView) rPlane.findViewById(R.id.aviation);
            estimate_plane = (TextView) rPlane.findViewById(R.id.estimate_plane);
            actual_plane = (TextView) rPlane.findViewById(R.id.actual_plane);
            plane_model = (TextView) rPlane.findViewById(R.id.plane_model);
            plane_seat = (TextView) rPlane.findViewById(R.id.plane_seat);
            // The layout is attached before its fields are filled, so if a lookup fails in the try
            // block below, the layout still shows with its remaining fields empty.
            switchLayot.addView(rPlane);
            try {
                start_time.setText(s1FlightModle.get(0).getDepTime());
                start_airport.setText(PModelsHashMap.get(s1FlightModle.get(0).getDepAirCode()).getAirportName());
                end_time.setText(s1FlightModle.get(0).getArrTime());
                arrive_airport.setText(PModelsHashMap.get(s1FlightModle.get(0).getArrAirCode()).getAirportName());
                aviation.setText(AModelsHashMap.get(s1FlightModle.get(0).getAirline()).getAirCompany());
                estimate_plane.setText(s1FlightModle.get(0).getFlightNumString());
                actual_plane.setText("实际乘坐"+s1FlightModle.get(0).getFlightNumString());
                plane_model.setText(JModelsHashMap.get(s1FlightModle.get(0).getPlaneType()).getPlaneType());
                // getCabin with side "0" splits the whole cabin name on commas. The single leg
                // shows entry 0.
                getCabin(internationalResultModel.getCabinName(), "0", "");
                plane_seat.setText(list.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            View mjhPlane = getLayoutInflater().inflate(R.layout.internationalair_detail_main, null);
            // add_view is rebound to the container inside this layout, so AddReturn appends
            // transfer rows here instead of to the container bound in initView.
            add_view = (LinearLayout) mjhPlane.findViewById(R.id.add_view);// 中转addview
            SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(0);
            SFlightModle sFlightModle = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0);
            //飞机次数
            List<S1FlightModle> s1FlightModle = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

            international_date = (TextView) mjhPlane.findViewById(R.id.international_date);
            international_week = (TextView) mjhPlane.findViewById(R.id.international_week);
            international_time_total = (TextView) mjhPlane.findViewById(R.id.international_time_total);
            start_time = (TextView) mjhPlane.findViewById(R.id.start_time);// 起点-时间
            start_airport = (TextView) mjhPlane.findViewById(R.id.start_airport);// 起点-城市
            distance_time = (TextView) mjhPlane.findViewById(R.id.distance_time);// 飞行时长
            aviation = (TextView) mjhPlane.findViewById(R.id.aviation);
            estimate_plane = (TextView) mjhPlane.findViewById(R.id.estimate_plane);
            actual_plane = (TextView) mjhPlane.findViewById(R.id.actual_plane);
            plane_model = (TextView) mjhPlane.findViewById(R.id.plane_model);
            plane_seat = (TextView) mjhPlane.findViewById(R.id.plane_seat);
            add_stopview = (LinearLayout) mjhPlane.findViewById(R.id.add_stopview); // 经停
            end_time_end = (TextView) mjhPlane.findViewById(R.id.end_time_end);// 到达时间
            end_time_add2 = (TextView) mjhPlane.findViewById(R.id.end_time_add2);
            arrive_airport_end = (TextView) mjhPlane.findViewById(R.id.arrive_airport_end);
            switchLayot.addView(mjhPlane);

            // The cabin labels are built once before the loop because AddReturn reads them by leg
            // index for every leg after the first.
            getCabin(internationalResultModel.getCabinName(), "0", "");
            // index2 is always i + 1, so index2 < count holds for every middle leg and fails only
            // for the last one. Example with count 3: leg 0 fills the header, leg 1 adds a
            // transfer row, and leg 2 adds a transfer row and fills the arrival footer.
            int index2 = 0;// 位置啊
            for (int i = 0; i < count; i++) {
                index2++;
                if (i == 0) {// 0表示起点
                    try {
                        //开始时间
                        start_time.setText(s1FlightModle.get(i).getDepTime());
                        //开始地点
                        start_airport.setText(PModelsHashMap.get(s1FlightModle.get(i).getDepAirCode()).getAirportName());
                        //飞行时间
                        distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getTimeofFlight()));
                        //航空公司
                        aviation.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
                        //预估飞机号
                        estimate_plane.setText(s1FlightModle.get(i).getFlightNumString());
                        //实际航班
						actual_plane.setText("实际乘坐" + s1FlightModle.get(i).getFlightNumString());
                        //飞机型号
						plane_model.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
                        //仓位
						plane_seat.setText(list.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (index2 < count) {
                        AddReturn(sfModels, s1FlightModle, i, add_view, add_stopview);
                    } else {
                        try {
                            //最后一段航班下就是总行程的一些信息了。
                            //到达时间
                            end_time_end.setText(s1FlightModle.get(i).getArrTime());
                            //到达地点
                            arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(i).getArrAirCode()).getAirportName());
                            // The last leg still gets a transfer row, which describes the
                            // connection before it. Only its arrival goes into the footer fields.
                            AddReturn(sfModels, s1FlightModle, i, add_view, add_stopview);
                            //行程开始时间
                            String startTime = s1FlightModle.get(0).getDepDate();
                            //到达日期
                            String arrTime = s1FlightModle.get(i).getArrDate();
                            // A positive day difference between the last leg's arrival date and
                            // the first leg's departure date is shown as "+" and the number. Zero
                            // or a negative difference leaves the label with the visibility set in
                            // the layout.
                            int diff = CommonMethod.getDifferTime(arrTime, startTime);
                            if (diff > 0) {
                                end_time_add2.setText("+" + diff);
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
     * 仓位
     */
    private void getCabin(String cabinName, String sides, String S) {
        // The list is cleared first so labels from an earlier direction never remain. Each cabin
        // code is looked up in the result's cabin map, and a code with no entry is shown as the
        // code followed by 舱. Example: "Y,B" with only Y in the map gives Y's cabin type and "B舱".
        list.clear();
        // With len 2, a name of exactly one character is taken as a single code. Anything longer
        // is split on commas.
        int len = 2;
        switch (sides) {
            case "0"://单程
                String zhcabin = null;
                if (cabinName.length() > 0 && cabinName.length() < len) {
                    RModels rModels = internationalResultModel.getrHashMap().get(cabinName);
                    if (rModels != null) {//判空
                        zhcabin = rModels.getCabinType();
                    } else {
                        zhcabin = cabinName + "舱";
                    }
                    list.add(zhcabin);
                }else {
                    String[] cabin = cabinName.split(",");
                    for (int j = 0; j < cabin.length; j++) {
                        RModels rModels = internationalResultModel.getrHashMap().get(cabin[j]);
                        if (rModels != null) {//判空
                            zhcabin = rModels.getCabinType();
                        } else {
                            zhcabin = cabin[j] + "舱";
                        }
                        list.add(zhcabin);
                    }
                }
                break;
            case "1":// 来往
                if (S.equals("S1")) {// S1 来程
                    // A round-trip cabin name holds both directions separated by "/", outbound
                    // first. For "Y,B/M", S1 gives labels for Y and B, and any other side gives M.
                    // The return side needs a "/" in the name: without one, cabinNames[1] throws
                    // ArrayIndexOutOfBoundsException back to the caller.
                    String[] cabinNames = cabinName.split("/");
                    if (cabinNames[0].length() > 0 && cabinNames[0].length() <len){
                        RModels rModels = internationalResultModel.getrHashMap().get(cabinNames[0]);
                        if (rModels != null) {//判空
                            zhcabin = rModels.getCabinType();
                        } else {
                            zhcabin = cabinNames[0] + "舱";
                        }
                        list.add(zhcabin);
                    }else{
                        for (String cabinNames1 : cabinNames[0].split(",")) {
                            RModels rModels = internationalResultModel.getrHashMap().get(cabinNames1);
                            if (rModels != null) {//判空
                                zhcabin = rModels.getCabinType();
                            } else {
                                zhcabin = cabinNames1 + "舱";
                            }
                            list.add(zhcabin);
                        }
                    }
                } else {// S2 回程
                    String[] cabinNames = cabinName.split("/");
                    if (cabinNames[1].length() > 0 && cabinNames[1].length() <len){
                        RModels rModels = internationalResultModel.getrHashMap().get(cabinNames[1]);
                        if (rModels != null) { //判空
                            zhcabin = rModels.getCabinType();
                        } else {
                            zhcabin = cabinNames[1] + "舱";
                        }
                        list.add(zhcabin);
                    }else{
                        for (String cabinNames2 : cabinNames[1].split(",")) {
                            RModels rModels = internationalResultModel.getrHashMap().get(cabinNames2);
                            if (rModels != null) {//判空
                                zhcabin = rModels.getCabinType();
                            } else {
                                zhcabin = cabinNames2 + "舱";
                            }
                            list.add(zhcabin);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 去程  转机，end_add 指转机信息的到达时间+天数
     */
    private void AddReturn(final SFModels sfModels, List<S1FlightModle> s1FlightModle, int i, LinearLayout add_view, LinearLayout add_stopview) {
        // Adds one transfer row for leg i to the given container. i must be at least 1, because
        // leg i - 1 supplies the arrival half of the row. When leg i has stops, a stop row is also
        // added to the stop container. The transfer and arrival fields are rebound to the new row,
        // so after several calls they refer only to the last row added.
        View addTransfer = getLayoutInflater().inflate(R.layout.internationalair_item_plane, null);// 转机布局
        add_view.addView(addTransfer);
        transfer_start_city = (TextView) addTransfer.findViewById(R.id.transfer_start_city); // 中转航班起点城市
        transfer_start_time = (TextView) addTransfer.findViewById(R.id.transfer_start_time);// 中转航班起点时间
        transfer_turn_end = (TextView) addTransfer.findViewById(R.id.transfer_turn_end); // 转机时间
        transfer_start_airport = (TextView) addTransfer.findViewById(R.id.transfer_start_airport); // 中转航班起点-航站楼
        transfer_distance_time = (TextView) addTransfer.findViewById(R.id.transfer_distance_time); // 中转航班飞行时长
        transfer_aviation = (TextView) addTransfer.findViewById(R.id.transfer_aviation); // 中转航班航空公司
        transfer_estimate = (TextView) addTransfer.findViewById(R.id.transfer_estimate);  // 中转航班预计航班
        transfer_plane_model = (TextView) addTransfer.findViewById(R.id.transfer_plane_model); // 中转航班飞机型号
        transfer_plane_seat = (TextView) addTransfer.findViewById(R.id.transfer_plane_seat); // 中转航班舱位
        isnot_airport = (TextView) addTransfer.findViewById(R.id.isnot_airport); //航站不同
        transfer_add = (TextView) addTransfer.findViewById(R.id.transfer_add); // 中转航班出发+天数
        end_time = (TextView) addTransfer.findViewById(R.id.end_time); // 上一段航班到达时间
        end_add = (TextView) addTransfer.findViewById(R.id.end_add); // 上一段航班到达+天数
        arrive_airport = (TextView) addTransfer.findViewById(R.id.arrive_airport); // 上一段航班到达机场

        try {
            // A StopNum of "0" or an empty value means a leg without stops, and any other value
            // adds a stop row. If this block throws, only the stop row is affected: the transfer
            // fields below still fill because they are in a separate try.
            if (!s1FlightModle.get(i).getStopNum().equals("0") && !s1FlightModle.get(i).getStopNum().equals("")) {
                View mjhStop = getLayoutInflater().inflate(R.layout.internationalair_stop, null);// 中转的stop_air
                add_stopview.addView(mjhStop);
                stop_city = (TextView) mjhStop.findViewById(R.id.stop_city);   //经停城市
                stop_start_airport = (TextView) mjhStop.findViewById(R.id.stop_start_airport); //经停机场
                stop_turn = (TextView) mjhStop.findViewById(R.id.stop_turn);    // 经停时间
                stop_airpor = (TextView) mjhStop.findViewById(R.id.stop_airport); //经停机场
                stop_aviation = (TextView) mjhStop.findViewById(R.id.stop_aviation); // 经停航空公司
                stop_estimate_plane = (TextView) mjhStop.findViewById(R.id.stop_estimate_plane);// 经停预估航班
                stop_plane_model = (TextView) mjhStop.findViewById(R.id.stop_plane_model);// 经停飞机型号

                stop_start_airport.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportName());
                stop_airpor.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportName());
                String gawaTime = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getStopTime()); // 经停时长
                stop_turn.setText("经停" + gawaTime);
                stop_city.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportCity());
                stop_aviation.setText(AModelsHashMap.get(s1FlightModle.get(i - 1).getAirline()).getAirCompany());
                stop_estimate_plane.setText(s1FlightModle.get(i - 1).getFlightNumString());
                stop_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(i - 1).getPlaneType()).getPlaneType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transfer row joins two legs. Its departure half shows leg i's airport and terminal,
        // and its arrival half shows leg i - 1's arrival airport and terminal.
        try {
            transfer_start_city.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(i).getDepAirCode()).getAirportCity());
            transfer_start_time.setText(sfModels.getS1FlightModle().get(i).getDepTime());
            transfer_start_airport.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(i).getDepAirCode()).getAirportName() + s1FlightModle.get(i).getDepTerminal());
            String Ominute = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getTimeofFlight());
            transfer_distance_time.setText("约" + Ominute);
            transfer_aviation.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
            transfer_estimate.setText(s1FlightModle.get(i).getFlightNumString());
            transfer_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
            end_time.setText(s1FlightModle.get(i - 1).getArrTime());//到达时间
            arrive_airport.setText(PModelsHashMap.get(s1FlightModle.get(i - 1).getArrAirCode()).getAirportName() + s1FlightModle.get(i - 1).getArrTerminal());// 到达地点
            transfer_plane_seat.setText(list.get(i));
            // The different-airport notice compares the two texts with their terminals appended,
            // so a change of terminal at the same airport also shows it. Example: arrival "X T2"
            // and departure "X T3" differ, so the notice becomes visible.
            if (arrive_airport.getText().toString().trim().equals(transfer_start_airport.getText().toString().trim())) {
                isnot_airport.setVisibility(View.GONE);// 到达机场和下段出发机场相同
            } else {
                isnot_airport.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The layover text and the two day offsets have their own try, so a bad date or time
            // here does not affect the fields already set above. Both offsets count from the first
            // leg's departure date, not from the previous leg.
            String timeTurn = ComputationTime(s1FlightModle, i); // 计算转机时间
            transfer_turn_end.setText(timeTurn);// 转机时间
            int transferTime = CommonMethod.getDifferTime(s1FlightModle.get(i).getDepDate(), s1FlightModle.get(0).getDepDate());
            if (transferTime > 0) {
                transfer_add.setText("+" + transferTime);// 中转出发相对行程开始的天数
                transfer_add.setVisibility(View.VISIBLE);
            }
            int transferTime2 = CommonMethod.getDifferTime(s1FlightModle.get(i - 1).getArrDate(), s1FlightModle.get(0).getDepDate());
            if (transferTime2 > 0) {
                end_add.setText("+" + transferTime2);
                end_add.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去程，返回的布局
     */
    private void SetReturnAir() {
        // Builds the compact round-trip layout with one block per segment group: outbound for
        // FlightCode "S1" and return for any other code. Each block is either a single-leg block
        // or a multi-leg block with connection cities, stops and layovers. layout_down on this
        // layout opens the expanded view.
        View setReturnAir = getLayoutInflater().inflate(R.layout.internationalair_detail_roundtrip, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(setReturnAir);
        imgback_down = (ImageView) setReturnAir.findViewById(R.id.imgback_down);
        layout_down = (LinearLayout) setReturnAir.findViewById(R.id.layout_down);// 向下箭头
        // The listener is attached before the null check below, so the arrow responds even when
        // the result has no segment groups.
        layout_down.setOnClickListener(this);
        FModels fModels = internationalResultModel.getfModels();
        if (fModels == null || fModels.getsFModels() == null) {
            return;
        }
        // l1 and l2 stay 0 for a direction with no group, and the arrow check at the end treats 0
        // the same as one leg.
        int l1 = 0; // 去程几段程
        int l2 = 0; // 返程几段程
        for (int j = 0; j < fModels.getsFModels().size(); j++) {
                // Groups are handled in list order. If two groups share a direction, the later one
                // replaces the earlier block, because that direction's container is emptied first.
                if (fModels.getsFModels().get(j).getFlightCode().equals("S1")) {
                    l1 = internationalResultModel.getfModels().getsFModels().get(j).getS1FlightModle().size();//去程航班次数
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(j);  //去程航班
                    SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModle = sfModels.getS1FlightModle();
                    // 去程
                    return_up_add = (LinearLayout) setReturnAir.findViewById(R.id.return_up_add);
                    if (return_up_add != null) {
                        return_up_add.removeAllViews();
                    }
                    // A single outbound leg fills a one-way style block from leg 0 and from the
                    // group's summary flight. Neither this layout nor its multi-leg form reads
                    // cabin labels.
                    if (l1 <= 1) {
                        View setReturn = getLayoutInflater().inflate(R.layout.internationalair_return_oneway, null);
                        rinternational_date = (TextView) setReturn.findViewById(R.id.rinternational_date);
                        rinternational_week = (TextView) setReturn.findViewById(R.id.rinternational_week);
                        rinternational_time_total = (TextView) setReturn.findViewById(R.id.rinternational_time_total);
                        return_start_time = (TextView) setReturn.findViewById(R.id.return_start_time);
                        return_start_airport = (TextView) setReturn.findViewById(R.id.return_start_airport);
                        return_aviation = (TextView) setReturn.findViewById(R.id.return_aviation);
                        return_plane_model = (TextView) setReturn.findViewById(R.id.return_plane_model);
                        return_actual_plane = (TextView) setReturn.findViewById(R.id.return_actual_plane);
                        return_arrive_airport_end = (TextView) setReturn.findViewById(R.id.return_arrive_airport_end);
                        return_end_time_end = (TextView) setReturn.findViewById(R.id.return_end_time_end);
                        try {
                            String timeoffline = sFlightModle.getDepDate();
                            //修改日期格式
                            Log.e("international_date", CommonMethod.formatTime(timeoffline));
                            rinternational_date.setText("" + CommonMethod.formatTime(timeoffline));
                            rinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                            // The summary flight time is in minutes and is formatted as hours and
                            // minutes: 605 gives 约10h5m. A non-numeric value throws and skips the
                            // rest of this try block.
                            int time = Integer.parseInt(sFlightModle.getTimeofFlight());
                            timeoffline = time / 60 + "h" + time % 60 + "m";
                            rinternational_time_total.setText("约" + timeoffline);
                            return_start_time.setText(s1FlightModle.get(0).getDepTime());
                            return_start_airport.setText(PModelsHashMap.get(s1FlightModle.get(0).getDepAirCode()).getAirportName());
                            return_aviation.setText(AModelsHashMap.get(s1FlightModle.get(0).getAirline()).getAirCompany());
                            return_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(0).getPlaneType()).getPlaneType());
							return_actual_plane.setText("实际乘坐" + s1FlightModle.get(0).getFlightNumString());
                            return_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(0).getArrAirCode()).getAirportName());
                            return_end_time_end.setText(s1FlightModle.get(0).getArrTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return_up_add.addView(setReturn);
                    } else {
                        // For a multi-leg outbound trip the block is attached first. Leg 0 then
                        // fills the header, and each middle leg adds a connection row with its
                        // city and layover. The last leg fills the footer with its carrier, flight
                        // number, plane, the connection city it departs from, and the layover
                        // before it.
                        View add_up = getLayoutInflater().inflate(R.layout.internationalair_up_add, null);
                        rinternational_date = (TextView) add_up.findViewById(R.id.rinternational_date);
                        rinternational_week = (TextView) add_up.findViewById(R.id.rinternational_week);
                        rinternational_time_total = (TextView) add_up.findViewById(R.id.rinternational_time_total);
                        return_start_time = (TextView) add_up.findViewById(R.id.return_start_time);
                        return_start_airport = (TextView) add_up.findViewById(R.id.return_start_airport);
                        return_aviation = (TextView) add_up.findViewById(R.id.return_aviation);
                        return_plane_model = (TextView) add_up.findViewById(R.id.return_plane_model);
                        return_actual_plane = (TextView) add_up.findViewById(R.id.return_actual_plane);
                        return_start_city_end = (TextView) add_up.findViewById(R.id.return_start_city_end);
                        return_aviation_end = (TextView) add_up.findViewById(R.id.return_aviation_end);
                        return_plane_model_end = (TextView) add_up.findViewById(R.id.return_plane_model_end);
                        return_actual_plane_end = (TextView) add_up.findViewById(R.id.return_actual_plane_end);
                        return_end_time_end = (TextView) add_up.findViewById(R.id.return_end_time_end);
                        return_end_time_add = (TextView) add_up.findViewById(R.id.return_end_time_add);
                        return_arrive_airport_end = (TextView) add_up.findViewById(R.id.return_arrive_airport_end);
                        return_turn_end = (TextView) add_up.findViewById(R.id.return_turn_end);
                        return_add_view = (LinearLayout) add_up.findViewById(R.id.return_add_view);
                        return_stop_add_view = (LinearLayout) add_up.findViewById(R.id.return_stop_add_view);
                        return_up_add.addView(add_up);
                        if (return_add_view != null) {
                            return_add_view.removeAllViews();
                        }
                        // index1 is i + 1, so index1 < l1 selects the middle legs. With two legs
                        // there are no middle rows, and leg 1 goes straight to the footer.
                        int index1 = 0;
                        for (int i = 0; i < l1; i++) {
                            index1++;
                            if (i == 0) {
                                //第一段去程
                                try {
                                    String timeoffline = sFlightModle.getDepDate();
                                    //修改日期格式
                                    Log.e("international_date", CommonMethod.formatTime(timeoffline));
                                    rinternational_date.setText("" + CommonMethod.formatTime(timeoffline));
                                    rinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                                    int time = Integer.parseInt(sFlightModle.getTimeofFlight());
                                    timeoffline = time / 60 + "h" + time % 60 + "m";
                                    rinternational_time_total.setText("约" + timeoffline);
                                    return_start_time.setText(s1FlightModle.get(i).getDepTime());
                                    return_start_airport.setText(PModelsHashMap.get(s1FlightModle.get(i).getDepAirCode()).getAirportName());
                                    return_aviation.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
                                    return_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
									return_actual_plane.setText("实际乘坐" + s1FlightModle.get(i).getFlightNumString());
                                    // The arrival day mark uses the group's summary flight dates,
                                    // not the dates of individual legs.
                                    int endTime_add = CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
                                    if (endTime_add > 0) {
                                        return_end_time_add.setText("+" + endTime_add);
                                        return_end_time_add.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (index1 < l1) {
                                    View add_return = getLayoutInflater().inflate(R.layout.internationalair_detail_return_up, null);
                                    return_add_view.addView(add_return);
                                    return_transfer_start_city = (TextView) add_return.findViewById(R.id.return_transfer_start_city);
                                    return_transfer_turn_end = (TextView) add_return.findViewById(R.id.return_transfer_turn_end);
                                    return_transfer_start_city.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(i).getDepAirCode()).getAirportCity());
                                    // Stop rows for middle legs and for the last leg all go into
                                    // the same stop container, in leg order.
                                    if (!s1FlightModle.get(i).getStopNum().equals("0") && !s1FlightModle.get(i).getStopNum().equals("")) {
                                        View jc_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);// 中转的stop_air
                                        return_stop_add_view.addView(jc_stop);
                                        stop_start_city = (TextView) jc_stop.findViewById(R.id.stop_start_city);    // 经停城市
                                        stop_turn_time = (TextView) jc_stop.findViewById(R.id.stop_turn_time);        // 经停时间
                                        String turnStop = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getStopTime());
                                        stop_turn_time.setText("经停" + turnStop);
                                        stop_start_city.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportCity());
                                    }

                                    try {
                                        String timeTurn = ComputationTime(s1FlightModle, i); // 计算转机时间
                                        return_transfer_turn_end.setText(timeTurn);// 转机时间
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //最后一段航程
                                    try {
                                        //到达时间
                                        return_end_time_end.setText(s1FlightModle.get(i).getArrTime());
                                        //返回航班到达航站城市
                                        return_start_city_end.setText(PModelsHashMap.get(s1FlightModle.get(i).getDepAirCode()).getAirportCity());
                                        //返回航班到达航站-终点航站楼
                                        return_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(i).getArrAirCode()).getAirportName());
                                        //返回航班到达-航班公司
                                        return_aviation_end.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
                                        //返回航班到达-实际航班号
                                        return_actual_plane_end.setText(s1FlightModle.get(i).getFlightNumString());
                                        //返回航班到达-飞机型号
                                        return_plane_model_end.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
                                        if ((!s1FlightModle.get(i).getStopNum().equals("0"))&& !s1FlightModle.get(i).getStopNum().equals(""))
										{
											View jc_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);// 中转的stop_air
                                            return_stop_add_view.addView(jc_stop);
                                            stop_start_city = (TextView) jc_stop.findViewById(R.id.stop_start_city);    // 经停城市
                                            stop_turn_time = (TextView) jc_stop.findViewById(R.id.stop_turn_time);        // 经停时间
                                            String turnStop = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getStopTime());
                                            stop_turn_time.setText("经停" + turnStop);
                                            stop_start_city.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportCity());
                                        }
                                        // The footer's layover is the connection before the last
                                        // leg, taken from leg i - 1's arrival and leg i's
                                        // departure.
                                        String timeTurn = ComputationTime(s1FlightModle, i); // 计算转机时间
                                        return_turn_end.setText(timeTurn);// 转机时间
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Any group whose FlightCode is not "S1" is drawn as the return trip.
                    l2 = internationalResultModel.getfModels().getsFModels().get(j).getS1FlightModle().size();
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(j);    // 回程的航班集合
                    SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModle = sfModels.getS1FlightModle();
                    // 回程
                    return_down_add = (LinearLayout) setReturnAir.findViewById(R.id.return_down_add);
                    if (return_down_add != null) {
                        return_down_add.removeAllViews();
                    }
                    // The return side works like the outbound side but uses the rf-prefixed views.
                    // A single leg fills one trip block from leg 0.
                    if (l2 <= 1) {
                        View setReturnTrip = getLayoutInflater().inflate(R.layout.internationalair_return_trip, null);
                        rfinternational_date = (TextView) setReturnTrip.findViewById(R.id.rfinternational_date);
                        rfinternational_week = (TextView) setReturnTrip.findViewById(R.id.rfinternational_week);
                        rfinternational_time_total = (TextView) setReturnTrip.findViewById(R.id.rfinternational_time_total);
                        rfeturn_start_time = (TextView) setReturnTrip.findViewById(R.id.rfeturn_start_time);
                        rfeturn_start_airport = (TextView) setReturnTrip.findViewById(R.id.rfeturn_start_airport); // 出发城市
                        rfeturn_aviation = (TextView) setReturnTrip.findViewById(R.id.rfeturn_aviation);
                        rfeturn_plane_model = (TextView) setReturnTrip.findViewById(R.id.rfeturn_plane_model);
                        rfeturn_actual_plane = (TextView) setReturnTrip.findViewById(R.id.rfeturn_actual_plane);
                        rfeturn_arrive_airport_end = (TextView) setReturnTrip.findViewById(R.id.rfeturn_arrive_airport_end);
                        rfeturn_end_time_end = (TextView) setReturnTrip.findViewById(R.id.rfeturn_end_time_end);
                        try {
                            String timeoffline = sFlightModle.getDepDate();
                            //修改日期格式
                            Log.e("international_date", CommonMethod.formatTime(timeoffline));
                            rfinternational_date.setText("" + CommonMethod.formatTime(timeoffline));
                            rfinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                            int time = Integer.parseInt(sFlightModle.getTimeofFlight());
                            timeoffline = time / 60 + "h" + time % 60 + "m";
                            rfinternational_time_total.setText("约" + timeoffline);

                            rfeturn_start_time.setText(s1FlightModle.get(0).getDepTime());
                            rfeturn_start_airport.setText(PModelsHashMap.get(s1FlightModle.get(0).getDepAirCode()).getAirportName());
                            rfeturn_aviation.setText(AModelsHashMap.get(s1FlightModle.get(0).getAirline()).getAirCompany());
                            rfeturn_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(0).getPlaneType()).getPlaneType());
							rfeturn_actual_plane.setText("实际乘坐" + s1FlightModle.get(0).getFlightNumString());

                            rfeturn_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(0).getArrAirCode()).getAirportName()); // 到达机场
                            rfeturn_end_time_end.setText(s1FlightModle.get(0).getArrTime());  //到达时间
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return_down_add.addView(setReturnTrip);

                    } else {
                        View add_down = getLayoutInflater().inflate(R.layout.internationalair_down_add, null);
                        rfinternational_date = (TextView) add_down.findViewById(R.id.rfinternational_date);
                        rfinternational_week = (TextView) add_down.findViewById(R.id.rfinternational_week);
                        rfinternational_time_total = (TextView) add_down.findViewById(R.id.rfinternational_time_total);
                        rfeturn_start_time = (TextView) add_down.findViewById(R.id.rfeturn_start_time);
                        rfeturn_start_airport = (TextView) add_down.findViewById(R.id.rfeturn_start_airport);
                        rfeturn_aviation = (TextView) add_down.findViewById(R.id.rfeturn_aviation);
                        rfeturn_plane_model = (TextView) add_down.findViewById(R.id.rfeturn_plane_model);
                        rfeturn_actual_plane = (TextView) add_down.findViewById(R.id.rfeturn_actual_plane); //实际航班

                        rfeturn_start_city_end = (TextView) add_down.findViewById(R.id.rfeturn_start_city_end);
                        rfeturn_aviation_end = (TextView) add_down.findViewById(R.id.rfeturn_aviation_end);
                        rfeturn_plane_model_end = (TextView) add_down.findViewById(R.id.rfeturn_plane_model_end);
                        rfeturn_actual_plane_end = (TextView) add_down.findViewById(R.id.rfeturn_actual_plane_end);
                        rfeturn_end_time_end = (TextView) add_down.findViewById(R.id.rfeturn_end_time_end);
                        rfeturn_end_time_add = (TextView) add_down.findViewById(R.id.rfeturn_end_time_add);
                        rfeturn_arrive_airport_end = (TextView) add_down.findViewById(R.id.rfeturn_arrive_airport_end);
                        rfeturn_turn_end = (TextView) add_down.findViewById(R.id.rfeturn_turn_end);
                        rfeturn_add_view = (LinearLayout) add_down.findViewById(R.id.rfeturn_add_view);    // 中转的addview
                        rfeturn_stop_add_view = (LinearLayout) add_down.findViewById(R.id.rfeturn_stop_add_view);    //中转的stopview
                        return_down_add.addView(add_down);
                        if (rfeturn_add_view != null) {
                            rfeturn_add_view.removeAllViews();
                        }
                        // index is i + 1, so middle legs get a connection row and the last leg
                        // fills the footer. Unlike the outbound side, each connection row here is
                        // filled before it is added to its container.
                        int index = 0; // 位置啊
                        for (int i = 0; i < l2; i++) {
                            index++;
                            if (i == 0) {
                                // 回程起点
                                try {
                                    String timeoffline = sFlightModle.getDepDate();
                                    //修改日期格式
                                    Log.e("international_date", CommonMethod.formatTime(timeoffline));
                                    rfinternational_date.setText("" + CommonMethod.formatTime(timeoffline));
                                    rfinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                                    int time = Integer.parseInt(sFlightModle.getTimeofFlight());
                                    timeoffline = time / 60 + "h" + time % 60 + "m";
                                    rfinternational_time_total.setText("约" + timeoffline);
                                    rfeturn_start_time.setText(s1FlightModle.get(i).getDepTime());
                                    rfeturn_start_airport.setText(PModelsHashMap.get(s1FlightModle.get(i).getDepAirCode()).getAirportName());
                                    rfeturn_aviation.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
                                    rfeturn_plane_model.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
									rfeturn_actual_plane.setText("实际乘坐" + s1FlightModle.get(i).getFlightNumString());
                                    // As on the outbound side, the day mark comes from the return
                                    // group's summary dates.
                                    int endTime_add = CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
                                    if (endTime_add > 0) {
                                        rfeturn_end_time_add.setText("+" + endTime_add);
                                        rfeturn_end_time_add.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //回程转机以及到达地
                                if (index < l2) {
                                    //开始从第二个中转点开始数
                                    View mjh_test = getLayoutInflater().inflate(R.layout.internationalair_detatil_return_down, null);
                                    rfeturn_transfer_start_city = (TextView) mjh_test.findViewById(R.id.rfeturn_transfer_start_city);
                                    rfeturn_transfer_turn_end = (TextView) mjh_test.findViewById(R.id.rfeturn_transfer_turn_end);  //到达转机时间
                                    //中转航班起点城市
                                    rfeturn_transfer_start_city.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(i).getDepAirCode()).getAirportCity());
                                    if (!s1FlightModle.get(i).getStopNum().equals("0") && !s1FlightModle.get(i).getStopNum().equals("")) {
                                        View stopJc = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);// 中转的stop_air
                                        rfeturn_stop_add_view.addView(stopJc);
                                        stop_start_city = (TextView) stopJc.findViewById(R.id.stop_start_city);    // 经停城市
                                        stop_turn_time = (TextView) stopJc.findViewById(R.id.stop_turn_time);        // 经停时间
                                        String turnStop = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getStopTime());
                                        stop_turn_time.setText("经停" + turnStop);
                                        stop_start_city.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportCity());
                                    }
                                    try {
                                        String timeTurn = ComputationTime(s1FlightModle, i); // 计算转机时间
                                        rfeturn_transfer_turn_end.setText(timeTurn);// 转机时间
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    rfeturn_add_view.addView(mjh_test);
                                } else {
                                    //最后一个到达地点
                                    try {
                                        //到达时间
                                        rfeturn_end_time_end.setText(s1FlightModle.get(i).getArrTime());
                                        //返回航班到达航站城市
                                        rfeturn_start_city_end.setText(PModelsHashMap.get(s1FlightModle.get(i).getDepAirCode()).getAirportCity());
                                        //返回航班到达航站-终点航站楼
                                        rfeturn_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(i).getArrAirCode()).getAirportName());
                                        //返回航班到达-航班公司
                                        rfeturn_aviation_end.setText(AModelsHashMap.get(s1FlightModle.get(i).getAirline()).getAirCompany());
                                        //返回航班到达-实际航班号
                                        rfeturn_actual_plane_end.setText(s1FlightModle.get(i).getFlightNumString());
                                        //返回航班到达-飞机型号
                                        rfeturn_plane_model_end.setText(JModelsHashMap.get(s1FlightModle.get(i).getPlaneType()).getPlaneType());
                                        if (!s1FlightModle.get(i).getStopNum().equals("0") && !s1FlightModle.get(i).getStopNum().equals("")) {
                                            View stopJc = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);// 中转的stop_air
                                            rfeturn_stop_add_view.addView(stopJc);
                                            stop_start_city = (TextView) stopJc.findViewById(R.id.stop_start_city);    // 经停城市
                                            stop_turn_time = (TextView) stopJc.findViewById(R.id.stop_turn_time);        // 经停时间
                                            String turnStop = CommonMethod.longHourMinuteEx(s1FlightModle.get(i).getStopTime());
                                            stop_turn_time.setText("经停" + turnStop);
                                            stop_start_city.setText(PModelsHashMap.get(s1FlightModle.get(i).getStopAir()).getAirportCity());
                                        }
                                        String timeTurn = ComputationTime(s1FlightModle, i); // 计算转机时间
                                        rfeturn_turn_end.setText(timeTurn);// 转机时间
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                }
        }

        // 去程返回都只有一段程时 隐藏往下箭头
        if(l1<=1&&l2<=1){
            // When each direction has at most one leg there is nothing more to show, so the down
            // arrow is hidden and its container stops taking clicks. An early return above skips
            // this step.
            imgback_down.setVisibility(View.GONE);
            layout_down.setClickable(false);
        }
    }

    /**
     * Builds the expanded round-trip layout, showing every leg with carrier, flight, plane and
     * cabin, plus transfer and stop rows from AddReturn. layout_up leads back to the compact view.
     * The cabin list is rebuilt for each direction just before that direction's rows read it.
     */
    private void setViewUp() {
        View spinner = getLayoutInflater().inflate(R.layout.internationalair_spinner, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(spinner);
        layout_up = (LinearLayout) spinner.findViewById(R.id.layout_up);// 向上箭头
        layout_up.setOnClickListener(this);
        // 去程和返回的大内容
        FModels fModels = internationalResultModel.getfModels();
        if (fModels == null || fModels.getsFModels() == null) {
            return;
        }
        // Groups are handled in list order. FlightCode "S1" fills the outbound fields and any
        // other code fills the return fields.
        for (int i = 0; i < fModels.getsFModels().size(); i++) {
            if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                // 去程
                int l = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);  // 来程的机票集合
                SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);// 来程信息
                List<S1FlightModle> s1FlightModle = sfModels.getS1FlightModle();
                // add_view is rebound to the container in this layout, so AddReturn's outbound
                // rows land in the expanded view.
                add_view = (LinearLayout) spinner.findViewById(R.id.add_view); // +
                if (add_view != null) {
                    add_view.removeAllViews();
                }
                start_time = (TextView) spinner.findViewById(R.id.start_time);     // 去程起点时间
                start_airport = (TextView) spinner.findViewById(R.id.start_airport); //去程起点城市
                distance_time = (TextView) spinner.findViewById(R.id.distance_time);  //去程飞行时长
                aviation = (TextView) spinner.findViewById(R.id.aviation);      // 去程航空公司
                estimate_plane = (TextView) spinner.findViewById(R.id.estimate_plane);  //去程预计航班
                actual_plane = (TextView) spinner.findViewById(R.id.actual_plane);  // 实际航班
                plane_model = (TextView) spinner.findViewById(R.id.plane_model);      // 飞机型号
                plane_seat = (TextView) spinner.findViewById(R.id.plane_seat);          // 舱位
                rinternational_date = (TextView) spinner.findViewById(R.id.rinternational_date);
                rinternational_week = (TextView) spinner.findViewById(R.id.rinternational_week);
                rinternational_time_total = (TextView) spinner.findViewById(R.id.rinternational_time_total);

                add_stop_view = (LinearLayout) spinner.findViewById(R.id.add_stop_view); // 经停addview
                end_time_end = (TextView) spinner.findViewById(R.id.end_time_end);  // 去程到达时间
                end_time_add2 = (TextView) spinner.findViewById(R.id.end_time_add2);
                arrive_airport_end = (TextView) spinner.findViewById(R.id.arrive_airport_end);  // 去程到达机场

                // The date, weekday and total time come from the group's first summary flight. A
                // failure here is caught and does not stop the legs below from filling.
                try {
                    String timeoffline = internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getDepDate();
                    //修改日期格式
                    Log.e("international_date", CommonMethod.formatTime(timeoffline));
                    rinternational_date.setText("" + CommonMethod.formatTime(timeoffline));  // 去程出发时间和返回出发的时间
                    rinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                    int time = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTimeofFlight());
                    timeoffline = time / 60 + "h" + time % 60 + "m";
                    rinternational_time_total.setText("约" + timeoffline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //对因公输出仓位进行拼接
                getCabin(internationalResultModel.getCabinName(), "1", "S1");    // 调用公务的处理仓位

                // With more than one leg this loop works like SetOneWay's. Leg 0 fills the header,
                // each later leg gets a transfer row, and the last leg also fills the footer and
                // the arrival day offset.
                if (l > 1) {
                    int index = 0; // 位置啊
                    for (int k = 0; k < l; k++) {
                        index++;
                        if (k == 0) {
                            try {
                                //开始时间
                                start_time.setText(s1FlightModle.get(k).getDepTime());
                                //开始地点
                                start_airport.setText(PModelsHashMap.get(s1FlightModle.get(k).getDepAirCode()).getAirportName());
                                //飞行时间
                                distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModle.get(k).getTimeofFlight()));
                                //航空公司
                                aviation.setText(AModelsHashMap.get(s1FlightModle.get(k).getAirline()).getAirCompany());
                                //预估飞机号
                                estimate_plane.setText(s1FlightModle.get(k).getFlightNumString());
                                //实际航班
								actual_plane.setText("实际乘坐" + s1FlightModle.get(k).getFlightNumString());
                                //飞机型号
                                plane_model.setText(JModelsHashMap.get(s1FlightModle.get(k).getPlaneType()).getPlaneType());
                                //仓位
								plane_seat.setText(list.get(k));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (index < l) {
                                AddReturn(sfModels, s1FlightModle, k, add_view, add_stop_view);
                            } else {
                                try {

                                    //最后一段航班下就是总行程的一些信息了。
                                    //到达时间
                                    end_time_end.setText(s1FlightModle.get(k).getArrTime());
                                    //到达地点
                                    arrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(k).getArrAirCode()).getAirportName());
                                    AddReturn(sfModels, s1FlightModle, k, add_view, add_stop_view);
                                    //行程开始时间
                                    String startTime = s1FlightModle.get(0).getDepDate();
									//到达日期
									String arrTime = s1FlightModle.get(k).getArrDate();
                                    int diff = CommonMethod.getDifferTime(arrTime, startTime);
                                    if (diff > 0) {
                                        end_time_add2.setText("+" + diff);
                                        end_time_add2.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {//s1
                    //去程
                    try {
                        // With one leg, departure and arrival come from the group's summary
                        // flight, and the carrier, flight number and plane come from leg 0.
                        start_airport.setText(PModelsHashMap.get(sFlightModle.getDepAirCode()).getAirportName());    //出发地点
                        start_time.setText(sFlightModle.getDepTime());    //出发时间
                        distance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight()));  //总飞行时长
                        arrive_airport_end.setText(PModelsHashMap.get(sFlightModle.getArrAriCode()).getAirportName());  // 到达地点
                        end_time_end.setText(sFlightModle.getArrTime());  //到达时间
                        aviation.setText(AModelsHashMap.get(s1FlightModle.get(0).getAirline()).getAirCompany());// 去程航空公司
                        estimate_plane.setText(s1FlightModle.get(0).getFlightNumString());  // 预计航班
						actual_plane.setText("实际乘坐" + s1FlightModle.get(0).getFlightNumString());  // 实际航班号
                        plane_model.setText(JModelsHashMap.get(s1FlightModle.get(0).getPlaneType()).getPlaneType());  //飞机型号
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (fModels == null || fModels.getsFModels() == null) {
                    return;
                }
                rfinternational_date = (TextView) spinner.findViewById(R.id.rfinternational_date);
                rfinternational_week = (TextView) spinner.findViewById(R.id.rfinternational_week);
                rfinternational_time_total = (TextView) spinner.findViewById(R.id.rfinternational_time_total);
                // 回程
                int l = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                // The return date header is bound here because the spinner layout holds both
                // directions in one view.
                SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i); // 返回的航班信息集合
                SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);  // 回程信息
                List<S1FlightModle> s1FlightModle = sfModels.getS1FlightModle();  // 回程详情
                add_view_return = (LinearLayout) spinner.findViewById(R.id.add_view_return);  // 中转addview
                add_stop_view_return = (LinearLayout) spinner.findViewById(R.id.add_stop_view_return);  // 经停addview
                rstart_time = (TextView) spinner.findViewById(R.id.rstart_time);      // 回程起点时间
                rstart_airport = (TextView) spinner.findViewById(R.id.rstart_airport);// 回程起点城市
                rdistance_time = (TextView) spinner.findViewById(R.id.rdistance_time);  //回程飞行时长
                raviation = (TextView) spinner.findViewById(R.id.raviation);        //回程航空公司
                restimate_plane = (TextView) spinner.findViewById(R.id.restimate_plane);  //回程预计航班
                ractual_plane = (TextView) spinner.findViewById(R.id.ractual_plane);    // 实际航班
                rplane_model = (TextView) spinner.findViewById(R.id.rplane_model);      // 飞机型号
                rplane_seat = (TextView) spinner.findViewById(R.id.rplane_seat);        //舱位
                rfend_time_end = (TextView) spinner.findViewById(R.id.rfend_time_end);    // 回程到达时间
                rfend_time_add = (TextView) spinner.findViewById(R.id.rfend_time_add);    // +1天
                rfarrive_airport_end = (TextView) spinner.findViewById(R.id.rfarrive_airport_end); // 回程到达机场

                try {
                    String timeoffline = sFlightModle.getDepDate();
                    //修改日期格式
                    Log.e("international_date", CommonMethod.formatTime(timeoffline));
                    rfinternational_date.setText("" + CommonMethod.formatTime(timeoffline));  // 去程出发时间和返回出发的时间
                    rfinternational_week.setText("" + CommonMethod.getZhWeek(timeoffline));
                    int time = Integer.parseInt(sFlightModle.getTimeofFlight());
                    timeoffline = time / 60 + "h" + time % 60 + "m";
                    rfinternational_time_total.setText("约" + timeoffline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The return cabins come from the part after "/" in the cabin name. A name without
                // "/" throws here, outside any try in this method.
                getCabin(internationalResultModel.getCabinName(), "1", "S2");  // 回程处理仓位
                if (l > 1) {
                    int index = 0;
                    for (int k = 0; k < l; k++) {
                        index++;
                        if (k == 0) {
                            //回程第一段进行赋值
                            try {
                                //开始时间
                                rstart_time.setText(s1FlightModle.get(k).getDepTime());
                                //开始地点
                                rstart_airport.setText(PModelsHashMap.get(s1FlightModle.get(k).getDepAirCode()).getAirportName());
                                //飞行时间
                                rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModle.get(k).getTimeofFlight()));
                                //航空公司
                                raviation.setText(AModelsHashMap.get(s1FlightModle.get(k).getAirline()).getAirCompany());
                                //预估飞机号
                                restimate_plane.setText(s1FlightModle.get(k).getFlightNumString());
                                //公务实际航班   例：实际乘坐 CA123456
								ractual_plane.setText("实际乘坐" + s1FlightModle.get(k).getFlightNumString());
                                //飞机型号
                                rplane_model.setText(JModelsHashMap.get(s1FlightModle.get(k).getPlaneType()).getPlaneType());
                                // The first return leg shows entry 0 of the return labels that
                                // getCabin just rebuilt.
                                rplane_seat.setText(list.get(k));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (index < l) {
                                // Return transfer and stop rows go into the return containers.
                                // AddReturn reads the cabin list by leg index, and that list now
                                // holds the return labels.
                                AddReturn(sfModels, s1FlightModle, k, add_view_return, add_stop_view_return);
                            } else {
                                try {
                                    //最后一段航班下就是总行程的一些信息了。
                                    //到达时间
                                    rfend_time_end.setText(s1FlightModle.get(k).getArrTime());
                                    //到达地点
                                    rfarrive_airport_end.setText(PModelsHashMap.get(s1FlightModle.get(k).getArrAirCode()).getAirportName());
                                    AddReturn(sfModels, s1FlightModle, k, add_view_return, add_stop_view_return);
                                    //行程开始时间
                                    String startTime = s1FlightModle.get(0).getDepDate();
									//到达日期
									String arrTime = s1FlightModle.get(k).getArrDate();
                                    int diff = CommonMethod.getDifferTime(arrTime, startTime);
                                    if (diff > 0) {
                                        rfend_time_add.setText("+" + diff);
                                        rfend_time_add.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } else {//s2
                    try {
                        rstart_airport.setText(PModelsHashMap.get(sFlightModle.getDepAirCode()).getAirportName());
                        rstart_time.setText(sFlightModle.getDepTime());
                        rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight()));
                        rfend_time_end.setText(sFlightModle.getArrTime());
                        rfarrive_airport_end.setText(PModelsHashMap.get(sFlightModle.getArrAriCode()).getAirportName());
                        raviation.setText(AModelsHashMap.get(s1FlightModle.get(0).getAirline()).getAirCompany());
                        restimate_plane.setText(s1FlightModle.get(0).getFlightNumString());
						ractual_plane.setText("实际乘坐" + s1FlightModle.get(0).getFlightNumString());
                        rplane_model.setText(JModelsHashMap.get(s1FlightModle.get(0).getPlaneType()).getPlaneType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /***
     * 计算转机时间
     */
    private String ComputationTime(List<S1FlightModle> s1FlightModle, int i) {
        // Returns the layover between leg i - 1's arrival and leg i's departure as 转机 followed by
        // hours and minutes, or "" when a date or time cannot be read. Times must be in "HH:mm"
        // form: split(":") gives the hours at index 0 and the minutes at index 1.
        String towAirTime = "", towHours = "", twoMinue = "";  // 两个对应的时  分
        String indexAirTime = "", indexHours = "", indexMinute = "";
        String timeTurn = "";  // 转机时间
        try {
            //----------------------上一段航班到达--------------------------------------------
            final String entAirDate = s1FlightModle.get(i - 1).getArrDate(); //到达日期
            String towArrTime = s1FlightModle.get(i).getDepDate(); // 中转航班出发的日期
            // A positive day difference between leg i's departure date and leg i - 1's arrival
            // date selects the overnight branch. Zero or a negative difference uses same-day
            // subtraction.
            int towTime = CommonMethod.getDifferTime(towArrTime, entAirDate);//相差天数
            towAirTime = s1FlightModle.get(i - 1).getArrTime(); //到达地点时间  例：08：00
            String[] towTimes = towAirTime.split(":");
            towHours = towTimes[0]; // 飞机到达时
            twoMinue = towTimes[1]; // 飞机到达分
            //----------------------上一段航班到达--------------------------------------------

            indexAirTime = s1FlightModle.get(i).getDepTime(); //中转出发点时间
            String[] indexTimes = indexAirTime.split(":");
            indexHours = indexTimes[0]; // 小时
            indexMinute = indexTimes[1]; // 分钟

            if (towTime > 0) {
                //第二天
                int newMinute = 60 - Integer.parseInt(twoMinue); // 用60减去分钟，如果余数大于0 +1小时
                int twoAirHours = 0;
                // newMinute is 60 minus the arrival minutes, which is positive for any minute from
                // 0 to 59, so this branch runs for every valid time. twoAirHours and newMinute
                // together give the time left until midnight. Example: an arrival at 22:40 leaves
                // 1 hour 20 minutes, and 22:00 leaves 1 hour 60 minutes, which is 2 hours.
                if (newMinute > 0) {
                    newMinute = 60 - Integer.parseInt(twoMinue);  //计算分钟
                    twoAirHours = 23 - Integer.parseInt(towHours); //算出转机后到达地的小时

                } else {
                    newMinute = 0;
                    twoAirHours = 24 - Integer.parseInt(towHours);
                }
                int trunHour = 0, trunMinue = 0;
                // Adds the departure clock time to the time left until midnight, carrying 60
                // minutes into an hour. Example: arrival 22:40 and departure 01:30 give 1h20m plus
                // 1h30m, which is 2h50m. Only one midnight is counted, so a gap of two days gives
                // the same text as a gap of one.
                if (Integer.parseInt(indexMinute) + newMinute >= 60) {
                    trunHour = twoAirHours + Integer.parseInt(indexHours) + 1;
                    trunMinue = newMinute + Integer.parseInt(indexMinute) - 60;
                } else {
                    trunHour = twoAirHours + Integer.parseInt(indexHours);
                    trunMinue = newMinute + Integer.parseInt(indexMinute);
                }
                timeTurn = "转机" + trunHour + "h" + trunMinue + "m";
            } else {
                //当天
                int ew = Integer.parseInt(towHours) * 60 + Integer.parseInt(twoMinue); // 飞机到达小时  *60  + 飞机到达点分 = 飞机总到达点
                // On the same day, both times become minutes since midnight and are subtracted.
                // Example: arrival 08:10 is 490 and departure 10:45 is 645, giving 155, which
                // longHourMinuteEx formats.
                int ee = Integer.parseInt(indexHours) * 60 + Integer.parseInt(indexMinute);//第二次起飞点
                int turn = ee - ew;  // 转机时间
                timeTurn = CommonMethod.longHourMinuteEx(String.valueOf(turn));
                timeTurn = "转机" + timeTurn;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as a time without a colon, returns an empty string, so the
            // layover label is left blank.
            timeTurn = "";
        }

        return timeTurn;
    }

    /**
     * 因公获取航班列表
     */
    public void getFlightList() {
        // Builds one JSON object per direction from that group's first summary flight, using the
        // keys RPH, BoardPoint, OffPoint, DepartureDate and AVReference. The array is then
        // DES-encoded into the flightlist field.
        JSONArray jsonArray = new JSONArray();
        FModels fModels = internationalResultModel.getfModels(); // 航班信息
        if (fModels == null || fModels.getsFModels() == null) {
            return;
        }
        // Two separate passes keep the "S1" entry ahead of the "S2" entry, whatever order the
        // groups arrive in. Groups with any other code are left out of the request.
        for (int i = 0; i < fModels.getsFModels().size(); i++) {
            if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                List<SFlightModle> sList = fModels.getsFModels().get(i).getsFlightModel();//去程
                try {
                    JSONObject object=new JSONObject();
                    object.put("RPH", sList.get(0).getAvNumString());//经停次数           RPH
                    object.put("BoardPoint", sList.get(0).getDepAirCode());//城市代码      BoardPoint
                    object.put("OffPoint", sList.get(0).getArrAriCode());//城市代码         OffPoint
                    object.put("DepartureDate", sList.get(0).getDepDate());//时间           DepartureDate
                    object.put("AVReference", sList.get(0).getFlightinformation());//参考      AVReference
                    jsonArray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < fModels.getsFModels().size(); i++) {
            if (fModels.getsFModels().get(i).getFlightCode().equals("S2")) {
                List<SFlightModle> sList = fModels.getsFModels().get(i).getsFlightModel();//返回
                try {
                    JSONObject object=new JSONObject();
                    object.put("RPH", sList.get(0).getAvNumString());//经停次数           RPH
                    object.put("BoardPoint", sList.get(0).getDepAirCode());//城市代码      BoardPoint
                    object.put("OffPoint", sList.get(0).getArrAriCode());//城市代码         OffPoint
                    object.put("DepartureDate", sList.get(0).getDepDate());//时间           DepartureDate
                    object.put("AVReference", sList.get(0).getFlightinformation());//参考      AVReference
                    jsonArray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This local flightlist hides the field of the same name. The field only ever receives the
        // encoded form.
        String flightlist = jsonArray.toString();//获取航班列表
        System.out.println("Systems-log仓位信息DESS加密之前" + flightlist);

        try {
            // After encoding, "=", "+" and "/" are replaced with "@", "-" and "_". An encoding
            // failure is ignored, so the field keeps its previous value.
            this.flightlist = DesCodeUtils.encode(Api.key, flightlist);
            this.flightlist = this.flightlist.replace("=", "@");
            this.flightlist = this.flightlist.replace("+", "-");
            this.flightlist = this.flightlist.replace("/", "_");
            System.out.println("Systems-log仓位信息des加密结果" + this.flightlist);
        } catch (Exception ignored) {
        }

    }

    /**
     * 设置计时器
     */
    private void setTimeStampTask() {
        // Fetches the fare list for the current flights and fills the adapter. It is called once
        // from initData and again whenever the timer's notice reports "canel". Each call rebuilds
        // the encoded flight list first, because the request reads the flightlist field.
        ProgressHelper.show(this);

        getFlightList(); // 获取机票列表

        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "flightprice");
        map.put("flightlist", flightlist);
		map.put("searchPriority", "'");
        // The parameter map is passed through CommonMethod.getNewKeyByHashMap with the
        // "InterPlaneModel" tag, and the GET request sends the map that call returns.
        final HashMap newKeyByHashMap = CommonMethod.getNewKeyByHashMap(map, "InterPlaneModel");

        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?",  // api接口地址
                newKeyByHashMap, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String s) {
                        try {
                            Log.e("国际舱位数据", s);
                            JSONObject jObj = new JSONObject(s);
                            // Only Code "0" replaces the list. Any other code leaves the fares
                            // already shown in place.
                            if ("0".equals(jObj.optString("Code"))) {
                                //解析数据
                                AnalysisData ana = new AnalysisData();
                                internationalListModel = ana.GetInternationalData(jObj);
								// Only the first parsed entry is used. If that list is empty, the
								// call throws and the catch below hides the spinner without
								// touching the adapter.
								modelList = internationalListModel.getHList().get(0).getsHModels();
                                // Sorting before the adapter receives the list puts the cheapest
                                // fare first.
                                bubblePrice(modelList);//冒泡排序
                                //得到数据
                                planeAdapter.setListData(modelList, userSelectModel, internationalResultModel, getTurnCount());
                                // The adapter is set again on every refresh, so the list is
                                // redrawn from the new data.
                                mLv.setAdapter(planeAdapter);
                            }

                            // The spinner is hidden on any parsed response, including a non-"0"
                            // Code. onFailed hides it as well.
                            ProgressHelper.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressHelper.hide();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        ProgressHelper.hide();
                    }
                });

    }

    /**
     * sort
     */
    private void bubblePrice(List<SHModels> list) {
        // Bubble sort in ascending order by the integer Total_price of each row's first flight.
        // Rows with equal prices keep their order, because only a strictly larger left price
        // causes a swap. Example: 500, 300, 400 becomes 300, 500, 400 after the first pass and
        // 300, 400, 500 after the second. A price that is not an integer throws
        // NumberFormatException to the caller.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                SHModels modelsJ1 = list.get(j - 1);
                SHModels modelsJ2 = list.get(j);
                String value1 = modelsJ1.gethFlightModel().get(0).getTotal_price();
                String value2 = modelsJ2.gethFlightModel().get(0).getTotal_price();
                if (Integer.parseInt(value1) > Integer.parseInt(value2)) {
                    list.set(j - 1, modelsJ2);
                    list.set(j, modelsJ1);
                }
            }
        }
    }

    /**
     * sort tax
     */
    private void sortTax(List<TaxModel> model) {
        // The same ascending bubble sort over candidate fares by integer price, so index 0 ends up
        // as the cheapest higher fare.
        for (int i = 0; i < model.size() - 1; i++) {
            for (int j = model.size() - 1; j > i; j--) {
                TaxModel modelsJ1 = model.get(j - 1);
                TaxModel modelsJ2 = model.get(j);
                String value1 = modelsJ1.getPrice();
                String value2 = modelsJ2.getPrice();
                if (Integer.parseInt(value1) > Integer.parseInt(value2)) {
                    model.set(j - 1, modelsJ2);
                    model.set(j, modelsJ1);
                }
            }
        }
    }

    /**
     * 获取转机数量
     */
    private int getTurnCount() {
        // Encodes the leg counts as one number, used by the adapter, the price query and the
        // booking screen. One way: 1, 2 or 3 legs give 1, 2 or 3. Round trip: outbound and return
        // counts from 1 to 3 give 4 + (outbound - 1) * 3 + (return - 1), so 2 outbound and 3
        // return legs give 9. Any other count, or a missing flag, gives 1.
        int turnCount = 1;
        if (pageFlag == null || "".equals(pageFlag)) {
            Log.e("turnCount", String.valueOf(turnCount));
            return turnCount;
        }
        if ("0".equals(pageFlag)) {//单程
            int goCount = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
            switch (goCount) {
                case 1:// 单程无转机
                    turnCount = 1;
                    break;
                case 2:
                    turnCount = 2;
                    break;
                case 3:
                    turnCount = 3;
                    break;
            }
        } else if ("1".equals(pageFlag)) {//往返
            int goCount = 0;
            int backCount = 0;
            List<SFModels> sFModels = internationalResultModel.getfModels().getsFModels();
            // If two groups share a code, the count of the later group is used.
            for (int i = 0; i < sFModels.size(); i++) {
                if ("S1".equals(sFModels.get(i).getFlightCode())) {//去程
                    goCount = sFModels.get(i).getS1FlightModle().size();
                } else if ("S2".equals(sFModels.get(i).getFlightCode())) {//回程
                    backCount = sFModels.get(i).getS1FlightModle().size();
                }
            }
            if (goCount == 1 && backCount == 1) {//goCount=1  backCount=1
                turnCount = 4;
            } else if (goCount == 1 && backCount == 2) {//goCount=1  backCount=2
                turnCount = 5;
            } else if (goCount == 1 && backCount == 3) {//goCount=1  backCount=3
                turnCount = 6;
            } else if (goCount == 2 && backCount == 1) {//goCount=2  backCount=1
                turnCount = 7;
            } else if (goCount == 2 && backCount == 2) {//goCount=2  backCount=2
                turnCount = 8;
            } else if (goCount == 2 && backCount == 3) {//goCount=2  backCount=3
                turnCount = 9;
            } else if (goCount == 3 && backCount == 1) {//goCount=3  backCount=1
                turnCount = 10;
            } else if (goCount == 3 && backCount == 2) {//goCount=3  backCount=2
                turnCount = 11;
            } else if (goCount == 3 && backCount == 3) {//goCount=3  backCount=3
                turnCount = 12;
            }
        }
        Log.e("turnCount", String.valueOf(turnCount));
        return turnCount;
    }

    /**
     * 刷新数据
     */
    private void RefreshData() {
        // Starts the five-minute refresh cycle. The first tick fires 300000 ms after this call and
        // then repeats every 300000 ms. The old timer is cancelled first, so resuming twice never
        // leaves two timers running.
        cancelTimer(timer);
        timer = new Timer();
        timer.schedule(new TimeTaskClass(), 1000 * 60 * 5, 1000 * 60 * 5);// 5分钟后执行，之后每5分钟执行一次
    }

    /**
     * Runs on the Timer's background thread and posts its work to the UI thread, because the
     * dialog has to be shown from there.
     */
    private class TimeTaskClass extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isAdded keeps the notice from being shown twice when a tick comes while it
                    // is still on screen. The listener is set again on every tick and replaces the
                    // previous one.
                    if (!oneButtonDialog.isAdded()) {
                        oneButtonDialog.show(getFragmentManager().beginTransaction(), "oneButtonDialogFragment");
                    }
                    oneButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String info) {
                            // Only "canel" dismisses the notice and runs setTimeStampTask again.
                            // The timer itself keeps running, so the notice can reappear five
                            // minutes later.
                            if ("canel".equals(info)) {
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
        // Each return to this page restarts the countdown from a full five minutes.
        RefreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer while paused keeps ticks from trying to show a dialog on a page that
        // is not in front.
        cancelTimer(timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer(timer);
    }

    /**
     * Cancels the given timer but leaves the field pointing to it. RefreshData replaces it with a
     * new Timer before scheduling again, since a cancelled Timer rejects new tasks.
     */
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Time of the last accepted click. Because the field is static, all instances of this activity
     * share it.
     */
    private static long lastClickTime;

    /**
     * isFastClick
     */
    public static synchronized boolean isFastClick() {
        // Returns true when less than 500 ms have passed since the last accepted click, and a
        // rejected click does not move that mark. Example: clicks at 0, 300 and 700 ms are
        // accepted, rejected and accepted. synchronized makes the check and the update a single
        // step across threads.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
