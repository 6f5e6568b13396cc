/*
 * Shows the cabin and fare choices for one chosen international itinerary. initData reads the
 * selected flights and their lookup maps from the launching Intent, then draws a one-way or
 * round-trip itinerary card into switchLayot. It also fills the transfer reminders and requests
 * the cabin price list, which the adapter shows sorted by total price. Each leg carries codes that
 * are resolved through PModelsHashMap (airport name and city), AModelsHashMap (airline name) and
 * JModelsHashMap (plane type name). The many view fields are shared scratch slots: every drawing
 * helper rebinds them to the layout it has just inflated, so later steps and nested helpers act on
 * whatever the last helper stored. Tapping a price opens InterBookingActivity, while the adapter's
 * other callback fetches fare rules and shows them in InterBackInfoPopup.
 */
package com.example.tripggroup.interAirs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.JxServiceUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.adapter.InterSpaceAdapter;
import com.example.tripggroup.interAirs.data.AnalysisData;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.interAirs.view.InterBackInfoPopup;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides InterBaseActivity hooks. onCreateAct sets the content view, initView binds the fixed
 * views and initData reads the extras, draws the itinerary and starts the price request.
 * setListener wires the two toggles. initData uses views bound in initView, such as switchLayot,
 * listView and the reminder TextViews, so those views must already be bound when it runs.
 */
public class InterCabinActivity extends InterBaseActivity {

    /**
     * img_back_down and layout_down belong to the round-trip layout inflated by SetReturnAir, and
     * layout_up belongs to the detailed layout inflated by SetViewUp. Each field is rebound
     * whenever its layout is inflated again, so the click handlers always refer to the views
     * currently shown.
     */
    private ImageView img_back_down;
    private LinearLayout layout_up, layout_down;
    private RelativeLayout switchLayot, parent;
    private LinearLayout hideLayout;


    /**
     * Lookup tables copied from InterResultModel in initData. PModels are keyed by airport code
     * and give airport name and city, AModels are keyed by airline code and give the company name,
     * and JModels are keyed by plane type code and give the type name. They stay null when the
     * interResultModel extra is missing, and then every lookup below throws.
     */
    private HashMap<String, PModels> PModelsHashMap;
    private HashMap<String, AModels> AModelsHashMap;
    private HashMap<String, JModels> JModelsHashMap;
    private HashMap<String, RModels> RModelsHashMap;
    /**
     * Scratch references for the card text. Every drawing helper reassigns them to views inside
     * the layout it just inflated, so after drawing they point only at the most recently drawn
     * segment. A helper must bind them before it writes to them.
     */
    private TextView start_time, start_airport, inter_start_date, inter_start_week, inter_start_time_total;
    private TextView arrive_time, arrive_add, arrive_airport, distance_time;
    private ImageView planeCompanyImg, transferPlaneCompanyImg, stopPlaneCompanyImg;
    private TextView planeNo, planeActualNo, planeType, planeCompany, stopPlaneNo, stopPlaneActualNo, stopPlaneType, stopPlaneCompany;

    /**
     * Containers found inside freshly inflated head or transfer layouts. The leg loops add
     * transfer, foot and stop views into whatever container the previous helper stored here. For
     * that reason the call order inside each loop decides where every view lands.
     */
    private RelativeLayout CabinHeadStop, AddTransferLayout, AddFootLayout, AddReturnTransfer, AddReturnFoot,
            AddGoBackStopLayout, AddStopLayout;
    /**
     * Rows of the compact round-trip view, filled by SetConciseTransferView, SetConciseStopView,
     * CommonReturnHead and CommonReturnFootTransfer.
     */
    private TextView return_transfer_start_city, return_transfer_turn_end, stop_start_city, stop_turn_time;

    /**
     * Views of the detailed transfer block, bound by SetTransferView each time it inflates
     * activity_cabin_concise_transfer. They describe the connection between the arrival of one leg
     * and the departure of the next.
     */
    private TextView transfer_start_time, transfer_end_time, transfer_city, transfer_time,
            transfer_terminal, transfer_start_add, transfer_end_add, transfer_distance_time, transferPlaneCompany,
            transferPlaneNo, transferPlaneActualNo, transferPlaneType, transfer_start_airport, transfer_end_airport;

    /**
     * stopLayout and stopLine come from single-leg cards and are hidden together when the leg has
     * no stop. CabinHead and CabinHeadStop come from the detailed foot and head layouts.
     */
    private RelativeLayout CabinHead, stopLayout, listExhibitionLay,exhibitionLay;
    private TextView end_time, end_add, end_time_add;
    private TextView stop_time, stop_start_time, stop_city, stop_start_airport, stop_time_add;
    private TextView stop_end_time, stop_end_airport, stop_end_terminal;
    private View stopLine;
    /**
     * return_up_add receives the outbound (S1) card and return_down_add receives the return (S2)
     * card. Both are rebound by SetViewUp and SetReturnAir. remindTitle and remindLastThree are
     * reminder sections that setMiddleLay shows or hides.
     */
    private LinearLayout return_up_add, return_down_add,remindTitle,remindLastThree;


    /**
     * These default instances are replaced in initData by the Intent extras of the same names.
     * getSerializableExtra returns null when an extra is absent, so the defaults do not survive a
     * missing extra.
     */
    private InterResultModel interResultModel = new InterResultModel();
    private UserSelectModel userSelectModel = new UserSelectModel();
    /**
     * Replaced by the parsed price response. The SHModels of its first H group become modelList.
     */
    private InterListModel interListModel = new InterListModel();
    private ScrollView scrollView;
    private MyListView listView;
    /**
     * Created in initData before setTimeStampTask runs, because the asynchronous price callback
     * fills it and attaches it to listView.
     */
    private InterSpaceAdapter adapter;
    /**
     * Holds the full cabin list from the price response, sorted by bubblePrice. Only its first
     * three entries are shown until listExhibitionLay is tapped.
     */
    private List<SHModels> modelList;
    private TextView exhibitionTxt,wayRemind,thingRemind,thingDiffer,timeDiffer;
    private ImageView arrowImg;

    private int count;
    private List<String> list = new ArrayList<>();
    /**
     * Copied from userSelectModel. "0" draws the one-way card and "1" draws the round-trip card.
     * The same value picks how getRuleRq splits fare fields and which codes getTurnCount returns.
     */
    private String pageFlag;
    /**
     * Encoded flight request string built by getFlightList. It keeps its previous value, initially
     * empty, if building or encoding fails.
     */
    private String flightlist = "";
    /**
     * Static, so the 500 ms click window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    /**
     * True while the reminder panel hideLayout is expanded. It starts false to match setMiddleLay
     * hiding the panel.
     */
    private boolean exhibitionFlag=false;
    /**
     * Fare-rule text joined from all rule segments of the latest airrules response, then handed to
     * InterBackInfoPopup.
     */
    private String rulesStr="";

    /**
     * Returns true when called less than 500 ms after the last accepted click. Only accepted
     * clicks update lastClickTime, so a burst of taps is rejected until 500 ms after the one that
     * passed. Example: accepted at 1000, a tap at 1300 returns true (300 < 500) and a tap at 1600
     * is accepted (600). It is synchronized because the timestamp is static.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_inter_cabin, null);
        setContentView(view);
        return view;
    }
    @Override
    public void initView() {
        listView = $(R.id.listView);
        scrollView = $(com.yyydjk.library.R.id.scrollView);
        switchLayot = $(R.id.switchLayot);
        wayRemind = $(R.id.wayRemind);
        thingRemind = $(R.id.thingRemind);
        thingDiffer = $(R.id.thingDiffer);
        timeDiffer = $(R.id.timeDiffer);
        exhibitionLay = $(R.id.exhibitionLay);
        listExhibitionLay = $(R.id.listExhibitionLay);
        hideLayout = $(R.id.hideLayout);
        exhibitionTxt = $(R.id.exhibitionTxt);
        arrowImg = $(R.id.arrowImg);
        parent=$(R.id.parent);
        remindTitle=$(R.id.remindTitle);
        remindLastThree=$(R.id.remindLastThree);
    }

    @Override
    public void initData() {
        modelList = new ArrayList<>();
        try {
            if (getIntent() != null) {
                // The keys must match those used by the sender. InterBookingActivity is later
                // started with the same two keys.
                userSelectModel = (UserSelectModel) getIntent().getSerializableExtra("userSelectModel");
                interResultModel = (InterResultModel) getIntent().getSerializableExtra("interResultModel");
                if (interResultModel != null) {
                    // The maps are taken only when interResultModel is present, otherwise they
                    // stay null.
                    PModelsHashMap = interResultModel.getpHashMap();
                    AModelsHashMap = interResultModel.getaHashMap();
                    JModelsHashMap = interResultModel.getjHashMap();
                    RModelsHashMap = interResultModel.getrHashMap();
                }
                if (userSelectModel != null) {
                    pageFlag = userSelectModel.getPageFlag();
                }
            }
            // A travel type of "0" adds the suffix 因公 (on business) to the title; any other value,
            // including null, adds 因私 (private).
            String zh = "";
            if ("0".equals(userSelectModel.getTravelType())) {
                zh = "（因公）";
            } else {
                zh = "（因私）";
            }
            // Middle title text: the formatted departure date, then a space, the Chinese weekday
            // and the travel-type suffix.
            String middle = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + zh;
            // A city name longer than five characters is cut to its first five characters plus
            // "...". For example, a seven-character departure city shows five characters and
            // "...", while a five-character name is kept whole. The fourth argument is "0" for a
            // one-way page and "1" otherwise.
            if (userSelectModel.getFromCityName().length() > 5) {
                if (userSelectModel.getToCityName().length() > 5) {
                    titleView.addTitle2(userSelectModel.getFromCityName().substring(0, 5) + "...", userSelectModel.getToCityName().substring(0, 5) + "...", middle, "0".equals(userSelectModel.getPageFlag()) ? "0" : "1", true);
                } else {
                    titleView.addTitle2(userSelectModel.getFromCityName().substring(0, 5) + "...", userSelectModel.getToCityName(), middle, "0".equals(userSelectModel.getPageFlag()) ? "0" : "1", true);
                }
            } else {
                if (userSelectModel.getToCityName().length() > 5) {
                    titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName().substring(0, 5) + "...", middle, "0".equals(userSelectModel.getPageFlag()) ? "0" : "1", true);
                } else {
                    titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), middle, "0".equals(userSelectModel.getPageFlag()) ? "0" : "1", true);
                }

            }
            // First callback: tapping a price opens InterBookingActivity with both models, the
            // chosen SHModels and the journey-shape code. Second callback: it loads the fare rules
            // for the chosen SHModels.
            adapter = new InterSpaceAdapter(this, new InterSpaceAdapter.btnPriceClick() {
                @Override
                public void setPriceClick(View view, SHModels sHModels) {
                    Intent intent = new Intent(InterCabinActivity.this, InterBookingActivity.class);
                    Bundle mBundle05 = new Bundle();
                    mBundle05.putSerializable("userSelectModel", userSelectModel);
                    mBundle05.putSerializable("interResultModel", interResultModel);
                    mBundle05.putSerializable("sHModels", sHModels);
                    // selectedViewFlag is the journey-shape code from getTurnCount, 1 to 12,
                    // telling the booking screen how many legs each direction has.
                    mBundle05.putInt("selectedViewFlag", getTurnCount());
                    intent.putExtras(mBundle05);
                    startActivity(intent);
                }
            },new InterSpaceAdapter.backPriceClick() {
                @Override
                public void setbackPriceClick(SHModels sHModels) {
                    httpRule(sHModels);
                }
            });
            // Order matters. The itinerary is drawn first, then the price request is sent (it
            // builds flightlist itself and needs the adapter created above), and setMiddleLay
            // fills the reminders last.
            SwitchLayout(pageFlag);
            setTimeStampTask(); //触发到舱位价格接口的方法
            setMiddleLay();
        } catch (Exception e) {
        }

    }

    @Override
    public void setListener() {
        exhibitionLay.setOnClickListener(this);
        listExhibitionLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_up exists only in the detailed layout. Tapping it rebuilds the compact
            // round-trip view. The fast-click guard keeps a double tap from rebuilding twice.
            case R.id.layout_up:
                if (isFastClick()) {
                    return;
                }
                SetReturnAir();

                break;
            // layout_down exists only in the compact round-trip view, and it gets a listener only
            // when a direction has transfers. Tapping it switches to the detailed view.
            case R.id.layout_down:
                if (isFastClick()) {
                    return;
                }
                SetViewUp();
                break;
            case R.id.exhibitionLay:
                // Toggles the reminder panel. Collapsing turns the arrow from 180 to 360 degrees
                // and sets the label to 展开提醒 (expand reminders). Expanding turns it from 0 to 180
                // degrees with 收起提醒 (collapse reminders). Both turns take 300 ms.
                if(exhibitionFlag){
                    exhibitionFlag=false;
                    hideLayout.setVisibility(View.GONE);
                    setRoteAnim(arrowImg,180,360,300);
                    exhibitionTxt.setText("展开提醒");
                }else{
                    exhibitionFlag=true;
                    hideLayout.setVisibility(View.VISIBLE);
                    setRoteAnim(arrowImg,0,180,300);
                    exhibitionTxt.setText("收起提醒");

                }
                break;
            case R.id.listExhibitionLay:
                // Hands the adapter the whole sorted modelList instead of the first-three subList,
                // then hides the button so the full list is loaded once.
                adapter.setListData(modelList, userSelectModel, interResultModel, getTurnCount());
                listExhibitionLay.setVisibility(View.GONE);
                break;


        }

    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void onRight() {
        super.onRight();
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        HMCommon hmCommon = new HMCommon();
        intent.putExtra("startUrl", hmCommon.CallCenter);
        startActivity(intent);
    }

    /**
     * Generic findViewById on the activity. The result type is inferred from the assignment, so a
     * mismatched field type fails with ClassCastException at the assignment.
     */
    private <T extends View> T $(int id) {
        return findViewById(id);
    }

