/*
 * Builds a trip-application form from a list of subjects sent by the server, checks the user's
 * input on submit, and hands a result code and the chosen cost center back to the calling screen.
 * onCreate empties the static ModulePart lists and calls GetUrlData. GetUrlData posts a
 * GetSubjectList request and, on success, inflates one row per subject according to its data_type,
 * recording each input widget in the matching ModulePart list. It then appends a cost-attribution
 * spinner and calls getCostCenter, which fills that spinner and closes the progress dialog.
 * onClick validates the recorded widgets, copies selectedCostInfo into a static field of the
 * screen named by RSCraftInfo.con, and finishes with FOR_RESULT, while commonBack finishes with
 * TO_RESULT and con/isTrue set to "0". AirPortHandler holds a near copy of the same form-building
 * steps, keyed by message codes.
 */
package com.example.tripggroup.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.commonpolicys.CkObjInfo;
import com.example.tripggroup.common.commonpolicys.EditObjInfo;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonpolicys.RadioObjInfo;
import com.example.tripggroup.common.commonpolicys.TextAreaObjInfo;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;
import com.example.tripggroup.internationalAir.activity.NewInterBookingActivity;
import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneReserveActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingPlaneActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingStationActivity;
import com.example.tripggroup.shuttle.activity.NewBookingActivityPlane;
import com.example.tripggroup.shuttle.activity.NewBookingActivityStation;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also serves as click listener for the quit view. Its state is split between
 * instance fields and static fields (the ModulePart lists, RSCraftInfo.con, TO_RESULT, FOR_RESULT
 * and the target screens' selectedCostInfo). Static values outlive a single instance and are seen
 * by every later instance of this screen.
 */
public class AppConnActivity extends HMBaseActivity implements
        View.OnClickListener {
    /**
     * Holds only the most recently inflated row. Each builder step reassigns it before adding the
     * row to body, so after the build it points at the button row and must not be used to reach
     * earlier rows.
     */
    private View mBarView;
    /**
     * Raw GetSubjectList reply. GetUrlData stores it before parsing, and AirPortHandler re-parses
     * the same text for MSG_SUCCESS.
     */
    private String strjson = "";

    /**
     * Static and reassigned by commonBack (500 for the international caller, 600 for the
     * interplane fallback). Once changed, the default 404 is not restored for later instances of
     * this activity.
     */
    public static int TO_RESULT = 404;// 外部intent回调标志
    /**
     * Also static. onClick sets 300 or 100 for some callers and leaves it untouched for the
     * others, so those callers receive whatever value was last stored, which is 200 only on first
     * use in the process.
     */
    public static int FOR_RESULT = 200;// 外部intent请求标志

    private ProgressDialog progressDialog;

    private static final int MSG_SUCCESS = 0;// 获取数据成功的标志
    /**
     * Tells AirPortHandler to close the screen without setting a result here.
     */
    private static final int MSG_GO = 1;
    /**
     * One slot per entry of the subject result array, reallocated on each parse. A type "1" entry
     * at position i gets 1 when its is_must is "1" and 0 otherwise; slots for every other type
     * keep the default 0.
     */
    private int[] flag;


    /**
     * The server's msg text from the last GetSubjectList reply. It is shown as a toast when code
     * is not "1", and by AirPortHandler for code 101.
     */
    private String message;
    private ImageView backImg;
    /**
     * The quit view, used as the submit control. It stays hidden until a form with at least one
     * subject has been built.
     */
    private TextView tt2;
    /**
     * Only its con is read. showDialog reads con through the class name RSCraftInfo, so con is a
     * static field, and reading it through this instance gives the same shared value.
     */
    private RSCraftInfo RSCraftInfo_2 = new RSCraftInfo();
    /**
     * Intent extra checked by commonBack's default branch, where the value "interplane" picks the
     * international booking class and result code 600.
     */
    private String interFlag;
    /**
     * Optional serialized extra. When present with a non-empty flag, its user and company ids
     * replace the logged-in user's ids in both requests.
     */
    private ValetModel valetModels;
    /**
     * Optional serialized extra. When present, it takes priority over valetModels for the
     * GetSubjectList user and customer ids.
     */
    private ChangesModel changesModel;
    /**
     * Spinner inside the cost-attribution row. It is assigned only after the subject rows are
     * built, which is why getCostCenter is called only after that point.
     */
    Spinner costSpiner;
    /**
     * Backs costSpiner's adapter, so a spinner position maps straight to an index here. Cleared at
     * the start of each getCostCenter call.
     */
    ArrayList<HMApprovalCostCenterInfo> costArray = new ArrayList<HMApprovalCostCenterInfo>();
    /**
     * Cost center handed to the caller on submit. It starts as an empty object, is replaced by the
     * first list entry once the list loads, and then by each spinner pick.
     */
    private HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    /**
     * Fallback view inside the cost row, shown in place of the spinner when the cost-center reply
     * cannot be parsed.
     */
    private RelativeLayout tv_text = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_conn);
        // May be null; commonBack only compares it against a literal, so a missing extra simply
        // falls through to the hotel branch.
        interFlag = getIntent().getStringExtra("interFlag");
        Bundle mes = getIntent().getExtras();
        if (mes != null) {
            // Both casts share one try, so if the valetModels cast throws, changesModel is left
            // null as well and the logged-in user's ids are used.
            try {
                valetModels = (ValetModel) mes.getSerializable("valetModels");
                changesModel = (ChangesModel) mes.getSerializable("changesModel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        backImg = (ImageView) this.findViewById(R.id.titleLeft);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same exit path as the hardware back key, so both return TO_RESULT with con and
                // isTrue set to "0".
                commonBack();
            }
        });
        tt2 = (TextView) this.findViewById(R.id.quit);
        // Hidden until GetUrlData has built a non-empty form, so submit cannot run against empty
        // ModulePart lists.
        tt2.setVisibility(View.GONE);
        tt2.setOnClickListener(this);

        // The ModulePart lists are static and shared. They are emptied here because onClick would
        // otherwise also validate widgets left over from an earlier instance of this screen.
        ModulePart.ck_lt.clear();
        ModulePart.area_lt.clear();
        ModulePart.edit_lt.clear();
        ModulePart.Radio_lt.clear();
        ModulePart.select_lt.clear();

        // Shown before the request starts. The request callbacks dismiss it on their error paths,
        // and after a full build only getCostCenter dismisses it.
        progressDialog = HMPublicMethod.getProgressDialog(this);
        progressDialog.show();

        // Starts the asynchronous subject request; the form is built later in its callback, not
        // here.
        GetUrlData();

    }


    /**
     * Returning false does not consume the event, but commonBack has
     * already called finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commonBack();
        }
        return false;

    }

    /**
     * Finishes with TO_RESULT and the extras con and isTrue set to "0", choosing the result Intent
     * by RSCraftInfo.con. Intents built with a class are only handed to setResult as data; nothing
     * is started here. The method requires con to be non-null, because a switch on a null String
     * throws NullPointerException. For example, con "NewInterBookingActivity" returns the
     * launching Intent with result 500.
     */
    private void commonBack() {
        Intent intent;
        String con = RSCraftInfo_2.con;
        switch (con) {
            case "NewBookingHotelActivity":
                intent = new Intent(AppConnActivity.this,
                        NewBookingHotelActivity.class);
                break;
            case "NewBookingActivity":
                // Reuses the Intent that started this activity, so its original extras travel back
                // together with con and isTrue.
                intent = getIntent();
                break;
            case "NewBookingActivityPlane":
                intent = new Intent(AppConnActivity.this,
                        NewBookingActivityPlane.class);
                break;
            case "NewInterBookingActivity":
                intent = getIntent();
                // Written into the static field, so later exits through commonBack also use 500
                // unless something reassigns it.
                TO_RESULT = 500;
                break;
            case "NewBookingActivityStation":
                intent = new Intent(AppConnActivity.this,
                        NewBookingActivityStation.class);
                break;
            case "FAWNewBookingPlaneActivity":
                intent = new Intent(AppConnActivity.this,
                        FAWNewBookingPlaneActivity.class);
                break;
            case "FAWNewBookingStationActivity":
                intent = new Intent(AppConnActivity.this,
                        FAWNewBookingStationActivity.class);
                break;
            case "CarPlaneReserveActivity":
                intent = new Intent(this, CarPlaneReserveActivity.class);
                break;
            case "CarReserveMainActivity":
                intent = new Intent(this, CarReserveMainActivity.class);
                break;
            case "NewTrainChangeBookActivity":
                intent = new Intent(this, NewTrainChangeBookActivity.class);
                break;
            // Any name not listed above lands here. For example, con
            // "NewTrainBookBusinessActivity" with interFlag null gives a
            // NewBookingHotelActivity-class Intent and the current TO_RESULT.
            default:
                if (interFlag != null && "interplane".equals(interFlag)) {
                    intent = new Intent(AppConnActivity.this,
                            NewInterBookingActivity.class);
                    TO_RESULT = 600;
                } else {
                    intent = new Intent(AppConnActivity.this,
                            NewBookingHotelActivity.class);
                }
                break;
        }
        intent.putExtra("con", "0");
        intent.putExtra("isTrue", "0");
        // setResult has to come before finish so the caller receives this code and these extras.
        setResult(TO_RESULT, intent);
        finish();
    }

    /**
     * Main-thread handler that rebuilds the form from strjson on MSG_SUCCESS, finishes on MSG_GO,
     * and dismisses the dialog and shows a toast for 101 (the server message) or 230 (network
     * error). Its MSG_SUCCESS branch holds nearly the same building steps as GetUrlData's success
     * callback.
     */
    @SuppressLint("NewApi")
    private class AirPortHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Container that receives each inflated row in the order of the result array.
                    LinearLayout body = (LinearLayout) findViewById(R.id.body);

                    try {
                        Log.e("手填申请单返回结果---------", strjson + "");

                        // Any JSON or runtime error during the build lands in the catch at the
                        // end, which only dismisses the dialog; rows added before the error stay
                        // on screen.
                        JSONObject mqJsonObject = new JSONObject(strjson);
                        JSONArray mquaryArray = mqJsonObject
                                .getJSONArray("result");

                        // Sized to the result array so it can be indexed by entry position i.
                        flag = new int[mquaryArray.length()];
                        if (mquaryArray.length() > 0) {

                            for (int i = 0; i < mquaryArray.length(); i++) {
                                JSONObject mAirportInfo = mquaryArray
                                        .getJSONObject(i);
                                String types = mAirportInfo
                                        .getString("data_type");
                                // Type "4" builds a checkbox group without looking at is_checked.
                                // Each setting entry fills the next predefined checkbox in
                                // mulit_ck, labelled with its key.
                                if ("4".equals(types)) {
                                    mBarView = View.inflate(AppConnActivity.this,
                                            R.layout.mulit_ck, null);
                                    TextView tt = (TextView) mBarView
                                            .findViewById(com.yyydjk.library.R.id.title);
                                    tt.setText(mAirportInfo
                                            .getString("subject_name"));

                                    JSONArray sets = mAirportInfo
                                            .getJSONArray("setting");

                                    for (int j = 0; j < sets.length(); j++) {
                                        JSONObject sets_1 = sets
                                                .getJSONObject(j);

                                        // 复选框的 id 依次为 ck1、ck2……
                                        String bb = "ck" + (j + 1);
                                        // Looks the checkbox up by resource name in package
                                        // com.example.tripggroup1. When ckN is not defined,
                                        // getIdentifier returns 0, findViewById returns null and
                                        // the setText below throws, ending the build. The layout
                                        // therefore caps how many setting entries a type "4"
                                        // subject can have.
                                        int bbb = mBarView.getResources()
                                                .getIdentifier(bb, "id",
                                                        "com.example.tripggroup1");
                                        CheckBox ck = (CheckBox) mBarView
                                                .findViewById(bbb);
                                        ck.setText(sets_1.getString("key"));
                                        ck.setVisibility(View.VISIBLE);
                                        LinearLayout pa = (LinearLayout) ck.getParent();
                                        pa.setVisibility(View.VISIBLE);

                                        CkObjInfo mobj_1 = new CkObjInfo();
                                        mobj_1.setSubject_code(mAirportInfo
                                                .getString("subject_code"));
                                        // subject_name is optional here: a missing name leaves it
                                        // unset instead of aborting, while subject_code just above
                                        // is required.
                                        try {
                                            mobj_1.setSubject_name(mAirportInfo
                                                    .getString("subject_name"));
                                        } catch (Exception e) {
                                        }

                                        mobj_1.setCkbox(ck);
                                        // Selected starts empty; onClick reads the live CheckBox
                                        // state rather than this value.
                                        mobj_1.setSelected("");
                                        mobj_1.setStrtextkey(sets_1
                                                .getString("key"));
                                        mobj_1.setStrtextvalue(sets_1
                                                .getString("value"));

                                        ModulePart.ck_lt.add(mobj_1);
                                    }

                                    body.addView(mBarView);
                                }

                                // Type "1" is a single-line field, built only when is_checked is
                                // "1".
                                if ("1".equals(types)) {
                                    String check = mAirportInfo.getString("is_checked");
                                    String strtext = "";
                                    // The text starts empty. default_value is used only when
                                    // special_value is present but empty.
                                    if ("1".equals(check)) {

                                        if (mAirportInfo.has("special_value")){

                                            if (!"".equals(mAirportInfo.getString("special_value"))){
                                                strtext = mAirportInfo.getString("special_value");
                                            }else{
                                                strtext = mAirportInfo.getString("default_value");
                                            }

                                        }

                                        mBarView = View.inflate(
                                                AppConnActivity.this,
                                                R.layout.editobj, null);
                                        // This local TextView shadows the int[] field named flag,
                                        // which is why the array is reached through
                                        // AppConnActivity.this below.
                                        TextView flag = (TextView) mBarView
                                                .findViewById(R.id.text_flag);
                                        TextView tt = (TextView) mBarView
                                                .findViewById(com.yyydjk.library.R.id.title);
                                        String strtitle = mAirportInfo
                                                .getString("subject_name");

                                        String mustFlag = mAirportInfo
                                                .getString("is_must");
                                        if(mustFlag.equals("1")){
                                            flag.setVisibility(View.VISIBLE);
                                            // Marks entry i as required for the submit check in
                                            // onClick.
                                            AppConnActivity.this.flag[i] = 1;
                                        } else {
                                            AppConnActivity.this.flag[i] = 0;
                                        }

                                        tt.setText(strtitle);

                                        EditText edit = (EditText) mBarView
                                                .findViewById(R.id.editinfo);
                                        edit.setText(strtext);

                                        body.addView(mBarView);

                                        EditObjInfo edobj = new EditObjInfo();
                                        edobj.setEdit(edit);
                                        edobj.setSubject_code(mAirportInfo
                                                .getString("subject_code"));
                                        try {
                                            edobj.setSubject_name(mAirportInfo
                                                    .getString("subject_name"));
                                        } catch (Exception e) {
                                        }

                                        // The order of edit_lt follows the order of the type "1"
                                        // entries with is_checked "1" in the result.
                                        ModulePart.edit_lt.add(edobj);

                                    }
                                }

                                // Type "2" is a spinner whose options are the setting keys. Every
                                // option also gets its own SelectObjInfo in the shared select_lt.
                                if ("2".equals(types)) {
                                    String check = mAirportInfo
                                            .getString("is_checked");

                                    if ("1".equals(check)) {
                                        mBarView = View.inflate(
                                                AppConnActivity.this,
                                                R.layout.selectobj, null);
                                        TextView tt = (TextView) mBarView
                                                .findViewById(com.yyydjk.library.R.id.title);
                                        tt.setText(mAirportInfo
                                                .getString("subject_name"));
                                        JSONArray sets = mAirportInfo
                                                .getJSONArray("setting");
                                        List<String> selects = new ArrayList<String>();

                                        Spinner spinner = (Spinner) mBarView
                                                .findViewById(R.id.spinnercoplex);

                                        for (int j = 0; j < sets.length(); j++) {
                                            JSONObject sets_2 = sets
                                                    .getJSONObject(j);

                                            Train_interface.SelectObjInfo slcobj_2 = new Train_interface.SelectObjInfo();
                                            slcobj_2.setSpin(spinner);
                                            slcobj_2.setStrtextkey(sets_2
                                                    .getString("key"));
                                            slcobj_2.setStrtextvalue(sets_2
                                                    .getString("value"));
                                            slcobj_2.setSelected(sets_2
                                                    .getString("selected"));
                                            try {
                                                slcobj_2.setSubject_name(mAirportInfo
                                                        .getString("subject_name"));
                                            } catch (Exception e) {
                                            }
                                            selects.add(sets_2.getString("key"));
                                            ModulePart.select_lt.add(slcobj_2);

                                            if ("1".equals(sets_2
                                                    .getString("selected"))) {
                                            }
                                        }

                                        // Every entry in select_lt, across all spinners built so
                                        // far, receives the same position.
                                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                            @Override
                                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                for (int i = 0; i < ModulePart.select_lt.size(); i++) {
                                                    Train_interface.SelectObjInfo obj11 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(i);
                                                    obj11.setIntKey(position);
                                                }

                                                for (int k = 0; k < ModulePart.select_lt.size(); k++) {
                                                    Train_interface.SelectObjInfo obj2 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(k);
                                                    Train_interface.SelectObjInfo obj3 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(obj2.getIntKey());
                                                    obj2 = obj3;
                                                    Log.e("obj2--------", obj2 + "");
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> arg0) {

                                            }
                                        });

                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppConnActivity.this, android.R.layout.simple_spinner_item,
                                                selects);
                                        adapter.setDropDownViewResource(R.layout.spinnertext03);

                                        spinner.setAdapter(adapter);
                                        // Scans select_lt from its start, across every spinner
                                        // built so far, and uses the list index of the first entry
                                        // whose selected is "1" as this spinner's position. For
                                        // example, a single spinner with options marked
                                        // "0","1","0" stops at k = 1 and shows option 1.
                                        for (int k = 0; k < ModulePart.select_lt.size(); k++) {
                                            Train_interface.SelectObjInfo obj2 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(k);
                                            String strSelected = obj2.getSelected();
                                            if ("1".equals(strSelected)) {
                                                spinner.setSelection(k, true);
                                                break;
                                            }
                                        }

                                        body.addView(mBarView);

                                    }
                                }

                                // Type "3" uses a two-button radio layout. Only the first setting
                                // entry is recorded, and only when its checked is "1"; each later
                                // entry just relabels radio2, so with three entries radio2 ends up
                                // showing the third key.
                                if ("3".equals(types)) {
                                    String check = mAirportInfo
                                            .getString("is_checked");
                                    String key01 = "";
                                    String value01 = "";
                                    if ("1".equals(check)) {

                                        mBarView = View.inflate(
                                                AppConnActivity.this,
                                                R.layout.radioobj, null);
                                        TextView tt = (TextView) mBarView
                                                .findViewById(com.yyydjk.library.R.id.title);
                                        tt.setText(mAirportInfo
                                                .getString("subject_name"));

                                        JSONArray sets = mAirportInfo
                                                .getJSONArray("setting");
                                        RadioGroup radioGroup = (RadioGroup) mBarView
                                                .findViewById(R.id.radioGroup);

                                        for (int j = 0; j < sets.length(); j++) {
                                            JSONObject sets_3 = sets
                                                    .getJSONObject(j);
                                            RadioObjInfo radioobj = new RadioObjInfo();
                                            RadioButton radiobtn1 = (RadioButton) mBarView
                                                    .findViewById(R.id.radio1);
                                            RadioButton radiobtn2 = (RadioButton) mBarView
                                                    .findViewById(R.id.radio2);

                                            if (0 == j) {
                                                String check_1 = sets_3
                                                        .getString("checked");
                                                if ("1".equals(check_1)) {
                                                    radioobj.setRadiobtn(radiobtn1);
                                                    key01 = sets_3
                                                            .getString("key");
                                                    value01 = sets_3
                                                            .getString("value");
                                                    radioobj.setStrtextkey(key01);
                                                    radioobj.setStrtextvalue(value01);
                                                    radioobj.setSelected(check_1);
                                                    radioobj.setSubject_code(mAirportInfo
                                                            .getString("subject_code"));
                                                    try {
                                                        radioobj.setSubject_name(mAirportInfo
                                                                .getString("subject_name"));
                                                    } catch (Exception e) {
                                                    }
                                                    radiobtn1.setChecked(true);
                                                    radiobtn1
                                                            .setText(sets_3
                                                                    .getString("key"));

                                                    ModulePart.Radio_lt.add(radioobj);
                                                }

                                            } else {
                                                radiobtn2.setText(sets_3
                                                        .getString("key"));
                                            }
                                        }

                                        radioGroup
                                                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                    public void onCheckedChanged(
                                                            RadioGroup group,
                                                            int checkedId) {

                                                    }
                                                });

                                        body.addView(mBarView);
                                    }

                                }

                                // Type "5" is a multi-line field prefilled with default_value.
                                // default_value is fetched with getString, so a missing key aborts
                                // the build.
                                if ("5".equals(types)) {
                                    String check = mAirportInfo
                                            .getString("is_checked");

                                    if ("1".equals(check)) {

                                        mBarView = View.inflate(
                                                AppConnActivity.this,
                                                R.layout.textareaobj, null);
                                        TextView tt = (TextView) mBarView
                                                .findViewById(com.yyydjk.library.R.id.title);
                                        tt.setText(mAirportInfo
                                                .getString("subject_name"));

                                        EditText text = (EditText) mBarView
                                                .findViewById(R.id.text_area);
                                        String test = mAirportInfo
                                                .getString("default_value");
                                        text.setText(test);

                                        TextAreaObjInfo mtex = new TextAreaObjInfo();

                                        mtex.setEdit(text);

                                        mtex.setSubject_code(mAirportInfo
                                                .getString("subject_code"));
                                        mtex.setStrtext(mAirportInfo
                                                .getString("default_value"));
                                        try {
                                            mtex.setSubject_name(mAirportInfo
                                                    .getString("subject_name"));
                                        } catch (Exception e) {
                                        }

                                        body.addView(mBarView);
                                        ModulePart.area_lt.add(mtex);
                                    }

                                }

                            }

                            // After all subjects, a cost-attribution row reusing the selectobj
                            // layout and then a button row are appended. This happens only when
                            // the result array is non-empty.
                            mBarView = View.inflate(AppConnActivity.this,
                                    R.layout.selectobj, null);
                            body.addView(mBarView);
                            TextView tt = (TextView) mBarView
                                    .findViewById(com.yyydjk.library.R.id.title);
                            tt.setText("费用归属");
                            costSpiner = (Spinner) mBarView.findViewById(R.id.spinnercoplex);
                            tv_text = (RelativeLayout) mBarView.findViewById(R.id.tv_text01);

                            mBarView = View.inflate(AppConnActivity.this,
                                    R.layout.btn, null);
                            body.addView(mBarView);

                            // Submit becomes available only now, once the form exists.
                            tt2.setVisibility(View.VISIBLE);

                            // Starts the cost-center request. That request fills costSpiner and is
                            // what dismisses the progress dialog on this path.
                            getCostCenter();

                        } else {
                            // Empty result: only the dialog is dismissed; no cost row is added and
                            // submit stays hidden.
                            progressDialog.dismiss();
                        }

                    } catch (Exception e) {
                        progressDialog.dismiss();
                    }

                    break;
                case MSG_GO:
                    // Closes the screen without calling setResult here, so the caller gets
                    // whatever result was set before.
                    AppConnActivity.this.finish();
                    break;

                // 服务端返回失败，提示返回的信息
                case 101:
                    progressDialog.dismiss();
                    ToaskUtils.showToast(message);
                    break;
                case 230:
                    progressDialog.dismiss();
                    ToaskUtils.showToast("网络异常，请稍后再次访问!");
                    break;
            }
        }
    }

    /**
     * Picks the user and customer ids, posts a GetSubjectList request to PLANE_SERVER_COMMON, and
     * builds the form inside the success callback. Id precedence is changesModel first, then
     * valetModels when its flag is not empty, and otherwise the logged-in user read through Tools.
     * For example, a valet model whose flag is "" still sends the logged-in user's ids.
     */
    public void GetUrlData() {

        String userId = null;
        String customer = null;
        if(changesModel != null){
            userId = changesModel.getChangePersonCode();
            customer = changesModel.getChangeClientId();
        }else if (valetModels != null) {
            // With an empty flag, the logged-in user's ids are used even though a valet model was
            // passed.
            if ("".equals(valetModels.getFlag())) {
                userId = Tools.getUserId2(AppConnActivity.this);
                customer = Tools.getComId(AppConnActivity.this);
            } else {
                userId = valetModels.getUsername();
                customer = valetModels.getCompany_id();
            }
        } else {
            userId = Tools.getUserId2(AppConnActivity.this);
            customer = Tools.getComId(AppConnActivity.this);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("customerId", customer);
        params.put("userId", userId);
        // _tag_ selects the server operation; the same URL also serves the getCostCenter call.
        params.put("_tag_", "GetSubjectList");
        params.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        LogUtils.e(url);

        // The callbacks touch views and the dialog directly, which Android allows only on the main
        // thread.
        HttpUtil.sendPostRequestWithHeaderParseOut(AppConnActivity.this, url, params,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            // A null result skips everything below and leaves the progress dialog
                            // showing.
                            if (null != result) {

                                JSONObject mJsonObject = new JSONObject(result);
                                // msg and code are read with getString, so a reply lacking either
                                // one goes to the outer catch and shows the network-error toast.
                                message = mJsonObject.getString("msg");
                                strjson = result;
                                String resCode = mJsonObject.getString("code");
                                // Only code "1" builds the form; any other code dismisses the
                                // dialog and shows the server's msg.
                                if ("1".equals(resCode)) {
                                    LinearLayout body = (LinearLayout) findViewById(R.id.body);

                                    try {
                                        Log.e("手填申请单返回结果---------", strjson + "");

                                        JSONObject mqJsonObject = new JSONObject(strjson);
                                        JSONArray mquaryArray = mqJsonObject
                                                .getJSONArray("result");

                                        // Sized per result entry so the type "1" branch can store
                                        // the required mark at the entry's position i.
                                        flag = new int[mquaryArray.length()];
                                        if (mquaryArray.length() > 0) {

                                            for (int i = 0; i < mquaryArray.length(); i++) {
                                                JSONObject mAirportInfo = mquaryArray
                                                        .getJSONObject(i);
                                                String types = mAirportInfo
                                                        .getString("data_type");
                                                // Type "4" checkbox group; it is built for every
                                                // such entry, whatever its is_checked value.
                                                if ("4".equals(types)) {
                                                    mBarView = View.inflate(AppConnActivity.this,
                                                            R.layout.mulit_ck, null);
                                                    TextView tt = (TextView) mBarView
                                                            .findViewById(com.yyydjk.library.R.id.title);
                                                    tt.setText(mAirportInfo
                                                            .getString("subject_name"));

                                                    JSONArray sets = mAirportInfo
                                                            .getJSONArray("setting");

                                                    for (int j = 0; j < sets.length(); j++) {
                                                        JSONObject sets_1 = sets
                                                                .getJSONObject(j);

                                                        // 复选框的 id 依次为 ck1、ck2……
                                                        String bb = "ck" + (j + 1);
                                                        // Resolves ck1, ck2 and so on by name. A setting
                                                        // list longer than the number of boxes in mulit_ck
                                                        // makes this lookup fail and the build stop at that
                                                        // subject.
                                                        int bbb = mBarView.getResources()
                                                                .getIdentifier(bb, "id",
                                                                        "com.example.tripggroup1");
                                                        CheckBox ck = (CheckBox) mBarView
                                                                .findViewById(bbb);
                                                        ck.setText(sets_1.getString("key"));
                                                        ck.setVisibility(View.VISIBLE);
                                                        LinearLayout pa = (LinearLayout) ck.getParent();
                                                        pa.setVisibility(View.VISIBLE);

                                                        CkObjInfo mobj_1 = new CkObjInfo();
                                                        // subject_code is required: getString throws when it
                                                        // is absent, which ends the whole build.
                                                        mobj_1.setSubject_code(mAirportInfo
                                                                .getString("subject_code"));
                                                        try {
                                                            mobj_1.setSubject_name(mAirportInfo
                                                                    .getString("subject_name"));
                                                        } catch (Exception e) {
                                                        }

                                                        mobj_1.setCkbox(ck);
                                                        mobj_1.setSelected("");
                                                        mobj_1.setStrtextkey(sets_1
                                                                .getString("key"));
                                                        mobj_1.setStrtextvalue(sets_1
                                                                .getString("value"));

                                                        // ck_lt entries keep the CheckBox itself, so onClick
                                                        // sees the user's current check state.
                                                        ModulePart.ck_lt.add(mobj_1);
                                                    }

                                                    body.addView(mBarView);
                                                }

                                                if ("1".equals(types)) {
                                                    String check = mAirportInfo.getString("is_checked");
                                                    String strtext = "";
                                                    if ("1".equals(check)) {

                                                        // For example, special_value "" with default_value
                                                        // "A" gives "A"; a special_value "B" gives "B"; no
                                                        // special_value key at all gives "" even when
                                                        // default_value is set.
                                                        if (mAirportInfo.has("special_value")){

                                                            if (!"".equals(mAirportInfo.getString("special_value"))){
                                                                strtext = mAirportInfo.getString("special_value");
                                                            }else{
                                                                strtext = mAirportInfo.getString("default_value");
                                                            }

                                                        }

                                                        mBarView = View.inflate(
                                                                AppConnActivity.this,
                                                                R.layout.editobj, null);
                                                        TextView flag = (TextView) mBarView
                                                                .findViewById(R.id.text_flag);
                                                        TextView tt = (TextView) mBarView
                                                                .findViewById(com.yyydjk.library.R.id.title);
                                                        String strtitle = mAirportInfo
                                                                .getString("subject_name");

                                                        String mustFlag = mAirportInfo
                                                                .getString("is_must");
                                                        // is_must is fetched with getString, so a type "1"
                                                        // subject without it aborts the build.
                                                        if(mustFlag.equals("1")){
                                                            flag.setVisibility(View.VISIBLE);
                                                            AppConnActivity.this.flag[i] = 1;
                                                        } else {
                                                            AppConnActivity.this.flag[i] = 0;
                                                        }

                                                        tt.setText(strtitle);

                                                        EditText edit = (EditText) mBarView
                                                                .findViewById(R.id.editinfo);
                                                        // The prefilled text counts as filled input in
                                                        // onClick, so a required field with a default
                                                        // already passes the empty check.
                                                        edit.setText(strtext);

                                                        body.addView(mBarView);

                                                        EditObjInfo edobj = new EditObjInfo();
                                                        edobj.setEdit(edit);
                                                        edobj.setSubject_code(mAirportInfo
                                                                .getString("subject_code"));
                                                        try {
                                                            edobj.setSubject_name(mAirportInfo
                                                                    .getString("subject_name"));
                                                        } catch (Exception e) {
                                                        }

                                                        ModulePart.edit_lt.add(edobj);

                                                    }
                                                }

                                                // Type "2" spinner, built only when is_checked is
                                                // "1".
                                                if ("2".equals(types)) {
                                                    String check = mAirportInfo
                                                            .getString("is_checked");

                                                    if ("1".equals(check)) {
                                                        mBarView = View.inflate(
                                                                AppConnActivity.this,
                                                                R.layout.selectobj, null);
                                                        TextView tt = (TextView) mBarView
                                                                .findViewById(com.yyydjk.library.R.id.title);
                                                        tt.setText(mAirportInfo
                                                                .getString("subject_name"));
                                                        JSONArray sets = mAirportInfo
                                                                .getJSONArray("setting");
                                                        List<String> selects = new ArrayList<String>();

                                                        Spinner spinner = (Spinner) mBarView
                                                                .findViewById(R.id.spinnercoplex);

                                                        for (int j = 0; j < sets.length(); j++) {
                                                            JSONObject sets_2 = sets
                                                                    .getJSONObject(j);

                                                            Train_interface.SelectObjInfo slcobj_2 = new Train_interface.SelectObjInfo();
                                                            slcobj_2.setSpin(spinner);
                                                            slcobj_2.setStrtextkey(sets_2
                                                                    .getString("key"));
                                                            slcobj_2.setStrtextvalue(sets_2
                                                                    .getString("value"));
                                                            slcobj_2.setSelected(sets_2
                                                                    .getString("selected"));
                                                            try {
                                                                // Here subject_code is read with optString, which
                                                                // yields "" instead of throwing. Both setters share
                                                                // one try, so a missing subject_name still leaves
                                                                // the code set.
                                                                slcobj_2.setSubject_code(mAirportInfo
                                                                        .optString("subject_code"));
                                                                slcobj_2.setSubject_name(mAirportInfo
                                                                        .getString("subject_name"));
                                                            } catch (Exception e) {
                                                            }
                                                            selects.add(sets_2.getString("key"));
                                                            // select_lt holds one entry per option, not per
                                                            // spinner: two spinners with 3 and 2 options give 5
                                                            // entries.
                                                            ModulePart.select_lt.add(slcobj_2);

                                                            if ("1".equals(sets_2
                                                                    .getString("selected"))) {
                                                            }
                                                        }

                                                        // On each pick, every select_lt entry's intKey
                                                        // becomes the picked position. The second loop reads
                                                        // select_lt at each entry's intKey and logs that
                                                        // entry; it changes no stored state.
                                                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                            @Override
                                                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                                for (int i = 0; i < ModulePart.select_lt.size(); i++) {
                                                                    Train_interface.SelectObjInfo obj11 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(i);
                                                                    obj11.setIntKey(position);
                                                                }

                                                                for (int k = 0; k < ModulePart.select_lt.size(); k++) {
                                                                    Train_interface.SelectObjInfo obj2 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(k);
                                                                    Train_interface.SelectObjInfo obj3 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(obj2.getIntKey());
                                                                    obj2 = obj3;
                                                                    Log.e("obj2--------", obj2 + "");
                                                                }
                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> arg0) {

                                                            }
                                                        });

                                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppConnActivity.this, android.R.layout.simple_spinner_item,
                                                                selects);
                                                        adapter.setDropDownViewResource(R.layout.spinnertext03);

                                                        // The adapter is set before setSelection so that the
                                                        // chosen position refers to loaded keys.
                                                        spinner.setAdapter(adapter);
                                                        adapter.getCount();
                                                        // Uses the same scan as the handler copy: the first
                                                        // entry marked "1" anywhere in select_lt sets this
                                                        // spinner's position.
                                                        for (int k = 0; k < ModulePart.select_lt.size(); k++) {
                                                            Train_interface.SelectObjInfo obj2 = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(k);
                                                            String strSelected = obj2.getSelected();
                                                            if ("1".equals(strSelected)) {
                                                                spinner.setSelection(k, true);
                                                                break;
                                                            }
                                                        }

                                                        body.addView(mBarView);

                                                    }
                                                }

                                                // Type "3" radio pair, built only when is_checked is
                                                // "1".
                                                if ("3".equals(types)) {
                                                    String check = mAirportInfo
                                                            .getString("is_checked");
                                                    String key01 = "";
                                                    String value01 = "";
                                                    if ("1".equals(check)) {

                                                        mBarView = View.inflate(
                                                                AppConnActivity.this,
                                                                R.layout.radioobj, null);
                                                        TextView tt = (TextView) mBarView
                                                                .findViewById(com.yyydjk.library.R.id.title);
                                                        tt.setText(mAirportInfo
                                                                .getString("subject_name"));

                                                        JSONArray sets = mAirportInfo
                                                                .getJSONArray("setting");
                                                        RadioGroup radioGroup = (RadioGroup) mBarView
                                                                .findViewById(R.id.radioGroup);

                                                        for (int j = 0; j < sets.length(); j++) {
                                                            JSONObject sets_3 = sets
                                                                    .getJSONObject(j);
                                                            // A fresh RadioObjInfo is created for every entry,
                                                            // but only the first entry's object can be added to
                                                            // Radio_lt.
                                                            RadioObjInfo radioobj = new RadioObjInfo();
                                                            RadioButton radiobtn1 = (RadioButton) mBarView
                                                                    .findViewById(R.id.radio1);
                                                            RadioButton radiobtn2 = (RadioButton) mBarView
                                                                    .findViewById(R.id.radio2);

                                                            // When the first entry's checked is not "1", nothing
                                                            // is recorded and radio1 keeps its layout text and
                                                            // state.
                                                            if (0 == j) {
                                                                String check_1 = sets_3
                                                                        .getString("checked");
                                                                if ("1".equals(check_1)) {
                                                                    radioobj.setRadiobtn(radiobtn1);
                                                                    key01 = sets_3
                                                                            .getString("key");
                                                                    value01 = sets_3
                                                                            .getString("value");
                                                                    radioobj.setStrtextkey(key01);
                                                                    radioobj.setStrtextvalue(value01);
                                                                    radioobj.setSelected(check_1);
                                                                    radioobj.setSubject_code(mAirportInfo
                                                                            .getString("subject_code"));
                                                                    try {
                                                                        radioobj.setSubject_name(mAirportInfo
                                                                                .getString("subject_name"));
                                                                    } catch (Exception e) {
                                                                    }
                                                                    radiobtn1.setChecked(true);
                                                                    radiobtn1
                                                                            .setText(sets_3
                                                                                    .getString("key"));

                                                                    ModulePart.Radio_lt.add(radioobj);
                                                                }

                                                            } else {
                                                                // Each later entry overwrites radio2's label, so
                                                                // only the last one shows.
                                                                radiobtn2.setText(sets_3
                                                                        .getString("key"));
                                                            }
                                                        }

                                                        radioGroup
                                                                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                    public void onCheckedChanged(
                                                                            RadioGroup group,
                                                                            int checkedId) {

                                                                    }
                                                                });

                                                        body.addView(mBarView);
                                                    }

                                                }

                                                // Type "5" text area, built only when is_checked is
                                                // "1".
                                                if ("5".equals(types)) {
                                                    String check = mAirportInfo
                                                            .getString("is_checked");

                                                    if ("1".equals(check)) {

                                                        mBarView = View.inflate(
                                                                AppConnActivity.this,
                                                                R.layout.textareaobj, null);
                                                        TextView tt = (TextView) mBarView
                                                                .findViewById(com.yyydjk.library.R.id.title);
                                                        tt.setText(mAirportInfo
                                                                .getString("subject_name"));

                                                        // The value is not kept, but getJSONArray throws
                                                        // when setting is missing, which ends the build in
                                                        // this copy of the code.
                                                        mAirportInfo.getJSONArray("setting");
                                                        EditText text = (EditText) mBarView
                                                                .findViewById(R.id.text_area);
                                                        String test = mAirportInfo
                                                                .getString("default_value");
                                                        text.setText(test);

                                                        TextAreaObjInfo mtex = new TextAreaObjInfo();

                                                        mtex.setEdit(text);

                                                        mtex.setSubject_code(mAirportInfo
                                                                .getString("subject_code"));
                                                        // strtext keeps the starting text, while onClick
                                                        // checks the live EditText.
                                                        mtex.setStrtext(mAirportInfo
                                                                .getString("default_value"));
                                                        try {
                                                            mtex.setSubject_name(mAirportInfo
                                                                    .getString("subject_name"));
                                                        } catch (Exception e) {
                                                        }

                                                        body.addView(mBarView);
                                                        ModulePart.area_lt.add(mtex);
                                                    }

                                                }

                                            }

                                            // Cost row and button row follow the last subject row;
                                            // costSpiner and tv_text must be set before
                                            // getCostCenter runs.
                                            mBarView = View.inflate(AppConnActivity.this,
                                                    R.layout.selectobj, null);
                                            body.addView(mBarView);
                                            TextView tt = (TextView) mBarView
                                                    .findViewById(com.yyydjk.library.R.id.title);
                                            tt.setText("费用归属");
                                            costSpiner = (Spinner) mBarView.findViewById(R.id.spinnercoplex);
                                            tv_text = (RelativeLayout) mBarView.findViewById(R.id.tv_text01);

                                            mBarView = View.inflate(AppConnActivity.this,
                                                    R.layout.btn, null);
                                            body.addView(mBarView);

                                            tt2.setVisibility(View.VISIBLE);

                                            // From here the progress dialog is closed by
                                            // getCostCenter's callbacks.
                                            getCostCenter();

                                        } else {
                                            // Empty result list: the dialog closes and the screen
                                            // shows no form and no submit.
                                            progressDialog.dismiss();
                                        }

                                    } catch (Exception e) {
                                        // Build errors end here without a toast: rows already
                                        // added stay, submit stays hidden, and getCostCenter is
                                        // not called.
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    // Server rejected the request; message already holds its msg
                                    // text.
                                    progressDialog.dismiss();
                                    ToaskUtils.showToast(message);
                                }

                            }
                        } catch (Exception e) {
                            // Non-JSON replies also land here and are reported as a network error.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            ToaskUtils.showToast("网络异常，请稍后再次访问!");
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(String error) {
                        // Transport failure: the dialog is dismissed, a generic network-error
                        // toast is shown, and the form is left empty.
                        progressDialog.dismiss();
                        ToaskUtils.showToast("网络异常，请稍后再次访问!");
                    }

                });

    }

    /**
     * Submit handler for the quit view. Checks run in a fixed order: required edit fields,
     * checkboxes, text areas, select entries, then radio entries. The first failure shows a toast
     * naming the subject and returns. Otherwise one of three exits is taken: if any edit field was
     * required, the cost center goes to the caller chosen by con; else if any edit field has text,
     * the same is done with a shorter table; else showDialog asks for confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit:
                // 检查必填影藏域包含信息是否完整
                boolean isRequire = false;
                if (ModulePart.edit_lt.size() > 0) {
                    // Stops at the first required field left empty. getText().toString() does not
                    // return null, so the empty-string test is the one that decides.
                    for (int i = 0; i < ModulePart.edit_lt.size(); i++) {
                        EditObjInfo editObjInfo = (EditObjInfo) ModulePart.edit_lt.get(i);
                        String text = editObjInfo.getEdit().getText().toString();
                        Log.e("flag[i]=", flag[i] + "");
                        if (AppConnActivity.this.flag[i] == 1) {
                            if (null == text || text.equals("")) {
                                ToaskUtils.showToast("请将" + editObjInfo.getSubject_name() + "填写完成");
                                return;
                            }
                        }

                        // Reaching this line means the field has text, so isRequire records that
                        // at least one required field existed and was filled.
                        if (AppConnActivity.this.flag[i] == 1) {
                            isRequire = true;
                        }
                    }
                }
                // Every checkbox of every type "4" group must be checked; a single unchecked box
                // blocks submit.
                if (ModulePart.ck_lt.size() > 0)
                    for (int i = 0; i < ModulePart.ck_lt.size(); i++) {
                        CkObjInfo ck_lt = (CkObjInfo) ModulePart.ck_lt.get(i);
                        CheckBox ckbox = ck_lt.getCkbox();
                        if (!ckbox.isChecked()) {
                            ToaskUtils.showToast("请将"+ck_lt.getSubject_name()+"填写完成");
                            return;
                        }
                    }

                // Besides empty text, the literal text "null" also counts as empty.
                if (ModulePart.area_lt.size() > 0)

                    for (int i = 0; i < ModulePart.area_lt.size(); i++) {
                        TextAreaObjInfo text_lt = (TextAreaObjInfo) ModulePart.area_lt.get(i);
                        String content = text_lt.getEdit().getText().toString();
                        if (null == content || content.equals("") || content.equals("null")) {
                            ToaskUtils.showToast("请将"+text_lt.getSubject_name()+"填写完成");
                            return;
                        }
                    }

                // Tests each option's value string from the reply, not the spinner's current
                // choice, so an option whose value is "" blocks submit whatever the user picks.
                if (ModulePart.select_lt.size() > 0)
                    for (int i = 0; i < ModulePart.select_lt.size(); i++) {
                        Train_interface.SelectObjInfo text_lt = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(i);
                        String content = text_lt.getStrtextvalue().toString();
                        if (null == content || content.equals("") || content.equals("null")) {
                            ToaskUtils.showToast("请将"+text_lt.getSubject_name()+"填写完成");
                            return;
                        }
                    }

                // Only first-entry radio objects that were recorded as checked are here, and their
                // stored value, not the button state, is tested.
                if (ModulePart.Radio_lt.size() > 0)
                    for (int i = 0; i < ModulePart.Radio_lt.size(); i++) {
                        RadioObjInfo text_lt = (RadioObjInfo) ModulePart.Radio_lt.get(i);
                        String content = text_lt.getStrtextvalue().toString();
                        if (null == content || content.equals("") || content.equals("null")) {
                            ToaskUtils.showToast("请将"+text_lt.getSubject_name()+"填写完成");
                            return;
                        }
                    }
                //判断校验完成状态
                if (isRequire) {
                    // con decides which static selectedCostInfo receives the pick and, for some
                    // callers, the result code. NewInterBookingActivity gives 300;
                    // NewBookingHotelActivity and unmatched names give 100; the rest keep the
                    // current static FOR_RESULT. A null con throws here.
                    String controller = AppConnActivity.this.RSCraftInfo_2.con;
                    switch (controller) {
                        case "NewInterBookingActivity":
                            AppConnActivity.FOR_RESULT = 300;
                            NewInterBookingActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewBookingHotelActivity":
                            AppConnActivity.FOR_RESULT = 100;
                            NewBookingHotelActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewBookingActivityPlane":
                            NewBookingActivityPlane.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewBookingActivityStation":
                            NewBookingActivityStation.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "FAWNewBookingPlaneActivity":
                            FAWNewBookingPlaneActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "FAWNewBookingStationActivity":
                            FAWNewBookingStationActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "CarPlaneReserveActivity":
                            CarPlaneReserveActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "CarReserveMainActivity":
                            CarReserveMainActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewTrainChangeBookActivity":
                            NewTrainChangeBookActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewTrainBookBusinessActivity":
                            NewTrainBookBusinessActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        case "NewBookingActivity":
                            NewBookingActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                        default:
                            AppConnActivity.FOR_RESULT = 100;
                            NewBookingHotelActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                            break;
                    }

                    // Returns the launching Intent with con and isTrue set to "1", so its original
                    // extras travel back as well.
                    Intent intent = getIntent();
                    intent.putExtra("con", "1");
                    intent.putExtra("isTrue", "1");
                    setResult(AppConnActivity.FOR_RESULT, intent);
                    finish();
                } else {
                    // 填写的隐藏域中是否有内容
                    boolean isFill = false;
                    // Reached only when no type "1" field was required; any non-empty edit field
                    // counts as filled.
                    if (ModulePart.edit_lt.size() > 0) {
                        for (int i = 0; i < ModulePart.edit_lt.size(); i++) {
                            EditObjInfo editObjInfo = (EditObjInfo) ModulePart.edit_lt.get(i);
                            String text = editObjInfo.getEdit().getText().toString();
                            if (null != text && !text.equals("")) {
                                isFill = true;
                            }
                        }
                    }
                    if (isFill) {
                        String intentFlag = AppConnActivity.this.RSCraftInfo_2.con;
                        // i maps con to a branch below. This table covers fewer callers than the
                        // required path: for example, CarReserveMainActivity maps to -1, so the
                        // hotel screen's field is set and the result is 100.
                        int i;
                        switch (intentFlag) {
                            case "NewInterBookingActivity":
                                i = 2;
                                break;
                            case "NewBookingHotelActivity":
                                i = 1;
                                break;
                            case "NewTrainChangeBookActivity":
                                i = 3;
                                break;
                            case "NewTrainBookBusinessActivity":
                                i = 4;
                                break;
                            case "NewBookingActivity":
                                i = 0;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        if (i == 0) {
                            NewBookingActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else if (i == 1) {
                            FOR_RESULT = 100;
                            NewBookingHotelActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else if (i == 2) {
                            FOR_RESULT = 300;
                            NewInterBookingActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else if (i == 3) {
                            NewTrainChangeBookActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else if (i == 4) {
                            NewTrainBookBusinessActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else {
                            FOR_RESULT = 100;
                            NewBookingHotelActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        }
                        Intent intent = getIntent();
                        intent.putExtra("con", "1");
                        intent.putExtra("isTrue", "1");
                        setResult(FOR_RESULT, intent);
                        finish();
                    } else {
                        // Nothing was filled, so the user is asked to confirm continuing without
                        // application details.
                        showDialog();
                    }
                }
                break;
        }

    }

    /**
     * Confirmation dialog. OK returns result 200 and stores the pick on NewBookingActivity when
     * con is "NewBookingActivity"; otherwise it returns result 100 and stores it on
     * NewBookingHotelActivity; both then finish. Cancel only closes the dialog and leaves the form
     * open. These literal codes neither read nor change FOR_RESULT.
     */
    private void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppConnActivity.this, R.style.alert_dialog);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setMessage("依据公司差旅政策，您可继续预订行程，但请及时补发出差申请信息。");
        dialogBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        // The literal comes first in equals, so a null con takes the else branch
                        // here instead of throwing.
                        if ("NewBookingActivity".equals(RSCraftInfo.con)) {
                            Intent intent = getIntent();
                            intent.putExtra("con", "1");
                            intent.putExtra("isTrue", "1");
                            setResult(200, intent);
                            NewBookingActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        } else {
                            Intent intent = getIntent();
                            intent.putExtra("con", "1");
                            intent.putExtra("isTrue", "1");
                            setResult(100, intent);
                            NewBookingHotelActivity.selectedCostInfo = AppConnActivity.this.selectedCostInfo;
                        }

                        AppConnActivity.this.finish();
                    }
                });

        dialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * Posts a getCostCenter request for the current user, fills costSpiner from the reply, and
     * takes the first entry as selectedCostInfo. It dismisses the progress dialog on success, on
     * parse failure and on transport failure. The user id comes from the "Id" entry of the "keys"
     * preferences, or from valetModels.getId() when a valet model with a non-empty flag is
     * present. costSpiner and tv_text must be assigned first, which GetUrlData does before calling
     * it.
     */
    private void getCostCenter() {
        // Cleared first so that a repeated call does not append to an old list.
        costArray.clear();


        SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
        String userId;
        if(valetModels != null){
            if("".equals(valetModels.getFlag())){
                // A missing preference gives "", which is sent unchanged as user_id.
                userId = keys.getString("Id", "");
            } else {
                userId = valetModels.getId();
            }
        } else {
            userId = keys.getString("Id", "");
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);

        params.put("_tag_", "getCostCenter");
        params.put("_version_", "getCostCenter");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.i("Systems",url);
        HttpUtil.sendPostRequestWithHeaderParseOut(AppConnActivity.this, url, params, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String result) {
                Log.i("Systems",result);
                HMApprovalCostCenterInfo costcenterResultInfo = new HMApprovalCostCenterInfo();
                try {
                    JSONObject jsonobj2 = new JSONObject(result);
                    costcenterResultInfo.setCode(jsonobj2.optString("code"));

                    // optJSONArray returns null for a missing or non-array result, which leaves
                    // costArray empty instead of throwing.
                    JSONArray item = jsonobj2.optJSONArray("result");
                    if (item != null && item.length() > 0) {
                        for (int i = 0; i < item.length(); i++) {
                            HMApprovalCostCenterInfo costCenterInfo = new HMApprovalCostCenterInfo();
                            JSONObject costcenter_obj = item.getJSONObject(i);
                            // Every item needs id, cost_center_name, company_id and remark. One
                            // missing key throws JSONException, which skips the adapter set-up and
                            // switches the row to the fallback view.
                            costCenterInfo.setId(costcenter_obj.getString("id"));
                            costCenterInfo.setCost_center_name(costcenter_obj.getString("cost_center_name"));
                            costCenterInfo.setCompany_id(costcenter_obj.getString("company_id"));
                            costCenterInfo.setRemark(costcenter_obj.getString("remark"));
                            costArray.add(costCenterInfo);
                        }

                    }
                    costcenterResultInfo.setResult(costArray);
                    // ArrayAdapter renders non-text objects with toString(), so each cost center
                    // is shown by that method's output.
                    ArrayAdapter<HMApprovalCostCenterInfo> adapter=new ArrayAdapter<HMApprovalCostCenterInfo>(AppConnActivity.this, android.R.layout.simple_spinner_item, costArray);
                    adapter.setDropDownViewResource(R.layout.spinnertext03);
                    costSpiner.setAdapter(adapter);

                    // Position 0 is selected up front and mirrored into selectedCostInfo; with an
                    // empty list, the earlier selectedCostInfo stays in place.
                    costSpiner.setSelection(0);
                    if (costArray.size() > 0) {
                        HMApprovalCostCenterInfo costcenterinfo = costArray.get(0);
                        selectedCostInfo = costcenterinfo;
                    }
                    costSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            // position indexes costArray directly, because the adapter was built from
                            // that same list.
                            HMApprovalCostCenterInfo costcenterinfo = costArray.get(position);
                            selectedCostInfo = costcenterinfo;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failure: tv_text is shown in place of the spinner.
                    tv_text.setVisibility(View.VISIBLE);
                    costSpiner.setVisibility(View.GONE);
                    progressDialog.dismiss();
                }
                Log.i("Systems",result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(String error) {
                // Network failure leaves the spinner without an adapter and selectedCostInfo at
                // its previous value.
                progressDialog.dismiss();
                ToaskUtils.showToast("网络异常，请稍后再次访问!");
            }
        });


    }

}
