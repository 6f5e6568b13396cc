/*
 * Acts as a menu of order categories: each row opens that business's order list screen, and the
 * title's back button closes it. It registers itself as click listener for all six views and
 * dispatches in onClick by view id.
 */
package com.example.tripggroup.test.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.hotels.activity.MyHotelOrderListActivity;
import com.example.tripggroup.reserveCar.activity.CarOrderListActivity;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainOrderListActivity;
import com.example.tripggroup1.R;

/**
 * 我的订单：按业务（机票、酒店、火车、用车、接送机）进入各自的订单列表
 */
public class NewMyOrderActivity extends HMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_order);
        // Passing this works because the activity handles clicks itself through its onClick
        // override below.
        findViewById(R.id.titleLeft).setOnClickListener(this);
        findViewById(R.id.rl_my_order_plane).setOnClickListener(this);
        findViewById(R.id.rl_my_order_hotel).setOnClickListener(this);
        findViewById(R.id.rl_my_order_train).setOnClickListener(this);
        findViewById(R.id.rl_my_order_car).setOnClickListener(this);
        findViewById(R.id.rl_my_order_shuttle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before the id-based dispatch.
        super.onClick(v);
        // Each row id maps to exactly one list activity; ids not listed fall through to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            case R.id.rl_my_order_plane:
                startActivity(new Intent(this, PlaneOrderListActivity.class));
                break;
            case R.id.rl_my_order_hotel:
                startActivity(new Intent(this, MyHotelOrderListActivity.class));
                break;
            case R.id.rl_my_order_train:
                startActivity(new Intent(this, NewTrainOrderListActivity.class));
                break;
            case R.id.rl_my_order_car:
                // This CarOrderListActivity is the reserveCar one from the imports.
                startActivity(new Intent(this, CarOrderListActivity.class));
                break;
            case R.id.rl_my_order_shuttle:
                // Fully qualified because a different class named CarOrderListActivity, from
                // reserveCar, is already imported.
                startActivity(new Intent(this, com.example.tripggroup.shuttle.activity.CarOrderListActivity.class));
                break;
            default:
                break;
        }
    }
}
