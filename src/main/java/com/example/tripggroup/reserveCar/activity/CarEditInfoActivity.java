/*
 * Lets the user edit a car passenger's name and phone and hands the chosen pair back to the caller
 * as result code 1, with "userName" and "userPhone" extras. Starting values come from the
 * launching intent, or from stored preferences when it has no extras. The stored "user_code"
 * identifies the member when searching and adding. Saved passengers are fetched into list and
 * shown in a swipe list: tapping a row returns it, and swiping left sends a delete whose reply
 * replaces the list. Submitting a new pair checks list first and posts an add request only when
 * that exact pair is not already saved.
 */
package com.example.tripggroup.reserveCar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.adapter.CarEditInfoAdapter;
import com.example.tripggroup.reserveCar.model.UserHistoryModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarEditInfoActivity extends CarBaseActivity implements  AdapterView.OnItemClickListener{

    private RelativeLayout clearPhoneLay,historyTitleLay;
    private EditText userNameFont,userPhoneFont;
    private Button submitBtn;
    /**
     * userTravelType is only ever set from the intent extras; the value "0" locks the name field
     * in initData.
     */
    private String userTravelType,userCName,userPhoneNo,userCodeNo;
    private SwipeMenuListView swipeMenuListView;
    private CarEditInfoAdapter adapter;
    /**
     * Holds the saved passengers as parsed from the server replies, and is the list handed to the
     * adapter. Row positions from taps and swipes index straight into it, and the submit check
     * searches it for a duplicate pair.
     */
    private List<UserHistoryModel> list = new ArrayList();

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_car_edit_info, null);
        this.setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        clearPhoneLay = (RelativeLayout) $(R.id.clearPhoneLay);
        historyTitleLay = (RelativeLayout) $(R.id.historyTitleLay);
        userNameFont = (EditText) $(R.id.userNameFont);
        userPhoneFont = (EditText) $(R.id.userPhoneFont);
        swipeMenuListView = (SwipeMenuListView) $(R.id.swipeMenuListView);
        submitBtn = (Button) $(R.id.submitBtn);
    }

    @Override
    public void initData() {
        titleView.addTitle1("编辑乘车人");
        // getExtras() returns null when the intent carried none, so the chained getString throws
        // and the catch falls back to the stored name and phone. In that case userTravelType stays
        // null and the name field remains editable.
        try{
            Intent intent = getIntent();
            userCName = intent.getExtras().getString("userName");
            userPhoneNo = intent.getExtras().getString("userPhone");
            userTravelType = intent.getExtras().getString("userTravelType");
        }catch (Exception e) {
            e.printStackTrace();
            userCName = (String) com.example.tripggroup.approval.common.HMSPUtils.get(CarEditInfoActivity.this, "cname", "");
            userPhoneNo = (String) com.example.tripggroup.approval.common.HMSPUtils.get(CarEditInfoActivity.this, "cellphone", "");
        }
        // The member code always comes from preferences, whichever branch above ran.
        userCodeNo = (String) com.example.tripggroup.approval.common.HMSPUtils.get(CarEditInfoActivity.this, "user_code", "");

        userNameFont.setText(userCName);
        userPhoneFont.setText(userPhoneNo.trim());
        // Travel type "0" fixes the passenger's name: the name field is disabled and the history
        // header and list are hidden, so only the phone can be changed.
        if("0".equals(userTravelType))
        {
            userNameFont.setClickable(false);
            userNameFont.setEnabled(false);
            historyTitleLay.setVisibility(View.GONE);
            swipeMenuListView.setVisibility(View.GONE);
        }

        adapter = new CarEditInfoAdapter(this);
        swipeMenuListView.setAdapter(adapter);

        // 创建滑动后出现的删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(CarEditInfoActivity.this);
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(dp2px(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                menu.addMenuItem(deleteItem);
            }
        };

        // 为ListView设置MenuCreator
        swipeMenuListView.setMenuCreator(creator);
        // Only a left swipe reveals the delete item.
        swipeMenuListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        //点击按钮监听
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the swiped row's index into list. Returning false lets the swipe
                // list close the menu after the tap.
                DeleteHistory(position);
                return false;
            }
        });
    }

    @Override
    public void setListener() {
        clearPhoneLay.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        swipeMenuListView.setOnItemClickListener(this);
    }

    @Override
    public void setNetwork() {
        //查询历史记录
        GetHistoryList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clearPhoneLay:
                userPhoneFont.setText("");
                break;
            case R.id.submitBtn:
                // Checks run in order: empty name, then empty phone, then
                // StringUtil.isValidMobile. An empty phone reuses the format message, and an
                // invalid one also shows the entered text.
                if("".equals(userNameFont.getText().toString())){
                    ToaskUtils.showToast("用户名不能为空");
                }
                else if("".equals(userPhoneFont.getText().toString())){
                    ToaskUtils.showToast("您的手机号格式有误，请重新填写!");
                }
                else if(!StringUtil.isValidMobile(userPhoneFont.getText().toString())){
                    ToaskUtils.showToast("您的手机号格式有误，请重新填写!" + userPhoneFont.getText().toString());
                }
                else {
                    // largeFlag becomes true only when one history entry matches both phone and
                    // name. For example, with 张三/13800000000 saved, entering exactly that pair
                    // returns it at once. 李四/13800000000 goes to SubmitPersonal because the name
                    // differs.
                    boolean largeFlag = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (userPhoneFont.getText().toString().equals(list.get(i).getPerson_mobile())) {
                            if (userNameFont.getText().toString().equals(list.get(i).getPerson_name())) {
                                largeFlag = true;
                                break;
                            }
                        }
                    }
                    if (largeFlag) {
                        // An already saved pair is returned without any server call, using the
                        // same result code and extras as the other exits.
                        setResult(1, new Intent()
                                .putExtra("userName", userNameFont.getText().toString())
                                .putExtra("userPhone", userPhoneFont.getText().toString()));
                        finish();
                    }
                    else
                        SubmitPersonal();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the tapped entry as it is, with no validation and no request.
        setResult(1, new Intent()
                .putExtra("userName", list.get(position).getPerson_name())
                .putExtra("userPhone", list.get(position).getPerson_mobile()));
        finish();
    }


    /**
     * Posts the entered pair as a new contact under userCodeNo. Only a reply Code of "0" closes
     * the screen with the pair as the result. Any other code shows the server's Result text and
     * keeps the user here to edit.
     */
    private void SubmitPersonal() {
        showBaseProgress();
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("memCode", userCodeNo);
        parm.put("ContactsName", userNameFont.getText().toString());
        parm.put("Tel", userPhoneFont.getText().toString());
        parm.put("_tag_", "Car_ContactsMaintainAdd");
        parm.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, parm, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                try {
                    JSONObject oj = new JSONObject(result);
                    String Code = oj.optString("Code");
                    String Result = oj.optString("Result");
                    if("0".equals(Code)) {
                        ToaskUtils.showToast("添加成功");
                        Intent intent = new Intent()
                                .putExtra("userName", userNameFont.getText().toString())
                                .putExtra("userPhone", userPhoneFont.getText().toString());
                        setResult(1, intent);
                        finish();
                    }else{
                        ToaskUtils.showToast(Result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 乘客历史列表
     */
    private void GetHistoryList() {
        // Searches the member's saved contacts. Each element of the reply's Result array is read
        // by its user_code, personname and personmobile keys. Results are appended to list without
        // clearing it first. A missing Result array makes Result.length() throw, which the catch
        // only logs, so list stays as it was.
        showBaseProgress();
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("memCode", userCodeNo);
        parm.put("_tag_", "Car_ContactsMaintainSearch");
        parm.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, parm, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                try {
                    JSONObject oj = new JSONObject(result);
                    String code = oj.optString("Code");
                    if ("0".equals(code)) {
                        UserHistoryModel model;
                        JSONArray Result = oj.optJSONArray("Result");
                        for (int i = 0; i < Result.length(); i++) {
                            JSONObject Data = Result.optJSONObject(i);
                            model = new UserHistoryModel();
                            model.setUser_code(Data.optString("user_code"));
                            model.setPerson_name(Data.optString("personname"));
                            model.setPerson_mobile(Data.optString("personmobile"));
                            list.add(model);
                        }
                        // The adapter gets the whole of list, not only the rows just added.
                        adapter.SetList(list);
                    }else{
                        hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 删除历史乘客
     */
    private void DeleteHistory(int position) {
        // Identifies the contact by the row's own user_code, name and phone rather than by
        // userCodeNo. A "0" reply carries the remaining contacts in Result, which rebuild list. If
        // Result is absent, list is left empty.
        showBaseProgress();
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("memCode", list.get(position).getUser_code());
        parm.put("ContactsName", list.get(position).getPerson_name());
        parm.put("Tel", list.get(position).getPerson_mobile());
        parm.put("_tag_", "Car_ContactsMaintainDelete");
        parm.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, parm, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                try {
                    // The list is cleared only once the reply says "0". A bad reply, or another
                    // code, keeps list and the adapter's rows as they were.
                    JSONObject oj = new JSONObject(result);
                    String code = oj.optString("Code");
                    if ("0".equals(code)) {
                        list.clear();
                        UserHistoryModel model;
                        JSONArray Result = oj.optJSONArray("Result");
                        if(Result != null) {
                            for (int i = 0; i < Result.length(); i++) {
                                JSONObject Data = Result.optJSONObject(i);
                                model = new UserHistoryModel();
                                model.setUser_code(Data.optString("user_code"));
                                model.setPerson_name(Data.optString("personname"));
                                model.setPerson_mobile(Data.optString("personmobile"));
                                list.add(model);
                            }
                        }
                        adapter.SetList(list);
                        ToaskUtils.showToast("删除成功");
                    }else{
                        hideProgressDialog();
                        ToaskUtils.showToast("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    ToaskUtils.showToast("删除失败");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
                ToaskUtils.showToast("删除失败");
            }
        });
    }
}
