/*
 * Edits the user's profile. onCreate inflates the layout, then initData fills the fields from
 * intent extras and builds a two-entry sex list, and initClick routes taps to onClick. The list is
 * handed to ChangeSexPopup, whose callback updates the shown sex and the sex and sexNum fields.
 * Both the title back button and the system back key go through backResult. It compares the
 * current phone, email and sex with the values loaded at start and asks before discarding changes.
 */
package com.example.tripggroup.test.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.login.ChangepasswordActivity;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.OneSelectPopup;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 个人信息修改页面
 */
public class ChangePersonInfoAct extends HMBaseActivity {
    private RelativeLayout changePasswordLayout;//修改密码
    private RelativeLayout sexLayout;

    private EditText phone_data;
    private EditText name_data;
    private EditText passport_no;/*证件号码*/
    private EditText mail_data;
    private TextView per_sex_data;
    private TextView birth_data;
    private TextView enter;
    private RelativeLayout titleLeft;
    private LinearLayout ll_member;
    private TextView member_level;/*会员等级*/
    private String strMemberlevel;

    private TwoButtonDialog dialog;

    /**
     * Current values. sex changes when another option is picked in the popup; the others keep what
     * the intent supplied.
     */
    private String sex = "";
    private String name = "";
    private String birthday = "";
    private String cellphone = "";
    private String email = "";
    private String strPassport_no;

    /**
     * sexChange keeps the sex loaded from the intent; phoneChange and emailChange are reread from
     * the edit fields on each back press in backResult.
     */
    private String sexChange = "";
    private String phoneChange = "";
    private String emailChange = "";

    private ChangeSexPopup popup;
    private LinearLayout idCard;
    /**
     * 0 for the first list entry and 1 for the second. Any loaded sex other than "男", including an
     * empty one, maps to 1.
     */
    private int sexNum;


    /**
     * Shared with every ChangeSexPopup; each model's "true"/"false" flag marks the current entry.
     */
    private List<OneSelectPopupModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo_change);

        // Order matters: initData writes into views that initView looks up, and initClick attaches
        // listeners to them.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        sexLayout = (RelativeLayout) this.findViewById(R.id.sexLayout);
        changePasswordLayout = (RelativeLayout) this.findViewById(R.id.changePasswordLayout);
        this.phone_data = (EditText) this.findViewById(R.id.phone_data);
        this.mail_data = (EditText) this.findViewById(R.id.mail_data);
        this.enter = (TextView) this.findViewById(R.id.enter);
        this.name_data = (EditText) this.findViewById(R.id.name_data);
        this.passport_no = (EditText) this.findViewById(R.id.passport_no);
        this.per_sex_data = (TextView) this.findViewById(R.id.per_sex_data);
        this.birth_data = (TextView) this.findViewById(R.id.birth_data);
        this.titleLeft = this.findViewById(R.id.titleLeft);
        this.member_level = this.findViewById(R.id.member_level);
    }

    private void initData() {
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                // The same extra is read into both sex (the current value) and sexChange (the
                // original), so backResult can detect a change.
                this.sex = bundle.getString("sex", "");
                this.name = bundle.getString("name", "");
                this.birthday = bundle.getString("birthday", "");
                //手机号码
                this.cellphone = bundle.getString("cellphone", "");
                //邮件
                this.email = bundle.getString("email", "");
                //性别
                this.sexChange = bundle.getString("sex", "");
                this.strPassport_no = bundle.getString("strPassport_no", "");
                strMemberlevel = bundle.getString("member_level", "");
            }
        }
        list = new ArrayList<>();
        OneSelectPopupModel m = new OneSelectPopupModel();
        m.setName("男");
        m.setNum(0);
        OneSelectPopupModel q = new OneSelectPopupModel();
        q.setName("女");
        q.setNum(1);
        // Example: an extra of "男" gives sexNum 0 with the first model flagged "true". An empty or
        // any other value gives sexNum 1 with the second flagged.
        if ("男".equals(sex)) {
            sexNum = 0;
            q.setFlag("false");
            m.setFlag("true");
        } else {
            sexNum = 1;
            q.setFlag("true");
            m.setFlag("false");
        }
        list.add(m);
        list.add(q);

        this.name_data.setText(name);
        this.birth_data.setText(birthday);
        this.phone_data.setText(cellphone);
        this.per_sex_data.setText(sex);
        this.mail_data.setText(email);

        // Puts the cursor after the loaded text; any exception here is swallowed so the screen
        // still opens.
        try {
            this.phone_data.setSelection(cellphone.length());
            this.mail_data.setSelection(email.length());
        } catch (Exception e) {
        }
    }

    private void initClick() {
        this.sexLayout.setOnClickListener(this);
        this.changePasswordLayout.setOnClickListener(this);
        this.enter.setOnClickListener(this);
        this.titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                backResult();
                break;
            case R.id.sexLayout:
                showSexPopup();
                break;
            case R.id.enter://保存
                // Phone is checked before email. The first failure shows a toast and leaves the
                // switch, so nothing further runs.
                if (!StringUtil.isValidMobile(phone_data.getText().toString())) {
                    ToaskUtils.showToast("手机号码不正确");
                    break;
                }
                if (!isEmail(mail_data.getText().toString())) {
                    ToaskUtils.showToast("邮箱不正确");
                    break;
                }
                if (getInternet()) {
                    showBaseProgress();
                    ToastUtil.show(this, "更改信息接口已废弃");
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.changePasswordLayout:
                Intent i = new Intent();
                i.setClass(this, ChangepasswordActivity.class);
                startActivity(i);
                break;
        }
    }

    private void showSexPopup() {
        // A new popup is built on each tap from the shared list. Because the popup sets flags on
        // these same model objects, the current choice carries over to the next opening.
        popup = new ChangeSexPopup(this, list, "1");
        popup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOneSelectPopupString(new OneSelectPopup.OneSelectPopupString() {
            @Override
            public void getString(OneSelectPopupModel model) {
                // The displayed text, sexNum and sex all come from the chosen model, so a later
                // backResult sees the new sex.
                per_sex_data.setText(model.getName());
                sexNum = model.getNum();
                sex = model.getName();
            }
        });
    }


    /**
     * 未修改时直接关闭，否则弹出对话框确认是否放弃修改
     */
    private void backResult() {
        // Example: if the phone and email are unedited and the sex was not re-picked, all three
        // comparisons hold and the screen just finishes.
        phoneChange = this.phone_data.getText().toString();
        emailChange = this.mail_data.getText().toString();
        if (this.sexChange.equals(sex) && this.phoneChange.equals(cellphone) && this.emailChange.equals(email)) {
            finish();
        } else {
            dialog = new TwoButtonDialog(this, "是否放弃修改", "放弃修改", "继续修改");
            dialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                @Override
                public void setSubmitListener(String t) {
                    // A result of "enter" only closes the dialog and editing continues; any other
                    // result finishes the activity.
                    if (t.equals("enter")) {
                        dialog.dismiss();
                    } else {
                        finish();
                    }
                }
            });
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key closes the screen only through backResult.
        backResult();
    }

    /**
     * 正则表达式
     * 验证邮箱
     *
     * @param str 输入的邮箱地址
     * @return 如果邮箱格式正确返回true,否则返回false
     */
    public static boolean isEmail(String str) {

        if (str == null || "".equals(str)) {
            return false;
        }
        String checkEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern r = Pattern.compile(checkEmail);
        java.util.regex.Matcher matcher = r.matcher(str);
        return matcher.matches();
    }


}
