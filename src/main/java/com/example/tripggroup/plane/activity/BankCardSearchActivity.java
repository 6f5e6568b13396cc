/*
 * Shows the bank list from BankListAdapter, narrows it as the search text changes, and returns the
 * tapped bank to the caller. The click listener and the text watcher share the adapter field, so
 * both work on the same current list.
 */
package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.plane.adapter.BankListAdapter;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公务卡发卡银行选择: 输入关键字筛选, 点选后以 "bank" 返回预订页 (请求码 600)
 */
public class BankCardSearchActivity extends HMBaseActivity {
    private BankListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plane_bank_search);
        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        findViewById(R.id.rlback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.bank_list);
        adapter = new BankListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is the tapped row's index in the adapter, and getItem maps it to
                // the bank put in the result.
                intent.putExtra("bank", adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        EditText search = (EditText) findViewById(R.id.bank_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> found = new ArrayList<>();
                for (String bank : adapter.getBanks()) {
                    // Case-sensitive substring match on the trimmed text; an empty box matches
                    // every bank in the list, because contains("") is true.
                    if (bank.contains(s.toString().trim())) {
                        found.add(bank);
                    }
                }
                // The filtered list replaces the adapter's list, and notifyDataSetChanged makes
                // the ListView redraw from it.
                adapter.setBanks(found);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
