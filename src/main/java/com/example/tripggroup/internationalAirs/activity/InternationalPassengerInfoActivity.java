/*
 * Lets a user edit an international passenger's name, nationality, document type and number, sex,
 * birth date, document expiry and place of issue, then checks and returns them. On start it
 * reloads the last saved PassengerInfoModel for the current user code from SharedPreferences,
 * where it is kept as a hex string of Java serialization, and fills the fields. Saving writes the
 * model back the same way and returns it in the result intent. Nationality and place of issue come
 * from a city picker through onActivityResult, and sex and document type from spinner menus. Both
 * dates come from a calendar WebView that calls sendParam, which hands the result to DateHandler
 * on the UI thread.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.PassengerInfoModel;
import com.example.tripggroup.internationalAirs.view.BirthdayPopup;
import com.example.tripggroup.internationalAirs.view.CardIntroductionPopup;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup1.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑国际旅客信息
 */
public class InternationalPassengerInfoActivity extends InternationalBaseActivity {
    /**
     * Root layout that anchors every popup and spinner at the bottom of the screen.
     */
    private RelativeLayout parent;

    private EditText edit_lastname;                                         //姓
    private EditText edit_firstname;                                        //名
    private EditText edit_card_code;                                        //证件号码

    private ImageView image_hint_info;                                      //提示信息

    private TextView text_nation;                                           //国籍
    private TextView text_card_type;                                        //证件类型
    private TextView text_sex;                                              //性别
    private TextView text_birthday;                                         //出生日期
    private TextView text_card_valid;                                       //证件有效期
    private TextView text_card_issue;                                       //证件签发地

    private Button btn;

    private HMSpinnerMenu sexSpinner;
    private HMSpinnerMenu typeSpinner;

    private BirthdayPopup birthdayPopup;
    private CardIntroductionPopup cardIntroductionPopup;
    private TwoButtonDialog twoButtonDialog;

    /**
     * Holds the passenger being edited; initData replaces it with the stored model if one exists,
     * and the pickers and the date handler write into it before save.
     */
    private PassengerInfoModel passengerInfoModel = new PassengerInfoModel();

    /**
     * Copied into the model as the document type id when saving.
     */
    private String card_type_index = "NN";                                  //证件类型id
    private String selectedDate = "";                                       //选择的日期

    private ArrayList<String> sex_array = new ArrayList<>();                //性别列表
    private ArrayList<String> type_array = new ArrayList<>();               //证件类型列表

