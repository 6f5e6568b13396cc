/*
 * Drives the user's personal-centre screen. onCreate reads a list of switch codes and an
 * order-entry flag from the launching intent, and initUI shows or hides rows by the codes found in
 * that list. onClick sends each tapped row to a native screen, or to a web view whose page is
 * passed in the "startUrl" extra. onResume swaps the message icon once a status query answers, and
 * the domain button lets the user pick a base URL from items. mSwitchList must be filled before
 * initUI runs, because initUI and onClick both query it.
 */
package com.example.tripggroup.test.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.WebView.H5ToolWebViewActivity;
import com.example.tripggroup.apicloud.WebView.H5WebViewActivity;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.apicloud.WebView.VueWebViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.main.hm.HMUpdateTipActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity;
import com.example.tripggroup.main.util.GetAppUpdateUtil;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that a single onClick serves every row registered in initUI,
 * and the permission callback so that results for request code 100 reach
 * onRequestPermissionsResult.
 */
public class NewMineActivity extends HMBaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private RelativeLayout rel_order;
    private RelativeLayout rel_jifenId;
    private RelativeLayout rel_record;
    private RelativeLayout rel_travel;
    private RelativeLayout rel_data;
    private RelativeLayout layout_coupon;
    private RelativeLayout rel_help;
    private RelativeLayout rel_about;
    private RelativeLayout rel_settings;
    private RelativeLayout rel_back;
    private RelativeLayout rel_member_logo;
    private RelativeLayout rl_order_check;
    private RelativeLayout shopLayout;

    private ImageView image_mine;
    private ImageView image_message;
    /**
     * Codes taken from the launching intent. The presence of a code decides whether a row is
     * visible, and whether the order and settings rows open directly or fall back to
     * permissions_control.
     */
    private ArrayList<String> mSwitchList;


    private TextView text_name;
    private TextView text_version;
    private String mCurrentVersion;
    /**
     * Set to "1" by the caller to open the order list without checking code 135. It keeps its
     * empty default only if reading the extra throws.
     */
    private String myOrderIntoFlag = "";
    private RelativeLayout receiptLayout;
    private RelativeLayout rlCheckManager;
    private RelativeLayout rlChuchaiSigned;
    private RelativeLayout rlPersonalInfo;
    private RelativeLayout rel_checkwork;
    /**
     * Holds 0 after request 100 is granted and 1 otherwise. It is sent as the isHasPermissions
     * query parameter of the invoice page.
     */
    private int isHasPermissions;
    /**
     * Read from HMSPUtils under "user_code" once initUI has run. Only onClick uses it, appending
     * it to the order-check URL.
     */
    private String userName;
    private RelativeLayout layout_unionpay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_mine);
        Intent intent = getIntent();
        // Read before initUI, because initUI calls contains on this list for codes 251, 261, 238
        // and 243.
        mSwitchList = intent.getStringArrayListExtra("mSwitchList");
        try {
            // getStringExtra returns null when the extra is absent, so the flag may be null. The
            // "1".equals(...) check in onClick still answers false in that case.
            myOrderIntoFlag = intent.getStringExtra("myOrderIntoFlag");

        } catch (Exception e) {
            e.printStackTrace();
            myOrderIntoFlag = "";
        }

        initUI();
        // Loaded after the views are bound. It is read only when the order-check row is tapped.
        userName = (String) HMSPUtils.get(this, "user_code", "");

    }

    private void initUI() {

        rel_order = this.findViewById(R.id.rel_order);
        rl_order_check = this.findViewById(R.id.rel_order_check);
        rel_record = this.findViewById(R.id.rel_record);
        rel_travel = this.findViewById(R.id.rel_foot);
        rel_data = this.findViewById(R.id.rel_data);
        layout_coupon = this.findViewById(R.id.layout_coupon);
        rel_help = this.findViewById(R.id.rel_ask);
        rel_about = this.findViewById(R.id.rel_version);
        rel_settings = this.findViewById(R.id.rel_settings);
        rel_back = this.findViewById(R.id.rlback);
        rel_member_logo = this.findViewById(R.id.rel_mine_logo);
        rel_jifenId = this.findViewById(R.id.rel_jifenId);
        shopLayout = this.findViewById(R.id.shopLayout);
        receiptLayout = this.findViewById(R.id.layout_receipt);
        rel_checkwork = this.findViewById(R.id.rel_check_work);
        rlPersonalInfo = this.findViewById(R.id.rel_personal_info);
        rlCheckManager = this.findViewById(R.id.rel_check_work_manager);
        rlChuchaiSigned = this.findViewById(R.id.rel_chuchai_signed);
        layout_unionpay = this.findViewById(R.id.layout_unionpay);
        // The domain button is declared further down beside items. Its label shows HMCommon's
        // current tg_or_airvue, and the domain dialog rewrites it.
        domain = this.findViewById(R.id.domain);
        domain.setText("当前域名：" + new HMCommon().tg_or_airvue);


        image_mine = this.findViewById(R.id.image_mine);
        image_message = this.findViewById(R.id.image_message);
        text_name = this.findViewById(R.id.text_name);
        text_version = this.findViewById(R.id.text_version);

        String sex = String.valueOf(HMSPUtils.get(this, "sex", ""));
        String name = String.valueOf(HMSPUtils.get(this, "cname", ""));

        // The attendance row is shown only when the "keys" preferences hold attendanceswitch equal
        // to "1". A missing key yields "" and hides the row.
        String switchIsOpen = this.getSharedPreferences(
                "keys", Context.MODE_PRIVATE).getString("attendanceswitch", "");
        if (switchIsOpen.equals("1")) {
            rel_checkwork.setVisibility(View.VISIBLE);
        } else {
            rel_checkwork.setVisibility(View.GONE);
        }
        // Each of the next three checks makes its row VISIBLE when the code is in mSwitchList and
        // GONE when it is not. They cover the check manager, trip sign-in and coupon rows.
        if (mSwitchList.contains("251")) {
            rlCheckManager.setVisibility(View.VISIBLE);
        } else {
            rlCheckManager.setVisibility(View.GONE);
        }
        if (mSwitchList.contains("261")) {
            rlChuchaiSigned.setVisibility(View.VISIBLE);
        } else {
            rlChuchaiSigned.setVisibility(View.GONE);
        }
        if (mSwitchList.contains("238")) {
            layout_coupon.setVisibility(View.VISIBLE);
        } else {
            layout_coupon.setVisibility(View.GONE);
        }
        text_name.setText(name);
        // Shows the installed versionName with a "V" prefix. If the lookup throws, mCurrentVersion
        // stays null and the version text is left as it was; the version row later passes that
        // same value to the update check.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mCurrentVersion = packageInfo.versionName;
            text_version.setText("V" + mCurrentVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A sex value of "1" picks the female icon, and any other value, empty included, picks the
        // male icon. onRestart repeats this choice.
        if (sex.equals("1")) {
            image_mine.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_female));
        } else {
            image_mine.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_male));
        }
        // The points row is always made visible, with no switch check.
        rel_jifenId.setVisibility(View.VISIBLE);

        // Every row shares this activity as listener, and onClick tells them apart by view id. A
        // row hidden with GONE keeps its listener but cannot be tapped.
        rel_order.setOnClickListener(this);
        rl_order_check.setOnClickListener(this);
        rel_record.setOnClickListener(this);
        rel_travel.setOnClickListener(this);
        rlPersonalInfo.setOnClickListener(this);
        rel_checkwork.setOnClickListener(this);
        rlCheckManager.setOnClickListener(this);
        rlChuchaiSigned.setOnClickListener(this);
        rel_data.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        rel_help.setOnClickListener(this);
        rel_about.setOnClickListener(this);
        rel_settings.setOnClickListener(this);
        rel_back.setOnClickListener(this);
        rel_member_logo.setOnClickListener(this);
        rel_jifenId.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        layout_unionpay.setOnClickListener(this);
        image_message.setOnClickListener(this);
        receiptLayout.setOnClickListener(this);
        domain.setOnClickListener(this);

        // Only hides the order-check row when code 243 is absent. It is never set VISIBLE here, so
        // the layout's own visibility applies otherwise.
        if (!mSwitchList.contains("243")) {
            rl_order_check.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback ignores the result string and only swaps the message icon to its white
        // version.
        HMPublicMethod.ICallBack callBack = new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {

                image_message.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_white));
            }
        };
        try {
            // The status is queried only when HMHttpUtil reports a connection. Exceptions are
            // printed and the screen stays as it was.
            if (HMHttpUtil.getInternet(this)) {
                HMPublicMethod.updateManageStatus(this, callBack);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Button domain;
    /**
     * The position of each entry matters: the domain dialog preselects the index held in
     * domain_tag and stores the chosen index back into it.
     */
    final String[] items = new String[]{"https://tg.corp.example", "https://airvue.corp.example", "https://tgtest.corp.example", "https://airtest.corp.example", "https://gov.corp.example"};

    @Override
    public void onClick(View v) {
        // The base activity's onClick runs first, then dispatch by view id. Ids with no case fall
        // through and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_order:
                // When isMoudleSwitch is false, the order list always opens. When it is true, the
                // order list opens if the flag is "1" or code 135 is present, and otherwise
                // permissions_control is called. Example: a null flag and a list without 135 lead
                // to permissions_control.
                if (NewURL_RequestCode.isMoudleSwitch) {
                    if ("1".equals(myOrderIntoFlag)) {
                        startActivity(new Intent(NewMineActivity.this, NewMyOrderActivity.class));
                    } else {
                        if (mSwitchList.contains("135")) {
                            startActivity(new Intent(NewMineActivity.this, NewMyOrderActivity.class));
                        } else {
                            permissions_control();
                        }
                    }
                } else {
                    startActivity(new Intent(NewMineActivity.this, NewMyOrderActivity.class));
                }

                break;
            case R.id.rel_order_check:
                Intent intentCheckOrder = new Intent(NewMineActivity.this, H5ToolWebViewActivity.class);
                intentCheckOrder.putExtra("title", "订单核对");
                // userName is appended directly to the end of the base order-check URL, with no
                // separator added here.
                intentCheckOrder.putExtra("startUrl", NewURL_RequestCode.HTTP_ORDER_CHECK_URL + userName);

                startActivity(intentCheckOrder);
                break;
            case R.id.rel_record:
                Intent intentWriterNode = new Intent(this, VueRouteViewActivity.class);
                intentWriterNode.putExtra("startUrl", new HMCommon().serWriterNote);
                startActivity(intentWriterNode);

                break;
            case R.id.rel_foot:
                // The travel-in-transit page opens only when a connection is reported. Otherwise
                // the shared no-internet message is shown.
                boolean internet = HMHttpUtil.getInternet(getApplicationContext());
                if (internet) {
                    IntentH5ByAPICloud intentH5ByAPICloud = new IntentH5ByAPICloud();
                    intentH5ByAPICloud.intentSingleH5(NewMineActivity.this, new HMCommon().serTravellnTransitByH5);
                } else {
                    HMPublicMethod.showNoInternet(NewMineActivity.this);
                }
                break;
            case R.id.rel_data:
                Intent intentData = new Intent(this, VueRouteViewActivity.class);
                intentData.putExtra("startUrl", new HMCommon().TravelData);
                startActivity(intentData);
                break;
            case R.id.layout_coupon:
                Intent intentCoupon = new Intent(this, VueRouteViewActivity.class);
                intentCoupon.putExtra("startUrl", new HMCommon().MyCoupon);
                startActivity(intentCoupon);
                break;
            case R.id.rel_ask:
                Intent intentHelp = new Intent(this, VueRouteViewActivity.class);
                intentHelp.putExtra("startUrl", new HMCommon().AssistInquire);
                startActivity(intentHelp);
                break;
            case R.id.rel_version:
                // Starts the update data fetch with the current version, then opens the update tip
                // screen at once rather than waiting for that fetch.
                GetAppUpdateUtil.getAppUpdateNetData(this, mCurrentVersion);
                HMUpdateTipActivity.openHMUpdateTipActivity(this);
                break;
            case R.id.rel_settings:
                // Same gate as the order row, using code 22: the module switch on and code 22
                // absent sends the user to permissions_control.
                if (NewURL_RequestCode.isMoudleSwitch) {
                    if (mSwitchList.contains("22")) {
                        startActivity(new Intent(this, NewSettingsActivity.class));
                    } else {
                        permissions_control();
                    }
                } else {
                    startActivity(new Intent(this, NewSettingsActivity.class));
                }

                break;
            case R.id.rlback:
                finish();
                break;
            case R.id.rel_jifenId:
                Intent intentJifen = new Intent(this, VueRouteViewActivity.class);
                intentJifen.putExtra("startUrl", new HMCommon().MyJifen);
                startActivity(intentJifen);
                break;
            case R.id.rel_mine_logo:
                // Logs the personal-centre URL before launching it in the route web view.
                Log.e("tagrel_mine_logo", new HMCommon().PersonalCenter);
                Intent intentMineLogo = new Intent(this, VueRouteViewActivity.class);
                intentMineLogo.putExtra("startUrl", new HMCommon().PersonalCenter);
                startActivity(intentMineLogo);
                break;
            case R.id.shopLayout:
                startActivity(new Intent(this, MyShopActivity.class));
                break;
            case R.id.image_message:
                // Of all the launches here, only the message page adds FLAG_ACTIVITY_NEW_TASK.
                Intent intentMessage = new Intent(this, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentMessage.putExtra("startUrl", NewURL_RequestCode.HTTP_NOTICE_LIST_URL);
                startActivity(intentMessage);

                break;

            case R.id.rel_personal_info:
                Intent intentInfo = new Intent(this, VueWebViewActivity.class);
                SharedPreferences sp = this.getSharedPreferences(
                        "gesture", Context.MODE_PRIVATE);
                // gestureOpen stays false when "user_gesture" is empty. Otherwise the stored JSON
                // is parsed into a GestureModel and its isopen value is used, giving for example
                // PersonalInfo + "?gestureOpen=true".
                Boolean gestureOpen = false;
                if (!"".equals(sp.getString("user_gesture", ""))) {
                    gestureOpen = new Gson().fromJson(sp.getString("user_gesture", ""), GestureModel.class).getIsopen();
                }
                intentInfo.putExtra("startUrl", new HMCommon().PersonalInfo + "?gestureOpen=" + gestureOpen);


                startActivity(intentInfo);
                break;
            case R.id.rel_check_work:
                CheckWorkMainActivity.openCheckWorkMainActivity(this);
                break;
            case R.id.layout_receipt:
                Intent intentReceipt = new Intent(this, VueRouteViewActivity.class);
                intentReceipt.putExtra("startUrl", new HMCommon().MyInvoice);
                startActivity(intentReceipt);
                break;
            case R.id.layout_unionpay:
                Intent intentUnionpay = new Intent(this, VueRouteViewActivity.class);
                intentUnionpay.putExtra("startUrl", new HMCommon().unionPay);
                startActivity(intentUnionpay);
                break;

            case R.id.domain:
                // The single-choice list preselects the index stored in domain_tag, so it must
                // stay within the bounds of items.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("选择域名")
                        .setSingleChoiceItems(items, new HMCommon().domain_tag, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Writes the chosen URL and its index to HMCommon's tg_or_airvue
                                // and domain_tag, then rebuilds the button label from
                                // tg_or_airvue.
                                new HMCommon().tg_or_airvue = items[which];
                                new HMCommon().domain_tag = which;
                                domain.setText("当前域名：" + new HMCommon().tg_or_airvue);
                                Log.e("tagyuming", "域名：" + new HMCommon().tg_or_airvue);
                                // Dismisses on the first tap, so one selection both applies the
                                // choice and closes the dialog.
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
            case R.id.rel_check_work_manager:
                Intent intentVue = new Intent(this, VueRouteViewActivity.class);
                // The check manager page uses a fixed URL rather than the domain chosen in the
                // dialog.
                intentVue.putExtra("startUrl", "https://tg.corp.example/singiIndex/zh?appToIndex=1");
                startActivity(intentVue);

                break;

            case R.id.rel_chuchai_signed:
                // An empty travelId opens the no-sign page. Otherwise travelId is appended to
                // chuchaiSignByH5; for example, travelId "42" gives chuchaiSignByH5 + "42". Both
                // branches log the sign URL with the id appended.
                if (HMSPUtils.get(this, "travelId", "").equals("")) {
                    Log.e("tagSigned", "nosignedUrl:" + new HMCommon().chuchaiSignByH5 + HMSPUtils.get(this, "travelId", ""));
                    Intent intentNoChuchai = new Intent(this, VueRouteViewActivity.class);
                    intentNoChuchai.putExtra("startUrl", new HMCommon().chuchaiNoSignByH5);
                    startActivity(intentNoChuchai);
                } else {
                    Log.e("tagSigned", "signedUrl:" + new HMCommon().chuchaiSignByH5 + HMSPUtils.get(this, "travelId", ""));
                    Intent intentChuchai = new Intent(this, VueRouteViewActivity.class);
                    intentChuchai.putExtra("startUrl", new HMCommon().chuchaiSignByH5 + HMSPUtils.get(this, "travelId", ""));
                    startActivity(intentChuchai);
                }


                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, on key down, finishes the activity and consumes the event. Every other key goes to
        // the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads sex again on restart, so a change made on another screen updates the avatar when
        // the user returns.
        String sex = String.valueOf(HMSPUtils.get(this, "sex", ""));
        if (sex.equals("1")) {
            image_mine.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_female));
        } else {
            image_mine.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_male));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 100 is handled. The invoice page opens whether or not permission
            // was granted, and only the isHasPermissions parameter differs: a denial gives
            // "&isHasPermissions=1".
            case 100:
                // An empty grantResults array, as when the request is cancelled, counts as not
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已授权
                    isHasPermissions = 0;
                } else {

                    isHasPermissions = 1;

                }
                Intent intent = new Intent(this, H5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("startUrl", "http://m.corp.example/vueProject/invoiceProject/#/mineVnioce?usercode=" + Tools.getUserCode(this) + "&isHasPermissions=" + isHasPermissions);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the base class. No request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
