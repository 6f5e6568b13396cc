/*
 * Debug screen that edits NewURL_RequestCode.PLANE_SERVER_COMMON at runtime. The text field starts
 * with the current value, and the save button writes the field's text back into that static field,
 * so later readers in the same process see the new value.
 */
package com.example.tripggroup.main.hm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup1.R;

public class HMDebugActivity extends HMBaseActivity {

    private Button button;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmdebug);
        initView();
        initData();
    }

    private void initView(){
        button=(Button)findViewById(R.id.save_setting);
        editText=(EditText)findViewById(R.id.ed_url);
        editText.setText(NewURL_RequestCode.PLANE_SERVER_COMMON);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored exactly as typed, with no trimming or checks; an empty field sets it to
                // "".
                NewURL_RequestCode.PLANE_SERVER_COMMON= editText.getText().toString();
            }
        });
    }
    /**
     * The given Context must be able to start activities.
     */
    public static void openHMDebugActivity(Context context){
        Intent intent=new Intent(context,HMDebugActivity.class);
        context.startActivity(intent);
    }

    private void initData() {

    }
}
