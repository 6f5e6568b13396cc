/*
 * Loads one domestic flight order by its number each time the screen resumes, and renders its
 * status, price, flight legs and passengers. The order JSON is kept in the order field, and its
 * flights and passengers are flattened into the string maps ltmap and ltmap2. Those lists feed the
 * refund and change screens, so every action waits for a loaded order. The order_status_id decides
 * which actions appear: cancel for "1", refund and change for "2". Cancel and refund first call
 * the server. Change may first ask, through a popup, which legs of a round trip to change.
 */
package com.example.tripggroup.test.plane;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.activity.PlaneRefundActivity;
import com.example.tripggroup.test.plane.adapter.MyAdapter2;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.ToChangePopup;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeListActivity;
import com.example.tripggroup.test.planechange.model.NewPlaneDateModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 国内机票订单详情: 航段、乘机人、金额, 可取消 (待支付)、退票、改签
 * 打开方式: 订单列表或 H5 页, extra "rasid" 为订单号, "valet" 为代订标志
 */
public class NewPlaneOrderdetailsActivity extends HMBaseActivity {
    /**
     * Number of candidate dates built in startChange: one per offset i from 0 to 29.
     */
    private static final int CHANGE_DAYS = 30;
    /**
     * Replaced in onCreate by the "rasid" extra, which is null when that extra is missing.
     */
    private String orderNo = "";
    /**
     * Null until the first successful load; onClick ignores everything except back while it is
     * null.
     */
    private JSONObject order;
    /** 航段, 键同订单的 flights (改签、退票页读取) */
    private ArrayList<Map<String, String>> ltmap = new ArrayList<>();
    /** 乘机人, 键同订单的 passengers */
    private ArrayList<Map<String, String>> ltmap2 = new ArrayList<>();
    private TextView state, price, cancel, refund, change;
    private LinearLayout sections;
    private ListView people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plane_orderdetails);
        // The order number is read once; every reload and action uses this value.
        orderNo = getIntent().getStringExtra("rasid");
        state = (TextView) findViewById(R.id.order_state);
        price = (TextView) findViewById(R.id.order_price);
        sections = (LinearLayout) findViewById(R.id.order_sections);
        people = (ListView) findViewById(R.id.order_people_list);
        cancel = (TextView) findViewById(R.id.order_cancel);
        refund = (TextView) findViewById(R.id.order_refund);
        change = (TextView) findViewById(R.id.order_change);
        ((TextView) findViewById(R.id.order_number)).setText(orderNo);
        findViewById(R.id.rlback).setOnClickListener(this);
        price.setOnClickListener(this);
        cancel.setOnClickListener(this);
        refund.setOnClickListener(this);
        change.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means returning from the refund, change or cancel
        // flow shows fresh status.
        loadOrder();
    }

    /**
     * Queries the order-list service filtered by this order number (first page, 15 per page) and
     * uses only the first hit.
     */
    private void loadOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "OrderInfo.orderlist");
        params.put("is_out", 0);
        params.put("order_no", orderNo);
        params.put("page", 1);
        params.put("pageSize", 15);
        params.put("wheretype", 0);
        params.put("orderType", "");
        params.put("orderStatus", "");
        // Shown here and hidden in both the success and failure callbacks.
        showBaseProgress();
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.PLANE_ORDER_TITLE_URL,
                CommonMethod.getNewKeyByHashMap(params, "phpModel"), new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        hideProgressDialog();
                        try {
                            // A missing or empty "Result" array shows "订单不存在" and leaves any
                            // earlier order and lists as they were.
                            JSONArray orders = new JSONObject(result).optJSONArray("Result");
                            if (orders == null || orders.length() == 0) {
                                state.setText("订单不存在");
                                return;
                            }
                            // Only the first order in the array is displayed.
                            show(orders.getJSONObject(0));
                        } catch (Exception e) {
                            state.setText("订单加载失败");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgressDialog();
                        state.setText("订单加载失败");
                    }
                });
    }

    private void show(JSONObject order) {
        // Stored so the click handlers and startChange can read the fields of this order later.
        this.order = order;
        state.setText(order.optString("order_status"));
        // Strips ".00" for display, so "1280.00" shows as "￥1280" while "1280.50" stays as it is.
        price.setText("￥" + order.optString("order_totalprice").replace(".00", ""));
        // New lists replace the old ones, so lists already handed to another screen are not
        // changed.
        ltmap = maps(order.optJSONArray("flights"));
        ltmap2 = maps(order.optJSONArray("passengers"));
        // Cleared first so that each reload on resume does not stack duplicate leg rows.
        sections.removeAllViews();
        for (Map<String, String> leg : ltmap) {
            TextView text = new TextView(this);
            // Padding is in raw pixels, not dp.
            text.setPadding(0, 8, 0, 8);
            // Each row shows date and flight number, then depart time and city, " - ", arrive time
            // and city on the next line.
            text.setText(leg.get("order_date") + "  " + leg.get("flightNumber") + "\n"
                    + PlaneChangeCommon.splitTime(leg.get("depart")) + " " + leg.get("order_scity")
                    + " - " + PlaneChangeCommon.splitTime(leg.get("arrive")) + " " + leg.get("order_acity"));
            sections.addView(text);
        }
        people.setAdapter(new MyAdapter2(this, ltmap2));
        // Any status other than "1" or "2" hides all three action buttons.
        String status = order.optString("order_status_id");
        // 1 待支付/待出票: 可取消; 2 已出票: 可退票、改签
        cancel.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        refund.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        change.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns a JSON array of objects into a list of maps with every value read through optString. A
     * null array yields an empty list, and every element must be a JSON object.
     */
    private static ArrayList<Map<String, String>> maps(JSONArray array) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested objects or numbers are stored as their text form.
                map.put(key, item.optString(key));
            }
            list.add(map);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Back always works; price, cancel, refund and change need a loaded order.
        if (order == null && v.getId() != R.id.rlback) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.order_price:
                // The price popup gets the total, ticket, tax, a fixed "0", insurance and service
                // amounts, in that order.
                new PlanePriceDetailPopup(this, order.optString("order_totalprice"), order.optString("ticket_price"),
                        order.optString("tax_price"), "0", order.optString("insur_price"), order.optString("service_price"))
                        .showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.order_cancel:
                showBaseProgress();
                // Passes the order number, the "valet" extra, null, the order's channel_tag and
                // "1".
                HMPublicMethod.cancelPlaneOrderBy3(this, orderNo, getIntent().getStringExtra("valet"), null,
                        order.optString("channel_tag"), "1", new HMPublicMethod.CancelPlaneOrderInterface() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                hideProgressDialog();
                                // Code "0" shows "订单已取消"; any other code shows the server's
                                // Message.
                                Toast.makeText(NewPlaneOrderdetailsActivity.this, "0".equals(response.optString("Code"))
                                        ? "订单已取消" : response.optString("Message"), Toast.LENGTH_SHORT).show();
                                // Reloads even when the server refused, so the status shown
                                // matches the server.
                                loadOrder();
                            }

                            @Override
                            public void onFailure(JSONObject err) {
                                hideProgressDialog();
                                Toast.makeText(NewPlaneOrderdetailsActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.order_refund:
                // 退票页显示服务端的预计退款金额/订单金额/退票费 (退票验价, 乘机人都选中)
                showBaseProgress();
                // Sends all passengers in ltmap2 to the refund pricing service; the callback gets
                // the raw response text.
                PlaneChangeCommon.getNewPlaneChangeStateAndPrice(this, "AirOperation.GetRefundMoney", ltmap2, orderNo, new PlaneChangeCommon.GetString() {
                    @Override
                    public void get(String str) {
                        hideProgressDialog();
                        JSONObject amounts = null;
                        try {
                            JSONObject answer = new JSONObject(str);
                            // The amounts are used only when Code is "0" and a Result object is
                            // present.
                            amounts = "0".equals(answer.optString("Code")) ? answer.getJSONObject("Result") : null;
                        } catch (Exception e) {
                            // 失败时 str 为 "error"
                        }
                        // Null covers a non-JSON reply, a non-zero Code and a missing Result
                        // alike; the refund screen is not opened.
                        if (amounts == null) {
                            Toast.makeText(NewPlaneOrderdetailsActivity.this, "退票验价失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent refundIntent = new Intent(NewPlaneOrderdetailsActivity.this, PlaneRefundActivity.class);
                        refundIntent.putExtra("strsubor", orderNo);
                        refundIntent.putExtra("out_no", order.optString("out_no"));
                        refundIntent.putExtra("orderDateStr", order.optString("order_dtime"));
                        refundIntent.putExtra("spacedetails", order.optString("spacedetails"));
                        // rtPrice, total and fee come from the pricing reply, while all other
                        // extras come from the loaded order.
                        refundIntent.putExtra("mRtPrice", amounts.optString("rtPrice"));
                        refundIntent.putExtra("mTotal", amounts.optString("total"));
                        refundIntent.putExtra("mFee", amounts.optString("fee"));
                        refundIntent.putExtra("status", order.optString("order_status_id"));
                        // The ArrayLists of HashMaps go across as Serializable extras.
                        refundIntent.putExtra("ltmap", ltmap);
                        refundIntent.putExtra("ltmap2", ltmap2);
                        startActivity(refundIntent);
                    }
                });
                break;
            case R.id.order_change:
                // A single-leg order goes straight to the change list with "come"; two or more
                // legs first open the leg-choice popup.
                if (ltmap.size() == 1) {
                    startChange("come");
                } else {
                    ArrayList<Map<String, String>> legs = new ArrayList<>();
                    for (Map<String, String> leg : ltmap) {
                        // Each leg is copied, so the popup flags added here never reach ltmap.
                        Map<String, String> row = new HashMap<>(leg);
                        row.put("isChangeFlag", "false");
                        row.put("singleFlag", "false");
                        row.put("changeWhichWay", "1");
                        legs.add(row);
                    }
                    // The third argument is "0" when there is more than one passenger, else "3".
                    ToChangePopup popup = new ToChangePopup(this, legs, ltmap2.size() > 1 ? "0" : "3", "");
                    popup.setGetChangeData(new ToChangePopup.GetChangeData() {
                        @Override
                        public void getData(ArrayList<Map<String, String>> data) {
                            // Reads rows 0 and 1, which exist because this branch runs only with
                            // two or more legs.
                            boolean go = "true".equals(data.get(0).get("singleFlag"));
                            boolean back = "true".equals(data.get(1).get("singleFlag"));
                            // Both legs chosen gives "back", only the first gives "backCome", and
                            // only the second or neither gives "backBack".
                            startChange(go && back ? "back" : go ? "backCome" : "backBack");
                        }
                    });
                    popup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                // Ids not handled above are passed to the base class.
                super.onClick(v);
        }
    }

    /** planeFlag: come 单程, back 往返都改, backCome 只改去程, backBack 只改返程 */
    private void startChange(String planeFlag) {
        // Builds CHANGE_DAYS date entries, each from today and offset i, tagged with the order's
        // order_type, then opens the change list.
        ArrayList<NewPlaneDateModel> dates = new ArrayList<>();
        String today = HMPublicMethod.getCurrentDate();
        for (int i = 0; i < CHANGE_DAYS; i++) {
            NewPlaneDateModel date = new NewPlaneDateModel();
            date.setAllTime(HMPublicMethod.getDateStr1(today, i));
            date.setTravelType(order.optString("order_type"));
            dates.add(date);
        }
        Intent intent = new Intent(this, NewPlaneChangeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("planeMap", ltmap);
        bundle.putSerializable("personMap", ltmap2);
        bundle.putSerializable("dates", dates);
        bundle.putString("channel_tag", order.optString("channel_tag"));
        bundle.putString("ticket_prices", order.optString("ticket_price"));
        bundle.putString("spacedetails", order.optString("spacedetails"));
        bundle.putString("ci2_user_id", order.optString("belong_user"));
        bundle.putString("ci2_user_company_id", order.optString("company_id"));
        bundle.putString("planeFlag", planeFlag);
        // comeTime is the first leg's date; backTime is the second leg's date, or "" for a one-way
        // order.
        bundle.putString("comeTime", ltmap.get(0).get("order_date"));
        bundle.putString("backTime", ltmap.size() > 1 ? ltmap.get(1).get("order_date") : "");
        bundle.putString("carrName", order.optString("carrName"));
        bundle.putString("orderId", orderNo);
        // "1" marks a single-leg order and "0" any order with more legs.
        bundle.putString("singleTravelFlag", ltmap.size() > 1 ? "0" : "1");
        bundle.putString("flagstatus", order.optString("order_status_id"));
        bundle.putString("out_no", order.optString("out_no"));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