    private String userCode = "";                                           //用户代号
    private WebView webView = null;                                         //日历
    /**
     * Records which date field the calendar was opened for, "text_birthday" or "text_card_valid",
     * so DateHandler knows where to put the picked date.
     */
    private String ChoiceFlag = "";                                         //选择日期flag
    /**
     * Built as a field initializer while the activity is constructed, so the no-argument Handler
     * binds to the main looper and its handleMessage runs on the UI thread.
     */
    private DateHandler dateHandler = new DateHandler();

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View v = getLayoutInflater().inflate(R.layout.layout_new_inter_passenger_info, null);
        this.setContentView(v);
        return v;
    }


    @Override
    public void initView() {
        titleView.addTitle1("编辑乘机人信息");
        parent = (RelativeLayout) findViewById(R.id.main);
        edit_lastname = (EditText) findViewById(R.id.edit_lastname);
        edit_firstname = (EditText) findViewById(R.id.edit_firstname);
        edit_card_code = (EditText) findViewById(R.id.edit_card_code);

        image_hint_info = (ImageView) findViewById(R.id.image_hint_info);

        text_nation = (TextView) findViewById(R.id.text_nation);
        text_card_type = (TextView) findViewById(R.id.text_card_type);
        text_sex = (TextView) findViewById(R.id.text_sex);
        text_birthday = (TextView) findViewById(R.id.text_birthday);
        text_card_valid = (TextView) findViewById(R.id.text_card_valid);
        text_card_issue = (TextView) findViewById(R.id.text_card_issue);

        btn = (Button) findViewById(R.id.btn);

        // Default document type shown when no stored model exists; initData overwrites it with the
        // stored value.
        text_card_type.setText("护照");

        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        // The user code read here becomes the key under which getModel and putModel read and write
        // the per-user record, so it must be loaded before getModel is called below.
        SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
        userCode = preferences.getString("user_code", "");
        try {
            // getModel deserializes on each call, so the first call only checks for a record and
            // the second supplies the object that is used.
            if (getModel() != null) {
                passengerInfoModel = (PassengerInfoModel) getModel();
                edit_lastname.setText(passengerInfoModel.getLast_name());
                edit_firstname.setText(passengerInfoModel.getFirst_name());
                text_nation.setText(passengerInfoModel.getNation_name());
                text_card_type.setText(passengerInfoModel.getCard_type());
                edit_card_code.setText(passengerInfoModel.getCard_code());
                text_sex.setText(passengerInfoModel.getSex());
                text_birthday.setText(passengerInfoModel.getBirthday());
                text_card_valid.setText(passengerInfoModel.getCard_valid());
                text_card_issue.setText(passengerInfoModel.getCard_issue_name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sex_array.add("男");
        sex_array.add("女");

        type_array.add("护照");
        type_array.add("港澳通行证");
        type_array.add("台胞证");
        type_array.add("回乡证");
        type_array.add("台湾通行证");

        //webView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity's @JavascriptInterface methods, here sendParam, to the calendar
        // page as the JavaScript object "trigp".
        webView.addJavascriptInterface(this, "trigp");
        // An all-zero ARGB value makes the WebView background fully transparent, so the calendar
        // page shows over the form.
        webView.setBackgroundColor(0x0000);
        // Loads the calendar page once up front; the date clicks later only call its getResult
        // function and toggle visibility.
        webView.loadUrl(HMCommon.SelectedCalendarDateByH51);
    }

    @Override
    public void setListener() {
        btn.setOnClickListener(this);
        image_hint_info.setOnClickListener(this);
        text_nation.setOnClickListener(this);
        text_sex.setOnClickListener(this);
        text_card_type.setOnClickListener(this);
        text_birthday.setOnClickListener(this);
        text_card_valid.setOnClickListener(this);
        text_card_issue.setOnClickListener(this);

        //英文焦点改变监听
        edit_lastname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final String userLastName = edit_lastname.getText().toString();
                    for (int i = 0; i < userLastName.length(); i++) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edit_lastname.setText(userLastName.toUpperCase());
                            }
                        }, 300);
                    }
                }
            }
        });
        edit_firstname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final String userFirstName = edit_firstname.getText().toString();
                    for (int i = 0; i < userFirstName.length(); i++) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edit_firstname.setText(userFirstName.toUpperCase());
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    @Override
    public void onLeft() {
        // Shows the same discard confirmation as the back key after the base class has handled the
        // left title action.
        super.onLeft();
        SaveUserInfo();
    }

    /**
     * On the first open the menu is only built; later opens first go through fixSpinner, which
     * dims the window, before showing at the bottom of parent.
     */
    private void showSexSpinner() {
        if (sexSpinner == null) {
            sexSpinner = new HMSpinnerMenu(InternationalPassengerInfoActivity.this, "请选择性别", 0, sex_array, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View v, String type) {

                }

                @Override
                public void onClick(View v) {
                    // The clicked item's tag is its index in sex_array, so tag 0 gives "男" and tag
                    // 1 gives "女".
                    int position = (Integer) v.getTag();
                    String string = sex_array.get(position);
                    text_sex.setText(string);
                }
            });
        } else {
            fixSpinner(sexSpinner);
        }
        sexSpinner.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showTypeSpinner() {
        if (typeSpinner == null) {
            typeSpinner = new HMSpinnerMenu(InternationalPassengerInfoActivity.this, "请选择证件类型", 0, type_array, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View v, String type) {

                }

                @Override
                public void onClick(View v) {
                    // The tag indexes type_array, so tag 1 shows "港澳通行证"; card_type_index is not
                    // changed here.
                    int position = (int) v.getTag();
                    String string = type_array.get(position);
                    text_card_type.setText(string);
                }
            });
        } else {
            fixSpinner(typeSpinner);
        }
        typeSpinner.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dims the activity window to alpha 0.4 while the menu is open and gives the popup a
     * background so a touch outside dismisses it. The dismiss listener sets alpha back to 1.
     */
    private void fixSpinner(HMSpinnerMenu spinnerMenu) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        spinnerMenu.setBackgroundDrawable(new BitmapDrawable());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 弹框关闭时恢复窗口透明度
        spinnerMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Each time the activity becomes visible with a network connection, a fresh BirthdayPopup is
     * built seeded with today's date as JSON {"date": ...}.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getInternet()) {
            String date = HMPublicMethod.getCurrentDate();
            JSONObject object = new JSONObject();
            try {
                object.putOpt("date", date);
                birthdayPopup = new BirthdayPopup(InternationalPassengerInfoActivity.this, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:                                          //保存
                String firstname = edit_firstname.getText().toString();
                String lastname = edit_lastname.getText().toString();
                if (getInternet()) {
                    // && binds tighter than ||, so this reads (first name empty) or (last name
                    // empty); getText().toString() never yields null here, so the null checks
                    // always pass.
                    if (firstname != null && firstname.equals("") || lastname != null && lastname.equals("")) {
                        Toast.makeText(this, "请填写完整姓名！", Toast.LENGTH_SHORT).show();
                    } else if (text_nation.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择国籍！", Toast.LENGTH_SHORT).show();
                    } else if (text_card_type.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择证件类型！", Toast.LENGTH_SHORT).show();
                    } else if (edit_card_code.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入证件号码！", Toast.LENGTH_SHORT).show();
                    } else if (text_sex.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择性别！", Toast.LENGTH_SHORT).show();
                    } else if (text_birthday.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择出生日期！", Toast.LENGTH_SHORT).show();
                    } else if (text_card_valid.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择证件有效期！", Toast.LENGTH_SHORT).show();
                    } else if (text_card_issue.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择证件签发地！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Joins the names as last/first, for example "ZHANG" and "SAN" become
                        // "ZHANG/SAN".
                        String name = edit_lastname.getText().toString() + "/" +
                                edit_firstname.getText().toString();
                        String card_type = text_card_type.getText().toString();
                        String card_code = edit_card_code.getText().toString();
                        String sex = text_sex.getText().toString();
                        String birthday = text_birthday.getText().toString();
                        String validata = text_card_valid.getText().toString();

                        // Nationality and place of issue are not set here because onActivityResult
                        // already wrote their codes and names into the model when they were
                        // picked.
                        passengerInfoModel.setName(name);
                        passengerInfoModel.setLast_name(edit_lastname.getText().toString());
                        passengerInfoModel.setFirst_name(edit_firstname.getText().toString());
                        passengerInfoModel.setCard_type(card_type);
                        passengerInfoModel.setCard_type_index(card_type_index);
                        passengerInfoModel.setCard_code(card_code);
                        passengerInfoModel.setSex(sex);
                        passengerInfoModel.setBirthday(birthday);
                        passengerInfoModel.setCard_valid(validata);
                        // The model is persisted per user before being returned, so the next visit
                        // to this screen starts with these values.
                        putModel(passengerInfoModel);

                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        // The caller receives the edited model under the "passengerInfoModel"
                        // extra on the same intent that started this activity, with result code 0.
                        bundle.putSerializable("passengerInfoModel", passengerInfoModel);
                        intent.putExtras(bundle);
                        setResult(0, intent);
                        finish();
                    }
                } else {
                    // Without a network connection nothing is checked or saved.
                    Toast.makeText(getApplicationContext(), "亲，网络连了么？", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_hint_info:                         //提示信息
                cardIntroductionPopup = new CardIntroductionPopup(this);
                cardIntroductionPopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                break;
            case R.id.text_nation:                             //国籍
                IntentH5ByAPICloud intentH5ByAPICloud = new IntentH5ByAPICloud();
                // Request code 0 sends the chosen city back to the nationality branch of
                // onActivityResult.
                intentH5ByAPICloud.IntentCity(InternationalPassengerInfoActivity.this,
                        HMCommon.SelectedNationalityInfo,
                        0);
                break;
            case R.id.text_card_type:                          //证件类型
                showTypeSpinner();
                break;
            case R.id.text_sex:                                //性别
                showSexSpinner();
                break;
            case R.id.text_birthday:                           //出生日期
                ChoiceFlag = "text_birthday";
                // Posting to the WebView's queue runs the JavaScript call after any pending view
                // work. The page is seeded with the stored birth date, or today's date if none is
                // stored, through getResult.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Reads the date from the model, not from the text field, so a date is
                            // only reused after DateHandler or a stored record has set it.
                            if (passengerInfoModel.getBirthday() != null && !"".equals(passengerInfoModel.getBirthday())) {
                                jsonObject.put("date", passengerInfoModel.getBirthday());
                            } else {
                                jsonObject.put("date", CommonMethod.getCurrentDate());
                            }
                            // The JSON is wrapped in single quotes inside the JavaScript call, so
                            // the date text must not contain a single quote.
                            webView.loadUrl("javascript:getResult('" + jsonObject.toString() + "')");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.text_card_valid:                         //证件有效期
                ChoiceFlag = "text_card_valid";
                // Same flow as the birth date, but seeded with the stored document expiry and
                // marked with the "text_card_valid" flag.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            if (passengerInfoModel.getCard_valid() != null && !"".equals(passengerInfoModel.getCard_valid())) {
                                jsonObject.put("date", passengerInfoModel.getCard_valid());
                            } else {
                                jsonObject.put("date", CommonMethod.getCurrentDate());
                            }
                            webView.loadUrl("javascript:getResult('" + jsonObject.toString() + "')");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.text_card_issue:                         //证件签发地
                IntentH5ByAPICloud api = new IntentH5ByAPICloud();
                // Request code 1 sends the chosen city back to the place-of-issue branch of
                // onActivityResult.
                api.IntentCity(this, HMCommon.SelectedNationalityInfo, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 match the IntentCity calls in onClick and expect result code 0. Codes 105
        // and 106 expect result code 101 and a "selectDate" extra, and they update only the text
        // fields, not the model.
        switch (requestCode) {
            case 0:            //国籍
                if (resultCode == 0 && null != data) {
                    Bundle bundle = data.getExtras();
                    String cityName = bundle.getString("cityName");
                    String cityCode = bundle.getString("cityCode");
                    // The city picker returns its code and display name; the code goes into the
                    // model, and the name goes into the model and the label.
                    passengerInfoModel.setNation(cityCode);
                    passengerInfoModel.setNation_name(cityName);
                    text_nation.setText(cityName);
                }
                break;
            case 1:  //证件签发地
                if (resultCode == 0 && null != data) {
                    Bundle bundle = data.getExtras();
                    String cityName = bundle.getString("cityName");
                    String cityCode = bundle.getString("cityCode");
                    passengerInfoModel.setCard_issue(cityCode);
                    passengerInfoModel.setCard_issue_name(cityName);
                    text_card_issue.setText(cityName);
                }
                break;
            case 105:
                if (resultCode == 101 && null != data) {
                    Bundle bundle = data.getExtras();
                    String date = bundle.getString("selectDate");
                    text_birthday.setText(date);
                }
                break;
            case 106:
                if (resultCode == 101 && null != data) {
                    Bundle bundle = data.getExtras();
                    String date = bundle.getString("selectDate");
                    text_card_valid.setText(date);
                }
                break;
        }
    }


    /**
     * 序列化实体对象至本地xml
     */
    private void putModel(Object object) {
        // All users share the "interInfo" file, and each user's record is keyed by userCode, so
        // switching accounts loads a different passenger.
        SharedPreferences sharedPreferences = getSharedPreferences("interInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The object must be Serializable; a failure is logged and the previous stored value
            // is kept because commit is never reached.
            oos.writeObject(object);
            // SharedPreferences stores strings, so the serialized bytes are kept as upper-case
            // hex, two characters per byte, and StringToBytes reverses this.
            String objectVal = bytesToHexString(baos.toByteArray());
            editor.putString(userCode, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 将序列化对象转化为byte[]传化为String类型
     */
    public static String bytesToHexString(byte[] src) {
        // Null input gives null and an empty array gives "", so callers must handle both.
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuilder = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255 before formatting; for example
            // byte -1 becomes 255, which gives "ff", then "FF".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 give one hex digit and get a leading zero, so byte 10 is written as
            // "0A" and every byte takes exactly two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            hv = hv.toUpperCase();
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取存储的model对象
     */
    private Object getModel() {
        // Returns null when no record exists for the user, when the record is empty, or when
        // reading or deserializing throws one of the caught exceptions.
        SharedPreferences preferences;
        try {
            preferences = getSharedPreferences("interInfo", Context.MODE_PRIVATE);
            if (preferences.contains(userCode)) {
                String value = preferences.getString(userCode, "");
                if (value.isEmpty()) {
                    return null;
                } else {
                    // Turns the hex text written by putModel back into the serialized bytes before
                    // readObject rebuilds the object.
                    byte[] bytes = StringToBytes(value);
                    ByteArrayInputStream bln = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bln);
                    return ois.readObject();
                }
            } else {
                return null;
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将16进制数转化为byte[],传化为byte[]
     */
    public static byte[] StringToBytes(String str) {
        // Upper-casing first lets lower-case hex decode too; an odd length cannot form whole
        // bytes, so null is returned.
        String _str = str.toUpperCase().trim();
        if (_str.length() % 2 != 0) {
            return null;
        }
        byte[] ret = new byte[_str.length() / 2];
        // Each pass reads two characters: the pre-increment on the second read moves i onto the
        // low digit, and the loop's own i++ skips past it.
        for (int i = 0; i < _str.length(); i++) {
            int p1 = 0;
            int ch = _str.charAt(i);
            if (ch >= 48 && ch <= 57) {
                // 48 to 57 are '0' to '9' and 65 to 70 are 'A' to 'F', so 'A' minus 55 gives 10;
                // the first character is the high nibble and is multiplied by 16.
                p1 = (ch - 48) * 16;
            } else if (ch >= 65 && ch <= 70) {
                p1 = (ch - 55) * 16;
            } else {
                // Any non-hex character makes the whole result null, not a partial array.
                return null;
            }
            ch = _str.charAt(++i);
            int p2 = 0;
            if (ch >= 48 && ch <= 57) {
                p2 = ch - 48;
            } else if (ch >= 65 && ch <= 70) {
                p2 = ch - 55;
            } else {
                return null;
            }
            // i is odd here, so i / 2 is the byte index; for "FF", p1 is 15 * 16 = 240 and p2 is
            // 15, and 255 is stored as (byte) -1.
            ret[i / 2] = (byte) (p1 + p2);
        }
        return ret;
    }

    /**
     * Does not call super, so the back key alone never closes the screen; the confirmation dialog
     * decides.
     */
    @Override
    public void onBackPressed() {
        SaveUserInfo();
    }

    /**
     * 弹出放弃编辑的确认框
     */
    private void SaveUserInfo() {
        // Builds a new confirmation dialog on each call. Confirming finishes without saving
        // anything, and cancelling only dismisses the dialog.
        twoButtonDialog = new TwoButtonDialog(InternationalPassengerInfoActivity.this, "亲，您确定放弃此操作吗？", "取消", "确定");
        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String Flag) {
                // The dialog reports its buttons as the strings "enter" and "canel", and these
                // must match exactly.
                switch (Flag) {
                    case "enter":
                        finish();
                        break;
                    case "canel":
                        twoButtonDialog.dismiss();
                        break;
                }
            }
        });
        twoButtonDialog.show(getFragmentManager(), null);
    }

    /**
     * Called by the calendar page through the "trigp" interface on a WebView thread, not the UI
     * thread, so the JSON string is passed to dateHandler instead of touching views here.
     */
    @JavascriptInterface
    public void sendParam(String string) {
        Bundle mBundle = new Bundle();
        mBundle.putString("data", string);
        Message mMessage = new Message();
        mMessage.setData(mBundle);

        dateHandler.sendMessage(mMessage);
    }

    /**
     * Applies a date picked in the calendar page to the field named by ChoiceFlag, updating both
     * the label and the model.
     */
    class DateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Copies the message's data bundle before reading the "data" string sent by
                // sendParam.
                Bundle mBundle = new Bundle(msg.getData());
                String string = mBundle.getString("data");
                JSONObject jsonObject = new JSONObject(string);
                String date = jsonObject.optString("date");
                // Only oper "1" applies the date; any other value, such as a cancel from the page,
                // leaves both fields unchanged.
                if ("1".equals(jsonObject.optString("oper"))) {
                    if ("text_birthday".equals(ChoiceFlag)) {
                        text_birthday.setText(date);
                        passengerInfoModel.setBirthday(date);
                    } else {
                        text_card_valid.setText(date);
                        passengerInfoModel.setCard_valid(date);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The calendar is hidden after every message, even if the JSON failed to parse, so the
            // form is always uncovered.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                    webView.getSettings().setJavaScriptEnabled(true);
                }
            });
        }
    }

}
