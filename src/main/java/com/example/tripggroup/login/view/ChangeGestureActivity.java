/*
 * Shows a gesture layout whose only handled action is the back button, which returns result code 2
 * unless the launch set the "ischange" extra to true.
 */
package com.example.tripggroup.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup1.R;

public class ChangeGestureActivity extends HMBaseActivity {
    private GestureLockViewGroup mGestureLockViewGroup;
    RelativeLayout rlback;
    TextView hint;
    GestureModel gestureModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gesture);
        initView();
    }
    private void initView() {
        rlback=(RelativeLayout)findViewById(R.id.rlback);
        hint=(TextView)findViewById(R.id.hint);
        onclick = new OnClick();
        rlback.setOnClickListener(onclick);
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
    }

    OnClick onclick;
    class OnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.rlback){
                Intent intent= ChangeGestureActivity.this.getIntent();
                // getExtras() must be non-null here; a missing "ischange" key reads as false, so
                // the result is then set.
                if (!intent.getExtras().getBoolean("ischange")) {
                    // The launching intent itself is passed back as the result data.
                    ChangeGestureActivity.this.setResult(2,intent);
                }
                finish();
            }
        }
    }
}
