/*
 * Shows a password-change screen that checks the current, new and confirm passwords in that order.
 * It stops at the first rule that fails and reports it in an alert dialog with one button. The
 * current password is checked on the device against a hash kept in the app's shared preferences.
 * When every check passes, it shows the progress indicator and a toast, and no request is sent
 * from this code. A separate result handler turns a result string into a toast and hides the
 * progress indicator.
 */
package com.example.tripggroup.login;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.MD5;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

public class ChangepasswordActivity extends HMBaseActivity implements OnClickListener {

    /**
     * The view with id finish: a click on it runs the whole validation chain in onClick.
     */
    private TextView btn_compe;
    private EditText currentpassword_data, newpassword_data, confirmpassword_data;
    private ImageView  titleLeft;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_changepassword);
        btn_compe = (TextView) findViewById(R.id.finish);
        currentpassword_data = (EditText) findViewById(R.id.currentpassword_data);
        newpassword_data = (EditText) findViewById(R.id.newpassword_data);
        confirmpassword_data = (EditText) findViewById(R.id.confirmpassword_data);
        titleLeft = (ImageView) findViewById(R.id.titleLeft);
        // Both clickable views share this activity as their listener, and onClick tells them apart
        // by view id.
        titleLeft.setOnClickListener(this);
        btn_compe.setOnClickListener(this);
       
    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.finish:
                SharedPreferences sp = HMPublicMethod.getSPreferences(ChangepasswordActivity.this);
                // Holds the stored password hash, or "0" when nothing is stored under "password".
                String str = sp.getString("password", "0");
                String currentPwd = currentpassword_data.getText().toString();
                String newPwd = newpassword_data.getText().toString();
                String password = confirmpassword_data.getText().toString();
                if ("".equals(currentPwd)) {
                    Builder b_p = new AlertDialog.Builder(ChangepasswordActivity.this);
                    b_p.setMessage("亲,请输入当前密码").setPositiveButton("确定", null).show();
                } else {
                    // Lengths from 6 to 20 inclusive pass: a 5-character entry fails, a
                    // 6-character one passes and a 21-character one fails. The new and confirm
                    // fields use the same bounds.
                    if (currentPwd.length() < 6 || currentPwd.length() > 20) {
                        Builder b_pl = new AlertDialog.Builder(ChangepasswordActivity.this);
                        b_pl.setMessage("亲，当前密码长度不能小于6或者大于20！").setPositiveButton("确定", null).show();

                    } else {
                        // Hashes the stored account name joined directly to the typed password and
                        // needs the result to equal the stored hash. For example, account "amy"
                        // and password "secret1" hash the string "amysecret1".
                        if (!MD5.getMD5(sp.getString("account", "") + currentPwd).equals(str)) {
                            Builder b_c = new AlertDialog.Builder(ChangepasswordActivity.this);
                            b_c.setMessage("亲,当前密码不正确!").setPositiveButton("确定", null).show();
                        } else {
                            if ("".equals(newPwd)) {
                                Builder b_p1 = new AlertDialog.Builder(ChangepasswordActivity.this);
                                b_p1.setMessage("请输入新密码").setPositiveButton("确定", null).show();
                            } else {
                                if (newPwd.length() < 6 || newPwd.length() > 20) {
                                    Builder b_pl1 = new AlertDialog.Builder(ChangepasswordActivity.this);
                                    b_pl1.setMessage("亲，新密码长度不能小于6或者大于20！").setPositiveButton("确定", null).show();

                                } else {
                                    if ("".equals(password)) {
                                        Builder b_p1 = new AlertDialog.Builder(ChangepasswordActivity.this);
                                        b_p1.setMessage("请输入确认密码").setPositiveButton("确定", null).show();
                                    } else {
                                        if (password.length() < 6 || password.length() > 20) {
                                            Builder b_pl = new AlertDialog.Builder(ChangepasswordActivity.this);
                                            b_pl.setMessage("亲，确认密码长度不能小于6或者大于20！").setPositiveButton("确定", null).show();

                                        } else {
                                            // Reads both fields again, which gives the same
                                            // strings as password and newPwd. Nothing compares the
                                            // new password with the current one, so reusing the
                                            // current password passes.
                                            if (!confirmpassword_data.getText().toString().equals(newpassword_data.getText().toString())) {
                                                Builder b = new AlertDialog.Builder(ChangepasswordActivity.this);
                                                b.setMessage("亲,两次新密码输入不一致,请重新输入").setPositiveButton("确定", null).show();
                                            } else {
                                                    // Process hides this indicator again for each of its
                                                    // three known result strings.
                                                    ProgressHelper.show(ChangepasswordActivity.this);

                                                    ToaskUtils.showToast("修改密码更新接口已废弃");
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.titleLeft:

                // The back arrow closes the screen without checking or saving anything.
                finish();
                break;

            default:
                break;
        }

    }

    // 根据返回的结果字符串提示修改结果
    private void Process(String result) {
        // A switch on a String matches with equals, so a null result throws NullPointerException.
        // Any other string, such as "TIMEOUT", matches no case, so no toast is shown and the
        // progress indicator is not hidden.
        switch (result) {
            case "SUCCESS":
                Toast.makeText(ChangepasswordActivity.this, "恭喜您,密码修改成功", Toast.LENGTH_SHORT).show();
                ProgressHelper.hide();
                break;
            case "ERROR":
                Toast.makeText(ChangepasswordActivity.this, "对不起,密码修改失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                ProgressHelper.hide();
                break;
            // FAILED shows the same message as ERROR, so the user cannot tell the two results
            // apart.
            case "FAILED":
                Toast.makeText(ChangepasswordActivity.this, "对不起,密码修改失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                ProgressHelper.hide();
                break;

        }
    }
}