    /**
     * Searches only inside the given view. The drawing helpers rely on this to resolve ids such as
     * planeNo that repeat across many layouts added to the same screen.
     */
    private <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JxServiceUtils.CustomerClean();
    }

    /**
     * Fills the reminder texts. The transfer count is the sum of TransferNum over the first
     * summary flight of every segment group, with null or empty values counting as zero. Example:
     * groups with "1" and "" give 1. Both branches show the baggage and transfer lines only when
     * that sum is non-zero.
     */
    private void setMiddleLay(){
        String airName="";
        try {
             // airName is the city of the transfer airport of the first group's first summary
             // flight. If any link in this chain is missing, the exception is printed, airName
             // stays empty and the reminders show no city.
             airName=interResultModel.getpHashMap().get(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferAir()).getAirportCity();
        }catch (Exception e){
            e.printStackTrace();
        }
        // "0" is the one-way page, which always shows the one-way reminder 【单程提醒】 about short-term
        // visas.
        if ("0".equals(userSelectModel.getPageFlag())) {
            wayRemind.setText(Html.fromHtml("<font color=\"#d38d18\">【单程提醒】</font>持商务、旅游等短期签证的旅客，建议您直接购买往返程票或持有返程票，以免无法办理乘机和出境手续。"));
            wayRemind.setVisibility(View.VISIBLE);
            int count=0;
            for(int i=0;i<interResultModel.getfModels().getsFModels().size();i++){
                if(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum()!=null && !"".equals(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum())){
                    // Integer.valueOf throws NumberFormatException for a non-numeric TransferNum.
                    // There is no catch here, so the exception goes up to initData's catch.
                    count=count+Integer.valueOf(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum());
                }
            }
            Log.e("================>",""+count);
            // On the one-way page, no transfers hides the remindLastThree section.
            if(count==0){
                remindLastThree.setVisibility(View.GONE);
            }else{
                remindLastThree.setVisibility(View.VISIBLE);
                // The extra reminders start collapsed, matching exhibitionFlag being false. The
                // arrow and label then match the collapsed state.
                hideLayout.setVisibility(View.GONE);
                // Html.fromHtml colours only the bracketed label. The text says baggage is not
                // through-checked at airName and must be checked in again.
                thingRemind.setText(Html.fromHtml("<font color=\"#dc4a4a\">【行李提醒】</font>"+airName+"：行李非直达，需在机场重新办理托运；"));
                thingDiffer.setText(Html.fromHtml("<font color=\"#3898d7\">【换票换乘-行李差额】</font>换乘时行李额（重量/数量）可能有差异，请查看行李规定后，确认行李额再出行。"));
                timeDiffer.setText(Html.fromHtml("<font color=\"#b64cbd\">【换票换乘-时长提醒】</font>因需重新办理登记手续，请确保在“"+airName+"”换乘时预留出足够的换乘时间，因乘客不合理安排换乘时长导致无法登机或出行，需乘机人自行承担责任。同一国家的不同地区对华签证规则可能不同，请注意查询相关签证政策。"));
            }
        }else{
            // The round-trip page never shows the one-way reminder.
            wayRemind.setVisibility(View.GONE);
            int count=0;
            for(int i=0;i<interResultModel.getfModels().getsFModels().size();i++){
                if(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum()!=null && !"".equals(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum())){
                    count=count+Integer.valueOf(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum());
                }
            }
            // In this branch, no transfers hides remindTitle instead of remindLastThree.
            if(count==0){
                remindTitle.setVisibility(View.GONE);
            }else{
                remindLastThree.setVisibility(View.VISIBLE);
                hideLayout.setVisibility(View.GONE);
                thingRemind.setText(Html.fromHtml("<font color=\"#dc4a4a\">【行李提醒】</font>"+airName+"：行李非直达，需在机场重新办理托运；"));
                thingDiffer.setText(Html.fromHtml("<font color=\"#3898d7\">【换票换乘-行李差额】</font>换乘时行李额（重量/数量）可能有差异，请查看行李规定后，确认行李额再出行。"));
                timeDiffer.setText(Html.fromHtml("<font color=\"#b64cbd\">【换票换乘-时长提醒】</font>因需重新办理登记手续，请确保在"+airName+"换乘时预留出足够的换乘时间，因乘客不合理安排换乘时长导致无法登机或出行，需乘机人自行承担责任。同一国家的不同地区对华签证规则可能不同，请注意查询相关签证政策。"));

            }
        }

    }

    /**
     * A null or empty flag, or any value other than "0" or "1", draws nothing into switchLayot.
     * Exceptions are printed and swallowed.
     */
    private void SwitchLayout(String pageFlag) {
        try {
            // The empty branch is deliberate: without a page flag the itinerary area stays blank.
            if (pageFlag == null || "".equals(pageFlag)) {

            } else {
                switch (pageFlag) {
                    case "0":
                        setView("0");
                        break;
                    case "1":
                        setView("1");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Clears switchLayot before drawing so a redraw does not stack a second card. SetReturnAir
     * also clears it itself.
     */
    private void setView(String flag) {
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switch (flag) {
            case "0":
                SetConciseWay();
                break;
            case "1":
                SetReturnAir();
                break;
        }
    }

    /**
     * Draws the detailed round-trip view. activity_inter_layout_up replaces the contents of
     * switchLayot, and layout_up is wired to return to the compact view. Each "S1" group goes into
     * return_up_add and each "S2" group into return_down_add. A single-leg group gets
     * CommonDirectFlight. A multi-leg group gets SetDetailedHead for leg 0, SetTransferStopView
     * for middle legs and SetFootView for the last leg.
     */
    private void SetViewUp() {
        View view = getLayoutInflater().inflate(R.layout.activity_inter_layout_up, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(view);

        return_up_add = $(view, R.id.return_up_add);
        return_down_add = $(view, R.id.return_down_add);
        // layout_up is looked up inside the new view, so a stale reference from an earlier
        // inflation is never wired.
        layout_up = $(view, R.id.layout_up);
        layout_up.setOnClickListener(this);

        // With no FModels or no group list, only the empty layout is shown.
        FModels fModels = interResultModel.getfModels();
        if (fModels != null && fModels.getsFModels() != null) {
            /**
             * 将机票信息加入到布局中
             * */
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                if ("S1".equals(fModels.getsFModels().get(i).getFlightCode())) {
                    if (return_up_add != null) {
                        return_up_add.removeAllViews();
                    }
                    // One leg means a direct flight, drawn as a single card.
                    if (fModels.getsFModels().get(i).getS1FlightModle().size() == 1) {
                        CommonDirectFlight(fModels.getsFModels().get(i).getS1FlightModle().get(0), fModels.getsFModels().get(i).getS1FlightModle(), "S1", return_up_add);
                    } else {
                        /**
                         * 当超过一程的时候，特殊处理
                         * */
                        int count = 0;
                        // count is always j + 1, so count < size holds for every leg except the
                        // last. Three legs give j=0 head, j=1 transfer (2 < 3) and j=2 foot (3 is
                        // not < 3). Two legs give a head and a foot only.
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle();
                        for (int j = 0; j < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size(); j++) {
                            S1FlightModle s1FlightModle = s1FlightModles.get(j);
                            // The group's first summary flight supplies the total journey time
                            // shown in the head.
                            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                            count++;
                            if (j == 0) {
                                SetDetailedHead(sFlightModle, s1FlightModle, s1FlightModles, j, return_up_add, "S1");
                            } else {
                                if (count < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size()) {
                                    // At j == 1, AddTransferLayout is the container just bound by
                                    // SetDetailedHead and is cleared once. For later legs it
                                    // already points at the inner container of the previous
                                    // transfer block, so each further transfer nests inside the
                                    // previous one.
                                    if (AddTransferLayout != null && j == 1) {
                                        AddTransferLayout.removeAllViews();
                                    }
                                    SetTransferStopView(AddTransferLayout, s1FlightModles, j);
                                } else {
                                    // AddFootLayout is still the head's foot container, because
                                    // the transfer helpers never rebind it. It is cleared before
                                    // the last leg is drawn.
                                    if (AddFootLayout != null) {
                                        AddFootLayout.removeAllViews();
                                    }
                                    SetFootView(AddFootLayout, s1FlightModles, j);
                                }
                            }
                        }
                    }

                } else if ("S2".equals(fModels.getsFModels().get(i).getFlightCode())) {
                    if (return_down_add != null) {
                        return_down_add.removeAllViews();
                    }
                    if (fModels.getsFModels().get(i).getS1FlightModle().size() == 1) {
                        CommonDirectFlight(fModels.getsFModels().get(i).getS1FlightModle().get(0), fModels.getsFModels().get(i).getS1FlightModle(), "S2", return_down_add);
                    } else {
                        /**
                         * 当超过一程的时候，特殊处理
                         * */
                        int count = 0;
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle();
                        for (int j = 0; j < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size(); j++) {
                            S1FlightModle s1FlightModle = s1FlightModles.get(j);
                            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                            count++;
                            if (j == 0) {
                                SetDetailedHead(sFlightModle, s1FlightModle, s1FlightModles, j, return_down_add, "S2");
                            } else {
                                if (count < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size()) {
                                    if (AddTransferLayout != null && j == 1) {
                                        AddTransferLayout.removeAllViews();
                                    }
                                    SetTransferStopView(AddTransferLayout, s1FlightModles, j);
                                } else {
                                    if (AddFootLayout != null) {
                                        AddFootLayout.removeAllViews();
                                    }
                                    SetFootView(AddFootLayout, s1FlightModles, j);
                                }
                            }
                        }
                    }

                }
            }
        }


    }

    /**
     * Draws the last leg of a multi-leg group: the connection from the previous leg (via
     * SetTransferView into CabinHead), an optional stop, then the final arrival time and airport.
     * j must be at least 1, because the connection and the day marker read leg j - 1.
     */
    private void SetFootView(RelativeLayout addFootLayout, List<S1FlightModle> s1FlightModles, int j) {
        View footView = getLayoutInflater().inflate(R.layout.activity_cabin_concise_foot_item, null);
        arrive_time = $(footView, R.id.arrive_time);
        arrive_add = $(footView, R.id.arrive_add);
        arrive_airport = $(footView, R.id.arrive_airport);
        CabinHeadStop = $(footView, R.id.CabinHeadStop);
        CabinHead = $(footView, R.id.CabinHead);
        // The foot is attached before it is filled, so the ids resolved above already belong to
        // the view on screen.
        addFootLayout.addView(footView);


        // The connection block before the last leg uses the same SetTransferView as the middle
        // legs.
        SetTransferView(CabinHead, s1FlightModles, j);
        // StopNum "0" hides the stop row. Any other value, including null, shows it and fills it
        // from leg j.
        if (!"0".equals(s1FlightModles.get(j).getStopNum())) {
            CabinHeadStop.setVisibility(View.VISIBLE);
            SetStopView(footView, s1FlightModles, j);
        } else {
            CabinHeadStop.setVisibility(View.GONE);
        }

        arrive_time.setText(s1FlightModles.get(j).getArrTime());
        // This lookup is outside any try, so an arrival airport code missing from PModelsHashMap
        // throws out of this method to the caller.
        arrive_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getArrAirCode()).getAirportName() + s1FlightModles.get(j).getArrTerminal());
        try {
            // Day marker: the absolute day difference between the previous leg's departure date
            // and this leg's arrival date. Example: leaving on day 1 and landing on day 2 shows
            // "+1". A zero difference leaves the marker as the layout defines it. A failure hides
            // it but keeps its space (INVISIBLE).
            int intes = Math.abs(CommonMethod.getDifferTime(s1FlightModles.get(j - 1).getDepDate(), s1FlightModles.get(j).getArrDate()));
            if(intes!=0){
                arrive_add.setText("+" + String.valueOf(intes));
                arrive_add.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            arrive_add.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Compact version of a middle leg for the round-trip view. It inflates a transfer-stop frame
     * into addReturnTransfer, then rebinds AddTransferLayout and AddStopLayout to the frame's own
     * containers so that the next middle leg nests inside this one.
     */
    private void SetConciseTransferStopView(RelativeLayout addReturnTransfer, List<S1FlightModle> s1FlightModles, int j, String flag) {
        View transferStopView = getLayoutInflater().inflate(R.layout.activity_cabin_concise_transfer_stop, null);
        AddTransferLayout = $(transferStopView, R.id.AddTransferLayout);
        AddStopLayout = $(transferStopView, R.id.AddStopLayout);
        // Attached first, so the two containers found above are already part of the visible tree.
        addReturnTransfer.addView(transferStopView);


        // AddTransferLayout now refers to the container just inflated, not the caller's. The clear
        // only empties the fresh frame.
        if (AddTransferLayout != null) {
            AddTransferLayout.removeAllViews();
        }
        SetConciseTransferView(AddTransferLayout, s1FlightModles, j, flag);
        // StopNum "0" hides the stop container. Any other value, including null, clears it and
        // draws the compact stop row.
        if ("0".equals(s1FlightModles.get(j).getStopNum())) {
            AddStopLayout.setVisibility(View.GONE);
        } else {
            if (AddStopLayout != null) {
                AddStopLayout.removeAllViews();
            }
            AddStopLayout.setVisibility(View.VISIBLE);
            SetConciseStopView(AddStopLayout, s1FlightModles, j);
        }
    }

    /**
     * One compact transfer row: the airline icon, the transfer city (the departure city of leg j),
     * the layover text and the carrier details of leg j. "S1" measures the layover between legs j
     * - 1 and j with ComputationTime. Any other flag uses ComputationReturnTime, which measures
     * between legs j and j + 1.
     */
    private void SetConciseTransferView(RelativeLayout addTransferLayout, List<S1FlightModle> s1FlightModles, int j, String flag) {
        View transferView = getLayoutInflater().inflate(R.layout.activity_concise_go_back_transfer_way, null);
        return_transfer_start_city = $(transferView, R.id.return_transfer_start_city);
        return_transfer_turn_end = $(transferView, R.id.return_transfer_turn_end);
        planeCompanyImg = $(transferView, R.id.planeCompanyImg);
        planeCompany = $(transferView, R.id.planeCompany);
        planeNo = $(transferView, R.id.planeNo);
        planeActualNo = $(transferView, R.id.planeActualNo);
        planeType = $(transferView, R.id.planeType);
        addTransferLayout.addView(transferView);
        try {
            // TicketIcons sets the airline logo from the airline code.
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModles.get(j).getAirline());
            return_transfer_start_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportCity());
            try {
                String times = "";
                // The layover has its own try, so a bad time string blanks only this text and the
                // carrier fields are still filled.
                if ("S1".equals(flag)) {
                    times = ComputationTime(s1FlightModles, j);
                } else {
                    times = ComputationReturnTime(s1FlightModles, j);
                }
                return_transfer_turn_end.setText(times);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The company name is hidden only when it is the empty string. A null value takes the
            // visible branch.
            if (AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany())) {
                planeCompany.setVisibility(View.GONE);
            } else {
                planeCompany.setVisibility(View.VISIBLE);
                planeCompany.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
            }

            // The flight number is hidden only when it is an empty string.
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(s1FlightModles.get(j).getFlightNumString())) {
                planeNo.setVisibility(View.GONE);
            } else {
                planeNo.setVisibility(View.VISIBLE);
                planeNo.setText(s1FlightModles.get(j).getFlightNumString());
            }

            // The shared flight number is shown with the prefix 实际乘坐 (actually flown as), and
            // hidden when empty.
            if (s1FlightModles.get(j).getSharedflightNum() != null && "".equals(s1FlightModles.get(j).getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setVisibility(View.VISIBLE);
                planeActualNo.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
            }

            // The plane type code of the leg is resolved to its display name through
            // JModelsHashMap.
            if (JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
                planeType.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure, such as a code missing from one of the maps, leaves the rest of this
            // row's fields as they were inflated.
            e.printStackTrace();
        }
    }

    /**
     * Compact stop row showing 经停 (stop-over) with the stop duration and the city of the stop
     * airport. There is no try here, so a stop airport missing from PModelsHashMap throws to the
     * caller.
     */
    private void SetConciseStopView(RelativeLayout addStopLayout, List<S1FlightModle> s1FlightModles, int j) {
        View stopView = getLayoutInflater().inflate(R.layout.activity_concise_go_back_stop_way, null);
        stop_start_city = $(stopView, R.id.stop_start_city);
        stop_turn_time = $(stopView, R.id.stop_turn_time);
        addStopLayout.addView(stopView);
        // longHourMinuteEx turns the StopTime string into the hour/minute text used throughout
        // this screen.
        String time = CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getStopTime());
        stop_turn_time.setText("经停" + time);
        // The city comes from the leg's StopAir code, not from the departure or arrival airport.
        stop_start_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportCity());
    }

    /**
     * Detailed version of a middle leg. It inflates a transfer-stop frame into the caller's
     * container, rebinds AddTransferLayout and AddStopLayout to the frame's containers, then draws
     * the connection and, when present, the stop. Because the fields are rebound, the next middle
     * leg is added inside this frame.
     */
    private void SetTransferStopView(RelativeLayout addTransferLayout, List<S1FlightModle> s1FlightModles, int j) {
        View transferStopView = getLayoutInflater().inflate(R.layout.activity_cabin_concise_transfer_stop, null);
        AddTransferLayout = $(transferStopView, R.id.AddTransferLayout);
        AddStopLayout = $(transferStopView, R.id.AddStopLayout);
        // Attached first, so the views filled below are already on screen.
        addTransferLayout.addView(transferStopView);


        if (AddTransferLayout != null) {
            AddTransferLayout.removeAllViews();
        }
        SetTransferView(AddTransferLayout, s1FlightModles, j);
        // The stop container is emptied before the decision, so neither branch leaves views from
        // the inflated layout behind.
        if (AddStopLayout != null) {
            AddStopLayout.removeAllViews();
        }
        // StopNum "0" hides the stop area. Otherwise the stop layout is inflated into it, and
        // SetStopView resolves the stop ids by searching that container.
        if ("0".equals(s1FlightModles.get(j).getStopNum())) {
            AddStopLayout.setVisibility(View.GONE);
        } else {
            // The stop layout is added before SetStopView runs, because the ids are looked up
            // under AddStopLayout.
            View stopView = getLayoutInflater().inflate(R.layout.activity_cabin_concise_stop, null);
            AddStopLayout.addView(stopView);
            SetStopView(AddStopLayout, s1FlightModles, j);
        }
    }

    /**
     * Draws the connection into leg j. The arrival time, airport and day marker come from leg j -
     * 1, and the departure time, airport and day marker come from leg j. It also shows leg j's
     * flight time, carrier, plane type, the terminal hint and the layover. Each read of leg j - 1
     * has its own try, so with j == 0 only those parts are blanked.
     */
    private void SetTransferView(RelativeLayout addTransferLayout, List<S1FlightModle> s1FlightModles, int j) {
        View transferView = getLayoutInflater().inflate(R.layout.activity_cabin_concise_transfer, null);
        transfer_start_time = $(transferView, R.id.transfer_start_time);
        transfer_end_time = $(transferView, R.id.transfer_end_time);
        transfer_start_add = $(transferView, R.id.transfer_start_add);
        transfer_start_airport = $(transferView, R.id.transfer_start_airport);
        transfer_city = $(transferView, R.id.transfer_city);
        transfer_time = $(transferView, R.id.transfer_time);
        transfer_end_add = $(transferView, R.id.transfer_end_add);
        transfer_end_airport = $(transferView, R.id.transfer_end_airport);
        transfer_terminal = $(transferView, R.id.transfer_terminal);
        transfer_distance_time = $(transferView, R.id.transfer_distance_time);
        transferPlaneCompanyImg = $(transferView, R.id.transferPlaneCompanyImg);
        transferPlaneCompany = $(transferView, R.id.transferPlaneCompany);
        transferPlaneNo = $(transferView, R.id.transferPlaneNo);
        transferPlaneActualNo = $(transferView, R.id.transferPlaneActualNo);
        transferPlaneType = $(transferView, R.id.transferPlaneType);
        // Attached before filling, so the bound views belong to the visible tree.
        addTransferLayout.addView(transferView);
        try {

            CommonMethod.TicketIcons(InterCabinActivity.this, transferPlaneCompanyImg, s1FlightModles.get(j).getAirline());
            // The transfer city is the departure city of leg j, which is where the connection
            // happens.
            transfer_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportCity());
            try {
                // Arrival time of the previous leg. When there is no previous leg, the view is
                // hidden but keeps its space.
                transfer_start_time.setText(s1FlightModles.get(j - 1).getArrTime());
            } catch (Exception e) {
                e.printStackTrace();
                transfer_start_time.setVisibility(View.INVISIBLE);
            }

            transfer_end_time.setText(s1FlightModles.get(j).getDepTime());
            try {
                // Airport name plus terminal of the previous leg's arrival. The terminal check
                // below compares this text with transfer_end_airport.
                transfer_start_airport.setText(PModelsHashMap.get(s1FlightModles.get(j - 1).getArrAirCode()).getAirportName() + s1FlightModles.get(j - 1).getArrTerminal());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // "约" (about) plus the flight time of leg j itself, not of the whole journey.
            transfer_distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getTimeofFlight()));
            // Airport name plus terminal of leg j's departure. When this text equals the arrival
            // text above after trimming, the terminal hint is hidden.
            transfer_end_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportName() + s1FlightModles.get(j).getDepTerminal());
            transferPlaneCompany.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(s1FlightModles.get(j).getFlightNumString())) {
                transferPlaneNo.setVisibility(View.GONE);
            } else {
                transferPlaneNo.setVisibility(View.VISIBLE);
                transferPlaneNo.setText(s1FlightModles.get(j).getFlightNumString());
            }
            if (s1FlightModles.get(j).getSharedflightNum() != null && "".equals(s1FlightModles.get(j).getSharedflightNum())) {
                transferPlaneActualNo.setVisibility(View.GONE);
            } else {
                transferPlaneActualNo.setVisibility(View.VISIBLE);
                transferPlaneActualNo.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
            }
            if (JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                transferPlaneType.setVisibility(View.GONE);
            } else {
                transferPlaneType.setVisibility(View.VISIBLE);
                transferPlaneType.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
            }
            /**
             * 判断起飞与降落的航站楼是否一致  一致 隐藏
             * */
            if(transfer_start_airport.getText().toString().trim().equals(transfer_end_airport.getText().toString().trim())){
                //隐藏航站楼
                transfer_terminal.setVisibility(View.GONE);

            }else{
                transfer_terminal.setVisibility(View.VISIBLE);
            }
            // ComputationTime measures from the arrival of leg j - 1 to the departure of leg j and
            // returns "" if the times cannot be read.
            transfer_time.setText(ComputationTime(s1FlightModles, j));
            try {
                // Day marker on the arrival side: the absolute day difference between the previous
                // leg's departure date and its own arrival date. Example: a leg departing on day 1
                // and landing on day 2 shows "+1".
                int value = Math.abs(CommonMethod.getDifferTime(s1FlightModles.get(j - 1).getDepDate(), s1FlightModles.get(j - 1).getArrDate()));
                if(value!=0){
                    transfer_start_add.setText("+" + String.valueOf(value));
                    transfer_start_add.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                transfer_start_add.setVisibility(View.INVISIBLE);
            }

            try {
                // Day marker on the departure side: the days between the previous leg's departure
                // date and leg j's departure date. When the onward flight leaves the day after the
                // first leg took off, it shows "+1". A zero difference leaves the layout's own
                // visibility.
                int intes = Math.abs(CommonMethod.getDifferTime(s1FlightModles.get(j - 1).getDepDate(), s1FlightModles.get(j).getDepDate()));
                if(intes!=0){
                    transfer_end_add.setText("+" + String.valueOf(intes));
                    transfer_end_add.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                transfer_end_add.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the stop row of a thumbnail card inside stopView: the airline icon, 经停 with the stop
     * duration, the stop city, the flight number, the shared flight number and the plane type of
     * leg j.
     */
    private void SetThumbnailStopView(View stopView, List<S1FlightModle> s1FlightModles, int j) {
        stop_start_city = $(stopView, R.id.stop_start_city);
        stop_turn_time = $(stopView, R.id.stop_turn_time);
        stopPlaneCompanyImg = $(stopView, R.id.stopPlaneCompanyImg);
        stopPlaneCompany = $(stopView, R.id.stopPlaneCompany);
        stopPlaneNo = $(stopView, R.id.stopPlaneNo);
        stopPlaneActualNo = $(stopView, R.id.stopPlaneActualNo);
        stopPlaneType = $(stopView, R.id.stopPlaneType);
        try {
            CommonMethod.TicketIcons(InterCabinActivity.this, stopPlaneCompanyImg, s1FlightModles.get(j).getAirline());
            // The stop duration is formatted the same way as in the other stop rows.
            String timHour = CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getStopTime());
            stop_turn_time.setText("经停" + timHour);
            // The stop city comes from the leg's StopAir code.
            stop_start_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportCity());
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(s1FlightModles.get(j).getFlightNumString())) {
                stopPlaneNo.setVisibility(View.GONE);
            } else {
                stopPlaneNo.setText(s1FlightModles.get(j).getFlightNumString());
                stopPlaneNo.setVisibility(View.VISIBLE);
            }

            if (s1FlightModles.get(j).getSharedflightNum() != null && "".equals(s1FlightModles.get(j).getSharedflightNum())) {
                stopPlaneActualNo.setVisibility(View.GONE);
            } else {
                stopPlaneActualNo.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
                stopPlaneActualNo.setVisibility(View.VISIBLE);
            }
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                stopPlaneType.setVisibility(View.GONE);
            } else {
                stopPlaneType.setVisibility(View.VISIBLE);
                stopPlaneType.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a detailed stop block inside stopView for leg j. The stop airport name is used for
     * both the start and the end airport, because a stop-over lands and departs at the same
     * airport. The block also gets the carrier, flight numbers, plane type, stop duration and
     * city. The ids are searched only under stopView, so the caller must pass the view that
     * contains the stop layout.
     */
    private void SetStopView(View stopView, List<S1FlightModle> s1FlightModles, int j) {
        stop_start_time = $(stopView, R.id.stop_start_time);
        stop_start_airport = $(stopView, R.id.stop_start_airport);
        stop_city = $(stopView, R.id.stop_city);
        stop_time = $(stopView, R.id.stop_time);
        stop_end_time = $(stopView, R.id.stop_end_time);
        stop_time_add = $(stopView, R.id.stop_time_add);
        stop_end_airport = $(stopView, R.id.stop_end_airport);
        stop_end_terminal = $(stopView, R.id.stop_end_terminal);
        stopPlaneCompanyImg = $(stopView, R.id.stopPlaneCompanyImg);
        stopPlaneCompany = $(stopView, R.id.stopPlaneCompany);
        stopPlaneNo = $(stopView, R.id.stopPlaneNo);
        stopPlaneActualNo = $(stopView, R.id.stopPlaneActualNo);
        stopPlaneType = $(stopView, R.id.stopPlaneType);
        try {
            CommonMethod.TicketIcons(InterCabinActivity.this, stopPlaneCompanyImg, s1FlightModles.get(j).getAirline());
            // Both airport texts read the same StopAir lookup.
            stop_start_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportName());
            stopPlaneCompany.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
            stop_end_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportName());
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(s1FlightModles.get(j).getFlightNumString())) {
                stopPlaneNo.setVisibility(View.GONE);
            } else {
                stopPlaneNo.setText(s1FlightModles.get(j).getFlightNumString());
                stopPlaneNo.setVisibility(View.VISIBLE);
            }

            if (s1FlightModles.get(j).getSharedflightNum() != null && "".equals(s1FlightModles.get(j).getSharedflightNum())) {
                stopPlaneActualNo.setVisibility(View.GONE);
            } else {
                stopPlaneActualNo.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
                stopPlaneActualNo.setVisibility(View.VISIBLE);
            }
            if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                stopPlaneType.setVisibility(View.GONE);
            } else {
                stopPlaneType.setVisibility(View.VISIBLE);
                stopPlaneType.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
            }
            // 经停 (stop-over) followed by the formatted StopTime of leg j.
            String timHour = CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getStopTime());
            stop_time.setText("经停"+ timHour);
            stop_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportCity());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取往返
     */
    private void SetReturnAir() {
        // Draws the compact round-trip view. internationalair_detail_roundtrip replaces
        // switchLayot's contents. Each "S1" group goes into return_up_add and each "S2" group into
        // return_down_add. A single-leg group gets a thumbnail card. A multi-leg group gets
        // CommonReturnHead, then SetConciseTransferStopView for middle legs and
        // CommonReturnFootTransfer for the last leg.
        View view = getLayoutInflater().inflate(R.layout.internationalair_detail_roundtrip, null);
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(view);
        return_up_add = $(view, R.id.return_up_add);
        return_down_add = $(view, R.id.return_down_add);
        layout_down = $(view, R.id.layout_down);
        img_back_down = $(view, R.id.img_back_down);
        // 是否有一程含中转
        boolean hasTransfer = false;
        // With no FModels or no group list, the empty layout is shown and hasTransfer stays false,
        // so the expand arrow is hidden.
        FModels fModels = interResultModel.getfModels();
        if (fModels != null && fModels.getsFModels() != null) {
            /**
             * 将机票信息加入到布局中
             * */
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                // Only the codes "S1" and "S2" are drawn. Any other flight code is ignored.
                if ("S1".equals(fModels.getsFModels().get(i).getFlightCode())) {
                    if (return_up_add != null) {
                        return_up_add.removeAllViews();
                    }
                    // A direct flight uses the thumbnail layout, which has no transfer rows.
                    if (fModels.getsFModels().get(i).getS1FlightModle().size() == 1) {
                        CommonDirectThumbnailFlight(fModels.getsFModels().get(i).getS1FlightModle().get(0), fModels.getsFModels().get(i).getS1FlightModle(), "S1", return_up_add);
                    } else {
                        /**
                         * 当超过一程的时候，特殊处理
                         * */
                        int count = 0;
                        // Same head/middle/foot split as in SetViewUp. count equals j + 1, so only
                        // the last leg fails count < size and goes to the foot.
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle();
                        for (int j = 0; j < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size(); j++) {
                            S1FlightModle s1FlightModle = s1FlightModles.get(j);
                            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                            count++;
                            if (j == 0) {
                                CommonReturnHead(sFlightModle, s1FlightModle, "S1", return_up_add);
                            } else {
                                if (count < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size()) {
                                    // At j == 1, AddReturnTransfer is the container bound by
                                    // CommonReturnHead and is cleared once. Later legs are added
                                    // into the inner container of the previous frame.
                                    if (AddReturnTransfer != null && j == 1) {
                                        AddReturnTransfer.removeAllViews();
                                    }
                                    SetConciseTransferStopView(AddReturnTransfer, s1FlightModles, j, "S1");
                                } else {
                                    // The foot looks up AddReturnFoot inside return_up_add, so it
                                    // depends on the head having been added there first.
                                    CommonReturnFootTransfer(s1FlightModles, s1FlightModle, return_up_add, j, "S1");
                                }
                            }
                        }
                        // Any direction with more than one leg enables the switch to the detailed
                        // view.
                        hasTransfer = true;
                    }

                } else if ("S2".equals(fModels.getsFModels().get(i).getFlightCode())) {
                    if (return_down_add != null) {
                        return_down_add.removeAllViews();
                    }
                    if (fModels.getsFModels().get(i).getS1FlightModle().size() == 1) {
                        CommonDirectThumbnailFlight(fModels.getsFModels().get(i).getS1FlightModle().get(0), fModels.getsFModels().get(i).getS1FlightModle(), "S2", return_down_add);
                    } else {
                        /**
                         * 当超过一程的时候，特殊处理
                         * */
                        int count = 0;
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle();
                        for (int j = 0; j < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size(); j++) {
                            S1FlightModle s1FlightModle = s1FlightModles.get(j);
                            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                            count++;
                            if (j == 0) {
                                CommonReturnHead(sFlightModle, s1FlightModle, "S2", return_down_add);
                            } else {
                                if (count < interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size()) {
                                    if (AddReturnTransfer != null && j == 1) {
                                        AddReturnTransfer.removeAllViews();
                                    }
                                    SetConciseTransferStopView(AddReturnTransfer, s1FlightModles, j, "S2");
                                } else {
                                    CommonReturnFootTransfer(s1FlightModles, s1FlightModle, return_down_add, j, "S2");
                                }
                            }
                        }
                        hasTransfer = true;
                    }
                }
            }
        }
        // Only itineraries with a transfer get a clickable layout_down. Direct-only itineraries
        // hide the img_back_down arrow instead.
        if (hasTransfer) {
            layout_down.setOnClickListener(this);
        } else {
            img_back_down.setVisibility(View.GONE);
        }


    }

    /**
     * Draws the last leg of a multi-leg direction in the compact view. It shows the carrier
     * details, the transfer city and layover, an optional stop row, the final arrival time and
     * airport, and a day marker. The layover is always measured between legs j - 1 and j with
     * ComputationTime, whatever the flag. The foot view is placed into AddReturnFoot found inside
     * return_add.
     */
    private void CommonReturnFootTransfer(List<S1FlightModle> s1FlightModles, S1FlightModle s1FlightModle, LinearLayout return_add, int j, String flag) {
        // AddReturnFoot is resolved inside return_add, so it belongs to the head added by
        // CommonReturnHead. If both directions have transfers, each direction finds its own foot
        // container.
        AddReturnFoot = $(return_add, R.id.AddReturnFoot);
        View view = getLayoutInflater().inflate(R.layout.activity_concise_go_back_foot_way, null);
        planeCompanyImg = $(view, R.id.planeCompanyImg);
        planeCompany = $(view, R.id.planeCompany);
        planeNo = $(view, R.id.planeNo);
        planeActualNo = $(view, R.id.planeActualNo);
        planeType = $(view, R.id.planeType);
        return_transfer_start_city = $(view, R.id.return_transfer_start_city);
        return_transfer_turn_end = $(view, R.id.return_transfer_turn_end);
        stop_start_city = $(view, R.id.stop_start_city);
        stop_turn_time = $(view, R.id.stop_turn_time);
        end_time = $(view, R.id.end_time);
        end_time_add = $(view, R.id.end_time_add);
        arrive_airport = $(view, R.id.arrive_airport);
        AddGoBackStopLayout = $(view, R.id.AddGoBackStopLayout);

        // Attached before filling, so the views above are part of the visible tree.
        AddReturnFoot.addView(view);
        try {
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModle.getAirline());
            if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany())) {
                planeCompany.setVisibility(View.GONE);
            } else {
                planeCompany.setVisibility(View.VISIBLE);
                planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany());
            }

            if (s1FlightModle.getFlightNumString() != null && "".equals(s1FlightModle.getFlightNumString())) {
                planeNo.setVisibility(View.GONE);

            } else {
                planeNo.setVisibility(View.VISIBLE);
                planeNo.setText(s1FlightModle.getFlightNumString());
            }

            if (s1FlightModle.getSharedflightNum() != null && "".equals(s1FlightModle.getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setVisibility(View.VISIBLE);
                planeActualNo.setText("实际乘坐" + s1FlightModle.getSharedflightNum());
            }

            if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setText(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType());
                planeType.setVisibility(View.VISIBLE);
            }

            // The transfer city is the departure city of this last leg.
            return_transfer_start_city.setText(PModelsHashMap.get(s1FlightModle.getDepAirCode()).getAirportCity());

            try {
                String times = "";
                // Both branches call ComputationTime, so the compact foot always uses the previous
                // leg's arrival and this leg's departure.
                if ("S1".equals(flag)) {
                    times = ComputationTime(s1FlightModles, j);

                } else {
                    times = ComputationTime(s1FlightModles, j);

                }
                return_transfer_turn_end.setText(times);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // StopNum "0" hides the stop row. Any other value shows one stop with this leg's
            // StopAir city and StopTime.
            if ("0".equals(s1FlightModle.getStopNum())) {
                AddGoBackStopLayout.setVisibility(View.GONE);
            } else {
                AddGoBackStopLayout.setVisibility(View.VISIBLE);
                String time = CommonMethod.longHourMinuteEx(s1FlightModle.getStopTime());
                stop_turn_time.setText("经停" + time);
                stop_start_city.setText(PModelsHashMap.get(s1FlightModle.getStopAir()).getAirportCity());
                /**
                 * 这里缺少了经停几次的判断，慎重
                 * */
            }
            // The final arrival time and airport of the direction come from this last leg.
            end_time.setText(s1FlightModle.getArrTime());
            arrive_airport.setText(PModelsHashMap.get(s1FlightModle.getArrAirCode()).getAirportName() + s1FlightModle.getArrTerminal());
            try {
                // Day marker: the absolute day difference between the first leg's departure date
                // and this leg's arrival date. Example: departing on day 1 and finally landing on
                // day 3 shows "+2". A zero difference leaves the layout's visibility, and a
                // failure makes the marker INVISIBLE.
                int intes = Math.abs(CommonMethod.getDifferTime(s1FlightModles.get(0).getDepDate(), s1FlightModle.getArrDate()));
                if(intes!=0){
                    end_time_add.setText("+" + String.valueOf(intes));
                    end_time_add.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                end_time_add.setVisibility(View.INVISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Head of a multi-leg direction in the compact view. The flag picks the outbound or return
     * head layout, and the head is added to return_add. It shows the departure date and weekday of
     * the first leg, the total journey time of the group and the first leg's departure and
     * carrier. It also binds AddReturnTransfer and AddGoBackStopLayout for the caller's later
     * steps.
     */
    private void CommonReturnHead(SFlightModle sFlightModle, S1FlightModle s1FlightModle, String flag, LinearLayout return_add) {
        View return_air_head;
        // "S1" uses the outbound head and any other flag uses the return head.
        if ("S1".equals(flag)) {
            return_air_head = getLayoutInflater().inflate(R.layout.activity_cabin_concise_start_head, null);
        } else {
            return_air_head = getLayoutInflater().inflate(R.layout.activity_cabin_concise_back_head, null);
        }
        inter_start_date = $(return_air_head, R.id.inter_start_date);


        inter_start_week = $(return_air_head, R.id.inter_start_week);
        inter_start_time_total = $(return_air_head, R.id.inter_start_time_total);
        start_time = $(return_air_head, R.id.start_time);
        start_airport = $(return_air_head, R.id.start_airport);


        planeCompanyImg = $(return_air_head, R.id.planeCompanyImg);
        planeCompany = $(return_air_head, R.id.planeCompany);
        planeNo = $(return_air_head, R.id.planeNo);
        planeActualNo = $(return_air_head, R.id.planeActualNo);
        planeType = $(return_air_head, R.id.planeType);
        stop_start_city = $(return_air_head, R.id.stop_start_city);
        stop_turn_time = $(return_air_head, R.id.stop_turn_time);
        // AddReturnTransfer is where the caller adds the first middle leg. It must be bound here
        // before the loop reaches j == 1.
        AddReturnTransfer = $(return_air_head, R.id.AddReturnTransfer);
        AddGoBackStopLayout = $(return_air_head, R.id.AddGoBackStopLayout);

        // Attached before filling, so the views bound above belong to the visible tree.
        return_add.addView(return_air_head);

        try {
            inter_start_date.setText(CommonMethod.formatTime(s1FlightModle.getDepDate()));
            inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle.getDepDate()));
            // TimeofFlight of the group summary is in whole minutes. Example: 735 gives 735 / 60 =
            // 12 hours and 735 % 60 = 15 minutes, shown as "约12h15m". A non-numeric value throws,
            // and every later field of the head is skipped.
            int alltMinute = Integer.parseInt(sFlightModle.getTimeofFlight());
            int hour = alltMinute / 60;
            int minute = alltMinute % 60;
            inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModle.getAirline());
            start_time.setText(s1FlightModle.getDepTime());
            start_airport.setText(PModelsHashMap.get(s1FlightModle.getDepAirCode()).getAirportName() + s1FlightModle.getDepTerminal());

            if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany())) {
                planeCompany.setVisibility(View.GONE);
            } else {
                planeCompany.setVisibility(View.VISIBLE);
                planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany());
            }

            if (s1FlightModle.getFlightNumString() != null && "".equals(s1FlightModle.getFlightNumString())) {
                planeNo.setVisibility(View.GONE);

            } else {
                planeNo.setVisibility(View.VISIBLE);
                planeNo.setText(s1FlightModle.getFlightNumString());
            }

            if (s1FlightModle.getSharedflightNum() != null && "".equals(s1FlightModle.getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setVisibility(View.VISIBLE);
                planeActualNo.setText("实际乘坐" + s1FlightModle.getSharedflightNum());
            }

            if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setText(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType());
                planeType.setVisibility(View.VISIBLE);
            }

            // Stop row for the first leg: StopNum "0" hides it. Any other value shows the stop
            // city and 经停 with the duration.
            if ("0".equals(s1FlightModle.getStopNum())) {
                AddGoBackStopLayout.setVisibility(View.GONE);
            } else {
                AddGoBackStopLayout.setVisibility(View.VISIBLE);
                stop_start_city.setText(PModelsHashMap.get(s1FlightModle.getStopAir()).getAirportCity());
                String time = CommonMethod.longHourMinuteEx(s1FlightModle.getStopTime());
                stop_turn_time.setText("经停" + time);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Full card for a single-leg direction in the detailed view. The flag picks the outbound or
     * return layout, and the card is added to return_add. It shows the date, weekday, flight time,
     * departure and arrival, carrier details, an optional stop and an arrival day marker.
     */
    private void CommonDirectFlight(S1FlightModle s1FlightModle, List<S1FlightModle> s1FlightModles, String flag, LinearLayout return_add) {

        View view = null;

        // "S1" uses the outbound layout and any other flag uses the return layout.
        if ("S1".equals(flag)) {
            view = getLayoutInflater().inflate(R.layout.activity_concise_go_way, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.activity_concise_back_way, null);
        }
        inter_start_date = $(view, R.id.inter_start_date);

        inter_start_week = $(view, R.id.inter_start_week);
        inter_start_time_total = $(view, R.id.inter_start_time_total);
        start_time = $(view, R.id.start_time);
        start_airport = $(view, R.id.start_airport);
        end_time = $(view, R.id.end_time);
        arrive_airport = $(view, R.id.arrive_airport);

        planeCompanyImg = $(view, R.id.planeCompanyImg);
        planeCompany = $(view, R.id.planeCompany);
        planeNo = $(view, R.id.planeNo);
        planeActualNo = $(view, R.id.planeActualNo);
        planeType = $(view, R.id.planeType);

        stopLayout = $(view, R.id.stopLayout);
        stopLine = $(view, R.id.stopLine);

        end_add = $(view, R.id.end_add);

        // Attached before filling, so the lookups above refer to views in the visible tree.
        return_add.addView(view);

        try {
            inter_start_date.setText(CommonMethod.formatTime(s1FlightModle.getDepDate()));
            inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle.getDepDate()));
            // The total comes from the leg's own TimeofFlight in minutes. Example: 90 gives
            // "约1h30m".
            int alltMinute = Integer.parseInt(s1FlightModle.getTimeofFlight());
            int hour = alltMinute / 60;
            int minute = alltMinute % 60;
            inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModle.getAirline());
            start_time.setText(s1FlightModle.getDepTime());
            start_airport.setText(PModelsHashMap.get(s1FlightModle.getDepAirCode()).getAirportName() + s1FlightModle.getDepTerminal());
            end_time.setText(s1FlightModle.getArrTime());
            arrive_airport.setText(PModelsHashMap.get(s1FlightModle.getArrAirCode()).getAirportName() + s1FlightModle.getArrTerminal());


            if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany())) {
                planeCompany.setVisibility(View.GONE);
            } else {
                planeCompany.setVisibility(View.VISIBLE);
                planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany());
            }

            if (s1FlightModle.getFlightNumString() != null && "".equals(s1FlightModle.getFlightNumString())) {
                planeNo.setVisibility(View.GONE);

            } else {
                planeNo.setVisibility(View.VISIBLE);
                planeNo.setText(s1FlightModle.getFlightNumString());
            }

            if (s1FlightModle.getSharedflightNum() != null && "".equals(s1FlightModle.getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setVisibility(View.VISIBLE);
                planeActualNo.setText("实际乘坐" + s1FlightModle.getSharedflightNum());
            }

            if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setText(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType());
                planeType.setVisibility(View.VISIBLE);
            }
            /**
             * 经停
             * */
            try {
                // StopNum "0" hides both the stop row and its divider. Otherwise the stop is drawn
                // by SetStopView from leg 0 inside this card. A failure hides only the row.
                if ("0".equals(s1FlightModle.getStopNum())) {
                    stopLayout.setVisibility(View.GONE);
                    stopLine.setVisibility(View.GONE);
                } else {
                    stopLayout.setVisibility(View.VISIBLE);
                    // Index 0 is the only leg in a direct direction.
                    SetStopView(view, s1FlightModles, 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                stopLayout.setVisibility(View.GONE);
            }
            try {
                // Marker for an arrival on a later calendar day: the absolute day difference
                // between the leg's departure and arrival dates. Example: leaving on day 1 and
                // landing on day 2 gives "+1". A zero difference keeps the layout's own
                // visibility, and a failure hides the marker.
                int TimeAdd = Math.abs(CommonMethod.getDifferTime(s1FlightModle.getDepDate(), s1FlightModle.getArrDate()));
                if (TimeAdd != 0) {
                    end_add.setText("+" + String.valueOf(TimeAdd));
                    end_add.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                end_add.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Thumbnail card for a single-leg direction in the compact round-trip view. The steps match
     * CommonDirectFlight, but it uses the thumbnail layouts and the lighter SetThumbnailStopView
     * for the stop row.
     */
    private void CommonDirectThumbnailFlight(S1FlightModle s1FlightModle, List<S1FlightModle> s1FlightModles, String flag, LinearLayout return_add) {

        View view = null;

        // "S1" picks the outbound thumbnail and any other flag picks the return thumbnail.
        if ("S1".equals(flag)) {
            view = getLayoutInflater().inflate(R.layout.activity_concise_thumbnail_go_way, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.activity_concise_thumbnail_back_way, null);
        }
        inter_start_date = $(view, R.id.inter_start_date);

        inter_start_week = $(view, R.id.inter_start_week);
        inter_start_time_total = $(view, R.id.inter_start_time_total);
        start_time = $(view, R.id.start_time);
        start_airport = $(view, R.id.start_airport);
        end_time = $(view, R.id.end_time);
        arrive_airport = $(view, R.id.arrive_airport);

        planeCompanyImg = $(view, R.id.planeCompanyImg);
        planeCompany = $(view, R.id.planeCompany);
        planeNo = $(view, R.id.planeNo);
        planeActualNo = $(view, R.id.planeActualNo);
        planeType = $(view, R.id.planeType);

        stopLayout = $(view, R.id.stopLayout);
        stopLine = $(view, R.id.stopLine);

        end_add = $(view, R.id.end_add);

        return_add.addView(view);

        try {
            inter_start_date.setText(CommonMethod.formatTime(s1FlightModle.getDepDate()));
            inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle.getDepDate()));
            int alltMinute = Integer.parseInt(s1FlightModle.getTimeofFlight());
            int hour = alltMinute / 60;
            int minute = alltMinute % 60;
            inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModle.getAirline());
            start_time.setText(s1FlightModle.getDepTime());
            start_airport.setText(PModelsHashMap.get(s1FlightModle.getDepAirCode()).getAirportName() + s1FlightModle.getDepTerminal());
            end_time.setText(s1FlightModle.getArrTime());
            arrive_airport.setText(PModelsHashMap.get(s1FlightModle.getArrAirCode()).getAirportName() + s1FlightModle.getArrTerminal());


            if (AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany())) {
                planeCompany.setVisibility(View.GONE);
            } else {
                planeCompany.setVisibility(View.VISIBLE);
                planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany());
            }

            if (s1FlightModle.getFlightNumString() != null && "".equals(s1FlightModle.getFlightNumString())) {
                planeNo.setVisibility(View.GONE);

            } else {
                planeNo.setVisibility(View.VISIBLE);
                planeNo.setText(s1FlightModle.getFlightNumString());
            }

            if (s1FlightModle.getSharedflightNum() != null && "".equals(s1FlightModle.getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setVisibility(View.VISIBLE);
                planeActualNo.setText("实际乘坐" + s1FlightModle.getSharedflightNum());
            }

            if (JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setText(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType());
                planeType.setVisibility(View.VISIBLE);
            }
            /**
             * 经停
             * */
            try {
                if ("0".equals(s1FlightModle.getStopNum())) {
                    stopLayout.setVisibility(View.GONE);
                    stopLine.setVisibility(View.GONE);
                } else {
                    stopLayout.setVisibility(View.VISIBLE);
                    // The thumbnail stop row takes its data from leg 0, the only leg of a direct
                    // direction.
                    SetThumbnailStopView(view, s1FlightModles, 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                stopLayout.setVisibility(View.GONE);
            }
            try {
                // Same day marker as the detailed card: the absolute day difference between the
                // leg's departure and arrival dates.
                int TimeAdd = Math.abs(CommonMethod.getDifferTime(s1FlightModle.getDepDate(), s1FlightModle.getArrDate()));
                if (TimeAdd != 0) {
                    end_add.setText("+" + String.valueOf(TimeAdd));
                    end_add.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                end_add.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Head of a multi-leg direction in the detailed view. The flag picks the outbound or return
     * head layout, which is added to return_add. It shows the total journey time from the group
     * summary and the first leg's own flight time, departure and carrier. It binds CabinHeadStop,
     * AddTransferLayout and AddFootLayout, which the caller's loop uses for the middle and last
     * legs.
     */
    private void SetDetailedHead(SFlightModle sFlightModle, S1FlightModle s1FlightModle, List<S1FlightModle> s1FlightModles, int j, LinearLayout return_add, String flag) {
        View return_air_head;
        if ("S1".equals(flag)) {
            return_air_head = getLayoutInflater().inflate(R.layout.activity_cabin_detailed_head, null);
        } else {
            return_air_head = getLayoutInflater().inflate(R.layout.activity_cabin_detailed_back_head, null);
        }
        inter_start_date = $(return_air_head, R.id.inter_start_date);

        inter_start_week = $(return_air_head, R.id.inter_start_week);
        inter_start_time_total = $(return_air_head, R.id.inter_start_time_total);
        start_time = $(return_air_head, R.id.start_time);
        start_airport = $(return_air_head, R.id.start_airport);
        planeCompany = $(return_air_head, R.id.planeCompany);
        planeCompanyImg = $(return_air_head, R.id.planeCompanyImg);


        planeNo = $(return_air_head, R.id.planeNo);
        planeActualNo = $(return_air_head, R.id.planeActualNo);
        planeType = $(return_air_head, R.id.planeType);
        distance_time = $(return_air_head, R.id.distance_time);


        start_airport = $(return_air_head, R.id.start_airport);
        CabinHeadStop = $(return_air_head, R.id.CabinHeadStop);
        // The caller's loop adds the middle legs here at j == 1 and later inside nested frames.
        // The head must therefore be drawn first.
        AddTransferLayout = $(return_air_head, R.id.AddTransferLayout);
        AddFootLayout = $(return_air_head, R.id.AddFootLayout);

        return_add.addView(return_air_head);
        try {
            inter_start_date.setText(CommonMethod.formatTime(s1FlightModle.getDepDate()));
            inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModle.getDepDate()));
            // Total journey time in minutes from the group summary flight. For example, 480 is
            // shown as "约8h0m".
            int alltMinute = Integer.parseInt(sFlightModle.getTimeofFlight());
            int hour = alltMinute / 60;
            int minute = alltMinute % 60;
            inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
            CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModle.getAirline());
            start_time.setText(s1FlightModle.getDepTime());
            start_airport.setText(PModelsHashMap.get(s1FlightModle.getDepAirCode()).getAirportName() + s1FlightModle.getDepTerminal());
            // distance_time is the first leg's own flight time, unlike the journey total above.
            distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModle.getTimeofFlight()));
            planeCompany.setText(AModelsHashMap.get(s1FlightModle.getAirline()).getAirCompany());
            if (s1FlightModle.getFlightNumString() != null && "".equals(s1FlightModle.getFlightNumString())) {
                planeNo.setVisibility(View.GONE);

            } else {
                planeNo.setText(s1FlightModle.getFlightNumString());
                planeNo.setVisibility(View.VISIBLE);
            }

            if (s1FlightModle.getSharedflightNum() != null && "".equals(s1FlightModle.getSharedflightNum())) {
                planeActualNo.setVisibility(View.GONE);
            } else {
                planeActualNo.setText("实际乘坐" + s1FlightModle.getSharedflightNum());
                planeActualNo.setVisibility(View.VISIBLE);
            }

            if (s1FlightModle.getFlightNumString() != null && "".equals(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType())) {
                planeType.setVisibility(View.GONE);
            } else {
                planeType.setVisibility(View.VISIBLE);
                planeType.setText(JModelsHashMap.get(s1FlightModle.getPlaneType()).getPlaneType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stop check is outside the try above. A failure while filling the head still lets the
        // stop row be drawn or hidden from leg j.
        if (!"0".equals(s1FlightModle.getStopNum())) {
            CabinHeadStop.setVisibility(View.VISIBLE);
            SetStopView(return_air_head, s1FlightModles, j);
        } else {
            CabinHeadStop.setVisibility(View.GONE);
        }


    }

    /**
     * Draws the one-way card into switchLayot, using only the first segment group. A single leg
     * uses activity_concise_way and fills it the same way as a direct card. Several legs use a
     * head layout followed by the same head, middle and foot split as the detailed view. The
     * caller has already cleared switchLayot.
     */
    private void SetConciseWay() {

        // The number of legs in the first group picks between the direct card and the multi-leg
        // layout.
        if (interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size() == 1) {
            View view = getLayoutInflater().inflate(R.layout.activity_concise_way, null);
            // Every value below comes from the only leg, index 0.
            List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
            inter_start_date = $(view, R.id.inter_start_date);

            inter_start_week = $(view, R.id.inter_start_week);
            inter_start_time_total = $(view, R.id.inter_start_time_total);
            start_time = $(view, R.id.start_time);
            start_airport = $(view, R.id.start_airport);
            end_time = $(view, R.id.end_time);
            arrive_airport = $(view, R.id.arrive_airport);

            planeCompanyImg = $(view, R.id.planeCompanyImg);
            planeCompany = $(view, R.id.planeCompany);
            planeNo = $(view, R.id.planeNo);
            planeActualNo = $(view, R.id.planeActualNo);
            planeType = $(view, R.id.planeType);

            stopLayout = $(view, R.id.stopLayout);
            stopLine = $(view, R.id.stopLine);

            end_add = $(view, R.id.end_add);
            switchLayot.addView(view);
            try {
                inter_start_date.setText(CommonMethod.formatTime(s1FlightModles.get(0).getDepDate()));
                inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModles.get(0).getDepDate()));
                // The total time comes from the first group's summary flight, not from the leg, so
                // on a direct flight both should describe the same trip.
                int alltMinute = Integer.parseInt(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
                int hour = alltMinute / 60;
                int minute = alltMinute % 60;
                inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
                CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModles.get(0).getAirline());
                start_time.setText(s1FlightModles.get(0).getDepTime());
                start_airport.setText(PModelsHashMap.get(s1FlightModles.get(0).getDepAirCode()).getAirportName() + s1FlightModles.get(0).getDepTerminal());
                end_time.setText(s1FlightModles.get(0).getArrTime());
                arrive_airport.setText(PModelsHashMap.get(s1FlightModles.get(0).getArrAirCode()).getAirportName() + s1FlightModles.get(0).getArrTerminal());


                if (AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany() != null && "".equals(AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany())) {
                    planeCompany.setVisibility(View.GONE);
                } else {
                    planeCompany.setVisibility(View.VISIBLE);
                    planeCompany.setText(AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany());
                }

                if (s1FlightModles.get(0).getFlightNumString() != null && "".equals(s1FlightModles.get(0).getFlightNumString())) {
                    planeNo.setVisibility(View.GONE);

                } else {
                    planeNo.setVisibility(View.VISIBLE);
                    planeNo.setText(s1FlightModles.get(0).getFlightNumString());
                }

                if (s1FlightModles.get(0).getSharedflightNum() != null && "".equals(s1FlightModles.get(0).getSharedflightNum())) {
                    planeActualNo.setVisibility(View.GONE);
                } else {
                    planeActualNo.setVisibility(View.VISIBLE);
                    planeActualNo.setText("实际乘坐" + s1FlightModles.get(0).getSharedflightNum());
                }

                if (JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType())) {
                    planeType.setVisibility(View.GONE);
                } else {
                    planeType.setText(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType());
                    planeType.setVisibility(View.VISIBLE);
                }
                /**
                 * 经停
                 * */
                try {
                    if ("0".equals(s1FlightModles.get(0).getStopNum())) {
                        stopLayout.setVisibility(View.GONE);
                        stopLine.setVisibility(View.GONE);
                    } else {
                        stopLayout.setVisibility(View.VISIBLE);
                        SetStopView(view, s1FlightModles, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    stopLayout.setVisibility(View.GONE);
                }
                try {
                    int TimeAdd=Math.abs(CommonMethod.getDifferTime(s1FlightModles.get(0).getDepDate(), s1FlightModles.get(0).getArrDate()));
                    if(TimeAdd!=0){
                        end_add.setText("+"+String.valueOf(TimeAdd));
                        end_add.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    end_add.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            // Head for a multi-leg one-way trip. It binds AddTransferLayout and AddFootLayout
            // before the loop uses them.
            View detail_head = getLayoutInflater().inflate(R.layout.activity_cabin_concise_head, null);
            inter_start_date = $(detail_head, R.id.inter_start_date);


            inter_start_week = $(detail_head, R.id.inter_start_week);
            inter_start_time_total = $(detail_head, R.id.inter_start_time_total);
            start_time = $(detail_head, R.id.start_time);
            start_airport = $(detail_head, R.id.start_airport);
            planeCompany = $(detail_head, R.id.planeCompany);
            planeCompanyImg = $(detail_head, R.id.planeCompanyImg);

            planeNo = $(detail_head, R.id.planeNo);
            planeActualNo = $(detail_head, R.id.planeActualNo);
            planeType = $(detail_head, R.id.planeType);
            distance_time = $(detail_head, R.id.distance_time);


            start_airport = $(detail_head, R.id.start_airport);
            CabinHeadStop = $(detail_head, R.id.CabinHeadStop);
            AddTransferLayout = $(detail_head, R.id.AddTransferLayout);
            AddFootLayout = $(detail_head, R.id.AddFootLayout);
            // The head is added before the loop, because the loop writes into its containers.
            switchLayot.addView(detail_head);

            int count = 0;
            // count equals j + 1. Leg 0 fills the head, legs before the last become transfers and
            // the last leg becomes the foot. Example with two legs: head, then foot.
            for (int j = 0; j < interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size(); j++) {
                count++;
                if (j == 0) {

                    List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

                    try {
                        inter_start_date.setText(CommonMethod.formatTime(s1FlightModles.get(j).getDepDate()));
                        inter_start_week.setText(CommonMethod.getZhWeek(s1FlightModles.get(j).getDepDate()));
                        // j is 0 in this branch, so this reads the first group's summary flight
                        // for the total time.
                        int alltMinute = Integer.parseInt(interResultModel.getfModels().getsFModels().get(j).getsFlightModel().get(0).getTimeofFlight());
                        int hour = alltMinute / 60;
                        int minute = alltMinute % 60;
                        inter_start_time_total.setText("约" + String.valueOf(hour) + "h" + String.valueOf(minute) + "m");
                        CommonMethod.TicketIcons(InterCabinActivity.this, planeCompanyImg, s1FlightModles.get(j).getAirline());
                        start_time.setText(s1FlightModles.get(j).getDepTime());
                        start_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportName() + s1FlightModles.get(j).getDepTerminal());
                        distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getTimeofFlight()));
                        planeCompany.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
                        if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(s1FlightModles.get(j).getFlightNumString())) {
                            planeNo.setVisibility(View.GONE);

                        } else {
                            planeNo.setText(s1FlightModles.get(j).getFlightNumString());
                            planeNo.setVisibility(View.VISIBLE);
                        }

                        if (s1FlightModles.get(j).getSharedflightNum() != null && "".equals(s1FlightModles.get(j).getSharedflightNum())) {
                            planeActualNo.setVisibility(View.GONE);
                        } else {
                            planeActualNo.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
                            planeActualNo.setVisibility(View.VISIBLE);
                        }

                        if (s1FlightModles.get(j).getFlightNumString() != null && "".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                            planeType.setVisibility(View.GONE);
                        } else {
                            planeType.setVisibility(View.VISIBLE);
                            planeType.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The head's stop row depends on leg 0's StopNum. Any value other than "0"
                    // shows it.
                    if (!"0".equals(s1FlightModles.get(0).getStopNum())) {
                        CabinHeadStop.setVisibility(View.VISIBLE);
                        SetStopView(detail_head, s1FlightModles, j);
                    } else {
                        CabinHeadStop.setVisibility(View.GONE);
                    }

                } else {
                    // Middle legs go into AddTransferLayout. After the first one, that field
                    // points at the nested container of the previous transfer frame.
                    if (count < interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size()) {
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
                        if (AddTransferLayout != null && j == 1) {
                            AddTransferLayout.removeAllViews();
                        }
                        SetTransferStopView(AddTransferLayout, s1FlightModles, j);

                    } else {
                        // The foot container still belongs to the head, because transfer frames
                        // never rebind AddFootLayout.
                        if (AddFootLayout != null) {
                            AddFootLayout.removeAllViews();
                        }
                        List<S1FlightModle> s1FlightModles = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
                        SetFootView(AddFootLayout, s1FlightModles, j);
                    }

                }
            }

        }

    }

    /**
     * Requests the cabin prices for the chosen flights. It shows a progress dialog, builds
     * flightlist, then sends a GET with cmd flightprice and an empty searchPriority. On Code "0"
     * the first H group is parsed, sorted by price and shown three at a time. Any other code, a
     * JSON error or a request failure hides the progress and shows the toast meaning "no cabin
     * information found, please choose another flight".
     */
    private void setTimeStampTask() {
        // The progress dialog is shown before building the request, and each response path shown
        // here hides it.
        ProgressHelper.show(this);
        // getFlightList must run first, because it fills the flightlist field read on the next
        // lines.
        getFlightList();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "flightprice");
        paramsMap.put("flightlist", flightlist);
        paramsMap.put("searchPriority", "");
        // The parameters are passed through CommonMethod.getNewKeyByHashMap with the name
        // "InterPlaneModel" before sending.
        HashMap map = CommonMethod.getNewKeyByHashMap(paramsMap, "InterPlaneModel");
        // The same endpoint is used for the airrules request in httpRule. Only the cmd value
        // differs.
        String url = NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?";
        HttpUtil.sendGetRequest(InterCabinActivity.this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                JSONObject object = null;
                try {
                    Log.e("国际舱位数据", result);
                    object = new JSONObject(result);
                    // optString returns "" when Code is absent, which is handled like a failure.
                    if ("0".equals(object.optString("Code"))) {
                        AnalysisData analysisData = new AnalysisData();

                        interListModel = analysisData.GetInternationalData(object);
                        // Only the first H group of the parsed response becomes the list shown
                        // here.
                        modelList = interListModel.getHList().get(0).getsHModels();
                        //直接对获得的数据进行排序，比较最低价格即可

                        bubblePrice(modelList);
                        // With more than three entries, only the three cheapest are shown and the
                        // show-all button appears. Three or fewer are all shown and the button
                        // stays as laid out.
                        if (modelList.size() > 3) {
                            // subList is a view backed by modelList, showing its cheapest entries
                            // at indices 0 to 2 after sorting.
                            List<SHModels> modelList1 = modelList.subList(0, 3);
                            adapter.setListData(modelList1, userSelectModel, interResultModel, getTurnCount());
                            listExhibitionLay.setVisibility(View.VISIBLE);

                        } else {
                            adapter.setListData(modelList, userSelectModel, interResultModel, getTurnCount());

                        }
                        // The adapter is attached only after it holds data, on every successful
                        // response.
                        listView.setAdapter(adapter);

                    } else {
                        // Shown when the server answers with a non-zero Code.
                        ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");
                        ProgressHelper.hide();
                    }
                    ProgressHelper.hide();

                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");

                }


            }

            @Override
            public void onFailed(String result) {
                // A failed request hides the progress and shows the same no-cabin message.
                ProgressHelper.hide();
                ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");

            }
        });

    }

    /**
     * Builds the flight list sent to the price service. Each segment group adds one JSON object
     * made from its first summary flight: RPH, BoardPoint, OffPoint, DepartureDate and
     * AVReference. All "S1" groups come first and all "S2" groups second, whatever order the list
     * holds. The JSON text is encoded with DesCodeUtils using Api.key and stored in flightlist.
     */
    public void getFlightList() {

        org.json.JSONArray jsonArray = new org.json.JSONArray();
        FModels fModels = interResultModel.getfModels();
        // With no groups, flightlist keeps its previous value.
        if (fModels != null && fModels.getsFModels() != null) {
            // The first pass collects outbound groups only. The second pass below collects return
            // groups, so outbound entries always precede return entries.
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                    List<SFlightModle> sFlightModles = fModels.getsFModels().get(i).getsFlightModel();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("RPH", sFlightModles.get(0).getAvNumString());
                        object.put("BoardPoint", sFlightModles.get(0).getDepAirCode());
                        object.put("OffPoint", sFlightModles.get(0).getArrAriCode());
                        object.put("DepartureDate", sFlightModles.get(0).getDepDate());
                        object.put("AVReference", sFlightModles.get(0).getFlightinformation());
                        jsonArray.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Second pass: return groups, appended after every outbound entry.
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                if (fModels.getsFModels().get(i).getFlightCode().equals("S2")) {
                    List<SFlightModle> sFlightModles = fModels.getsFModels().get(i).getsFlightModel();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("RPH", sFlightModles.get(0).getAvNumString());
                        object.put("BoardPoint", sFlightModles.get(0).getDepAirCode());
                        object.put("OffPoint", sFlightModles.get(0).getArrAriCode());
                        object.put("DepartureDate", sFlightModles.get(0).getDepDate());
                        object.put("AVReference", sFlightModles.get(0).getFlightinformation());
                        jsonArray.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // A JSON array of one or two objects, e.g. one for a one-way trip and two for a round
            // trip.
            String json = jsonArray.toString();
            System.out.println("Systems-log仓位信息DESS加密之前" + json);
            try {
                // If encoding throws, the catch leaves flightlist at its old value, which is "" on
                // the first call.
                flightlist = DesCodeUtils.encode(Api.key, json);
                // Replaces '=', '+' and '/' with '@', '-' and '_', so the encoded value carries
                // none of those characters in the query string. The server must reverse the same
                // mapping.
                flightlist = flightlist.replace("=", "@");
                flightlist = flightlist.replace("+", "-");
                flightlist = flightlist.replace("/", "_");
                System.out.println("Systems-log仓位信息des加密结果" + flightlist);
            } catch (Exception e) {

            }
        }


    }

    /**
     * 按总价从低到高排序
     */
    private void bubblePrice(List<SHModels> list) {

        // Bubble sort in place. Pass i walks j down from the end to i + 1 and swaps neighbours
        // when the left total price is larger, so after pass i the lowest remaining price sits at
        // index i. Example: [300, 100, 200] becomes [100, 300, 200] in pass 0 and [100, 200, 300]
        // in pass 1. Lists of zero or one element are left as they are.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                SHModels sHModels = list.get(j - 1);
                SHModels sHModels1 = list.get(j);
                String price = sHModels.gethFlightModel().get(0).getTotal_price();
                String price1 = sHModels1.gethFlightModel().get(0).getTotal_price();
                // Each price is the first HFlightModle's Total_price parsed as an int. Equal
                // prices are not swapped, so they keep the server order. A price with a decimal
                // point or any non-digit throws NumberFormatException.
                if (Integer.parseInt(price) > Integer.parseInt(price1)) {
                    list.set(j - 1, sHModels1);
                    list.set(j, sHModels);
                }
            }

        }

    }

    /**
     * Encodes the shape of the journey as a number passed to the adapter and the booking screen. A
     * one-way trip with 1, 2 or 3 legs gives 1, 2 or 3. A round trip gives 4 + 3 × (outbound legs
     * − 1) + (return legs − 1), so 1+1 gives 4, 2+3 gives 9 and 3+3 gives 12. Any other
     * combination, including a missing direction, leaves the default 1.
     */
    private int getTurnCount() {
        int turnCount = 1;
        // Without a page flag the default code 1 is returned.
        if (pageFlag == null || "".equals(pageFlag)) {
        } else {
            if ("0".equals(pageFlag)) {
                // The one-way code is the number of legs in the first group. A count above 3 falls
                // through and keeps 1.
                switch (interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size()) {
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
            } else if ("1".equals(pageFlag)) {
                // When a direction code appears in more than one group, the last group's leg count
                // wins.
                List<SFModels> fModels = interResultModel.getfModels().getsFModels();
                int count1 = 0;
                int count2 = 0;
                for (int i = 0; i < fModels.size(); i++) {
                    if ("S1".equals(fModels.get(i).getFlightCode())) {
                        count1 = fModels.get(i).getS1FlightModle().size();

                    } else if ("S2".equals(fModels.get(i).getFlightCode())) {
                        count2 = fModels.get(i).getS1FlightModle().size();
                    }

                }


                // Nine explicit cases cover 1 to 3 legs in each direction.
                if (count1 == 1 && count2 == 1) {
                    turnCount = 4;
                } else if (count1 == 1 && count2 == 2) {
                    turnCount = 5;
                } else if (count1 == 1 && count2 == 3) {
                    turnCount = 6;
                } else if (count1 == 2 && count2 == 1) {
                    turnCount = 7;
                } else if (count1 == 2 && count2 == 2) {
                    turnCount = 8;
                } else if (count1 == 2 && count2 == 3) {
                    turnCount = 9;
                } else if (count1 == 3 && count2 == 1) {
                    turnCount = 10;
                } else if (count1 == 3 && count2 == 2) {
                    turnCount = 11;
                } else if (count1 == 3 && count2 == 3) {
                    turnCount = 12;
                }
            }
        }
        // Logs the chosen code.
        Log.e("turnCount",String.valueOf(turnCount));
        return turnCount;
    }

    /**
     * Loads the fare rules for the chosen SHModels and shows them in a popup. The request uses cmd
     * airrules with the encoded request from getRuleRq. On Code "0" the rule text of every entry
     * under Result.T is joined and displayed. Any other code shows the toast meaning "failed to
     * get the change and refund rules, please contact customer service". A failed request shows
     * the server's own message.
     */
    private void httpRule(SHModels sHModels) {
        // Built before the request, so a malformed fare field throws here before anything is sent.
        String airRuleRq=getRuleRq(sHModels);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "airrules");
        paramsMap.put("airRuleRq", airRuleRq);
        HashMap map = CommonMethod.getNewKeyByHashMap(paramsMap, "InterPlaneModel");
        String url = NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?";
        // This overload takes two extra boolean arguments. Both response paths below hide
        // ProgressHelper themselves.
        HttpUtil.sendGetRequest(InterCabinActivity.this, url,map,true,true, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSucceed(String result) {
                ProgressHelper.hide();
                try {
                    JSONObject object = new JSONObject(result);

                    // optString returns "" when Code is absent, which leads to the failure toast.
                    if(object.optString("Code").equals("0")){
                        // Each key of the T object is one rule entry. The keys are read in the
                        // order the JSONObject returns them.
                        JSONObject obj=object.optJSONObject("Result").optJSONObject("T");
                        Iterator<String> sIterator = obj.keys();
                        // Cleared on every successful response, so rules from an earlier tap are
                        // not appended to the new ones.
                        rulesStr="";
                        while(sIterator.hasNext()){
                            String key = sIterator.next().toString();
                            JSONObject obj2=obj.optJSONObject(key);
                            // Only the first inner array of ResultData is read, and its element at
                            // index 1 holds the rule text.
                            JSONArray array=obj2.optJSONArray("ResultData");
                            Log.e("长度",""+array.length());
                            JSONArray array1=array.optJSONArray(0);
                            // Runs of blank lines are collapsed in three steps: runs of four
                            // newlines, then three, then two, each become one. Example: six
                            // newlines become three after the first step and one after the second.
                            String segment=array1.optString(1).toString().replace("\n\n\n\n", "\n");
                            segment=segment.replace("\n\n\n", "\n");
                            segment=segment.replace("\n\n", "\n");
                            // The first segment is added as it is. Every later segment is preceded
                            // by one newline.
                            rulesStr+=("".equals(rulesStr)?"":"\n")+segment;
                        }

                        // The popup is shown over the root layout parent with FILL_VERTICAL
                        // gravity.
                        InterBackInfoPopup backInfoPopup = new InterBackInfoPopup(InterCabinActivity.this,rulesStr);
                        backInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);

                    }else{
                        ToaskUtils.showToast("获取退改签规则失败，请联系客服");
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailed(String result) {
                // The server's failure text is shown to the user as it is.
                ProgressHelper.hide();
                ToaskUtils.showToast(result);
            }
        });

    }
    //构建退改签规则请求参数
    private String getRuleRq(SHModels sHModels){
        // Builds the fare-rule request from the first HFlightModle of the chosen price. It makes
        // one JSON object per segment group, combining that group's departure date and time with
        // the fare fields for its position. The JSON array is encoded and given the same character
        // substitutions as flightlist. If encoding fails it returns "".
        HFlightModle hFlightModle=sHModels.gethFlightModel().get(0);
        String freightbase=hFlightModle.getFreightbase();
        String planecompany=hFlightModle.getPlanecompany();//航司
        String depAirString=hFlightModle.getDepAirString();
        String arrAirString=hFlightModle.getArrAirString();
        String signString=hFlightModle.getSignString();
        JSONArray jsonarry=new JSONArray();


        String[] productclass;
        String[] planecompanys;
        String[] depAirStrings;
        String[] arrAirStrings;
        String[] signStrings;

        // On a round trip each of the five fare fields holds two values, and they are split at the
        // first separator. freightbase is split at ",", planecompany and the two airport strings
        // at "/", and signString at "_". Example: "A,B" gives "A" for the outbound group and "B"
        // for the return group.
        if(pageFlag.equals("1")){//往返
            productclass=new String[2];
            planecompanys=new String[2];
            depAirStrings=new String[2];
            arrAirStrings=new String[2];
            signStrings=new String[2];

            // Each value must contain its separator. Without it indexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            String strvalue1=freightbase.substring(0,freightbase.indexOf(","));
            String strvalue2=freightbase.substring(freightbase.indexOf(",")+1,freightbase.length());
            String planecompany1=planecompany.substring(0,planecompany.indexOf("/"));
            String planecompany2=planecompany.substring(planecompany.indexOf("/")+1,planecompany.length());
            String depAirString1=depAirString.substring(0,depAirString.indexOf("/"));
            String depAirString2=depAirString.substring(depAirString.indexOf("/")+1,depAirString.length());
            String arrAirString1=arrAirString.substring(0,arrAirString.indexOf("/"));
            String arrAirString2=arrAirString.substring(arrAirString.indexOf("/")+1,arrAirString.length());
            String signString1=signString.substring(0,signString.indexOf("_"));
            String signStrring2=signString.substring(signString.indexOf("_")+1,signString.length());

            productclass[0]=strvalue1;
            productclass[1]=strvalue2;

            planecompanys[0]=planecompany1;
            planecompanys[1]=planecompany2;

            depAirStrings[0]=depAirString1;
            depAirStrings[1]=depAirString2;

            arrAirStrings[0]=arrAirString1;
            arrAirStrings[1]=arrAirString2;

            signStrings[0]=signString1;
            signStrings[1]=signStrring2;
        }else{
            // A one-way trip puts each whole value into slot 0. Slot 1 stays null and is only read
            // if a second group exists.
            productclass=new String[2];
            planecompanys=new String[2];
            depAirStrings=new String[2];
            arrAirStrings=new String[2];
            signStrings=new String[2];

            productclass[0]=freightbase;
            planecompanys[0]=planecompany;
            depAirStrings[0]=depAirString;
            arrAirStrings[0]=arrAirString;
            signStrings[0]=signString;
        }

        // Group i is paired with slot i, so the order of getsFModels decides which half of each
        // split value goes with which segment.
        for(int i=0;i<interResultModel.getfModels().getsFModels().size();i++){
            try {
                SFlightModle sFlightModle=interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                Log.e("FareReference",productclass[i]);
                Log.e("FilingAirline",planecompanys[i]);
                Log.e("DepartureAirport",depAirStrings[i]);
                Log.e("ArrivalAirport",arrAirStrings[i]);
                JSONObject object=new JSONObject();
                object.put("DepartureDate",sFlightModle.getDepDate());
                object.put("DepartureTime",sFlightModle.getDepTime());
                object.put("FareReference",productclass[i]);// 运价类型
                object.put("FilingAirline",planecompanys[i]);//  航司
                object.put("DepartureAirport",depAirStrings[i]);//  离开机场
                object.put("ArrivalAirport",arrAirStrings[i]);//  到达机场
                object.put("References",signStrings[i]); //  标识信息
                jsonarry.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The array holds one object per segment group, in list order.
        String oristr=jsonarry.toString();
        String desstr="";
        Log.e("规则信息DESS加密之前",""+oristr);
        try {
            // Encoded with DesCodeUtils using Api.key, then the same '=', '+' and '/'
            // substitutions as in getFlightList, so the server can decode both values the same
            // way.
            desstr= DesCodeUtils.encode(Api.key,oristr);
            desstr=desstr.replace("=","@");
            desstr=desstr.replace("+","-");
            desstr=desstr.replace("/","_");
            Log.e("规则信息des加密结果",""+desstr);
        }catch (Exception e){

        }

        // Returns "" when encoding threw.
        return desstr;

    }

    /**
     * Rotates the view from startAngle to endAngle around its own centre over duration
     * milliseconds.
     */
    private void setRoteAnim(View img,int startAngle,int endAngle,int duration){
        // Pivot values of 0.5 relative to the view itself put the pivot at the middle of the
        // arrow.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle,endAngle, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());//匀速动画效果
        rotateAnimation.setDuration(duration);
        // fillAfter keeps the final angle, so the arrow stays turned after the animation ends. The
        // next toggle therefore starts from the matching angle, 180 or 360.
        rotateAnimation.setFillAfter(true);
        img.startAnimation(rotateAnimation);
    }

    /**
     * Returns the layover from the arrival of leg j - 1 to the departure of leg j as "转机"
     * (transfer) plus hours and minutes. It returns "" if j is 0, a time lacks ":" or a number
     * cannot be parsed.
     */
    private String ComputationTime(List<S1FlightModle> s1FlightModles, int j) {
        String retTime = "";
        try {
            String ArrDate = s1FlightModles.get(j - 1).getArrDate();
            String DepDate = s1FlightModles.get(j).getDepDate();
            // A positive result from getDifferTime(departure date, arrival date) is treated as an
            // overnight connection. The branch below does not use the size of the result, only
            // that it is positive.
            int DifferTime = CommonMethod.getDifferTime(DepDate, ArrDate);
            String[] arrTime = s1FlightModles.get(j - 1).getArrTime().split(":");
            String ArrHour = arrTime[0];
            String ArrMinute = arrTime[1];
            String[] depTime = s1FlightModles.get(j).getDepTime().split(":");
            String DepHour = depTime[0];
            String DepMinute = depTime[1];
            // Overnight case: the time left until midnight plus the departure clock time. Example:
            // arrival 22:40 and departure 01:30 give 20 minutes and 23 − 22 = 1 hour. Then 30 + 20
            // = 50 < 60, so the result is 1 + 1 = 2 hours and 50 minutes, shown as "转机2h50m".
            if (DifferTime > 0) {
                int countMinute = 0;
                int counthour = 0;


                // An arrival on the hour counts as 60 minutes to the next hour. Example: 22:00
                // gives 60 minutes and 1 hour, and with departure 01:30 that becomes 3h30m.
                if ((60 - Integer.parseInt(ArrMinute)) > 0) {
                    countMinute = 60 - Integer.parseInt(ArrMinute);
                }
                if (countMinute > 0) {
                    counthour = 23 - Integer.parseInt(ArrHour);
                } else {
                    counthour = 24 - Integer.parseInt(ArrHour);
                }
                // When the minutes reach 60 or more, one hour is carried and 60 minutes are
                // removed.
                if ((Integer.parseInt(DepMinute) + countMinute) >= 60) {
                    counthour = counthour + Integer.parseInt(DepHour) + 1;
                    countMinute = countMinute + Integer.parseInt(DepMinute) - 60;
                } else {
                    counthour = counthour + Integer.parseInt(DepHour);
                    countMinute = countMinute + Integer.parseInt(DepMinute);
                }
                retTime = "转机" + String.valueOf(counthour) + "h" + String.valueOf(countMinute) + "m";
            } else {
                // Same-day case: the difference of the two clock times in minutes, formatted by
                // longHourMinuteEx. Example: arrival 08:20 is 500 and departure 10:05 is 605,
                // giving 105 minutes.
                int minute = Integer.parseInt(ArrHour) * 60 + Integer.parseInt(ArrMinute);
                int changeTime = Integer.parseInt(DepHour) * 60 + Integer.parseInt(DepMinute) - minute;
                retTime = "转机" + CommonMethod.longHourMinuteEx(String.valueOf(changeTime));
            }
            return retTime;
        } catch (Exception e) {
            // Any failure returns the empty string, so the layover text is left blank.
            e.printStackTrace();
            return retTime;
        }
    }

    /**
     * Same arithmetic as ComputationTime, but it measures from the arrival of leg j to the
     * departure of leg j + 1. For the last leg, j + 1 is out of range and the method returns "".
     */
    private String ComputationReturnTime(List<S1FlightModle> s1FlightModles, int j) {
        String retTime = "";
        try {
            // Leg j arrives and leg j + 1 departs, one index later than in ComputationTime.
            String ArrDate = s1FlightModles.get(j).getArrDate();
            String DepDate = s1FlightModles.get(j + 1).getDepDate();
            int DifferTime = CommonMethod.getDifferTime(DepDate, ArrDate);
            String[] arrTime = s1FlightModles.get(j).getArrTime().split(":");
            String ArrHour = arrTime[0];
            String ArrMinute = arrTime[1];
            String[] depTime = s1FlightModles.get(j + 1).getDepTime().split(":");
            String DepHour = depTime[0];
            String DepMinute = depTime[1];
            if (DifferTime > 0) {
                int countMinute = 0;
                int counthour = 0;


                if ((60 - Integer.parseInt(ArrMinute)) > 0) {
                    countMinute = 60 - Integer.parseInt(ArrMinute);
                }
                if (countMinute > 0) {
                    counthour = 23 - Integer.parseInt(ArrHour);
                } else {
                    counthour = 24 - Integer.parseInt(ArrHour);
                }
                if ((Integer.parseInt(DepMinute) + countMinute) >= 60) {
                    counthour = counthour + Integer.parseInt(DepHour) + 1;
                    countMinute = countMinute + Integer.parseInt(DepMinute) - 60;
                } else {
                    counthour = counthour + Integer.parseInt(DepHour);
                    countMinute = countMinute + Integer.parseInt(DepMinute);
                }
                retTime = "转机" + String.valueOf(counthour) + "h" + String.valueOf(countMinute) + "m";
            } else {
                int minute = Integer.parseInt(ArrHour) * 60 + Integer.parseInt(ArrMinute);
                int changeTime = Integer.parseInt(DepHour) * 60 + Integer.parseInt(DepMinute) - minute;
                retTime = "转机" + CommonMethod.longHourMinuteEx(String.valueOf(changeTime));
            }
            return retTime;
        } catch (Exception e) {
            e.printStackTrace();
            return retTime;
        }
    }


}
