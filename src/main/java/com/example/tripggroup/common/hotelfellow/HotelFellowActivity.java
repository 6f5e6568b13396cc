/*
 * Lets the user pick hotel roommates from colleagues the backend returns for the cities in a
 * HotelFellowDemand passed as "FDemand". The screen shows a hint about the allowed number of
 * roommates, then asks the common endpoint for peers. It fills two index-aligned lists, one of
 * people and one of row labels, and re-checks anyone chosen before. Clicks are capped at the
 * maximum count. Submit checks the count against the minimum and maximum, then returns the chosen
 * people under "resultList" with result code 1003.
 */
package com.example.tripggroup.common.hotelfellow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 与谁同住：列出同城同日期出差的同事，选出同住人（人数在minNumber和maxNumber之间），
 * 以返回码1003把HotelFellowResult交回预订页
 */
public class HotelFellowActivity extends HMBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The caller compares onActivityResult's resultCode against this value.
     */
    public static final int RESULT_FELLOW = 1003;

    private ListView listView;
    private TextView hint;
    /**
     * This is replaced by the "FDemand" extra when one is present; otherwise the
     * default-constructed demand supplies the limits and cities.
     */
    private HotelFellowDemand demand = new HotelFellowDemand();
    /**
     * people and rows stay index-aligned: row i is the label for people.get(i), and the ListView's
     * checked positions index into people.
     */
    private final List<HotelFellowModel> people = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_fellow);
        listView = (ListView) findViewById(R.id.hotel_fellow_list);
        hint = (TextView) findViewById(R.id.hotel_fellow_hint);
        findViewById(R.id.rlback).setOnClickListener(this);
        findViewById(R.id.hotel_fellow_submit).setOnClickListener(this);
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("FDemand") != null) {
            demand = (HotelFellowDemand) getIntent().getExtras().getSerializable("FDemand");
        }
        // For example, min 1 and max 3 gives "请选择1至3位同住人", min 0 and max 2 gives "最多选择2位同住人", and
        // max 0 gives the text saying no roommate can be chosen.
        hint.setText(limitText(demand.getMinNumber(), demand.getMaxNumber()));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadPeople();
    }

    /** 人数限制的提示 */
    public static String limitText(int min, int max) {
        if (max <= 0) {
            return "当前不可选择同住人";
        }
        return min > 0 ? "请选择" + min + "至" + max + "位同住人" : "最多选择" + max + "位同住人";
    }

    /** 选中人数是否符合限制，不符合时返回提示 */
    public static String checkCount(int count, int min, int max) {
        // Returns null when the count is acceptable. The maximum is tested first, so count 4 with
        // min 1 and max 3 reports the maximum, and count 0 with min 1 reports the minimum.
        if (count > max) {
            return "最多选择" + max + "位同住人";
        }
        if (count < min) {
            return "至少选择" + min + "位同住人";
        }
        return null;
    }

    private void loadPeople() {
        SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
        // The signed-in user's code, used below to leave the user out of their own list.
        final String me = keys.getString("user_code", "");
        HashMap<String, Object> map = new HashMap<>();
        try {
            // If the mosaic info can't be parsed as a JSON array, the exception is logged and the
            // request is still sent, without "city".
            map.put("city", new JSONArray(demand.getMosaicInfo()));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        map.put("product_id", "4");
        map.put("company_id", keys.getString("company_id", ""));
        map.put("personName", "");
        map.put("_tag_", "commonApi.hotelCaApi.getFlatSharePeers");
        map.put("_version_", "1.0");
        showBaseProgress();
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                // Both lists are cleared together so they stay aligned when a response arrives.
                people.clear();
                rows.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray data = object.optJSONArray("data");
                    // Only code "1" with a data array fills the list; any other answer, or a parse
                    // error, leaves both lists empty and leads to the empty-list toast.
                    if ("1".equals(object.optString("code")) && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject p = data.optJSONObject(i);
                            // Skips null entries, the current user and any username already added,
                            // so a colleague listed twice in the response shows once.
                            if (p == null || me.equals(p.optString("username")) || contains(p.optString("username"))) {
                                continue;
                            }
                            HotelFellowModel m = new HotelFellowModel();
                            m.setRealname(p.optString("realname"));
                            m.setUsername(p.optString("username"));
                            m.setDept_name(p.optString("dept_name"));
                            m.setDept_id(p.optString("dept_id"));
                            m.setCellphone(p.optString("cellphone"));
                            m.setRole_name(p.optString("role_name"));
                            m.setEmployeeNO(p.optString("employeeNO"));
                            people.add(m);
                            rows.add(m.getRealname() + "  " + m.getDept_name());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is notified before the checks are restored so the checked positions
                // exist in the ListView.
                adapter.notifyDataSetChanged();
                restoreChecked();
                if (people.isEmpty()) {
                    ToaskUtils.showToast("没有同行的同事");
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("获取同事失败");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * This is a linear scan over the people added so far in this response.
     */
    private boolean contains(String username) {
        for (HotelFellowModel m : people) {
            if (username.equals(m.getUsername())) {
                return true;
            }
        }
        return false;
    }

    /** 勾上上次选过的同住人 */
    private void restoreChecked() {
        // Matching is by username. A previously chosen person who is no longer in the list is
        // dropped, because no row gets checked for them.
        if (demand.getFellowResult() == null) {
            return;
        }
        for (HotelFellowModel chosen : demand.getFellowResult().getResultList()) {
            for (int i = 0; i < people.size(); i++) {
                if (people.get(i).getUsername().equals(chosen.getUsername())) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView has already toggled the row before this runs. If the new check pushes the
        // count past the maximum, it is undone: with max 2, a third tap unchecks that row and
        // shows the toast.
        if (listView.isItemChecked(position) && listView.getCheckedItemCount() > demand.getMaxNumber()) {
            listView.setItemChecked(position, false);
            ToaskUtils.showToast("最多选择" + demand.getMaxNumber() + "位同住人");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlback) {
            finish();
        } else if (v.getId() == R.id.hotel_fellow_submit) {
            HotelFellowResult result = new HotelFellowResult();
            // Builds the result from the checked rows in list order.
            for (int i = 0; i < people.size(); i++) {
                if (listView.isItemChecked(i)) {
                    result.getResultList().add(people.get(i));
                }
            }
            String error = checkCount(result.getResultList().size(), demand.getMinNumber(), demand.getMaxNumber());
            if (error != null) {
                ToaskUtils.showToast(error);
                return;
            }
            // Reuses the launching intent, so the caller gets its own extras back plus
            // "resultList".
            Intent intent = getIntent();
            intent.putExtra("resultList", result);
            setResult(RESULT_FELLOW, intent);
            finish();
        } else {
            super.onClick(v);
        }
    }
}
