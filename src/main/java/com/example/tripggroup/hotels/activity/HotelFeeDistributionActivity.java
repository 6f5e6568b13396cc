/*
 * Lets the user choose how a hotel room's total price is split among the booking's members, and
 * returns the split to the calling screen. The member list, travel policy, total price and
 * preselected method arrive in the starting intent. Three checkboxes act as mutually exclusive
 * options: average split, manual amounts typed into generated rows, or the whole price on the
 * first member. Tapping the confirm view runs startActivity, which writes each member's
 * singleCost. It then checks each amount against that member's policy range and either finishes
 * with result code 302 or first asks for confirmation.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.common.relation.RelationResult;
import com.example.tripggroup.hotels.adapter.HotelAvgFeeAdapter;
import com.example.tripggroup.hotels.adapter.HotelHandleFeeAdapter;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelFeeDistributionActivity extends NewHotelBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.avg_fee)
    TextView avgFee;
    @BindView(R.id.checkbox_image1)
    CheckBox checkboxImage1;
    @BindView(R.id.avg_lv)
    ListView avgLv;
    @BindView(R.id.handle_fee)
    TextView handleFee;
    @BindView(R.id.checkbox_image2)
    CheckBox checkboxImage2;
    @BindView(R.id.handle_lv)
    ListView handleLv;
    @BindView(R.id.booking_fee)
    TextView bookingFee;
    @BindView(R.id.checkbox_image3)
    CheckBox checkboxImage3;
    @BindView(R.id.knowTrip)
    TextView knowTrip;
    @BindView(R.id.notice_price)
    TextView noticePrice;
    @BindView(R.id.handle_ll)
    LinearLayout handleLl;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    private HotelAvgFeeAdapter avgAdapter;
    private HotelHandleFeeAdapter hotelHandleFeeAdapter;
    private ArrayList<HotelFellowModel> resultList;
    /**
     * One map per member, in resultList order; its "singleCost" entry mirrors the manual-entry
     * field at the same index and is what startActivity validates.
     */
    private List<Map<String, String>> mData;
    /**
     * These three arrays are sized to resultList in initData and filled by addview, one slot per
     * member row.
     */
    private View[] mPersonInfo;

    private TextView[] mPerssengerName;

    private EditText[] mPerssengerHandleFee;
    private Policy totalPolicy;
    private String fittingType;

    private RelationResult relationResult;
    private CommonInterface commonInterface = new CommonInterface();
    /**
     * Every use drops the first character and parses the rest as an int, so the value must be one
     * leading character followed by whole digits.
     */
    private String roomPrice;//总房价
    private String feeMethod;

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_fee_distribution);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        resultList = (ArrayList<HotelFellowModel>) intent.getSerializableExtra("resultList");
        totalPolicy = (Policy) intent.getSerializableExtra("totalPolicy");
        fittingType = intent.getStringExtra("fittingType");
        relationResult = (RelationResult) intent.getSerializableExtra("relationResult");
        roomPrice = intent.getStringExtra("roomPrice");
        //判断选中的 缺省值
        feeMethod = intent.getStringExtra("feeMethod");
        // Preselects the checkbox whose label equals the incoming feeMethod; any other value
        // leaves all three unchecked, so the user must pick one before confirming.
        switch (feeMethod) {
            case "平均分配费用":
                checkboxImage1.setChecked(true);
                break;
            case "手动分配费用":
                checkboxImage2.setChecked(true);
                break;
            case "由下单人统一承担":
                checkboxImage3.setChecked(true);
                break;
        }
        mPersonInfo = new View[resultList.size()];
        mPerssengerName = new TextView[resultList.size()];
        mPerssengerHandleFee = new EditText[resultList.size()];
        // Seeded from each member's current singleCost because getSelectView fills the edit fields
        // before their watchers are attached, so that initial text never reaches mData through the
        // watcher.
        mData = new ArrayList<Map<String, String>>();
        for (int i = 0; i < resultList.size(); i++) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("singleCost", resultList.get(i).getSingleCost());
            mData.add(map1);
        }

        // With a roomPrice of one prefix character then "300", the notice shows 300 and both
        // adapters receive the int 300.
        noticePrice.setText("总房价" + roomPrice.substring(1) + "元，请酌情分配");
        avgAdapter = new HotelAvgFeeAdapter(this, resultList, Integer.parseInt(roomPrice.substring(1)));
        avgLv.setAdapter(avgAdapter);
        hotelHandleFeeAdapter = new HotelHandleFeeAdapter(this, resultList, Integer.parseInt(roomPrice.substring(1)));
        handleLv.setAdapter(hotelHandleFeeAdapter);
        //自动生成输入金额的控件
        addview();
    }


    @Override
    public void initListener() {
        // All three boxes share one listener, so unchecking a box from inside onCheckedChanged
        // re-enters it with isChecked false for that box.
        checkboxImage1.setOnCheckedChangeListener(this);
        checkboxImage2.setOnCheckedChangeListener(this);
        checkboxImage3.setOnCheckedChangeListener(this);
        setBtBack();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other two, and each box's own false branch hides its
        // panel, so at most one option stays checked.
        switch (buttonView.getId()) {
            case R.id.checkbox_image1:
                if (isChecked) {
                    checkboxImage3.setChecked(false);
                    checkboxImage2.setChecked(false);
                    avgLv.setVisibility(View.VISIBLE);
                } else {
                    avgLv.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_image2:
                if (isChecked) {
                    checkboxImage1.setChecked(false);
                    checkboxImage3.setChecked(false);

                    // The manual mode shows the generated rows in handleLl; handleLv stays hidden
                    // either way.
                    handleLv.setVisibility(View.GONE);
                    handleLl.setVisibility(View.VISIBLE);
                } else {
                    handleLv.setVisibility(View.GONE);
                    handleLl.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_image3:
                // The third option has no panel to show; it only clears the other boxes.
                if (isChecked) {
                    checkboxImage1.setChecked(false);
                    checkboxImage2.setChecked(false);
                }

                break;
        }
    }

    @OnClick(R.id.knowTrip)
    public void onViewClicked() {
        getProductCost();
    }

    private void getProductCost() {
        // Either value of fittingType leads straight to startActivity.
        if (!"F".equals(fittingType)) {
            startActivity();
        } else {
            startActivity();
        }
    }

    /**
     * Fetches peer budget data for the members, then continues with startActivity on success. The
     * request carries today's date as yyyy-MM-dd, product id "4" and the member JSON from
     * getUrlJson.
     */
    private void getPeerBudget(String type) {
        //searchType 0:按公司形式查询；1:用成员对应的费用中心形式查询
        String mUserId = (String) HMSPUtils.get(this, "dept_id", "");
        String costId = "";
        if ("1".equals(type)) {
            costId = resultList.get(0).getCost_center_id();
        }
        Date date = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String currentDate = sdf.format(date);
        CommonInterfaceModel commonInterfaceModel = new CommonInterfaceModel();
        commonInterfaceModel.setCurrentDate(currentDate);
        commonInterfaceModel.setUrlJson(getUrlJson());
        commonInterfaceModel.setProduct_id("4");
        commonInterface.BudgetPeerMethod(this, commonInterfaceModel, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel mModule) {
                if ("YES".equals(mModule.getResult())) {
                    if (mModule.getBudgetInfo() != null && mModule.getBudgetInfo().size() != 0) {
                        for (int j = 0; j < mModule.getBudgetInfo().size(); j++) {
                            for (int k = 0; k < resultList.size(); k++) {
                                // Budget ids are matched to members by exact username equality;
                                // members with no matching entry keep their current budget id.
                                if (resultList.get(k).getUsername().equals(mModule.getBudgetInfo().get(j).getUserName())) {
                                    resultList.get(k).setBudget_id(mModule.getBudgetInfo().get(j).getBudget_id());
                                }
                            }
                        }
                    }
                    // Continues even when the response has no budget entries.
                    startActivity();
                } else {
                    ToaskUtils.showToast(mModule.getMsg());
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(String msg) {
                hideProgressDialog();
                ToaskUtils.showToast(msg);
            }
        });

    }

    /**
     * Writes a singleCost into every member according to the checked option, then checks those
     * amounts against each member's policy range. The two validation failures in manual mode
     * return before anything is written to resultList.
     */
    private void startActivity() {
        if (checkboxImage1.isChecked()) {
            feeMethod = "平均分配费用";
            for (int i = 0; i < resultList.size(); i++) {
                // An even split gives everyone price / count. Otherwise the first member absorbs
                // the remainder: with 301 and 3 members, member 0 gets 301 - 2*100 = 101 and the
                // others get 100 each.
                if (Integer.parseInt(roomPrice.substring(1)) % resultList.size() == 0) {
                    resultList.get(i).setSingleCost(String.valueOf(Integer.parseInt(roomPrice.substring(1)) / resultList.size()));
                    continue;
                }
                if (i == 0) {
                    resultList.get(i).setSingleCost(String.valueOf(Integer.parseInt(roomPrice.substring(1)) - (resultList.size() - 1) * (Integer.parseInt(roomPrice.substring(1)) / resultList.size())));
                    continue;
                }
                resultList.get(i).setSingleCost(String.valueOf(Integer.parseInt(roomPrice.substring(1)) / resultList.size()));
            }
        } else if (checkboxImage2.isChecked()) {
            feeMethod = "手动分配费用";
            int total = 0;//分配金额总计
            // Every manual amount must be present and parsed as an int; the sum must equal the
            // room price exactly before any member's cost is overwritten.
            for (int k = 0; k < resultList.size(); k++) {
                // An empty amount blocks submission, whether it started out empty or was
                // cleared.
                if ("".equals(mData.get(k).get("singleCost"))) {
                    ToaskUtils.showToast("请分配完整金额。");
                    return;
                } else {
                    total = total + Integer.parseInt(mData.get(k).get("singleCost"));
                    LogUtils.e("总房价=======" + total);
                }
            }
            // For example, amounts 100, 150 and 50 pass for a price of 300, but 100, 100 and 50
            // show the mismatch toast and leave the screen open.
            if (total != Integer.parseInt(roomPrice.substring(1))) {
                ToaskUtils.showToast("输入金额总计不对，请重新输入");
                return;
            }
            for (int k = 0; k < resultList.size(); k++) {
                resultList.get(k).setSingleCost(String.valueOf(mData.get(k).get("singleCost")));
            }
        } else if (checkboxImage3.isChecked()) {
            feeMethod = "由下单人统一承担";
            // The first member in the list carries the full price and every other member is set to
            // "0".
            for (int i = 0; i < resultList.size(); i++) {
                if (i == 0) {
                    resultList.get(i).setSingleCost(roomPrice.substring(1));
                } else {
                    resultList.get(i).setSingleCost("0");
                }
            }
        } else {
            ToaskUtils.showToast("请选择费用分配方式");
            return;
        }

        //判断是否超出个人差旅标准
        final ArrayList<String> budgetList = new ArrayList<>();
        // Collects the real name of each member whose cost falls below the policy's minimum or
        // above its maximum. A member with no policy entry of the same username is never flagged,
        // and one matched by several entries can be listed more than once.
        for (int i = 0; i < resultList.size(); i++) {
            for (int j = 0; j < totalPolicy.getPersonPolicy().size(); j++) {
                if (resultList.get(i).getUsername().equals(totalPolicy.getPersonPolicy().get(j).getUsername())) {
                    if (Integer.parseInt(resultList.get(i).getSingleCost()) < totalPolicy.getPersonPolicy().get(j).getMinPrice() ||
                            Integer.parseInt(resultList.get(i).getSingleCost()) > totalPolicy.getPersonPolicy().get(j).getMaxPrice()) {
                        budgetList.add(resultList.get(i).getRealname());
                        continue;
                    }
                }
            }
        }

        // Flagged names are joined with commas into the confirmation message; when nothing is
        // flagged, the result is returned immediately.
        if (budgetList.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < budgetList.size(); i++) {
                if (i == 0) {
                    buffer.append(budgetList.get(i));
                } else {
                    buffer.append(",");
                    buffer.append(budgetList.get(i));
                }
            }

            final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(
                    HotelFeeDistributionActivity.this,
                    "您为用户" + buffer.toString() + "所分配的费用已经超过其个人差旅标准，可能免影响后续差旅费用报销，您是否确认此费用分配？",
                    "是",
                    "否");

            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String result) {
                    twoButtonDialog.dismiss();
                    // Only the "canel" result returns the split; any other result just closes the
                    // dialog and leaves the user on this screen to change the allocation.
                    if ("canel".equals(result)) {
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resultList", resultList);
                        bundle.putString("feeMethod", feeMethod);
                        intent.putExtras(bundle);
                        // The caller's own intent is reused as the result, with resultList and
                        // feeMethod overwritten, under result code 302, matching the no-violation
                        // branch below.
                        setResult(302, intent);
                        finish();
                    }
                }
            });

            twoButtonDialog.show(getFragmentManager(), null);
        } else {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("resultList", resultList);
            bundle.putString("feeMethod", feeMethod);
            intent.putExtras(bundle);
            setResult(302, intent);
            finish();
        }

    }

