/*
 * Loads the signed-in user's consumption records from the server each time the screen resumes and
 * shows one checkable row per record. The list also offers a select-all / deselect-all toggle. On
 * submit, the checked rows become reimbursement detail items that go back to the calling screen
 * with result code 101. `listArray` is the shared state: `getData` fills it, `initView` attaches
 * each row's CheckBox to its item, and the toggle and submit handlers read those CheckBoxes. When
 * the request fails or returns no data, the list is hidden and a placeholder image and message are
 * shown instead.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.activity.WebPageModule;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.model.HMReimburseConsumerItemInfo;
import com.example.tripggroup.reimburse.model.HMReimburseDetailListInfo;
import com.example.tripggroup.reimburse.model.HMReimburseListDetailInfo;
import com.example.tripggroup.reimburse.model.HMReimburseProductTypeInfo;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导入消费记录页面
 * 页面中绑定按钮全选
 */
public class HMImportConsumerRecords extends HMBaseActivity {

    /**
     * Records from the latest load, in server order; after `initView` runs, each entry holds the
     * CheckBox of its own row.
     */
    private ArrayList<HMReimburseConsumerItemInfo> listArray;
    private LinearLayout parent;
    private RelativeLayout rl001;
    private TextView consum_whole;
    private Button tv_submit;
    /**
     * True means the next tap on `consum_whole` checks every row; false means it unchecks them. It
     * starts true and is not reset when the list reloads.
     */
    private boolean rst = true;
    /**
     * The "n" intent extra; the value "n" makes `submitData` build history-type items instead of
     * plain detail items.
     */
    private String status;
    private String travel_id;
    private RelativeLayout bgLayout;
    private ImageView imageName;
    private TextView imageTitle;
    private ImageView mImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_consumer);
        listArray = new ArrayList<HMReimburseConsumerItemInfo>();
        parent = (LinearLayout) findViewById(R.id.parent);
        tv_submit = (Button) findViewById(R.id.tv_submit);
        consum_whole = (TextView) findViewById(R.id.consum_whole);
        bgLayout=(RelativeLayout)findViewById(R.id.bgLayout);
        imageName =(ImageView)findViewById(R.id.imageName);
        imageTitle =(TextView)findViewById(R.id.imageTitle);
        setBtBack();
        status = getIntent().getStringExtra("n");
        travel_id = getIntent().getStringExtra("travel_id");
        if (travel_id == null) {
            travel_id = "";
        }

        // The toggle flips `rst` and the label between "全选" (select all) and "全不选" (deselect all),
        // then sets every row's CheckBox to match.
        consum_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rst == true) {
                    rst = false;
                    consum_whole.setText("全不选");
                    for (int i = 0; i < listArray.size(); i++) {
                        CheckBox check = listArray.get(i).getCheckBox();
                        check.setChecked(true);
                    }
                } else if (rst == false) {
                    rst = true;
                    consum_whole.setText("全选");
                    for (int i = 0; i < listArray.size(); i++) {
                        CheckBox check = listArray.get(i).getCheckBox();
                        check.setChecked(false);
                    }
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isCheck` stays true only if no row is checked. For example, with three rows all
                // unchecked, or with an empty list, the loop leaves it true, a toast asks for at
                // least one record, and nothing is submitted.
                boolean isCheck = true;
                for (int i = 0; i < listArray.size(); i++) {
                    HMReimburseConsumerItemInfo info = listArray.get(i);
                    CheckBox check = info.getCheckBox();
                    if (check.isChecked() == true) {
                        isCheck = false;
                    }
                }
                if (isCheck) {
                    Toast.makeText(HMImportConsumerRecords.this, "请至少选择一个消费记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `bgImageLayout` hides the list on an error or empty result, so it is made visible again
        // before each reload.
        parent.setVisibility(View.VISIBLE);
        // Reloading here means the list is fetched again whenever the activity returns to the
        // foreground, for example after the detail web page is closed.
        getData();

    }

    /**
     * Copies each checked record into a result object and returns the whole list under the key
     * "selectedArray". The list type depends on `status`, so the caller must read it according to
     * the "n" extra it passed in.
     */
    private void submitData() {
        ArrayList<HMReimburseDetailListInfo> selectedList = new ArrayList<HMReimburseDetailListInfo>();
        ArrayList<HMReimburseListDetailInfo> selectedListHistory = new ArrayList<HMReimburseListDetailInfo>();
        Bundle canshu = new Bundle();
        if (status != null && "n".equals(status)) {//历史记录
            for (int i = 0; i < listArray.size(); i++) {
                HMReimburseConsumerItemInfo info = listArray.get(i);
                CheckBox check = info.getCheckBox();
                if (check.isChecked() == true) {
                    HMReimburseListDetailInfo item = new HMReimburseListDetailInfo();
                    item.setImgListHistory(info.getImgList());
                    item.setProduct_name(info.getProduct_name());
                    item.setId(info.getProduct_id());
                    item.setList_id(info.getList_id());
                    // A consumption record has a single time, so `consume_time` fills both the
                    // start and end dates and both `d_` date fields.
                    item.setStart_date( info.getConsume_time());
                    item.setEnd_date(info.getConsume_time());
                    item.setD_start_date(info.getConsume_time());
                    item.setD_end_date(info.getConsume_time());
                    item.setRemark(info.getRemark());
                    item.setIntrusion(info.getRemark());
                    item.setStart_city(info.getIn_city());
                    item.setSetout_city(info.getIn_city());
                    // The description joins time, city and remark with spaces. For example, time
                    // "T", city "Shanghai" and remark "taxi" give "T Shanghai taxi".
                    item.setDescription(info.getConsume_time()+" "
                            +info.getIn_city()+" "
                            +info.getRemark());
                    // In the history branch, the one consumption amount fills the estimated,
                    // actual-reimbursed and expected amounts.
                    item.setEstimate_amount(info.getConsume_amount());
                    item.setActual_reimburse_amount(info.getConsume_amount());
                    item.setExpected_amount(info.getConsume_amount());
                    item.setIsHistory("1");
                    item.setUpdateHistory("update");
                    HMReimburseProductTypeInfo type = new HMReimburseProductTypeInfo();
                    type.setId(info.getProduct_id());
                    type.setIs_common("N");
                    type.setIs_commun("N");
                    type.setProduct_name(info.getProduct_name());
                    type.setRemark(info.getRemark());
                    item.setTypeInfo(type);
                    item.setIs_commun("N");
                    item.setFlagStatus("2");
                    item.setIs_used("0");

                    selectedListHistory.add(item);
                }
            }
            canshu.putSerializable("selectedArray", selectedListHistory);

        } else {
            // This branch builds `HMReimburseDetailListInfo` items, sets only the expected amount,
            // and uses the city as both departure and arrival.
            for (int i = 0; i < listArray.size(); i++) {
                HMReimburseConsumerItemInfo info = listArray.get(i);
                CheckBox check = info.getCheckBox();
                if (check.isChecked() == true) {
                    HMReimburseDetailListInfo item = new HMReimburseDetailListInfo();
                    HMReimburseProductTypeInfo type = new HMReimburseProductTypeInfo();
                    item.setImgListHistory(info.getImgList());
                    type.setId(info.getProduct_id());
                    type.setProduct_name(info.getProduct_name());
                    type.setIs_common("N");
                    type.setIs_commun("N");
                    item.setList_id(info.getList_id());
                    item.setProduct_name(info.getProduct_name());
                    item.setStart_date( info.getConsume_time());
                    item.setEnd_date(info.getConsume_time());
                    item.setSetout_city(info.getIn_city());
                    item.setIsHistory("1");
                    item.setUpdateHistory("update");
                    item.setD_start_date(info.getConsume_time());
                    item.setD_end_date(info.getConsume_time());
                    item.setSetout_city(info.getIn_city());
                    item.setArrive_city(info.getIn_city());
                    item.setRemark(info.getRemark());
                    item.setInstruction(info.getRemark());
                    item.setDescription(info.getConsume_time()+" "
                                    +info.getIn_city()+" "
                                    +info.getRemark());
                    item.setExpected_amount(info.getConsume_amount());
                    item.setTypeInfo(type);
                    item.setIs_commun("N");
                    item.setFlagStatus("2");
                    item.setIs_used("0");
                    selectedList.add(item);
                }
            }
            canshu.putSerializable("selectedArray", selectedList);
        }
        // The launching intent is reused, so its original extras go back to the caller along with
        // "selectedArray".
        Intent intent = getIntent();
        intent.putExtras(canshu);
        setResult(101, intent);
        finish();
    }

    /**
     * Rebuilds the rows from scratch, so calling it again after a reload does not duplicate them.
     */
    public void initView(ArrayList<HMReimburseConsumerItemInfo> listInfos) {
        parent.removeAllViews();
        for (int i = 0; i < listInfos.size(); i++) {
            final HMReimburseConsumerItemInfo item = listInfos.get(i);
            View child = View.inflate(this, R.layout.consumption_list_item, null);
            final CheckBox mCheckBox = (CheckBox) child.findViewById(R.id.consum_checkbox);
            RelativeLayout rl001 = (RelativeLayout) child.findViewById(R.id.rl001);
            TextView time = (TextView) child.findViewById(R.id.consum_date);
            TextView address = (TextView) child.findViewById(R.id.consum_city);
            TextView summary = (TextView) child.findViewById(R.id.consum_hotel);
            TextView price = (TextView) child.findViewById(R.id.consum_price);
            ImageView mImageView = (ImageView) child.findViewById(R.id.direction_arrow);
            // These `toString` calls need non-null fields. Items built in `getData` come from
            // `optString`, which returns "" for a missing key and "null" for a JSON null.
            time.setText(item.getConsume_time().toString());
            address.setText(item.getIn_city().toString());
            summary.setText(item.getProduct_name().toString());
            price.setText(item.getConsume_amount().toString()+"元");
            // Tapping the row body, rather than the checkbox, opens a bundled local HTML page in
            // `WebPageModule` for this record's `list_id`.
            rl001.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HMImportConsumerRecords.this, WebPageModule.class);//创建一个Intent对象
                    intent.putExtra("list_id",item.getList_id());
                    intent.putExtra("startUrl", "file:///android_asset/widget/serWriterNote/html/index.html");
                    startActivity(intent);//启动intent对应的Activity
                    overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                }

            });
            final int k = i;
            mCheckBox.setTag(k);
            // Storing the CheckBox on the item is what lets the select-all toggle and submit reach
            // each row through `listArray`.
            item.setCheckBox(mCheckBox);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    mCheckBox.setChecked(isChecked);
                }
            });
            parent.addView(child);
        }
    }

    /**
     * Requests the record list only when `HttpUtil.sendInternet` returns true; otherwise it shows
     * the network placeholder and a toast.
     */
    private void getData() {
        if (HttpUtil.sendInternet(this)) {
            SharedPreferences preferences = getSharedPreferences("keys",
                    MODE_PRIVATE);
            // The user id comes from the "keys" preferences under "Id", defaulting to "0" when
            // absent.
            String userName = preferences.getString("Id", "0");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", userName);
            // A page size of 999 asks for the records in one page; no further pages are requested.
            map.put("pageSize", "999");
            map.put("_tag_", "mobileApi.writeList");
            map.put("_version_", "1.0");
            String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
            ProgressHelper.show(this);

            HttpUtil.sendGetRequestWithHeaderParseOut(this, url, map, new HttpUtil.HttpBack() {

                @Override
                public void onSucceed(String content) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        String code = jsonObject.optString("code");
                        // The list is cleared before the code is checked, so a response without
                        // code "1" leaves it empty.
                        listArray.clear();
                        if ("1".equals(code)) {
                            JSONArray resultList = jsonObject.optJSONArray("result");
                            // If "result" is missing, `resultList` is null, and the resulting
                            // exception is caught by the outer catch, which shows the error toast.
                            for (int i = 0; i < resultList.length(); i++) {
                                HMReimburseConsumerItemInfo info = new HMReimburseConsumerItemInfo();
                                JSONObject obj = resultList.optJSONObject(i);
                                try {
                                    JSONArray picLists = obj.optJSONArray("picLists");
                                    // When a record has no "picLists", `picLists` is null. The
                                    // inner catch absorbs the exception, so the record is kept
                                    // without images.
                                    for (int j = 0; j < picLists.length(); j++) {
                                        JSONObject picListsOjbect = picLists.optJSONObject(j);
                                        HMReimburseConsumerItemInfo listInfo = new HMReimburseConsumerItemInfo();
                                        listInfo.setPicture_path(picListsOjbect.optString("picture_path"));
                                        listInfo.setPicture_url(picListsOjbect.optString("picture_url"));
                                        info.getImgList().add(listInfo);
                                    }
                                }catch (Exception e){

                                }
                                info.setList_id(obj.optString("list_id"));
                                info.setUse_status(obj.optString("use_status"));
                                info.setIn_city(obj.optString("in_city"));
                                info.setConsume_time(obj.optString("consume_time"));
                                info.setConsume_amount(obj.optString("consume_amount"));
                                info.setConsume_type(obj.optString("consume_type"));
                                info.setRemark(obj.optString("remark"));
                                String productTypeId = obj.optString("consume_type");
                                String product_id = obj.optString("product_id");

                                // `optString` turns a JSON null into the text "null". In that case
                                // the record falls back to its `consume_type` as the product id.
                                if (product_id == null || "null".equals(product_id)) {
                                    info.setProduct_id(productTypeId);
                                } else {
                                    info.setProduct_id(product_id);
                                }
                                info.setProduct_name(obj.optString("product_name"));
                                listArray.add(info);
                            }
                            initView(listArray);
                        } else {
                            // Any code other than "1" maps through `bgImageLayout` to the "no
                            // approval-form data" prompt.
                            bgImageLayout("2");
                            Toast.makeText(HMImportConsumerRecords.this, HMCommon.NODATA, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(HMImportConsumerRecords.this, HMCommon.NETREEOR, Toast.LENGTH_LONG).show();
                    } finally {
                        // The progress dialog is hidden whether parsing succeeds or throws.
                        ProgressHelper.hide();
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Flag "5" maps to the placeholder that shows the `HMCommon.NETREEOR` text.
                    bgImageLayout("5");
                    Toast.makeText(HMImportConsumerRecords.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                    ProgressHelper.hide();
                }

                @Override
                public void onStart() {

                }

            });
        } else {
            bgImageLayout("5");
            Toast.makeText(this, HMCommon.ISINTERNET, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always shows the placeholder and hides the list, then translates the flag: "1".."5" become
     * "0".."4", and anything else becomes "-1". For "-1" no case matches, so the image and text
     * keep their previous contents. For example, "2" becomes "1", which shows the "no
     * approval-form data" message.
     */
    private void bgImageLayout(String flag) {
        bgLayout.setVisibility(View.VISIBLE);
        parent.setVisibility(View.GONE);
        // 将传入的标记映射为提示类型，未知标记不显示提示
        switch (flag) {
            case "1":
                flag = "0";
                break;
            case "2":
                flag = "1";
                break;
            case "3":
                flag = "2";
                break;
            case "4":
                flag = "3";
                break;
            case "5":
                flag = "4";
                break;
            default:
                flag = "-1";
                break;
        }

        switch (flag) {
            case "0":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "1":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无审批单数据");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无待审批数据");
                break;
            case "3":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无已审批数据");
                break;
            case "4":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText(HMCommon.NETREEOR);
                break;
        }
    }
    private void getShenQingDan() {

    }
}
