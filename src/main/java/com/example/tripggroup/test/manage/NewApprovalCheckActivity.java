/*
 * Switches between two top tabs (approval and wipe) and two sub-tabs (unchecked and finished),
 * showing one of four fragments in frame_content. flag records the top tab and tag records the
 * sub-tab; each click combines them to pick a fragment, sets the shared HMCommon indices (0 for
 * unchecked, 2 for finished) and slides a half-width underline. Static view fields and static
 * methods let other code show or hide an empty/error overlay, whose picture and message are chosen
 * by a status code. A calendar result with request 1 and result 101 writes the chosen date onto a
 * shared button.
 */
package com.example.tripggroup.test.manage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.test.manage.fragment.approval.FragmentApprovalFinished;
import com.example.tripggroup.test.manage.fragment.approval.FragmentApprovalUnchecked;
import com.example.tripggroup.test.manage.fragment.wipe.FragmentWipeFinished;
import com.example.tripggroup.test.manage.fragment.wipe.FragmentWipeUnchecked;
import com.example.tripggroup1.R;

public class NewApprovalCheckActivity extends HMBaseActivity implements View.OnClickListener {

    /**
     * Selected top tab: 0 is approval, 1 is wipe.
     */
    private int flag = 0;
    /**
     * Selected sub-tab: 0 is unchecked, 1 is finished; this also records which half of the screen
     * the underline sits in.
     */
    private int tag = 0;
    private TextView text_approval, text_wipe;
    private LinearLayout linear_approval, linear_uncheck, linear_checked, linear_wipe;
    private LinearLayout shape_approval, shape_wipe;
    private RelativeLayout rlback;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment fragment_approval_uncheck, fragment_approval_finish;
    private Fragment fragment_wipe_uncheck, fragment_wipe_finish;
    /**
     * These views are static so the static overlay methods can reach them; they are set in initUI
     * and point at the most recently created instance.
     */
    private static FrameLayout frame_content;
    //背景
    private static RelativeLayout bgLayout;
    private static ImageView imageName;
    private static TextView imageTitle;
    private TextView text_finish;
    private TextView text_uncheck;
    private ImageView image_line;
    private int width;
    //选中是点击灰色矩形，设为是订单状态加载筛选按钮条件
    public static boolean orderStatusFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_approval_check);
        initUI();
    }

    private void initUI() {
        linear_approval = (LinearLayout) findViewById(R.id.linear_approval);
        shape_approval = (LinearLayout) findViewById(R.id.shape_approval);
        linear_wipe = (LinearLayout) findViewById(R.id.linear_wipe);
        shape_wipe = (LinearLayout) findViewById(R.id.shape_wipe);
        text_approval = (TextView) findViewById(R.id.text_approval);
        text_wipe = (TextView) findViewById(R.id.text_wipe);
        linear_uncheck = (LinearLayout) findViewById(R.id.linear_uncheck);
        linear_checked = (LinearLayout) findViewById(R.id.linear_checked);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        frame_content = (FrameLayout) findViewById(R.id.frame_content);
        //加载背景布局
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        imageName = (ImageView) findViewById(R.id.imageName);
        imageTitle = (TextView) findViewById(R.id.imageTitle);
        text_uncheck = (TextView) findViewById(R.id.text_uncheck);
        text_finish = (TextView) findViewById(R.id.text_finish);
        image_line = (ImageView) findViewById(R.id.one_way_image);
        // The screen width sizes the underline to half the screen and sets how far it slides
        // between sub-tabs.
        width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image_line.getLayoutParams();
        layoutParams.width = width / 2;
        image_line.setLayoutParams(layoutParams);
        linear_approval.setOnClickListener(this);
        linear_wipe.setOnClickListener(this);
        linear_uncheck.setOnClickListener(this);
        linear_checked.setOnClickListener(this);
        rlback.setOnClickListener(this);
        fragment_approval_uncheck = new FragmentApprovalUnchecked();
        fragment_approval_finish = new FragmentApprovalFinished();
        fragment_wipe_uncheck = new FragmentWipeUnchecked();
        fragment_wipe_finish = new FragmentWipeFinished();
        fragmentManager = getFragmentManager();
        // One transaction collects the first fragment choice and is committed at the end of
        // initUI.
        transaction = fragmentManager.beginTransaction();
        String flag2 = getIntent().getStringExtra("genereateDetailFlag");
        // The "applicationFlag" extra must be present because equals is called on it;
        // "genereateDetailFlag" is read only when it is not "Y". If neither is "Y", an empty
        // transaction is committed and flag stays 0.
        if (getIntent().getStringExtra("applicationFlag").equals("Y")) {
            text_wipe.setTextColor(0xff999999);
            text_approval.setTextColor(0xffffffff);
            shape_approval
                    .setBackgroundResource(R.drawable.tab_approval_check);
            shape_wipe.setBackgroundResource(0);
            transaction.replace(R.id.frame_content, fragment_approval_uncheck);
        } else if (flag2.equals("Y")) {
            flag = 1;
            text_wipe.setTextColor(0xffffffff);
            text_approval.setTextColor(0xff999999);
            shape_approval
                    .setBackgroundResource(0);
            shape_wipe.setBackgroundResource(R.drawable.tab_approval_check);
            transaction.replace(R.id.frame_content, fragment_wipe_uncheck);
        }
        transaction.commit();
        // Both indices start at 0, matching the unchecked sub-tab shown first.
        HMCommon.approvalCurrIndex = 0;
        HMCommon.reimburseCurrIndex = 0;
    }

    /**
     * 点击文字和条目时，设置背景
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click clears the overlay flag and hides the overlay before the content changes.
        orderStatusFlag = false;
        unBgImageLayout();
        // A fresh transaction is needed per click because a FragmentTransaction can be committed
        // only once.
        transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.linear_approval:
                flag = 0;
                // Switching the top tab keeps the current sub-tab: the indices become 0 for
                // unchecked or 2 for finished.
                HMCommon.approvalCurrIndex = tag == 0 ? 0 : 2;
                HMCommon.reimburseCurrIndex = tag == 0 ? 0 : 2;
                text_wipe.setTextColor(0xff999999);
                text_approval.setTextColor(0xffffffff);
                shape_approval
                        .setBackgroundResource(R.drawable.tab_approval_check);
                shape_wipe.setBackgroundResource(0);
                if (tag == 0) {
                    transaction.replace(R.id.frame_content, fragment_approval_uncheck);
                } else {
                    transaction.replace(R.id.frame_content, fragment_approval_finish);
                }
                break;
            case R.id.linear_wipe:
                flag = 1;
                HMCommon.approvalCurrIndex = tag == 0 ? 0 : 2;
                HMCommon.reimburseCurrIndex = tag == 0 ? 0 : 2;
                text_wipe.setTextColor(0xffffffff);
                text_approval.setTextColor(0xff999999);
                shape_approval
                        .setBackgroundResource(0);
                shape_wipe.setBackgroundResource(R.drawable.tab_approval_check);
                if (tag == 0) {
                    transaction.replace(R.id.frame_content, fragment_wipe_uncheck);
                } else {
                    transaction.replace(R.id.frame_content, fragment_wipe_finish);
                }
                break;
            case R.id.linear_uncheck:
                HMCommon.approvalCurrIndex = 0;
                HMCommon.reimburseCurrIndex = 0;
                // Switching the sub-tab keeps the current top tab, chosen here by flag.
                if (flag == 0) {
                    transaction.replace(R.id.frame_content, fragment_approval_uncheck);
                } else {
                    transaction.replace(R.id.frame_content, fragment_wipe_uncheck);
                }
                // The underline moves only when it was on the other half; with width 1080 it
                // slides from x=540 to 0 over 500 ms, and setFillAfter keeps it where the slide
                // ends.
                if (tag == 1) {
                    TranslateAnimation anim = new TranslateAnimation(width / 2, 0, 0, 0);
                    anim.setDuration(500);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setFillAfter(true);
                    image_line.startAnimation(anim);
                }
                text_uncheck.setTextColor(Color.BLACK);
                text_finish.setTextColor(0xff999999);
                tag = 0;
                break;
            case R.id.linear_checked:
                HMCommon.approvalCurrIndex = 2;
                HMCommon.reimburseCurrIndex = 2;
                if (flag == 0) {
                    transaction.replace(R.id.frame_content, fragment_approval_finish);
                } else {
                    transaction.replace(R.id.frame_content, fragment_wipe_finish);
                }
                if (tag == 0) {
                    // Mirror of the unchecked case: with width 1080 the underline slides from 0 to
                    // 540.
                    TranslateAnimation anim = new TranslateAnimation(0, width / 2, 0, 0);
                    anim.setDuration(500);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setFillAfter(true);
                    image_line.startAnimation(anim);
                }
                text_uncheck.setTextColor(0xff999999);
                text_finish.setTextColor(Color.BLACK);
                tag = 1;
                break;
            case R.id.rlback:
                // The transaction below is still committed after finish, with nothing added to it.
                finish();
                break;
        }
        transaction.commit();
    }

    //隐藏背景图
    public static void unBgImageLayout() {
        // The overlay is hidden only when orderStatusFlag is false.
        if (!orderStatusFlag) {
            bgLayout.setVisibility(View.GONE);
            frame_content.setVisibility(View.VISIBLE);
        }
    }

    //显示背景图并设置背景文字
    public static void bgImageLayout(String statusCount) {
        // Visibility depends on orderStatusFlag, but the picture and message below are set either
        // way.
        if (orderStatusFlag) {
            bgLayout.setVisibility(View.VISIBLE);
        }
        // Codes "1" to "5" map to positions 0 to 4; any other code leaves -1, which matches no
        // case, so the picture and message stay as they were.
        int position = -1;
        switch (statusCount) {
            case "1":
                position = 0;
                break;
            case "2":
                position = 1;
                break;
            case "3":
                position = 2;
                break;
            case "4":
                position = 3;
                break;
            case "5":
                position = 4;
                break;
        }
        switch (position) {
            // Code "1" is the network-failure message; codes "2" to "4" are the three no-data
            // messages; code "5" uses HMCommon.NETREEOR.
            case 0:
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case 1:
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无审批单数据");
                break;
            case 2:
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无待审批数据");
                break;
            case 3:
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("该用户暂无已审批数据");
                break;
            case 4:
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText(HMCommon.NETREEOR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 101 carries a selected date, which is written onto the shared
        // HMCommon.calerdarBtn.
        if (requestCode == 1 && resultCode == 101) {
            if (data != null) {
                String selectStr = data.getStringExtra(HMCommon.selectDate);
                HMCommon.calerdarBtn.setText(selectStr);
            }
        }
    }
}