//手动分配费用模式

    /**
     * 添加View,动态添加的布局
     */
    private void addview() {
        // Clears previous rows first, so calling this again does not duplicate them.
        handleLl.removeAllViews();
        // Rows are built only for two or more members. With zero or one member, handleLl stays
        // empty and the manual mode has nothing to fill in.
        if (resultList != null && resultList.size() > 1) {
            for (int i = 0; i < resultList.size(); i++) {
                if (i == 0) {
                    mPersonInfo[i] = View.inflate(HotelFeeDistributionActivity.this, R.layout.item_hotel_handle_fee_top, null);
                } else if (i == resultList.size() - 1) {
                    mPersonInfo[i] = View.inflate(HotelFeeDistributionActivity.this, R.layout.item_hotel_handle_fee_bottom, null);
                } else {
                    mPersonInfo[i] = View.inflate(HotelFeeDistributionActivity.this, R.layout.item_hotel_handle_fee, null);
                }
                // Each row is fixed at 50dp high. The first and last members use their own top and
                // bottom layouts, and the members in between share the middle layout.
                mPersonInfo[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(HotelFeeDistributionActivity.this, 50)));
                mPerssengerName[i] = mPersonInfo[i].findViewById(R.id.name);
                mPerssengerHandleFee[i] = mPersonInfo[i].findViewById(R.id.fee);
                // Text is set before the watcher is attached, so this initial fill does not pass
                // through afterTextChanged.
                getSelectView(i);
                getEdittextWatcher(mPerssengerHandleFee[i], i);

                handleLl.addView(mPersonInfo[i]);
            }
        }
    }

    /**
     * Shows member i's real name and current singleCost in row i.
     */
    private void getSelectView(int i) {
        mPerssengerName[i].setText(resultList.get(i).getRealname());
        mPerssengerHandleFee[i].setText(resultList.get(i).getSingleCost());
    }

    /**
     * Attaches a watcher that copies every edit of field i into mData slot i, which the manual
     * branch of startActivity reads.
     */
    private void getEdittextWatcher(EditText et, int i) {
        class MyTextWatcher implements TextWatcher {
            public MyTextWatcher() {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();

                // Cleared text clears the stored amount too, so a removed fee is not submitted.
                if (!"".equals(s.toString())) {
                    // Also records the row index as "singlePosition", which startActivity does not
                    // read.
                    mData.get(i).put("singlePosition", String.valueOf(i));
                    mData.get(i).put("singleCost", content);
                } else {
                    mData.get(i).put("singleCost", "");
                }

            }
        }
        et.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Builds a JSON array with one object per member, holding username, cost-centre id and current
     * singleCost. The cost-centre id is read from relationResult at the same index, so that list
     * must be at least as long as resultList and in the same member order.
     */
    private String getUrlJson() {
        JSONArray js = new JSONArray();
        if (resultList != null) {
            for (int i = 0; i < resultList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userName", resultList.get(i).getUsername());
                    //查询每个成员的费用中心
                    jsonObject.put("con_id", relationResult.getResultList().get(i).getCost_center_id());
                    jsonObject.put("price", resultList.get(i).getSingleCost());
                    // A member whose object fails to build is logged and skipped, leaving that
                    // index unset in the array.
                    js.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return js.toString();
    }
}
