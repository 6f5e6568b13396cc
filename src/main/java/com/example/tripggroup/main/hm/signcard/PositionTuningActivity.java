/*
 * Lets the user pick a nearby place in place of the current sign-in location. The opener packs
 * coordinates and two display names into the intent, and onCreate shows the names and starts an
 * asynchronous AMap POI search in a circle around that point. onPoiSearched fills two parallel
 * lists, one of PoiItem objects and one of display strings. A tap on row n reads the nth PoiItem,
 * posts its title, snippet and coordinates as a SignCardEvent.sendPositionName on the default
 * EventBus, and closes the screen.
 */
package com.example.tripggroup.main.hm.signcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.main.hm.signcard.event.SignCardEvent;
import com.example.tripggroup.main.hm.signcard.model.SignCardModel;

import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置微调：列出当前位置附近 1 公里内的地点，选中后把名称、地址和坐标发回签到页
 */
public class PositionTuningActivity extends HMBaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Radius in metres of the search circle around the incoming point.
     */
    private static final int NEARBY_METRES = 1000;
    private TextView mTvCurName;
    private ListView mListView;
    /**
     * Kept parallel to mNames: entry n of both describes the same place, so a list position can
     * index either one.
     */
    private final List<PoiItem> mPoiItems = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private double mLatitude, mLongitude;
    private String mSignName, mDetailName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_tuning);
        ImageView ivBack = (ImageView) findViewById(R.id.titleLeft);
        mTvCurName = (TextView) findViewById(R.id.tv_position_tuning_current);
        mListView = (ListView) findViewById(R.id.lv_position_tuning);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Missing extras default to 0.
        mLatitude = intent.getDoubleExtra("lat", 0);
        mLongitude = intent.getDoubleExtra("lng", 0);
        mSignName = intent.getStringExtra("signName");
        mDetailName = intent.getStringExtra("detailName");
        // Null names are shown as empty text rather than the word null, and the two names go on
        // separate lines.
        mTvCurName.setText((mSignName == null ? "" : mSignName) + "\n" + (mDetailName == null ? "" : mDetailName));
        // The adapter wraps mNames itself, so onPoiSearched can rewrite that list and then only
        // needs notifyDataSetChanged to refresh the rows.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because mPoiItems and mNames are filled together in the same order.
                PoiItem item = mPoiItems.get(position);
                EventBus.getDefault().post(new SignCardEvent.sendPositionName(item.getTitle(), item.getSnippet(),
                        item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                // Closes right after posting, so the receiving screen gets the place through the
                // event and not through an activity result.
                finish();
            }
        });
        // Empty keyword, category and city, so the bound set below is what limits the search. Only
        // the first page of up to 30 results is requested.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(30);
        PoiSearch search = new PoiSearch(this, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), NEARBY_METRES, true));
        search.setOnPoiSearchListener(this);
        // Results arrive later in onPoiSearched, and until then the list stays empty.
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000, or a null result, leaves the current list untouched.
        if (rCode != 1000 || result == null) {
            return;
        }
        // Both lists are cleared together to keep their indexes aligned.
        mPoiItems.clear();
        mNames.clear();
        for (PoiItem item : result.getPois()) {
            mPoiItems.add(item);
            mNames.add(item.getTitle() + "\n" + item.getSnippet());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty because this screen only starts list searches.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Starts this screen with the extras that onCreate reads, so the keys here must match the keys
     * read there.
     */
    public static void openPositionTuningActivity(Context context, SignCardModel model, double lat, double lng,
                                                  String signName, String detailName) {
        Intent intent = new Intent(context, PositionTuningActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("signName", signName);
        intent.putExtra("detailName", detailName);
        context.startActivity(intent);
    }
}
