/*
 * Shows a gesture-pattern screen that either sets a new pattern or, when launched with the
 * "ischange" extra, first checks the old one. onCreate reads that extra, and in change mode loads
 * the saved pattern from the "user_gesture" JSON extra into the lock view. The lock view's
 * listener callbacks drive the hint text, and the shared ischange flag decides which branch
 * handles each gesture. When a new pattern matches in setting mode, store_information builds a
 * GestureModel and the screen returns it with result code 1. Back navigation returns code 2 unless
 * still in change mode.
 */
package com.example.tripggroup.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.view.GestureLockViewGroup;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.List;

public class SettingGestureActivity extends HMBaseActivity {
    private GestureLockViewGroup mGestureLockViewGroup;
    RelativeLayout rlback;
    TextView hint;
    private Intent intent;
    private boolean ischange;
    GestureModel gestureModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gesture);
        initView();
        intent=getIntent();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line throws; an absent key reads as false.
        ischange=intent.getExtras().getBoolean("ischange");
        if(ischange){
            hint.setText("请输入原手势密码");
            hint.setTextColor(Color.BLACK);
            // This must run after initView, since change_gesture uses mGestureLockViewGroup.
            change_gesture();
        }
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override
            public void onGestureEvent(boolean matched,List<Integer> mChoose) {
                // ischange is the phase flag: it stays true while the old pattern is being
                // checked.
                if(ischange){
                    if (matched) {
                        hint.setText("请设置新手势密码");
                        hint.setTextColor(Color.BLACK);
                        mGestureLockViewGroup.isFirstSet(true);
                        // Clearing the flag sends later gestures to the new-pattern branch and
                        // makes back navigation return result code 2.
                        ischange=false;
                    }else{
                        hint.setText("密码不正确请重新输入");
                        hint.setTextColor(0xffcb5738);
                    }
                }else{
                    if (matched) {
                        // This replaces the gestureModel field, so it must run before the model is
                        // put into the result intent.
                        store_information(mChoose);
                        Intent intent=new Intent();
                        intent.putExtra("gesture_achieve",matched);
                        intent.putExtra("gestureModel", gestureModel);
                        // Result code 1 means a pattern was set; the back handlers use 2.
                        setResult(1,intent);
                        finish();
                    }else{
                        hint.setText("与上次绘制不一致，请重新绘制");
                        hint.setTextColor(0xffcb5738);
                    }
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }

            @Override
            public void onFirstSetPattern(boolean isFirstSet) {
                // In change mode only the hint changes, whatever isFirstSet holds.
                if(ischange){
                    hint.setText("请设置您的手势密码");
                    hint.setTextColor(Color.BLACK);
                }else{
                    if(isFirstSet){
                        hint.setText("请再次输入验证手势密码");
                        hint.setTextColor(Color.BLACK);
                    }else{
                        // A false isFirstSet in setting mode shows a toast about the minimum
                        // number of points.
                        Toast.makeText(SettingGestureActivity.this,"需要四个点以上",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    private void change_gesture() {
        Gson gson=new Gson();
        // An empty "user_gesture" string skips loading, so no answer is given to the lock view.
        if(!"".equals(getIntent().getExtras().getString("user_gesture"))){
            gestureModel = gson.fromJson(getIntent().getExtras().getString("user_gesture"), GestureModel.class);
            mGestureLockViewGroup.setAnswer(gestureModel.getmChoose());
            mGestureLockViewGroup.setShowPath(true);
            // getBoolean gives false when "isFirst" is absent.
            mGestureLockViewGroup.isFirstSet( getIntent().getExtras().getBoolean("isFirst"));
        }
    }

    private void store_information(List<Integer> mChoose) {
        gestureModel=new GestureModel();
        // Missing preference values default to "" and every value is trimmed before it is stored
        // in the model.
        SharedPreferences preferences = getSharedPreferences("keys",MODE_PRIVATE);
        String user_code= preferences.getString("user_code","").trim();
        String cellphone= preferences.getString("cellphone","").trim();
        String sex= preferences.getString("sex","").trim();
        String member_level= preferences.getString("member_level","").trim();
        String account= (String) HMSPUtils.get(this,"account","");
        String account_psw= (String) HMSPUtils.get(this,"account_psw","");
        gestureModel.setUser_code(user_code);
        gestureModel.setCellphone(cellphone);
        gestureModel.setSex(sex);
        gestureModel.setMember_level(member_level);
        gestureModel.setmChoose(mChoose);
        gestureModel.setAccount(account);
        gestureModel.setAccount_psw(account_psw);
    }

    private void initView() {
        rlback=(RelativeLayout)findViewById(R.id.rlback);
        hint=(TextView)findViewById(R.id.hint);
        // The onclick field is assigned here, before it is registered.
        onclick = new OnClick();
        rlback.setOnClickListener(onclick);
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
    }

    OnClick onclick;
    class OnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.rlback){
                if (!ischange) {
                    // The launching intent is sent back unchanged with code 2; in change mode no
                    // result is set before finishing.
                    setResult(2,intent);
                }
                finish();
            }
        }
    }
    /**
     * 复写方法按钮返回事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key's up event finishes the screen, and the super call still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!ischange) {
                setResult(2,intent);
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
