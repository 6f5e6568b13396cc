/*
 * Collects a train passenger's name, document type, document number and, for some types, a
 * validity date, either to add a new passenger or to edit one whose values arrive in the launching
 * intent's extras. onCreate looks up the views, fills them from the extras, then loads the stored
 * document numbers from the "keys" SharedPreferences into fields that the submit handler checks
 * against. Submitting runs a chain of field checks that stops at the first failure with a toast.
 * When every check passes and the number differs from the stored one for that type, setTimeStamp
 * only shows a notice. The document type comes from an HMSpinnerMenu whose choice shows or hides
 * the validity row, and the date is picked in DateInfoWindow and returned through onActivityResult
 * under request code 105.
 */
package com.example.tripggroup.trainsection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NewTrainAddPassengersActivity extends TrainBaseActivity {
    private EditText userName, userNumber;
    private TextView userType, submitBtn, cardType, documentsValidity, title_text;
    private ImageView nat_back, markImage;
    private RelativeLayout documentsLay;
    private String typeString = "0"; //0是添加  其他是修改
    private CommomNoticeMenu noticeMenu;
    private HMSpinnerMenu cardTypeMenu = null;
    /**
     * Index of the document type last chosen in the spinner; index 0 hides the validity row and
     * keeps the typed number.
     */
    private int cardNumberPostion = 0;
    private Bundle bundle;
    private String message;
    private String userInfoId;
    private List<QueryUserModel> addModelsList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Validity date passed in edit mode; the date picker starts from it, and it is replaced by
     * today's date when blank.
     */
    private String documentsValidityString = "";
    /**
     * Last name the text watcher accepted; any rejected edit is rolled back to this value.
     */
    private String oldUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_add_passengers);
        // initView must run first: initData writes into the views it finds, and VerificationNum
        // reads preferences through the mActivity it sets.
        initView();
        initData();
        VerificationNum();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mActivity = this;
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        title_text = (TextView) findViewById(R.id.title_text);
        userType = (TextView) findViewById(R.id.userType);
        userName = (EditText) findViewById(R.id.userName);
        cardType = (TextView) findViewById(R.id.cardType);
        userNumber = (EditText) findViewById(R.id.userNumber);
        nat_back = (ImageView) findViewById(R.id.nat_back);
        documentsLay = (RelativeLayout) findViewById(R.id.documentsLay);
        documentsValidity = (TextView) findViewById(R.id.documentsValidity);
        markImage = (ImageView) findViewById(R.id.markImage);
        submitBtn.setOnClickListener(this);
        cardType.setOnClickListener(this);
        nat_back.setOnClickListener(this);
        markImage.setOnClickListener(this);
        documentsValidity.setOnClickListener(this);

        // Rejects edits that make the name too long or add a space or slash by putting back the
        // last accepted text.
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // GBK stores each Chinese character in 2 bytes and each ASCII character in 1,
                    // so at most 15 Chinese or 30 Latin characters fit; for example "张三" is 4
                    // bytes and passes.
                    if (s.toString().getBytes("GBK").length < 31) {//逻辑处理名字
                        if (s.toString().indexOf(" ") >= 0) {
                            // setText runs this watcher again with oldUserName, which passes the
                            // checks, so the rollback does not loop.
                            userName.setText(oldUserName);
                        }else if (s.toString().indexOf("/") >= 0) {
                            userName.setText(oldUserName);
                        } else {
                            oldUserName = s.toString();
                        }
                    } else {
                        userName.setText(oldUserName);
                    }
                    // setText puts the cursor at the start, so it is moved back to the end for
                    // further typing.
                    userName.setSelection(userName.getText().length());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Needs the launching intent to carry extras; without them getExtras returns null and the
        // next line throws.
        bundle = getIntent().getExtras();
        typeString = bundle.getString("typeString");
        // Only "0" means add; any other value, including null when the key is absent, selects edit
        // mode and pre-fills the form.
        if ("0".equals(typeString)) {
            title_text.setText("添加乘车人");
        } else {
            userInfoId = bundle.getString("userId");
            userName.setText(bundle.getString("userName"));
            cardType.setText(bundle.getString("userDocumentType"));
            userNumber.setText(bundle.getString("userDocumentNumber"));
            title_text.setText("修改乘车人");
            // Any type other than the ID card ("身份证") shows the validity row and keeps its date as
            // the picker's starting point.
            if (!"身份证".equals(bundle.getString("userDocumentType"))) {
                documentsLay.setVisibility(View.VISIBLE);
                documentsValidity.setText(bundle.getString("documentValidity"));
                documentsValidityString = bundle.getString("documentValidity");
            }
            // Makes the passed name the rollback target for the text watcher.
            oldUserName = bundle.getString("userName");
        }


    }

    /**
     * Stored document numbers for each type; submit refuses a number equal to the stored one for
     * the chosen type.
     */
    private String passport_type, passportNo, hz_no, hm_no, tbz_no;

    /**
     * 验证证件号码（可添加不可添加）
     */
    private void VerificationNum() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("keys",
                MODE_PRIVATE);
        passport_type = sharedPreferences.getString("passport_type", "");
        passportNo = sharedPreferences.getString("passport_no", "");
        hz_no = sharedPreferences.getString("hz_no", "");
        hm_no = sharedPreferences.getString("hm_no", "");
        tbz_no = sharedPreferences.getString("tbz_no", "");

        if (passport_type == null) {
            passport_type = "";
        }
        if (hz_no == null) {
            hz_no = "";
        }
        if (passportNo == null) {
            passportNo = "";
        }
        // Nothing stored yet, so the values come from HMPublicMethod.iDCardString, split on ':'
        // and read at fixed positions; a string with too few parts throws an index exception,
        // which the catch below swallows, leaving the values as loaded.
        if ("".equals(passport_type)) {//全新进入
            String idCardString = HMPublicMethod.iDCardString(mActivity);
            try {
                String[] cut = idCardString.split(":");
                if ("身份证".equals(cut[0])) {
                    passport_type = "身份证";
                    passportNo = cut[0];
                } else if ("护照".equals(cut[1])) {
                    passport_type = "护照";
                    hz_no = cut[1];
                } else if ("台胞证".equals(cut[3])) {
                    passport_type = "台胞证";
                    tbz_no = cut[3];
                } else if ("港澳通行证".equals(cut[4])) {
                    passport_type = "港澳通行证";
                    hm_no = cut[4];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A type is already stored; it is recomputed from the first non-empty number in the
            // order ID card, passport, Taiwan compatriot permit, Hong Kong/Macau pass.
            if (!"".equals(passportNo)) {
                passport_type = "身份证";
            } else if (!"".equals(hz_no)) {
                passport_type = "护照";
            } else if (!"".equals(tbz_no)) {
                passport_type = "台胞证";
            } else if (!"".equals(hm_no)) {
                passport_type = "港澳通行证";
            }
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideSoftwareOperate() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userName.getWindowToken(), 0);
    }


    @Override
    public void onClick(View view) {
        // The base activity handles the click before the view-specific cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submitBtn:
                // Checks run in order and only the first failing one shows its message; the name
                // must be non-empty and must not be flagged by StringUtil's special-character or
                // digit checks.
                if (userName.getText().toString().length() == 0) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
                } else {
                    if (StringUtil.hasSpecialExp(userName.getText().toString()) || StringUtil.isValiDigital(userName.getText().toString())) {
                        Toast.makeText(mActivity, "亲!请输入合法的姓名", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (cardType.getText().toString().length() == 0) {
                        Toast.makeText(this, "请选择证件类型", Toast.LENGTH_LONG).show();
                    } else if (cardType.getText().toString().equals("身份证") && userNumber.getText().toString().length() > 0
                            && userNumber.getText().toString().length() != 15 && userNumber.getText().toString().length() != 18) {
                        Toast.makeText(mActivity, "证件号码格式不正确", Toast.LENGTH_LONG).show();
                        return;
                    } else if (cardType.getText().toString().equals("身份证") && "".equals(userNumber.getText().toString())) {
                        Toast.makeText(mActivity, "证件号码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    } else if (documentsLay.getVisibility() == View.VISIBLE
                            && documentsValidity.getText().toString().length() == 0) {
                        // The validity date is only required while its row is visible, which the
                        // type spinner or edit mode controls.
                        Toast.makeText(mActivity, "证件有效期不能为空", Toast.LENGTH_LONG).show();
                    } else if (userNumber.getText().toString().length() == 0) {
                        Toast.makeText(mActivity, "请填写证件号码", Toast.LENGTH_LONG).show();
                    } else {

                        // Values are trimmed here, while the length checks above counted untrimmed
                        // text, so trailing spaces counted there.
                        String cardTypeString = cardType.getText().toString().trim();
                        String numberString = userNumber.getText().toString().trim();
                        Log.e("debugdebugdebug", cardTypeString + "=====" + numberString);

                        // Each of the four known types compares against its own stored number and
                        // stops with a notice on a match; any other type goes straight on.
                        if ("身份证".equals(cardTypeString)) {
                            if (numberString.equals(passportNo)) {
                                ToaskUtils.showToast("身份证（证件类型）已存在");
                            } else {
                                setTimeStamp();
                            }
                        } else if ("护照".equals(cardTypeString)) {
                            if (numberString.equals(hz_no)) {
                                ToaskUtils.showToast("护照（证件类型）已存在");
                            } else {
                                setTimeStamp();
                            }
                        } else if ("台胞证".equals(cardTypeString)) {
                            if (numberString.equals(tbz_no)) {
                                ToaskUtils.showToast("台胞证（证件类型）已存在");
                            } else {
                                setTimeStamp();
                            }
                        } else if ("港澳通行证".equals(cardTypeString)) {
                            if (numberString.equals(hm_no)) {
                                ToaskUtils.showToast("港澳通行证（证件类型）已存在");
                            } else {
                                setTimeStamp();
                            }
                        } else {
                            setTimeStamp();
                        }


                    }
                }
                break;

            case R.id.markImage:
                // The help text popup is anchored to the bottom of the root view R.id.main.
                noticeMenu = new CommomNoticeMenu(mActivity, "乘客姓名填写说明", "1.乘客姓名与证件号码必须与乘车时所使用证件上的名字和号码一致，如有中文，请填写中文名。\n" +
                        "\n" + "2.姓名中有“.”或“?”时，请仔细辨析身份证原件上的“.”或“?”，准确输入。");
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.cardType:
                // The keyboard is hidden first so it does not cover the spinner popup.
                hideSoftwareOperate();
                showCostSpinner();
                break;
            case R.id.nat_back:
                finish();
                break;
            case R.id.documentsValidity:
                Intent intent = new Intent(mActivity, DateInfoWindow.class);
                // The picker is a web page, so it opens only with a network connection; otherwise
                // an offline notice is shown.
                if (getInternet()) {
                    String currentDate = CommonMethod.getCurrentDate();
                    // In add mode the range runs from today to today plus 1825 days (5 × 365),
                    // with today preselected.
                    if ("0".equals(typeString)) {
                        String endDateString = null;
                        String startDateString = currentDate;
                        try {
                            endDateString = CommonMethod.getAddDateMax(startDateString, 1825);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("selectDate", currentDate);
                        intent.putExtra("startDate", startDateString);
                        intent.putExtra("currentDate", currentDate);
                        intent.putExtra("endDate", endDateString);
                        intent.putExtra("afterDateGay", endDateString);
                    } else {
                        String endDateString = null;
                        String startDateString = null;
                        try {
                            // In edit mode the range starts at the existing validity date, or at
                            // today when it is blank; if the date math throws, both the start and
                            // the stored date fall back to today.
                            if (documentsValidityString == null || "".equals(documentsValidityString)) {
                                documentsValidityString = currentDate;
                            }
                            startDateString = documentsValidityString;
                            endDateString = CommonMethod.getAddDateMax(startDateString, 1825);
                        } catch (Exception e) {
                            e.printStackTrace();
                            startDateString = currentDate;
                            endDateString = CommonMethod.getAddDateMax(startDateString, 1825);
                            documentsValidityString = currentDate;
                        }
                        intent.putExtra("selectDate", startDateString);
                        intent.putExtra("startDate", startDateString);
                        intent.putExtra("currentDate", startDateString);
                        intent.putExtra("endDate", endDateString);
                        intent.putExtra("afterDateGay", endDateString);

                    }
                    intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
                    // Request code 105 is the one onActivityResult checks for.
                    startActivityForResult(intent, 105);
                } else {
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                }
                break;

        }
    }

    /**
     * 弹出证件类型选择框
     */
    private void showCostSpinner() {

        // The menu is built once and reused, so cardNumberPostion is handed to it only on the
        // first show.
        if (cardTypeMenu == null) {
            cardTypeMenu = new HMSpinnerMenu(this, HMCommon.userCardType, cardNumberPostion, HMCommon.userCardReason, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View v) {


                }

                @Override
                public void onClick(View v, String string) {

                    // The tag is the chosen index: 0 hides the validity row and 1 to 4 show it;
                    // any other tag leaves the index unchanged.
                    switch ((int) v.getTag()) {
                        case 0:
                            cardNumberPostion = 0;
                            documentsLay.setVisibility(View.GONE);
                            break;
                        case 1:
                            cardNumberPostion = 1;
                            documentsLay.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            cardNumberPostion = 2;
                            documentsLay.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            cardNumberPostion = 3;
                            documentsLay.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            cardNumberPostion = 4;
                            documentsLay.setVisibility(View.VISIBLE);
                            break;
                    }
                    cardType.setText(string);
                    // Choosing any type other than index 0 clears the number so it is not carried
                    // over from another type.
                    if (cardNumberPostion != 0) {
                        userNumber.setText("");
                    }
                    // The passport option gets its own hint; every other type shares a general
                    // one.
                    if (string.equals("护照")) {
                        userNumber.setHint("护照首字母大写");
                    } else {
                        userNumber.setHint("与乘客证件号码一致");
                    }

                }
            });
        }
        cardTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);

    }

    /**
     * 原生保存乘车人接口已废弃，仅做提示
     */
    private void setTimeStamp() {

        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            // Shows the progress indicator and hides it again once the notice is shown, since no
            // request is made that would reach the result paths in Precessing.
            ProgressHelper.show(this);
            ToaskUtils.showToast("原生添加乘车人接口已废弃");
            ProgressHelper.hide();
        }
    }

    /**
     * 数据处理
     */
    private void Precessing(String string) {

        switch (string) {
            case "UpdateTrainView"://返回成功的消息

                Toast.makeText(mActivity, "添加成功", Toast.LENGTH_LONG).show();
                hideProgressDialog();
                Intent intent = new Intent(mActivity, NewTrainBookSelfActivity.class);
                Bundle bundle = new Bundle();
                if (addModelsList.size() > 0) {
                    bundle.putSerializable("addModelsList", addModelsList.get(0));
                }
                setResult(5, intent.putExtras(bundle));
                ProgressHelper.hide();

                finish();
                break;

            case "2"://返回失败的消息
                ProgressHelper.hide();
                ToaskUtils.showToast(message);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 105 with result code 101 and data fills the validity field with
        // the chosen "selectDate".
        if (requestCode == 105 && resultCode == 101 && data != null) {// 证件有效期选择
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String endDate = bundle.getString("selectDate");
                documentsValidity.setText(endDate);
            }
        }
    }

}
