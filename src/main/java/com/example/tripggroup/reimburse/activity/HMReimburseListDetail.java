/*
 * Shows one reimbursement claim and, depending on the caller's "index" extra and the claim's
 * approval status, lets the user approve it, reject it, void it, or edit and resubmit it after a
 * rejection. onCreate picks the mode and starts the fetches. getRemProductDetail or
 * getRemDetailAgain fill detaiInfo, detailLists and one checkable row per line item, while
 * getNextApprover and getFlowsheet fill the approver picker and the approval timeline. The shared
 * hashMap holds the checked rows, keyed by their position in detailLists; getTotalPrice,
 * getSubsidies, againApply and insertSubsidies all read it. Receipt photos arrive from the camera
 * through onActivityResult and MyTask, or from the album through selectPhoto and onNewIntent.
 */
package com.example.tripggroup.reimburse.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMApprovalDetailMain;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMImageCompress;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.reimburse.adapter.HMCheckedChoiceView;
import com.example.tripggroup.reimburse.adapter.HMCheckedItemView;
import com.example.tripggroup.reimburse.model.HMReimburseConsumerItemInfo;
import com.example.tripggroup.reimburse.model.HMReimburseFlowInfo;
import com.example.tripggroup.reimburse.model.HMReimburseListDetailInfo;
import com.example.tripggroup.reimburse.model.HMReimburseListInfo;
import com.example.tripggroup.reimburse.model.HMReimbursePhotoInfo;
import com.example.tripggroup.reimburse.model.HMReimburseRefuseInfo;
import com.example.tripggroup.reimburse.model.HMReimburseSubsidiesInfo;
import com.example.tripggroup.reimburse.model.HMSubSideInfo;
import com.example.tripggroup.reimburse.photo.activity.AlbumActivity;
import com.example.tripggroup.reimburse.photo.util.Bimp;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.reimburse.photo.util.Res;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. onClick dispatches on the view id for the approver
 * picker, the extra-fee button, resubmit, the trip link, record import, approve, reject and void.
 */
public class HMReimburseListDetail extends HMBaseActivity implements OnClickListener {

    /**
     * Request code for the camera intent; onActivityResult hands this case to MyTask. The other
     * request codes are plain literals: 16 for the extra-fee screen and 24 for the record import.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * The list entry passed in as the "info" extra. Its id keys every fetch, and its
     * approved_status chooses the screen mode, the status image and how each row behaves.
     */
    private HMReimburseListInfo info;
    /**
     * The caller's mode string. "0" opens approver mode. "1" and "2" also show the status image in
     * onCreate. Any value other than "0" is the applicant's view.
     */
    private String index;
    private RelativeLayout relayout;
    private EditText et_remark;
    private TextView tv_no, tv_price, tv_city, add_other, tv_address, tv_subsidy, tv_date, tv, tv_spinnername, ccbz, travalid;
    public static Bitmap bimap;
    private Button agree_img, reject_img, submit_apply, cancel_apply, agin_apply;
    private LinearLayout ll_popup;
    private View parentView;
    private ImageView right_go;
    private TextView spinner, nextPerson, waitSpiner, waitNextPerson;
    private ImageView imageView, imageview03;
    private Button refuseReason;
    private LinearLayout horLayout, layout_listview, layout_sidelistview;
    /**
     * Subsidy city rows that insertSubsidiesNew sends and getSubSideTotalPrice sums; each bean
     * carries product id, city, dates and charge.
     */
    private ArrayList<HMSubSideInfo.ReimburseListBean> subSideList = new ArrayList<>();
    private TextView includeHistory; //导入消费记录
    private String commun;//判断该对象行程是否可以报销，1为已报销，0为未报销
    private RelativeLayout rel_status;
    /**
     * Set only in resubmit mode, from the list entry. It is passed to the record-import screen and
     * into getShenQingDan's URL.
     */
    String travel_id = "";
    private HMCheckedChoiceView view;
    private ArrayList<String> cityList = new ArrayList<>();//记录消费城市集合
    /**
     * Claim header filled by whichever detail fetch runs. It supplies the travel id and status for
     * the trip screen, the fallback subsidy amount for againApply, and the object handed to the
     * reject screen.
     */
    private HMReimburseListDetailInfo detaiInfo = new HMReimburseListDetailInfo();
    /**
     * Approver candidates in picker order. After any parsed or unparsed reply, getNextApprover
     * leaves at least one entry here, either real people or a placeholder with an empty id.
     */
    ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();
    /**
     * Approver whose id is sent as nextApproval. It starts as an empty object, becomes the first
     * candidate once the fetch returns, and changes when the user picks from the menu.
     */
    private HMApprovalNextMangerInfo selectedNextInfo = new HMApprovalNextMangerInfo();
    private ArrayList<HMReimburseSubsidiesInfo> subList = new ArrayList<HMReimburseSubsidiesInfo>();
    /**
     * The position of an entry in this list is the tag on its row's checkbox and photo button and
     * its key in hashMap. In this class entries are only appended or replaced in place, which
     * keeps those tags valid.
     */
    private ArrayList<HMReimburseListDetailInfo> detailLists = new ArrayList<HMReimburseListDetailInfo>();//接受差旅报销明细集合
    /**
     * Latest GetSubsidies reply as parsed by getPrice, null until the first checkbox change. Its
     * ReimburseAbleAmount is added to the total in the amount watcher and sent as reiPrice by
     * againApply.
     */
    private HMReimburseSubsidiesInfo subsidiesInfo;
    private HMReimburseFlowInfo flowInfo = new HMReimburseFlowInfo();
    private ArrayList<HMReimburseFlowInfo> flowArray = new ArrayList<HMReimburseFlowInfo>();
    private ArrayList<View> viewList = new ArrayList<View>();
    ArrayList<HMReimburseRefuseInfo> refuseList = new ArrayList<HMReimburseRefuseInfo>();
    /**
     * Static path of the pending camera photo. photo() sets it before launching the camera, and
     * the camera result reads it back, because the picture is written to the EXTRA_OUTPUT file
     * instead of being returned in the result intent.
     */
    private static String picFileFullName;
    private String filePath = "", reimburseinfo_id;
    /**
     * isEditing is false until the first resubmit press unlocks the form. rstFlag allows one
     * automatic upload retry per photo in MyTask.
     */
    private boolean isEditing, rstFlag = true;
    /**
     * Claim id and voucher number copied from the fetched claim. Uploads, the album picker,
     * approvals and submits send them, so they are empty strings until a detail fetch has
     * returned.
     */
    private String reimburse_id = "", vochers_no = "";
    /**
     * Built on the first tap of the picker and reused afterwards.
     */
    private HMSpinnerMenu nextPersonTypeMenu = null;
    /**
     * Bottom popup holding the camera, album and cancel buttons. A row's photo button opens it,
     * and pos and selectedInfo are set first.
     */
    private PopupWindow pop = null;
    View bottomView = null;
    /**
     * Checked rows, keyed by position in detailLists. The values are the same objects held in
     * detailLists, so an amount edited through a row shows in both.
     */
    private HashMap<Integer, HMReimburseListDetailInfo> hashMap = new HashMap<Integer, HMReimburseListDetailInfo>();
    /**
     * Position of the row whose photo button opened the popup. It is sent to the album picker as a
     * string and read back in onNewIntent.
     */
    private int pos = 0;
    /**
     * Last total computed by getPrice or by an import or extra-fee addition.
     */
    private double totalPrice = 0.0;
    /**
     * Row that receives uploaded photos. MyTask appends each upload result to its imgList, and
     * onNewIntent replaces it with the picker's copy.
     */
    private HMReimburseListDetailInfo selectedInfo;
    /**
     * Comma-joined list ids of imported records, rebuilt on each submit and sent as anyTimeNote.
     */
    private String anyTimeNote = "";

    /**
     * Receives the row back from the album picker, reading the same "pos" and "selectedInfo" keys
     * that selectPhoto sends. The returned row replaces the entry at that position in detailLists.
     * It replaces the entry in hashMap only when the row is checked, so an unchecked row stays out
     * of totals and out of the submit payload. Example: pos "2" with key 2 absent from hashMap
     * updates detailLists[2] only.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Empties the shared selected-bitmap list before handling the result.
        Bimp.tempSelectBitmap.clear();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A missing "pos" falls back to "0". The value must parse as an int, since it is
            // written by selectPhoto from the int field pos.
            String pos_ = bundle.getString("pos", "0");
            int pos = Integer.parseInt(pos_);
            selectedInfo = (HMReimburseListDetailInfo) bundle.getSerializable("selectedInfo");
            if (hashMap.containsKey(pos)) {
                hashMap.put(pos, selectedInfo);
            }
            // set() needs pos within detailLists. It came from a row tag, so it fits as long as
            // detailLists has not been swapped by a later fetch.
            detailLists.set(pos, selectedInfo);
        }

        // Finishes each non-null activity held in the shared PublicWay.activityList; the list
        // itself is not emptied here.
        for (int i = 0; i < PublicWay.activityList.size(); i++) {
            if (null != PublicWay.activityList.get(i)) {
                PublicWay.activityList.get(i).finish();
            }
        }
    }

    /**
     * Paired with the onPause call below so the analytics agent can count this screen's sessions;
     * the two must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up three modes. Index "0" is approver mode: approve/reject bar, read-only form, product
     * fetch. Any other index with status "n" is resubmit mode, fed by getRemDetailAgain and locked
     * until the first resubmit press. Other statuses are read-only. Every mode then loads the
     * approval timeline and reports a status update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in parentView because the photo popup is shown anchored to it.
        parentView = getLayoutInflater().inflate(R.layout.hmreimburse_list_detail, null);
        setContentView(parentView);
        submit_apply = (Button) findViewById(R.id.submit_apply);
        relayout = (RelativeLayout) findViewById(R.id.relayout);
        // The root layout takes focus first so that the remark field does not hold the initial
        // focus.
        relayout.setFocusable(true);
        relayout.setFocusableInTouchMode(true);
        relayout.requestFocus();
        setHeadTitle("报销单明细");
        setBtBack();
        MobclickAgent.onEvent(this, "ReimburseList");
        Bundle bundle = getIntent().getExtras();
        // The "info" and "index" extras are required; a missing bundle or missing info makes the
        // calls below throw.
        info = (HMReimburseListInfo) bundle.getSerializable("info");
        index = bundle.getString("index");
        layout_listview = (LinearLayout) findViewById(R.id.layout_listview);
        layout_sidelistview = (LinearLayout) findViewById(R.id.layout_sidelistview);
        travalid = (TextView) findViewById(R.id.travalid);
        ccbz = (TextView) findViewById(R.id.ccbz);
        travalid.setText(info.getVouchers_no());
        //补助单
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        tv_address = (TextView) getViewById(layout, R.id.tv_address);
        tv_date = (TextView) getViewById(layout, R.id.tv_date);
        tv = (TextView) getViewById(layout, R.id.tv);
        tv_subsidy = (TextView) getViewById(layout, R.id.tv_subsidy);
        tv = (TextView) getViewById(layout, R.id.tv);
        tv_city = (TextView) getViewById(layout, R.id.tv_city);
        RelativeLayout rl_trano = (RelativeLayout) getViewById(layout, R.id.rl_trano);
        rl_trano.setOnClickListener(this);
        tv_no = (TextView) getViewById(rl_trano, R.id.tv_no);
        // The trip id line is wrapped so a failure leaves the label untouched without stopping
        // onCreate.
        try {
            tv_no.setText(info.getTravel_id());
        } catch (Exception e) {

        }
        LinearLayout layout00 = (LinearLayout) findViewById(R.id.layout00);
        RelativeLayout layout_spinner = (RelativeLayout) layout00.findViewById(R.id.layout_spinner);
        waitSpiner = (TextView) getViewById(layout_spinner, R.id.spinner);
        waitNextPerson = (TextView) getViewById(layout_spinner, R.id.tv_spinnername);
        waitNextPerson.setText("审批流程");
        reject_img = (Button) getViewById(layout00, R.id.reject_img);
        agree_img = (Button) getViewById(layout00, R.id.agree_img);
        agree_img.setOnClickListener(this);
        reject_img.setOnClickListener(this);
        Res.init(this);
        // The popup is built once here and reused for every row; only pos and selectedInfo change
        // between showings.
        pop = new PopupWindow(this);
        bottomView = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) bottomView.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // Giving the popup a non-null background is the usual way to let outside touches dismiss
        // it on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(bottomView);
        RelativeLayout parent = (RelativeLayout) bottomView.findViewById(R.id.parent);
        Button bt1 = (Button) bottomView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) bottomView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) bottomView.findViewById(R.id.item_popupwindows_cancel);
        submit_apply.setOnClickListener(this);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //权限申请
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is checked first and requested with code 2, together with
                // read-storage. The storage request with code 0 happens only when both write and
                // read are denied; with either one granted the camera starts at once.
                // onRequestPermissionsResult continues from whichever code was used, and the popup
                // closes in every branch.
                if (ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HMReimburseListDetail.this, "未授权拍照权限！", Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(HMReimburseListDetail.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else if (ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HMReimburseListDetail.this, "未授权读写权限！", Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(HMReimburseListDetail.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    photo();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album button uses the same storage test with request code 1. On the denied
                // path the popup stays open; on the granted path selectPhoto dismisses it.
                if (ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HMReimburseListDetail.this, "未授权读写权限！", Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(HMReimburseListDetail.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    selectPhoto();
                }
            }

        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        RelativeLayout layout02 = (RelativeLayout) findViewById(R.id.layout02);
        imageView = (ImageView) getViewById(layout02, R.id.imageView);
        refuseReason = (Button) getViewById(layout02, R.id.imageButton);
        right_go = (ImageView) getViewById(layout02, R.id.right_go);
        try {
            rel_status = (RelativeLayout) getViewById(layout02, R.id.rel_status);
        } catch (Exception e) {

        }
        HorizontalScrollView layout04 = (HorizontalScrollView) findViewById(R.id.layout04);
        horLayout = (LinearLayout) getViewById(layout04, R.id.layout);
        // approved_status must be non-null. The status image is set here only for index "1" or
        // "2", and initHistory may replace it once a detail fetch returns.
        String approved_status = info.getApproved_status();
        if (("1").equals(index) || ("2").equals(index)) {
            if (approved_status.equals("s")) {
                imageView.setImageResource(R.drawable.new_approval_long_waiting);
            } else if (approved_status.equals("n")) {
                imageView.setImageResource(R.drawable.new_approval_long_reject);
            } else if (approved_status.equals("p")) {
                imageView.setImageResource(R.drawable.new_approval_long_passing);
            } else if (approved_status.equals("z")) {
                imageView.setImageResource(R.drawable.new_approval_long_cancle);
            }
        }
        refuseReason.setOnClickListener(this);
        RelativeLayout layout03 = (RelativeLayout) findViewById(R.id.layout03);
        RelativeLayout rl01 = (RelativeLayout) layout03.findViewById(R.id.rl01);
        et_remark = (EditText) getViewById(rl01, R.id.et_remark);
        // Each change runs the remark through stringFilter. When the filter altered the text, the
        // field is rewritten and the cursor moved to the end. That setText fires this watcher
        // again, but the second pass finds the text unchanged and stops there.
        et_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mLesseeName = et_remark.getText().toString();
                String text = HMPublicMethod.stringFilter(mLesseeName);
                if (!(mLesseeName.equals(text))) {
                    et_remark.setText(text);
                    et_remark.setSelection(text.length());
                } else {
                    System.out.println("addTextChangedListener");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //金额
        RelativeLayout layout01 = (RelativeLayout) layout03.findViewById(R.id.rl02);
        tv_price = (TextView) getViewById(layout01, R.id.tv_price);
        add_other = (TextView) getViewById(layout01, R.id.add_other);
        RelativeLayout layout_spinner00 = (RelativeLayout) layout03.findViewById(R.id.layout_spinner);
        spinner = (TextView) getViewById(layout_spinner00, R.id.spinner);
        spinner.setOnClickListener(this);
        imageview03 = (ImageView) getViewById(layout_spinner00, R.id.imageview03);
        nextPerson = (TextView) getViewById(layout_spinner00, R.id.textView);
        tv_spinnername = (TextView) getViewById(layout_spinner00, R.id.tv_spinnername);
        tv_spinnername.setText("审批流程");
        add_other.setOnClickListener(this);
        LinearLayout layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        agin_apply = (Button) findViewById(R.id.agin_apply);
        cancel_apply = (Button) findViewById(R.id.cancel_apply);
        agin_apply.setOnClickListener(this);
        cancel_apply.setOnClickListener(this);
        // Approver mode shows the approve/reject bar and the picker, hides the extra-fee button
        // and the status row, and makes the remark read-only.
        if (("0").equals(index)) {
            getRemProductDetail(info.getId());
            getNextApprover(info.getId());
            layout00.setVisibility(View.VISIBLE);
            layout_spinner00.setVisibility(View.VISIBLE);
            layout_spinner.setVisibility(View.GONE);
            layout02.setVisibility(View.VISIBLE);
            add_other.setVisibility(View.GONE);
            et_remark.setEnabled(false);
            // rel_status may be null because its lookup above is allowed to fail.
            if (rel_status != null) {
                rel_status.setVisibility(View.GONE);
            }
        } else {
            layout02.setVisibility(View.VISIBLE);
            layout00.setVisibility(View.GONE);
            layout_spinner00.setVisibility(View.VISIBLE);
            // Rejected claim in the applicant view. The editing controls are shown, but
            // getRemDetailAgain locks them with setUI(false) once its rows are drawn, and the
            // first resubmit press unlocks them.
            if (("n").equals(approved_status)) {
                travel_id = info.getTravel_id();
                getNextApprover(info.getId());
                et_remark.setEnabled(true);
                imageview03.setVisibility(View.VISIBLE);
                add_other.setVisibility(View.VISIBLE);
                nextPerson.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                layout_parent.setVisibility(View.VISIBLE);
                getRemDetailAgain(info.getId());
                includeHistory = (TextView) getViewById(layout01, R.id.includeHistory);
                includeHistory.setVisibility(View.VISIBLE);
                includeHistory.setOnClickListener(this);
                // Subsidy labels start blank until the fetch fills them.
                tv_subsidy.setText("");
                tv.setText("");
                tv_date.setText("");
            } else {
                // Any other status is read-only: the next approver appears as plain text instead
                // of the picker.
                getRemProductDetail(info.getId());
                et_remark.setEnabled(false);
                imageview03.setVisibility(View.GONE);
                add_other.setVisibility(View.GONE);
                nextPerson.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                layout_parent.setVisibility(View.GONE);
            }
        }
        // The approval timeline loads in every mode.
        getFlowsheet();
        // Reports status value "3" for this claim; both callbacks only hide the progress dialog.
        HMPublicMethod.updateAppSatus(this, info.getId(), "3", new HMPublicMethod.UpdateListener() {
            @Override
            public void callBack(String result) {
                hideProgressDialog();
                Log.e("更新状态返回结果", result);
            }

            @Override
            public void requestFail() {
                hideProgressDialog();

            }
        });
    }

    //拍照
    public void photo() {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建隐式意图
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 取到图片目录
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The pictures directory is created if absent so the camera has somewhere to write.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The file name is the current time in milliseconds plus ".jpg". The path is stored
            // before launch because only this path leads to the picture when the result comes
            // back.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            picFileFullName = file.getAbsolutePath();
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            // 设置视频质量：（0--1）0代表低质量、1代表高质量
            intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else {
            // Without mounted external storage no camera intent is sent.
            ToastUtil.showToast(this, "请确认已经插入SD卡");
        }
    }


    /**
     * Opens the album picker with the row being edited (selectedInfo and pos) and the claim's id
     * and voucher number. "flagStatus" names this screen as the caller. The picker's result comes
     * back through onNewIntent, which reads "pos" and "selectedInfo", and the popup is closed
     * after launch.
     */
    private void selectPhoto() {
        Intent intent = new Intent(HMReimburseListDetail.this, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInfo", selectedInfo);
        bundle.putString("reimburse_id", reimburse_id);
        bundle.putString("vochers_no", vochers_no);
        // pos travels as a string; onNewIntent parses it back with Integer.parseInt.
        bundle.putString("pos", (pos + ""));
        bundle.putString("flagStatus", "HMReimburseListDetail");
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        pop.dismiss();
        ll_popup.clearAnimation();

    }

    //获取报销补助集合
    private void getSubsidiesList(JSONArray data, final boolean b) {
        // Asks GetSubsidies (with newVersion "Y") for the subsidy breakdown of the given city
        // array, wrapped as {"cityList": data}. The reply is parsed into an HMSubSideInfo whose
        // rows are each passed to addSubsidiesView. The parsed object stays local to the callback.
        JSONObject object = new JSONObject();
        // User id from preferences key "Id", defaulting to "0".
        String user_id = (String) HMSPUtils.get(this, "Id", "0");
        try {
            object.put("cityList", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_list", object);
        // The claim id comes from detaiInfo, so it is only filled after a detail fetch has
        // returned.
        params.put("reimburse_id", detaiInfo.getReimburse_id());
        params.put("user_id", user_id);
        params.put("newVersion", "Y");
        params.put("_tag_", "GetSubsidies");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseListDetail.this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String data) {
                Log.e("获取补助集合列表", data);
                try {
                    JSONObject object = new JSONObject(data);
                    HMSubSideInfo info = new HMSubSideInfo();
                    info.setApplicant(object.optString("applicant"));
                    info.setCompany_id(object.optString("company_id"));
                    info.setRole_id(object.optString("role_id"));
                    info.setUser_id(object.optString("user_id"));
                    info.setUsername(object.optString("username"));
                    info.setSubject_name(object.optString("subject_name"));
                    info.setReimburseAmount(object.optString("ReimburseAmount"));
                    info.setReimburseAbleAmount(object.optString("ReimburseAbleAmount"));
                    info.setTotalDays(object.optString("totalDays"));
                    info.setCity_names(object.optString("city_names"));
                    info.setStartDate(object.optString("startDate"));
                    info.setEndDate(object.optString("endDate"));
                    // A reply without ReimburseList gives a null array, so length() throws. The
                    // catch logs it, the list is not stored, and the finally still hides the
                    // progress indicator.
                    JSONArray array = object.optJSONArray("ReimburseList");
                    ArrayList<HMSubSideInfo.ReimburseListBean> reimburseList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        HMSubSideInfo.ReimburseListBean bean = new HMSubSideInfo.ReimburseListBean();
                        JSONObject object1 = array.optJSONObject(i);
                        bean.setCityName(object1.optString("cityName"));
                        bean.setStartDate(object1.optString("startDate"));
                        bean.setEndDate(object1.optString("endDate"));
                        bean.setDays(object1.optString("days"));
                        bean.setProduct_id(object1.optString("product_id"));
                        bean.setProvice_id(object1.optString("provice_id"));
                        bean.setLevel(object1.optString("level"));
                        bean.setReimburseCharge(object1.optString("reimburseCharge"));
                        reimburseList.add(bean);
                        addSubsidiesView(bean, info, true);
                    }
                    info.setReimburseList(reimburseList);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ProgressHelper.hide();
                }

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


    /**
     * 获取差旅固定补助
     */
    private void getSubsidies(final HMReimburseListDetailInfo detailInfo) {
        // Refreshes the subsidy each time a row is checked or unchecked. It collects the product
        // ids of checked travel rows (flagStatus "1"), sends them as GetSubsidies, and updates the
        // total shown. Checked other-fee rows count in the total but are not sent. Example:
        // checked keys 0 and 3 with ids "11" and "42" give city_list
        // {"cityList":[{"product_id":"11"},{"product_id":"42"}]}.
        Iterator<Integer> iterator = hashMap.keySet().iterator();
        JSONArray subsideList = new JSONArray();
        JSONObject subsideObjet = new JSONObject();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            HMReimburseListDetailInfo info = hashMap.get(key);
            if (info != null) {
                String flagStatus = info.getFlagStatus();
                if (flagStatus != null && "1".equals(flagStatus)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("product_id", info.getId());

                        subsideList.put(object);
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // cityList is rewritten on every pass, so after the loop it holds the whole array.
            // With no checked rows the loop never runs and city_list is sent as {} with no
            // cityList key.
            try {
                subsideObjet.put("cityList", subsideList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String user_id = (String) HMSPUtils.get(this, "Id", "0");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("city_list", subsideObjet.toString());
        map.put("reimburse_id", reimburse_id);
        map.put("_tag_", "GetSubsidies");
        map.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("勾选差旅报销明细页面cell时调用", tempUrl + "?" + map);
        // The progress shown here is hidden in both the success finally and the failure callback.
        ProgressHelper.show(HMReimburseListDetail.this);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseListDetail.this, tempUrl, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                try {
                    // A literal "[]" reply means no subsidy applies. The total then shows the sum
                    // of the checked rows alone. A value that cannot be parsed leaves the total
                    // at 0.
                    if ("[]".equals(data)) {
                        Double price = 0.0;
                        try {
                            price = getTotalPrice();
                        } catch (Exception e) {
                        }

                        String valuePrice = HMPublicMethod.getNewPrice(price);
                        tv_price.setText("￥" + valuePrice);
                    } else {
                        JSONObject json = new JSONObject(data);
                        getPrice(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.TIMEOUT);
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Replaces subsidiesInfo with the parsed reply, rebuilds subList, updates the city, date and
     * subsidy labels, and sets totalPrice to the checked-row sum plus ReimburseAbleAmount.
     * Example: checked rows of 200 and 50.5 with an able amount of "120" give 370.5. A blank or
     * "null" able amount counts as 0. Any exception leaves the labels as far as they got.
     */
    private void getPrice(JSONObject json) {
        subList.clear();
        Log.e("tag1234", "getPrice:" + json.toString());
        try {
            subsidiesInfo = new HMReimburseSubsidiesInfo();
            subsidiesInfo.setApplicant(json.optString("applicant"));
            subsidiesInfo.setCompany_id(json.optString("company_id"));
            subsidiesInfo.setRole_id(json.optString("role_id"));
            subsidiesInfo.setUser_id(json.optString("user_id"));
            subsidiesInfo.setUsername(json.optString("username"));
            subsidiesInfo.setSubject_name(json.optString("subject_name"));
            subsidiesInfo.setReimburseAbleAmount(json.optString("ReimburseAmount"));      //能够报销
            subsidiesInfo.setReimburseAbleAmount(json.optString("ReimburseAbleAmount"));      //能够报销
            subsidiesInfo.setTotalDays(json.optString("totalDays"));
            subsidiesInfo.setCity_names(json.optString("city_names"));
            subsidiesInfo.setStartDate(json.optString("startDate"));
            subsidiesInfo.setEndDate(json.optString("endDate"));
            try {
                // A missing ReimburseList throws inside this inner try. The exception is
                // swallowed, so subList keeps only the rows parsed so far and the header fields
                // above are still used.
                JSONArray array = json.optJSONArray("ReimburseList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    HMReimburseSubsidiesInfo info = new HMReimburseSubsidiesInfo();
                    info.setCityName(object.optString("cityName"));      //城市名
                    info.setDstartDate(object.optString("startDate"));      //开始日期
                    info.setDendDate(object.optString("endDate"));      //结束日期
                    info.setDays(object.optString("days"));      //天数
                    info.setProduct_id(object.optString("product_id"));      //产品id
                    info.setProvice_id(object.optString("provice_id"));      //省id
                    info.setLevel(object.optString("level"));
                    subList.add(info);
                }
                subsidiesInfo.setReimburseList(subList);
            } catch (Exception e) {
            }
            // The checks cover a missing key, which optString returns as "", and a JSON null,
            // which it renders as "null".
            String subTravelCity = subsidiesInfo.getCity_names();
            if ("null".equals(subTravelCity) || "".equals(subTravelCity)) {
                tv_city.setText("");
                tv.setText("");
            } else {
                tv_city.setText(subTravelCity);
                tv.setText("城市:");
            }
            double price = getTotalPrice();
            double subPrice = 0.0;
            if (subsidiesInfo != null) {
                String reimburseAbleAmount = subsidiesInfo.getReimburseAbleAmount();
                if (reimburseAbleAmount == null || "".equals(reimburseAbleAmount) || "null".equals(reimburseAbleAmount)) {
                    reimburseAbleAmount = "0";
                }
                subPrice = Double.valueOf(reimburseAbleAmount);
                // The date range and subsidy label are filled only when the reply lists at least
                // one city and has both dates. With no city rows both labels are cleared. With a
                // missing date they keep their previous text.
                if (subList.size() > 0) {
                    String startDate = subsidiesInfo.getStartDate();
                    String endDate = subsidiesInfo.getEndDate();
                    if ("null".equals(startDate) || "".equals(startDate) || endDate == null || "null".equals(endDate) || "".equals(endDate)) {
                    } else {
                        tv_date.setText(startDate + "至" + endDate);
                        String textPrice = subsidiesInfo.getReimburseAbleAmount();
                        String subsidy = "补助:￥" + HMPublicMethod.getNewPrice(Double.valueOf(textPrice));
                        HMPublicMethod.getBlueText(HMReimburseListDetail.this, tv_subsidy, subsidy, 3, subsidy.length());
                    }
                } else {
                    tv_date.setText("");
                    tv_subsidy.setText("");
                }
            }
            // The formatted total replaces whatever the amount watcher or an earlier reply
            // displayed.
            totalPrice = price + subPrice;
            String valuePrice = HMPublicMethod.getNewPrice(totalPrice);
            tv_price.setText("￥" + valuePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取下一步审批列表
    private void getNextApprover(String id) {
        // Loads approver candidates through b.getNextApprover with sign "e"; approver mode also
        // sends show_next "1". Candidates are appended to nextArray. An empty list, a non-"1" code
        // or an unparseable reply adds one placeholder with an empty id and a hint name and
        // disables the picker. The first entry then becomes the selection, so nextApproval is sent
        // as "" when only the placeholder exists. A network failure adds nothing and shows a
        // toast.
        String companyId = (String) HMSPUtils.get(this, "company_id", "");
        // The department id comes from the list entry, not from the fetched claim.
        String dept_id = info.getDepart_id();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String tempUrl = "";
        if ("0".equals(index)) {
            map.put("company_id", companyId);
            map.put("dept_id", dept_id);
            map.put("travel_id", id);
            map.put("sign", "e");
            map.put("show_next", "1");
            map.put("_tag_", "b.getNextApprover");
            map.put("_version_", "1.0");
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        } else {
            map.put("company_id", companyId);
            map.put("dept_id", dept_id);
            map.put("travel_id", id);
            map.put("sign", "e");
            map.put("_tag_", "b.getNextApprover");
            map.put("_version_", "1.0");
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        }
        Log.e("获取下一步审批人接口1", (tempUrl + map));
        HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    if (code.equals("1")) {
                        info.setCode(json.optString("code"));
                        JSONArray array = json.optJSONArray("result");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                                JSONObject object = array.optJSONObject(i);
                                nextInfo.setId(object.optString("id"));
                                nextInfo.setUsername(object.optString("username"));
                                nextInfo.setUser_code(object.optString("user_code"));
                                nextInfo.setName(object.optString("name"));
                                nextInfo.setDept_id(object.optString("dept_id"));
                                nextInfo.setCompany_name(object.optString("company_name"));
                                nextInfo.setDept_name(object.optString("dept_name"));
                                nextInfo.setRole_name(object.optString("role_name"));
                                nextArray.add(nextInfo);
                            }
                        } else {
                            HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                            nextInfo.setName(HMCommon.NextPersonHint);
                            nextInfo.setId("");
                            spinner.setClickable(false);
                            imageview03.setVisibility(View.GONE);
                            nextArray.add(nextInfo);
                        }
                    } else {
                        HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                        nextInfo.setName(HMCommon.NextPersonHint);
                        nextInfo.setId("");
                        spinner.setClickable(false);
                        imageview03.setVisibility(View.GONE);
                        nextArray.add(nextInfo);
                    }
                    info.setResult(nextArray);
                } catch (Exception e) {
                    e.printStackTrace();
                    HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                    nextInfo.setName(HMCommon.NETREEOR);
                    nextInfo.setId("");
                    spinner.setClickable(false);
                    imageview03.setVisibility(View.GONE);
                    nextArray.add(nextInfo);
                }
                // The first candidate becomes the default; later picks replace it through
                // showNextSpinner.
                if (nextArray.size() > 0) {
                    spinner.setText(nextArray.get(0).getName());
                    selectedNextInfo = nextArray.get(0);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.GetNextApprover);
            }
        });
    }

    //获取流程信息
    private void getFlowsheet() {
        // Loads the claim's approval record (GetApprovalRecord). Each entry becomes a flow step
        // that setHorReimburseScrollView draws into horLayout. An empty list, a non-"1" code or a
        // parse failure hides the timeline; a network failure only shows a toast.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("reimburse_id", info.getId());
        map.put("_tag_", "GetApprovalRecord");
        map.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("流程图，获取审核状态", tempUrl);
        HttpUtil.sendGetRequest(this, tempUrl, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    if ("1".equals(code)) {
                        JSONArray array = json.optJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            HMReimburseFlowInfo info = new HMReimburseFlowInfo();
                            JSONObject object = array.optJSONObject(i);
                            info.setUser_name(object.optString("user_name"));
                            info.setGenerate_time(object.optString("generate_time"));
                            info.setDept_name(object.optString("dept_name"));
                            info.setRole_name(object.optString("role_name"));
                            info.setApproval_status(object.optString("approval_status"));
                            flowArray.add(info);
                        }
                        if (flowArray.size() == 0) {
                            horLayout.setVisibility(View.GONE);
                        } else {
                            HMPublicMethod.setHorReimburseScrollView(HMReimburseListDetail.this, flowArray, horLayout);
                            horLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        horLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    horLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.TIMEOUT);
            }
        });
    }

    private void initHistory() {
        // Sets the status image and label from approved_status, using HMCommon.appStatus entries
        // "s"→0, "n"→1, "z"→2, "p"→3 and "b"→4; any other value leaves both unchanged. Callers run
        // it after filling refuseList. When there are rejection entries, the arrow shows and both
        // the image and the label open the rejection history. That replaces the label listener set
        // in onCreate.
        String approved_status = info.getApproved_status();
        if (approved_status.equals("s")) {
            imageView.setImageResource(R.drawable.new_approval_long_waiting);
            refuseReason.setText(HMCommon.appStatus[0]);
        } else if (approved_status.equals("n")) {
            imageView.setImageResource(R.drawable.new_approval_long_reject_history);
            refuseReason.setText(HMCommon.appStatus[1]);
        } else if (approved_status.equals("p")) {
            imageView.setImageResource(R.drawable.new_approval_long_passing);
            refuseReason.setText(HMCommon.appStatus[3]);
        } else if (approved_status.equals("z")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle_history);
            refuseReason.setText(HMCommon.appStatus[2]);
        } else if (approved_status.equals("b")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle_history);
            refuseReason.setText(HMCommon.appStatus[4]);
        }
        if (refuseList.size() > 0) {
            right_go.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HMReimburseListDetail.this, HMReimburseRefuselHistory.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rejectList", refuseList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            refuseReason.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HMReimburseListDetail.this, HMReimburseRefuselHistory.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rejectList", refuseList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            right_go.setVisibility(View.GONE);
        }

    }


    //解析补助信息
    private void jxBuZuInfo(JSONArray array, boolean b) {

        // Builds a subsidy object with blank header fields from an array of city rows. Each row
        // reads city_name, startDate, endDate, travelDays, product_id, role_id (stored as the
        // province id), city_level, company_id and reimburse_charge. An optional ruleInfo object
        // fills the separate city_level and reimburse_charge fields. b becomes each row's clicked
        // flag, and each row is passed to addSubsidiesView.
        HMSubSideInfo info = new HMSubSideInfo();
        info.setApplicant("");
        info.setCompany_id("");
        info.setRole_id("");
        info.setUser_id("");
        info.setUsername("");
        info.setSubject_name("");
        info.setReimburseAmount("");
        info.setReimburseAbleAmount("");
        info.setTotalDays("");
        info.setCity_names("");
        info.setStartDate("");
        info.setEndDate("");
        ArrayList<HMSubSideInfo.ReimburseListBean> reimburseList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            HMSubSideInfo.ReimburseListBean bean = new HMSubSideInfo.ReimburseListBean();
            JSONObject object = array.optJSONObject(i);
            String city_name = object.optString("city_name");//城市名
            String start_date = object.optString("startDate");//开始日期
            String end_date = object.optString("endDate");//结束日期
            String days = object.optString("travelDays");//天数
            String product_id = object.optString("product_id");//产品id
            String cele = object.optString("role_id");//等级
            String city_level = object.optString("city_level");
            String company_id = object.optString("company_id");
            String subsidiesMoney = object.optString("reimburse_charge");//报销
            bean.setCityName(city_name);
            bean.setStartDate(start_date);
            bean.setEndDate(end_date);
            bean.setDays(days);
            bean.setProduct_id(product_id);
            bean.setProvice_id(cele);
            bean.setLevel(city_level);
            bean.setCompany_id(company_id);
            bean.setReimburseCharge(subsidiesMoney);
            JSONObject ruleInfoObject = object.optJSONObject("ruleInfo");
            if (ruleInfoObject != null) {
                bean.setCity_level(ruleInfoObject.optString("city_level"));
                bean.setReimburse_charge(ruleInfoObject.optString("reimburse_charge"));
            }
            bean.setClicked(b);
            reimburseList.add(bean);
            addSubsidiesView(bean, info, true);
        }
        info.setReimburseList(reimburseList);
    }

    //获取差旅报销明细列表
    private void getRemProductDetail(String id) {
        // Fetches the claim through GetRemDetail for approver and read-only modes; approver mode
        // adds is_show "Y". It fills detaiInfo, reimburse_id and vochers_no, the rejection
        // history, the subsidy and route labels, one row per reimburseDetail item, the approver
        // name, the total and the remark. Each row gets flagStatus "1", is put in hashMap at its
        // index, and is drawn with type 0: actual amount, travel_cities route, locked price field.
        String user_id = (String) HMSPUtils.get(this, "Id", "0");
        HashMap<String, Object> map = new HashMap<String, Object>();
        String tempUrl;
        if ("0".equals(index)) {
            map.put("user_id", user_id);
            map.put("reimburse_id", id);
            map.put("is_show", "Y");
            map.put("_tag_", "GetRemDetail");
            map.put("_version_", "1.0");
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        } else {
            map.put("user_id", user_id);
            map.put("reimburse_id", id);
            map.put("_tag_", "GetRemDetail");
            map.put("_version_", "1.0");
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        }
        Log.e("获取报销单明细列表(除了驳回状态)", tempUrl);
        ProgressHelper.show(this);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    if ("1".equals(code)) {
                        JSONObject object = json.optJSONObject("result");
                        detaiInfo.setCompany_id(object.optString("company_id"));
                        detaiInfo.setBank_name(object.optString("bank_name"));
                        detaiInfo.setNextApproval(object.optString("nextApproval"));
                        detaiInfo.setCashierName(object.optString("cashierName"));
                        detaiInfo.setDept_id(object.optString("dept_id"));
                        detaiInfo.setEnd_date(object.optString("end_date"));
                        detaiInfo.setReimbur_name(object.optString("reimbur_name"));
                        detaiInfo.setCompany_name(object.optString("company_name"));
                        detaiInfo.setDescription(object.optString("description"));
                        detaiInfo.setReimburse_no(object.optString("reimburse_no"));
                        detaiInfo.setTotalPrice(object.optString("totalPrice"));
                        detaiInfo.setResume_amount_total(object.optString("resume_amount_total"));
                        detaiInfo.setBzje(object.optString("bzje"));
                        detaiInfo.setTravel_id(object.optString("travel_id"));
                        detaiInfo.setReimburse_info_id(object.optString("reimburse_info_id"));
                        detaiInfo.setDept_name(object.optString("dept_name"));
                        detaiInfo.setReimburse_id(object.optString("reimburse_id"));
                        detaiInfo.setActual_reimburse_amount_total(object.optString("actual_reimburse_amount_total"));
                        detaiInfo.setTravel_person(object.optString("travel_person"));
                        detaiInfo.setEnd_city(object.optString("end_city"));
                        detaiInfo.setAttribution_name(object.optString("attribution_name"));
                        detaiInfo.setStart_city(object.optString("start_city"));
                        detaiInfo.setCurrent_approver(object.optString("current_approver"));
                        detaiInfo.setApproved_status(object.optString("approved_status"));
                        detaiInfo.setAccount(object.optString("account"));
                        detaiInfo.setStart_date(object.optString("start_date"));
                        reimburse_id = detaiInfo.getReimburse_id();
                        vochers_no = detaiInfo.getReimburse_no();
                        // A missing refuseList throws on length(). That exception is swallowed and
                        // initHistory is skipped, so the status label keeps its layout text.
                        try {
                            JSONArray array = object.optJSONArray("refuseList");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json1 = array.optJSONObject(i);
                                    HMReimburseRefuseInfo refuseInfo = new HMReimburseRefuseInfo();
                                    refuseInfo.setRefuse_time(json1.optString("refuse_time"));
                                    refuseInfo.setRefuse_reason(json1.optString("refuse_reason"));
                                    refuseInfo.setUname(json1.optString("uname"));
                                    refuseList.add(refuseInfo);
                                }
                            }
                            initHistory();
                        } catch (Exception e) {
                        }
                        //补助
                        HMReimburseListDetailInfo subsidiesInof = new HMReimburseListDetailInfo();
                        JSONObject subsidesDetail = object.optJSONObject("subsidesDetail");
                        try {
                            if (subsidesDetail != null) {
                                subsidiesInof.setStartDate(subsidesDetail.optString("startDate"));
                                subsidiesInof.setEndDate(subsidesDetail.optString("endDate"));
                                subsidiesInof.setAttribution_name(subsidesDetail.optString("attribution_name"));
                                subsidiesInof.setReimburseAmount(subsidesDetail.optString("ReimburseAmount"));
                                subsidiesInof.setCityInfo(subsidesDetail.optString("cityInfo"));
                                subsidiesInof.setTravel_days(subsidesDetail.optString("travel_days"));
                                subsidiesInof.setReimburseAbleAmount(subsidesDetail.optString("ReimburseAbleAmount"));
                                detaiInfo.setSubsidesDetail(subsidiesInof);
                                String cityInfo = subsidiesInof.getCityInfo();
                                if (cityInfo == null || "".equals(cityInfo) || "null".equals(cityInfo)) {
                                    tv_city.setText("");
                                    tv.setText("");
                                } else {
                                    tv.setText("城市:");
                                    tv_city.setText(cityInfo);
                                }
                                // A blank or non-numeric able amount makes Double.valueOf throw.
                                // The catch below then clears all four subsidy labels.
                                tv_date.setText(subsidiesInof.getStartDate() + "至" + subsidiesInof.getEndDate());
                                String txt = "补助:￥" + HMPublicMethod.getNewPrice(Double.valueOf(subsidiesInof.getReimburseAbleAmount()));
                                HMPublicMethod.getBlueText(HMReimburseListDetail.this, tv_subsidy, txt, 3, txt.length());
                            } else {
                                tv_city.setText("");
                                tv_date.setText("");
                                tv_subsidy.setText("");
                                tv.setText("");
                            }
                        } catch (Exception e) {
                            tv_city.setText("");
                            tv_date.setText("");
                            tv_subsidy.setText("");
                            tv.setText("");
                        }
                        ArrayList<HMReimburseListDetailInfo> reimburseList = new ArrayList<HMReimburseListDetailInfo>();
                        String end_city = "";
                        String start_city = "";
                        if (detaiInfo.getEnd_city() != null) {
                            end_city = detaiInfo.getEnd_city();
                        }
                        if (detaiInfo.getStart_city() != null) {
                            start_city = detaiInfo.getStart_city();
                        }
                        if (start_city == null || "null".equals(start_city)) {
                            start_city = "";
                        }
                        if (end_city == null || "null".equals(end_city)) {
                            end_city = "";
                        }
                        // Route label example: start "X" and end "Y|Z" give "X-Y-Z". Missing or
                        // "null" cities become empty, so both missing shows just "-".
                        end_city = end_city.replace("|", "-");
                        String address = MessageFormat.format("{0}-{1}", start_city, end_city);
                        tv_address.setText(address);
                        JSONArray array_reimburseDetail = object.optJSONArray("reimburseDetail");
                        JSONArray arrayimgList = new JSONArray();
                        for (int i = 0; i < array_reimburseDetail.length(); i++) {
                            JSONObject reimburseDetailObj = array_reimburseDetail.optJSONObject(i);
                            HMReimburseListDetailInfo reimburseDetail = new HMReimburseListDetailInfo();
                            reimburseDetail.setActual_reimburse_amount(reimburseDetailObj.optString("actual_reimburse_amount"));
                            reimburseDetail.setActual_reimburse_amount_total(object.optString("actual_reimburse_amount_total"));
                            reimburseDetail.setResume_amount(reimburseDetailObj.optString("resume_amount"));
                            reimburseDetail.setBind_id(reimburseDetailObj.optString("bind_id"));
                            reimburseDetail.setRemark(reimburseDetailObj.optString("remark"));
                            try {
                                reimburseDetail.setAnyTime_id(reimburseDetailObj.optString("anyTime_id"));
                                reimburseDetail.setIsNormal(reimburseDetailObj.optString("isNormal"));
                                reimburseDetail.setList_id(reimburseDetailObj.optString("anyTime_id"));
                            } catch (Exception e) {
                                reimburseDetail.setAnyTime_id("0");
                                reimburseDetail.setIsNormal("1");
                            }
                            reimburseDetail.setSetout_city(reimburseDetailObj.optString("setout_city"));
                            reimburseDetail.setProduct_name(reimburseDetailObj.optString("product_name"));
                            reimburseDetail.setEstimate_amount(reimburseDetailObj.optString("estimate_amount"));
                            reimburseDetail.setId(reimburseDetailObj.optString("id"));
                            reimburseDetail.setIs_used(reimburseDetailObj.optString("is_used"));
                            reimburseDetail.setD_end_date(reimburseDetailObj.optString("end_date"));

                            reimburseDetail.setTravel_cities(reimburseDetailObj.optString("travel_cities"));
                            reimburseDetail.setArrive_city(reimburseDetailObj.optString("arrive_city"));
                            reimburseDetail.setIs_commun(reimburseDetailObj.optString("is_commun"));
                            reimburseDetail.setUsed_status(reimburseDetailObj.optString("used_status"));
                            reimburseDetail.setImgCount(reimburseDetailObj.optString("imgCount"));
                            reimburseDetail.setD_start_date(reimburseDetailObj.optString("start_date"));
                            reimburseDetail.setIs_commun(reimburseDetailObj.optString("is_commun"));
                            reimburseDetail.setProduct_type_id(reimburseDetailObj.optString("product_type_id"));
                            reimburseDetail.setIntrusion(reimburseDetailObj.optString("intrusion"));
                            reimburseDetail.setDescription(reimburseDetailObj.optString("intrusion"));
                            // flagStatus "1" marks a travel row. Only such rows go into
                            // product_list in againApply and into the subsidy requests.
                            reimburseDetail.setFlagStatus("1");
                            ArrayList<HMReimbursePhotoInfo> imgArray = new ArrayList<HMReimbursePhotoInfo>();
                            JSONArray imgList = reimburseDetailObj.optJSONArray("imgList");
                            // Every item needs an imgList array. A missing one throws and sends
                            // the whole reply to the outer catch with the error toast.
                            for (int j = 0; j < imgList.length(); j++) {
                                JSONObject imgObject = imgList.optJSONObject(j);
                                HMReimbursePhotoInfo imgInfo = new HMReimbursePhotoInfo();
                                // The paths are stored crosswise: real_path gets database_path,
                                // while database_path and upload_vouchers_images both get
                                // upload_vouchers_images. againApply reads upload_vouchers_images
                                // first.
                                imgInfo.setReal_path(imgObject.optString("database_path"));
                                imgInfo.setDatabase_path(imgObject.optString("upload_vouchers_images"));
                                imgInfo.setUpload_vouchers_images(imgObject.optString("upload_vouchers_images"));
                                imgArray.add(imgInfo);
                            }
                            reimburseDetail.setImgList(imgArray);
                            // Key i equals the item's position in reimburseList, which becomes
                            // detailLists below, so every fetched row starts checked and the
                            // key-equals-position rule holds.
                            hashMap.put(i, reimburseDetail);
                            addDetailCell(reimburseDetail, i, 1, 0);
                            reimburseList.add(reimburseDetail);
                        }
                        // The fetched list replaces detailLists outright instead of being
                        // appended.
                        detailLists = reimburseList;
                        nextPerson.setText(detaiInfo.getNextApproval());
                        // The displayed total is the server's totalPrice. A blank value throws
                        // into the outer catch.
                        double price = Double.valueOf(detaiInfo.getTotalPrice());
                        String valuePrice = HMPublicMethod.getNewPrice(price);
                        tv_price.setText("￥" + valuePrice);
                        detaiInfo.setReimburseDetail(reimburseList);
                        String remark = detaiInfo.getDescription();
                        if (remark == null || "null".equals(remark)) {
                            remark = "";
                        }
                        et_remark.setText(remark);
                    } else {
                        ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                    }
                    ProgressHelper.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                } finally {
                    ProgressHelper.hide();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.TIMEOUT);
            }
        });
    }

    /**
     * Fetches a rejected claim through the getRemDetailAgain endpoint, with the user and claim ids
     * in the query string. It fills detaiInfo and the three ids; againApply needs
     * reimburseinfo_id. productList items become travel rows (flagStatus "1") and otherList items
     * other-fee rows ("2"), both appended to detailLists. Then all rows are drawn with type 1, the
     * preselected ones are checked, and the form is locked until the first resubmit press.
     */
    private void getRemDetailAgain(String id) {
        String userId = (String) HMSPUtils.get(this, "Id", "0");
        String url = MessageFormat.format("{0}/index.php/commonApi/commonApi/getRemDetailAgain?user_id={1}&reimburse_id={2}",
                NewURL_RequestCode.APPROVAL_REIMBURSEMENT, userId, id);
        Log.e("获取驳回之后的详情信息", url);
        ProgressHelper.show(this);
        HttpUtil.sendGetRequest(this, url, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    JSONArray array = new JSONArray();
                    if ("1".equals(code)) {
                        // This reply is flat, unlike GetRemDetail, whose fields sit under
                        // "result".
                        detaiInfo.setReimburse_id(json.optString("reimburse_id"));//明细id
                        detaiInfo.setTravel_id(json.optString("travel_id"));
                        detaiInfo.setReimburse_no(json.optString("reimburse_no"));//凭证号
                        detaiInfo.setReimburse_info_id(json.optString("reimburse_info_id"));
                        detaiInfo.setAttribution_name(json.optString("attribution_name"));//归属部门
                        detaiInfo.setReimbur_name(json.optString("reimbur_name"));//申请人
                        detaiInfo.setTravel_person(json.optString("travel_person"));
                        detaiInfo.setStart_date(json.optString("start_date"));
                        detaiInfo.setEnd_date(json.optString("end_date"));
                        detaiInfo.setStart_city(json.optString("start_city"));
                        detaiInfo.setEnd_city(json.optString("end_city"));
                        detaiInfo.setDescription(json.optString("description"));
                        detaiInfo.setDept_name(json.optString("dept_name"));
                        detaiInfo.setCompany_name(json.optString("company_name"));
                        detaiInfo.setCashierName(json.optString("cashierName"));
                        detaiInfo.setAccount(json.optString("account"));
                        detaiInfo.setBank_name(json.optString("bank_name"));
                        detaiInfo.setApproved_status(json.optString("approved_status"));
                        detaiInfo.setBzje(json.optString("bzje"));//能报多少 补助
                        detaiInfo.setTotalPrice(json.optString("totalPrice"));//总额
                        detaiInfo.setActual_reimburse_amount_total(json.optString("actual_reimburse_amount_total"));
                        detaiInfo.setResume_amount_total(json.optString("resume_amount_total"));
                        reimburse_id = detaiInfo.getReimburse_id();
                        vochers_no = detaiInfo.getReimburse_no();
                        reimburseinfo_id = detaiInfo.getReimburse_info_id();
                        try {
                            JSONArray array1 = json.optJSONArray("refuseList");
                            if (array1.length() > 0) {
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject json1 = array1.optJSONObject(i);
                                    HMReimburseRefuseInfo refuseInfo = new HMReimburseRefuseInfo();
                                    refuseInfo.setRefuse_time(json1.optString("refuse_time"));
                                    refuseInfo.setRefuse_reason(json1.optString("refuse_reason"));
                                    refuseInfo.setUname(json1.optString("uname"));
                                    refuseList.add(refuseInfo);
                                }
                            }
                            initHistory();
                        } catch (Exception e) {
                        }
                        JSONObject subsidesDetail = json.optJSONObject("subsidesDetail");
                        try {
                            if (subsidesDetail != null) {
                                HMReimburseListDetailInfo subsidiesInfo = new HMReimburseListDetailInfo();
                                subsidiesInfo.setAttribution_name(subsidesDetail.optString("attribution_name"));
                                subsidiesInfo.setTravel_days(subsidesDetail.optString("travel_days"));          //出差天数
                                subsidiesInfo.setCityInfo(subsidesDetail.optString("cityInfo"));                //城市名
                                subsidiesInfo.setReimburseAmount(subsidesDetail.optString("ReimburseAmount"));  //补助报销金额
                                subsidiesInfo.setReimburseAbleAmount(subsidesDetail.optString("ReimburseAbleAmount"));
                                subsidiesInfo.setStartDate(subsidesDetail.optString("startDate"));              //开始时间
                                subsidiesInfo.setEndDate(subsidesDetail.optString("endDate"));                  //结束时间
                                detaiInfo.setSubsidesDetail(subsidiesInfo);
                                String cityInfo = subsidiesInfo.getCityInfo();
                                if (cityInfo == null || "".equals(cityInfo) || "null".equals(cityInfo)) {
                                    tv.setText("");
                                    tv_city.setText("");
                                } else {
                                    tv.setText("城市:");
                                    tv_city.setText(cityInfo);
                                }
                                tv_date.setText(subsidiesInfo.getStartDate() + "至" + subsidiesInfo.getEndDate());   //日期
                                String reimburseAbleAmount = subsidiesInfo.getReimburseAbleAmount();
                                if (reimburseAbleAmount == null || "".equals(reimburseAbleAmount) || "null".equals(reimburseAbleAmount)) {
                                    reimburseAbleAmount = "0";
                                }
                                String valuePrice = "补助:￥" + HMPublicMethod.getNewPrice(Double.valueOf(reimburseAbleAmount));
                                HMPublicMethod.getBlueText(HMReimburseListDetail.this, tv_subsidy, valuePrice, 3, valuePrice.length());
                            } else {
                                tv_city.setText("");
                                tv_date.setText("");
                                tv_subsidy.setText("");
                                tv.setText("");
                            }
                        } catch (Exception e) {
                            tv_city.setText("");
                            tv_date.setText("");
                            tv_subsidy.setText("");
                            tv.setText("");
                        }
                        ArrayList<HMReimburseListDetailInfo> productList = new ArrayList<HMReimburseListDetailInfo>();
                        try {
                            // A missing productList is skipped. A failure while parsing it shows
                            // an error toast but still goes on to otherList.
                            array = json.optJSONArray("productList");
                            if (array != null && !"null".equals(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    HMReimburseListDetailInfo subentryInfo = new HMReimburseListDetailInfo();
                                    try {
                                        subentryInfo.setIsNormal(object.optString("isNormal"));
                                        subentryInfo.setAnyTime_id(object.optString("anyTime_id"));
                                        subentryInfo.setList_id(object.optString("anyTime_id"));
                                    } catch (Exception e) {
                                        subentryInfo.setAnyTime_id("0");
                                        subentryInfo.setIsNormal("1");
                                    }
                                    subentryInfo.setId(object.optString("id"));
                                    subentryInfo.setSetout_city(object.optString("setout_city"));
                                    subentryInfo.setArrive_city(object.optString("arrive_city"));
                                    subentryInfo.setBase_tra_id(object.optString("base_tra_id"));
                                    subentryInfo.setProduct_name(object.optString("product_name"));
                                    subentryInfo.setD_start_date(object.optString("start_date"));
                                    subentryInfo.setD_end_date(object.optString("end_date"));
                                    subentryInfo.setExpected_amount(object.optString("expected_amount"));
                                    subentryInfo.setExpected_amount(object.optString("expected_amount"));
                                    subentryInfo.setXfje(object.optString("expected_amount"));
                                    subentryInfo.setEstimate_amount(object.optString("estimate_amount"));
                                    subentryInfo.setCusome_amount(object.optString("cusome_amount"));
                                    subentryInfo.setBind_id(object.optString("bind_id"));
                                    subentryInfo.setUsed_status(object.optString("used_status"));
                                    subentryInfo.setIntrusion(object.optString("instruction"));
                                    subentryInfo.setDescription(object.optString("instruction"));
                                    subentryInfo.setRemark(object.optString("remark"));
                                    subentryInfo.setIs_commun(object.optString("is_commun"));
                                    subentryInfo.setIs_used(object.optString("is_used"));//是否可以报销，1已报销，0未报销。
                                    subentryInfo.setItem_id(object.optString("item_id"));
                                    subentryInfo.setActual_reimburse_amount(object.optString("actual_reimburse_amount"));
                                    try {
                                        // When the actual amount is "0" or "null", the expected
                                        // amount is used instead. Example: actual "0", expected
                                        // "80" gives 80.
                                        if ("0".equals(object.optString("actual_reimburse_amount")) || "null".equals(object.optString("actual_reimburse_amount"))) {
                                            subentryInfo.setActual_reimburse_amount(object.optString("expected_amount"));
                                        }
                                    } catch (Exception e) {
                                    }
                                    subentryInfo.setResume_amount(object.optString("resume_amount"));
                                    subentryInfo.setTravel_cities(object.optString("travel_cities"));
                                    subentryInfo.setImgCount(object.optString("imgCount"));//获取图片数量
                                    subentryInfo.setIs_checked(object.optString("is_checked"));
                                    // Each row records the claim's totalPrice as its total.
                                    subentryInfo.setActual_reimburse_amount_total(json.optString("totalPrice"));
                                    subentryInfo.setFlagStatus("1");
                                    ArrayList<HMReimbursePhotoInfo> imgArray = new ArrayList<HMReimbursePhotoInfo>();
                                    JSONArray imgList = object.optJSONArray("imgList");
                                    for (int j = 0; j < imgList.length(); j++) {
                                        JSONObject imgObject = imgList.optJSONObject(j);
                                        HMReimbursePhotoInfo imgInfo = new HMReimbursePhotoInfo();
                                        imgInfo.setReal_path(imgObject.optString("database_path"));
                                        imgInfo.setDatabase_path(imgObject.optString("upload_vouchers_images"));
                                        imgInfo.setUpload_vouchers_images(imgObject.optString("upload_vouchers_images"));
                                        imgArray.add(imgInfo);
                                    }
                                    subentryInfo.setImgList(imgArray);
                                    detailLists.add(subentryInfo);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(HMReimburseListDetail.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                        }
                        try {
                            array = json.optJSONArray("otherList");
                            if (array != null && !"null".equals(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject otherObject = array.optJSONObject(i);
                                    HMReimburseListDetailInfo otherInfo = new HMReimburseListDetailInfo();
                                    try {
                                        otherInfo.setIsNormal(otherObject.optString("isNormal"));
                                        otherInfo.setAnyTime_id(otherObject.optString("anyTime_id"));
                                        otherInfo.setList_id(otherObject.optString("anyTime_id"));
                                    } catch (Exception e) {
                                        otherInfo.setAnyTime_id("0");
                                        otherInfo.setIsNormal("1");
                                    }
                                    otherInfo.setId(otherObject.optString("id"));
                                    otherInfo.setProduct_name(otherObject.optString("product_name"));
                                    otherInfo.setIntrusion(otherObject.optString("intrusion"));        //原因
                                    otherInfo.setDescription(otherObject.optString("intrusion"));
                                    otherInfo.setEstimate_amount(otherObject.optString("estimate_amount"));
                                    otherInfo.setResume_amount(otherObject.optString("resume_amount"));
                                    otherInfo.setActual_reimburse_amount(otherObject.optString("actual_reimburse_amount"));
                                    try {
                                        if ("0".equals(otherObject.optString("actual_reimburse_amount")) || "null".equals(otherObject.optString("actual_reimburse_amount"))) {
                                            otherInfo.setActual_reimburse_amount(otherObject.optString("expected_amount"));
                                        }
                                    } catch (Exception e) {
                                    }
                                    otherInfo.setD_start_date(otherObject.optString("start_date"));
                                    otherInfo.setD_end_date(otherObject.optString("end_date"));
                                    otherInfo.setImgCount(otherObject.optString("imgCount"));
                                    otherInfo.setSetout_city(otherObject.optString("setout_city"));
                                    otherInfo.setArrive_city(otherObject.optString("arrive_city"));
                                    otherInfo.setTravel_cities(otherObject.optString("travel_cities"));
                                    otherInfo.setBase_tra_id(otherObject.optString("base_tra_id"));
                                    otherInfo.setCusome_amount(otherObject.optString("cusome_amount"));
                                    otherInfo.setXfje(otherObject.optString("expected_amount"));
                                    otherInfo.setExpected_amount(otherObject.optString("expected_amount"));
                                    otherInfo.setBind_id(otherObject.optString("bind_id"));
                                    otherInfo.setUsed_status(otherObject.optString("used_status"));
                                    otherInfo.setRemark(otherObject.optString("remark"));
                                    otherInfo.setIs_commun(otherObject.optString("is_commun"));
                                    otherInfo.setIs_used(otherObject.optString("is_used"));
                                    otherInfo.setItem_id(otherObject.optString("item_id"));
                                    otherInfo.setActual_reimburse_amount_total(json.optString("totalPrice"));
                                    otherInfo.setFlagStatus("2");
                                    ArrayList<HMReimbursePhotoInfo> photoList = new ArrayList<HMReimbursePhotoInfo>();
                                    JSONArray imgList = otherObject.optJSONArray("imgList");
                                    for (int k = 0; k < imgList.length(); k++) {
                                        JSONObject object = imgList.optJSONObject(k);
                                        HMReimbursePhotoInfo imgInfo = new HMReimbursePhotoInfo();
                                        imgInfo.setReal_path(object.optString("database_path"));
                                        imgInfo.setDatabase_path(object.optString("upload_vouchers_images"));
                                        imgInfo.setUpload_vouchers_images(object.optString("upload_vouchers_images"));
                                        photoList.add(imgInfo);
                                    }
                                    otherInfo.setImgList(photoList);
                                    detailLists.add(otherInfo);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                        }
                        // Cells are drawn only after both lists are in detailLists, because
                        // addDetailCell reads detailLists.get(index) for other-fee rows. A travel
                        // row starts checked only when is_used is "0" and is_checked is "1".
                        // Other-fee rows are put in hashMap inside addDetailCell regardless. A
                        // travel row with is_used "1" is neither checked nor drawn, since type-1
                        // cells are added only for unused rows.
                        for (int i = 0; i < detailLists.size(); i++) {
                            HMReimburseListDetailInfo info = detailLists.get(i);
                            String flagStatus = info.getFlagStatus();
                            if ("2".equals(flagStatus)) {
                                addDetailCell(info, i, 2, 1);
                            } else {
                                addDetailCell(info, i, 1, 1);
                            }
                            String is_used = info.getIs_used();
                            String is_checked = info.getIs_checked();
                            if ("0".equals(is_used) && "1".equals(is_checked)) {
                                hashMap.put(i, info);
                            }
                        }
                        // Locks every drawn row and the form. The form controls are toggled inside
                        // setUI's row loop, so with no rows they keep their visible state.
                        setUI(false);
                        // The shown total is the server's figure until a checkbox change or amount
                        // edit recomputes it.
                        double price = Double.valueOf(detaiInfo.getTotalPrice());
                        String valuePrice = HMPublicMethod.getNewPrice(price);
                        tv_price.setText("￥" + valuePrice);
                        et_remark.setText(detaiInfo.getDescription());
                        detaiInfo.setReimburseDetail(productList);
                        String end_city = "";
                        String start_city = "";
                        if (detaiInfo.getEnd_city() != null) {
                            end_city = detaiInfo.getEnd_city();
                        }
                        if (detaiInfo.getStart_city() != null) {
                            start_city = detaiInfo.getStart_city();
                        }
                        end_city = end_city.replace("|", "-");
                        String address = MessageFormat.format("{0}-{1}", start_city, end_city);
                        tv_address.setText(address);
                    } else {
                        ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                    }
                    ProgressHelper.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                } finally {
                    ProgressHelper.hide();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.TIMEOUT);
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Shared success exit: toast, then return to HMReimburseMain02 with FLAG_ACTIVITY_CLEAR_TOP.
     * That flag finishes the activities above it when it is already in the task; this method does
     * not call finish() itself.
     */
    private void startActivity() {
        ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.SUCCESS);
        Intent intent = new Intent(HMReimburseListDetail.this, HMReimburseMain02.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //提交报销补助信息
    @SuppressWarnings("deprecation")
    private void insertSubsidiesNew() {
        // Sends the subSideList city rows (product id, price, city, dates) to insertSubsidiesNew
        // with is_all "Y", isOnlybz "true" and the selected approver. The progress indicator is
        // shown and hidden only when no row is checked. Success and failure both end in
        // startActivity().
        JSONArray subsideList = new JSONArray();
        for (int i = 0; i < subSideList.size(); i++) {
            HMSubSideInfo.ReimburseListBean bean = subSideList.get(i);
            JSONObject subJson = new JSONObject();
            try {
                subJson.put("product_id", bean.getProduct_id());
                subJson.put("price", bean.getReimburseCharge());
                subJson.put("city_name", bean.getCityName());
                subJson.put("startDate", bean.getStartDate());
                subJson.put("endDate", bean.getEndDate());
                subsideList.put(subJson);
            } catch (org.json.JSONException e1) {
                e1.printStackTrace();
            }
        }
        JSONObject data = new JSONObject();
        try {
            data.put("cityList", subsideList);
        } catch (org.json.JSONException e1) {
            e1.printStackTrace();
        }
        String user_id = (String) HMSPUtils.get(this, "Id", "0");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("reimburse_id", reimburse_id);
        map.put("is_all", "Y");
        map.put("nextApproval", selectedNextInfo.getId());
        map.put("isOnlybz", "true");
        map.put("city_list", data);
        String tempUrl = MessageFormat.format("{0}/index.php/commonapi/reimburseapi/insertSubsidiesNew", NewURL_RequestCode.APPROVAL_REIMBURSEMENT);
        if (hashMap.isEmpty()) {
            ProgressHelper.show(HMReimburseListDetail.this);
        }
        HttpUtil.sendGetRequest(HMReimburseListDetail.this, tempUrl, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                Log.e("提交报销补返回结果", data);
                if (hashMap.isEmpty()) {
                    ProgressHelper.hide();
                }
                startActivity();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                Log.e("提交报销补返回结果", error);
                if (hashMap.isEmpty()) {
                    ProgressHelper.hide();
                }
                startActivity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 24:        //导入消费记录
                if (data != null) {
                    // Each imported record is marked isNormal "3" and its list_id becomes
                    // anyTime_id. Its history pictures are turned into photo entries with url in
                    // database_path, so againApply sends them. A record matching an existing
                    // detailLists entry with updateHistory "update" and the same list_id is
                    // skipped. Others are appended, checked, drawn as other-fee rows and added to
                    // the total.
                    ArrayList<HMReimburseListDetailInfo> selectedArray = (ArrayList<HMReimburseListDetailInfo>) data.getExtras().getSerializable("selectedArray");
                    if (selectedArray.size() > 0) {
                        for (int i = 0; i < selectedArray.size(); i++) {
                            HMReimburseListDetailInfo info = selectedArray.get(i);
                            try {
                                info.setIsNormal("3");//判断是否添加其它差旅
                                info.setAnyTime_id(info.getList_id());
                            } catch (Exception e) {
                            }
                            // getImgListHistory and getImgList must be non-null for each imported
                            // record.
                            ArrayList<HMReimburseConsumerItemInfo> consumerList = info.getImgListHistory();    //获取导入之后的图片集合
                            for (int j = 0; j < consumerList.size(); j++) {
                                HMReimburseConsumerItemInfo consumerItemInfo = consumerList.get(j);
                                HMReimbursePhotoInfo listInfo = new HMReimbursePhotoInfo();
                                String data2 = consumerItemInfo.getPicture_path();
                                String data3 = consumerItemInfo.getPicture_url();
                                listInfo.setCode("");
                                listInfo.setDatabase_path(data2);
                                listInfo.setReal_path(data3);
                                info.getImgList().add(listInfo);
                            }
                            int index = -1;
                            for (int j = 0; j < detailLists.size(); j++) {
                                HMReimburseListDetailInfo listInfo = detailLists.get(j);
                                String updateHistory = listInfo.getUpdateHistory();
                                String list_id = listInfo.getList_id();
                                // The imported record's list_id must be non-null; the existing
                                // entry's list_id is checked above.
                                if (updateHistory != null && "update".equals(updateHistory) && list_id != null && info.getList_id().equals(list_id)) {
                                    index = j;
                                    break;
                                }

                            }
                            if (index == -1) {
                                detailLists.add(info);
                                // The new key is the new last index, keeping keys equal to
                                // positions. addDetailCell with flagStatus 2 puts the same pair
                                // again.
                                hashMap.put(detailLists.size() - 1, info);
                                addDetailCell(info, detailLists.size() - 1, 2, 1);
                                // The total is updated from the displayed text: "￥300" plus
                                // estimate "45.5" gives 345.5. If either string does not parse,
                                // the NumberFormatException is swallowed and the shown total stays
                                // as it was.
                                String price = tv_price.getText().toString();
                                if (price == null) {
                                    price = "";
                                }
                                if (price.contains("￥")) {
                                    price = price.replace("￥", "");
                                }
                                String estimate_amount = info.getEstimate_amount();
                                if (estimate_amount == null) {
                                    estimate_amount = "";
                                }
                                try {
                                    totalPrice = Double.valueOf(price) + Double.valueOf(estimate_amount);
                                    tv_price.setText("￥" + HMPublicMethod.getNewPrice(totalPrice));
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                    }
                }
                break;
            case 16:        //添加其他费用返回的数据
                if (data != null) {
                    // Extra-fee result from HMAddReimburseFileOtherDetail. It is marked isNormal
                    // "2" with anyTime_id "0", then appended, checked and added to the total like
                    // an import.
                    HMReimburseListDetailInfo info = (HMReimburseListDetailInfo) data.getExtras().getSerializable("addInfo");
                    try {
                        info.setIsNormal("2");//判断是否添加其它差旅
                        info.setAnyTime_id("0");
                    } catch (Exception e) {
                    }
                    detailLists.add(info);
                    hashMap.put(detailLists.size() - 1, info);
                    addDetailCell(info, detailLists.size() - 1, 2, 1);
                    String price = tv_price.getText().toString();
                    if (price == null) {
                        price = "";
                    }
                    if (price.contains("￥")) {
                        price = price.replace("￥", "");
                    }
                    String estimate_amount = info.getEstimate_amount();
                    if (estimate_amount == null) {
                        estimate_amount = "";
                    }
                    try {
                        totalPrice = Double.valueOf(price) + Double.valueOf(estimate_amount);
                        tv_price.setText("￥" + HMPublicMethod.getNewPrice(totalPrice));
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:       //拍照回调
                if (resultCode == RESULT_OK) {
                    // 判断获取到的路径是否存在
                    if (picFileFullName == null || "".equals(picFileFullName)) {
                        ToastUtil.showToast(HMReimburseListDetail.this, "获取图片路径出错,请稍后重试!");
                    } else {
                        // MyTask compresses and uploads off the main thread; the result is
                        // appended to selectedInfo.
                        new MyTask().execute(picFileFullName);
                    }
                } else if (resultCode != RESULT_CANCELED) {
                    ToastUtil.showToast(HMReimburseListDetail.this, "拍照失败,请稍后重试!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request codes match the popup buttons. 0 (storage) starts the camera. 2 (camera) checks
     * storage next, then starts the camera or asks again with 0. 1 (storage) opens the album. Only
     * the first grant result is read: the camera for code 2, write-storage for 0 and 1. Unknown
     * codes toast and close the popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("yang", "into permissions request");
        switch (requestCode) {
            case 0:
                Log.e("yang", "into permissions request 0");
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photo();
                } else {
                    ToastUtil.showToast(HMReimburseListDetail.this, "您未授权应用于读写权限！");
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(HMReimburseListDetail.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showToast(HMReimburseListDetail.this, "未授权读写权限！");
                        ActivityCompat.requestPermissions(HMReimburseListDetail.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    } else {
                        photo();
                    }
                } else {
                    ToastUtil.showToast(HMReimburseListDetail.this, "您未授权拍照权限！");
                }
                break;
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();
                } else {
                    ToastUtil.showToast(HMReimburseListDetail.this, "您未授权应用于读写权限！");
                }
                break;
            default:
                ToastUtil.showToast(HMReimburseListDetail.this, "您未授权应用于读写权限！");
                if (pop != null) {
                    pop.dismiss();
                }
                if (ll_popup != null) {
                    ll_popup.clearAnimation();
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 压缩并上传图片
     */
    private class MyTask extends AsyncTask<String, Integer, String> {


        /**
         * Runs off the main thread. It keeps the path in filePath so a retry can reuse it, builds
         * the upload URL from the claim id and voucher number, compresses the photo to at most the
         * screen size, saves it under its file name with saveMyBitmap, and uploads it with
         * uploadFile2, returning the reply text.
         */
        @Override
        protected String doInBackground(String... params) {
            filePath = params[0];
            Map map = new HashMap();
            map.put("reimburse_id", reimburse_id);
            map.put("voucher_no", vochers_no);
            String tempUrl = MessageFormat.format("{0}/index.php/commonApi/commonApi/uploadFile?reimburse_id={1}&voucher_no={2}",
                    NewURL_RequestCode.APPROVAL_REIMBURSEMENT, reimburse_id, vochers_no);
            // The file name is everything after the last "/", so ".../Pictures/123.jpg" gives
            // "123.jpg".
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            HMImageCompress compress = new HMImageCompress();
            HMImageCompress.CompressOptions options = new HMImageCompress.CompressOptions();
            options.uri = Uri.fromFile(new File(filePath));
            options.maxWidth = getWindowManager().getDefaultDisplay().getWidth();
            options.maxHeight = getWindowManager().getDefaultDisplay().getHeight();
            Bitmap bitmap = compress.compressFromUri(HMReimburseListDetail.this, options);
            String saveResult = HMPublicMethod.saveMyBitmap(fileName, bitmap);
            String result = HMPublicMethod.uploadFile2(saveResult, fileName, tempUrl);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressHelper.show(HMReimburseListDetail.this);
        }

        /**
         * The reply's code and paths are appended to selectedInfo's imgList whatever the code is,
         * so selectedInfo must have been set by a photo-button tap. Code "1" reports success.
         * Otherwise rstFlag allows one retry: the first failure clears it and reruns with the same
         * filePath; a second failure sets it back and shows a toast, so the next photo gets its
         * own retry.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("str----result=" + result);
            try {
                // A reply that is not JSON goes to the catch: error toast, no retry.
                JSONObject object = new JSONObject(result);
                HMReimbursePhotoInfo info = new HMReimbursePhotoInfo();
                String code = object.optString("code");
                String data_path = object.optString("database_path");
                String real_path = object.optString("real_path");
                info.setCode(code);
                info.setDatabase_path(data_path);
                info.setReal_path(real_path);
                selectedInfo.getImgList().add(info);
                if ("1".equals(code)) {
                    ToastUtil.showToast(HMReimburseListDetail.this, "恭喜您,图片上传成功!");
                    Bimp.tempSelectBitmap.clear();
                } else if (rstFlag) {
                    rstFlag = false;
                    new MyTask().execute(filePath);
                } else {
                    rstFlag = true;
                    ToastUtil.showToast(HMReimburseListDetail.this, "对不起,图片上传失败,请稍后重试!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
            } finally {
                ProgressHelper.hide();
            }
        }
    }

    //    更新网络请求
    public interface updateAppCallBack {
        /**
         * Receives getShenQingDan's result: the reply's "code", or "0" when the reply cannot be
         * parsed or the request fails.
         */
        void doResult(String result);

    }

    //获取当前选中报销金额
    @SuppressWarnings("rawtypes")
    private double getTotalPrice() {
        // Sums actual_reimburse_amount over every checked row in hashMap, travel and other-fee
        // alike. Example: checked rows of 120.5 and 79.5 give 200.0. There is no blank guard here,
        // so a null or non-numeric amount throws to the caller.
        double price = 0.0;
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, HMReimburseListDetailInfo> entity = (Entry<Integer, HMReimburseListDetailInfo>) iterator.next();
            Integer key = entity.getKey();
            HMReimburseListDetailInfo info = entity.getValue();
            String inputPrice = info.getActual_reimburse_amount();
            price = price + Double.parseDouble(info.getActual_reimburse_amount());
        }
        return price;
    }


    private void addSubsidiesView(HMSubSideInfo.ReimburseListBean bean, HMSubSideInfo subsidesInfo, boolean b) {
    }

    private double getSubSideTotalPrice() {
        // Sums reimburseCharge over subSideList, counting null, "null" and "" as 0. Example: "30",
        // "" and "45" give 75.0.
        double price = 0.0;
        for (int i = 0; i < subSideList.size(); i++) {
            HMSubSideInfo.ReimburseListBean bean = subSideList.get(i);
            String inputPrice = bean.getReimburseCharge();
            if (inputPrice == null || "null".equals(inputPrice) || "".equals(inputPrice)) {
                inputPrice = "0";
            }
            price = price + Double.parseDouble(inputPrice);
        }
        return price;
    }

    private void addDetailCell(final HMReimburseListDetailInfo detailInfo, int index, final int flagStatus, final int type) {

        // Builds one row view for detailInfo and wires it to hashMap. flagStatus 2 marks an
        // other-fee row that starts checked. type 1 is resubmit mode: expected amount, from->to
        // route, checkbox from is_checked, drawn only when unused. Any other type is read-only:
        // actual amount, travel_cities, locked price. index must be the row's position in
        // detailLists, because it becomes the tag and the hashMap key.
        final HMCheckedItemView detail_cell = new HMCheckedItemView(HMReimburseListDetail.this);

        detail_cell.setTv_type(detailInfo.getProduct_name());

        String price;
        if (type == 1) {
            price = detailInfo.getExpected_amount();
        } else {
            price = detailInfo.getActual_reimburse_amount();
        }
        // A null or "null" amount shows as 0.
        if (price == null || "null".equals(price)) {
            price = "0";
        }
        String value = HMPublicMethod.getNewPrice(Double.valueOf(price));
        detail_cell.getTv_cost_price().setText(value);
        detail_cell.setTv_price(value);
        // Each edit writes the new amount into both expected and actual, then shows the
        // checked-row sum plus the subsidy able amount. Example: a checked row of 100, this row
        // edited to 60 and a subsidy of 40 give 200. Blank input counts as 0. Editing an unchecked
        // row stores the amount but leaves the total unchanged, since getTotalPrice reads only
        // hashMap.
        detail_cell.getTv_price().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newData = detail_cell.getTv_price().getText().toString();
                if (newData == null || "".equals(newData) || "null".equals(newData)) {
                    newData = "0";
                }
                detailInfo.setExpected_amount(newData);
                detailInfo.setActual_reimburse_amount(newData);
                double price_details;
                price_details = getTotalPrice();
                double price_sub = 0.0;
                try {
                    if (subsidiesInfo != null) {
                        price_sub = Double.valueOf(subsidiesInfo.getReimburseAbleAmount());
                    }
                } catch (Exception e) {
                }
                double countPrice = price_details + price_sub;
                tv_price.setText("￥" + HMPublicMethod.getNewPrice(countPrice));
            }
        });
        String starDate = detailInfo.getD_start_date();

        // Dates longer than ten characters keep their first ten, the yyyy-MM-dd part, dropping any
        // time of day.
        if (starDate.length() > 10) {
            starDate = starDate.substring(0, 10);
        }
        String endDate = detailInfo.getD_end_date();
        if (endDate.length() > 10) {
            endDate = endDate.substring(0, 10);
        }
        String cityInfo = detailInfo.getSetout_city();
        String end_city = detailInfo.getArrive_city();
        String remark = detailInfo.getDescription();
        if (remark == null || "null".equals(remark)) {
            remark = "";
        }
        // Route text for type 1 is "from->to" when both cities are present. Other-fee and imported
        // rows (isNormal "2" or "3") keep the departure city alone, and a missing city gives "".
        // Read-only rows use travel_cities instead.
        if (type == 1) {
            if (cityInfo == null || "null".equals(cityInfo) || "".equals(cityInfo) || end_city == null || "null".equals(end_city) || "".equals(end_city)) {
                cityInfo = "";
            } else {
                if ("2".equals(detailInfo.getIsNormal()) || "3".equals(detailInfo.getIsNormal())) {

                } else {
                    cityInfo = MessageFormat.format("{0}->{1}", cityInfo, end_city);
                }
            }
        } else {
            cityInfo = detailInfo.getTravel_cities();
            if (cityInfo == null || "null".equals(cityInfo)) {
                cityInfo = "";
            }
            detail_cell.getTv_price().setEnabled(false);
            detail_cell.getTv_price().setClickable(false);
        }
        // Remark line by isNormal: "1" and "2" show dates, route and remark; "3" shows the remark
        // alone; other values leave the cell's default.
        if ("1".equals(detailInfo.getIsNormal())) {
            detail_cell.setTv_remark(starDate + "至" + endDate + cityInfo + " " + remark);
        } else if ("2".equals(detailInfo.getIsNormal())) {
            detail_cell.setTv_remark(starDate + "至" + endDate + cityInfo + " " + remark);
        } else if ("3".equals(detailInfo.getIsNormal())) {
            detail_cell.setTv_remark(remark);
        }
        if ("2".equals(detailInfo.getIsNormal()) || "3".equals(detailInfo.getIsNormal())) {
            detail_cell.setText("其他报销");
        } else {
            detail_cell.setText("差旅报销明细");
        }
        final TextView selected_photo = detail_cell.getTv_selected_photo();
        selected_photo.setClickable(true);
        selected_photo.setEnabled(true);
        // The tag carries the row's position so the shared click handler can find the row in
        // hashMap and detailLists.
        selected_photo.setTag(index);
        final CheckBox checkBox = detail_cell.getmRadioButton();
        // Resubmit rows start checked from the server's is_checked; read-only rows start checked.
        if (1 == type) {
            if ("1".equals(detailInfo.getIs_checked())) {
                checkBox.setChecked(true);
                selected_photo.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setChecked(true);
        }
        checkBox.setTag(index);
        // Status "n" puts the row in upload mode with a visible checkbox. Any other status is view
        // mode: hidden checkbox, and the photo button is white only when the row has pictures.
        final String status = info.getApproved_status();
        if (status.equals("n")) {
            selected_photo.setText("上传凭证");
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            ArrayList<HMReimbursePhotoInfo> imageData = detailInfo.getImgList();
            if (imageData != null) {
                if (imageData.size() > 0) {
                    selected_photo.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
                } else {
                    selected_photo.setTextColor(getResources().getColor(R.color.lightgray));
                }
            } else {
                selected_photo.setTextColor(getResources().getColor(R.color.lightgray));
            }
            selected_photo.setText("查看凭证");
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            checkBox.setVisibility(View.GONE);
        }
        // commun is overwritten for every row; it is read again below to decide whether this row
        // is drawn.
        commun = detailInfo.getIs_used();
        // A row already used by another claim is unchecked and gets a different drawable. Its
        // listener snaps it back if tapped.
        if ("0".equals(commun)) {
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
        } else {
            checkBox.setChecked(false);
            checkBox.setButtonDrawable(R.drawable.car_13);
        }
        // Other-fee rows are forced checked and registered through detailLists.get(index), so
        // callers must append the row to detailLists before calling. Every setChecked above runs
        // before the listener is attached below, so none of them touches hashMap or sends a
        // subsidy request.
        if (2 == flagStatus) {
            detail_cell.setText("其他报销");
            checkBox.setChecked(true);
            selected_photo.setClickable(true);
            selected_photo.setEnabled(true);
            hashMap.put(index, detailLists.get(index));
            selected_photo.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
        }
        selected_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In upload mode the popup opens only for a checked row and only when it is not
                // already showing. The row's position and object are recorded for MyTask and the
                // album picker.
                if (status.equals("n")) {
                    if (hashMap.containsKey(v.getTag()) && !pop.isShowing()) {
                        pos = (Integer) v.getTag();
                        selectedInfo = detailLists.get(pos);
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    }

                } else {
                    ArrayList<HMReimbursePhotoInfo> imageData = detailInfo.getImgList();
                    if (imageData != null) {
                        if (imageData.size() > 0) {
                            Intent intent = new Intent(HMReimburseListDetail.this, HMReimburseScanPic.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("imgList", imageData);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(HMReimburseListDetail.this, "对不起,该用户暂无上传凭证!");
                        }
                    }
                }
            }
        });
        // Toggles on membership in hashMap rather than on isChecked, then calls getSubsidies to
        // refresh the subsidy and the total. A row with is_used other than "0" is unchecked again
        // with a toast and leaves hashMap untouched.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String is_used = detailInfo.getIs_used();
                int pos = (int) buttonView.getTag();
                if ("0".equals(is_used)) {
                    if (hashMap.containsKey(pos)) {
                        hashMap.remove(pos);
                        selected_photo.setClickable(false);
                        selected_photo.setEnabled(false);
                        selected_photo.setTextColor(getResources().getColor(R.color.lightgray));
                    } else {
                        selected_photo.setClickable(true);
                        selected_photo.setEnabled(true);
                        hashMap.put(pos, detailLists.get(pos));
                        selected_photo.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
                    }

                    getSubsidies(detailInfo);
                } else {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(HMReimburseListDetail.this, "该消费类型已提交报销!");
                }
            }
        });
        // Resubmit rows appear only when unused; read-only rows always appear.
        if (type == 1) {
            if ("0".equals(commun)) {
                layout_listview.addView(detail_cell);
            }
        } else {
            layout_listview.addView(detail_cell);
        }
    }

    //提交获取到的补助城市数据
    private void insertSubsidies() {
        // After a successful submit, sends the product ids of checked travel rows that have
        // is_commun "Y" to insertSubsidies with is_all "Y". The reply is only logged, and
        // startActivity() runs without waiting for it. With no such rows, city_list is
        // {"cityList":[]}.
        @SuppressWarnings("rawtypes")
        Iterator iterator = hashMap.entrySet().iterator();
        JSONArray subsideList = new JSONArray();
        JSONObject subsideObjet = new JSONObject();
        while (iterator.hasNext()) {
            @SuppressWarnings("unchecked")
            Entry<Integer, HMReimburseListDetailInfo> entry = (Entry<Integer, HMReimburseListDetailInfo>) iterator.next();
            Integer key = entry.getKey();
            HMReimburseListDetailInfo info = entry.getValue();
            String flagStatus = info.getFlagStatus();
            String isCommun = info.getIs_commun();
            if ("1".equals(flagStatus)) {
                if ("Y".equals(isCommun)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("product_id", info.getId());
                        subsideList.put(object);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        try {
            subsideObjet.put("cityList", subsideList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String account_id = (String) HMSPUtils.get(this, "Id", "");
        String url = MessageFormat.format("{0}/index.php/commonApi/reimburseApi/insertSubsidies?&user_id={1}&reimburse_id={2}&is_all={3}&city_list={4}",
                NewURL_RequestCode.APPROVAL_REIMBURSEMENT, account_id, reimburse_id, "Y", subsideObjet);
        Log.e("提交报销补充参数", url);
        HMHttpUtil.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("返回结果", response.toString());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

    }

    /**
     * Locks or unlocks each row's photo button and checkbox, plus the extra-fee button, approver
     * picker, remark and import link. The form controls are set inside the row loop, so with no
     * rows they keep their state. includeHistory is assigned only in resubmit mode, the mode that
     * calls this.
     */
    private void setUI(boolean flag) {

        for (int i = 0; i < layout_listview.getChildCount(); i++) {
            HMCheckedItemView cell = (HMCheckedItemView) layout_listview.getChildAt(i);
            TextView tv_selected_photo = cell.getTv_selected_photo();
            tv_selected_photo.setEnabled(flag);
            tv_selected_photo.setClickable(flag);
            CheckBox box = cell.getmRadioButton();
            box.setEnabled(flag);
            box.setClickable(flag);
            add_other.setClickable(flag);
            add_other.setEnabled(flag);
            spinner.setEnabled(flag);
            spinner.setClickable(flag);
            et_remark.setClickable(flag);
            et_remark.setEnabled(flag);
            includeHistory.setEnabled(flag);
            includeHistory.setClickable(flag);
        }
    }

    /**
     * 更新差旅申请单状态
     *
     * @param id        当前对象的id
     * @param callBack  回调
     * @param parameter 相应的参数集合
     */
    private void getShenQingDan(String id, final updateAppCallBack callBack, HashMap<String, Object> parameter) {
        // Before submitting, tells getTravelWrite which imported records were updated. list_id is
        // the comma-joined id string and travel_id is the rejected claim's trip; the full submit
        // map goes along as parameters. The reply's code reaches callBack. Without a connection,
        // as judged by sendInternet, nothing is sent and callBack is not called, so the submit
        // does not happen.
        Log.e("更新申请单状态ID", id);
        if (HttpUtil.sendInternet(HMReimburseListDetail.this)) {
            ProgressHelper.show(HMReimburseListDetail.this);
            SharedPreferences share = getSharedPreferences("keys", Context.MODE_PRIVATE);
            String userId = share.getString("Id", "0");
            final String tempURL = MessageFormat.format("{0}/index.php/commonApi/mobileApi/getTravelWrite?user_id={1}&travel_id={2}&list_id={3}",
                    NewURL_RequestCode.APPROVAL_REIMBURSEMENT, userId, travel_id, id);
            Log.e("导入消费记录申请单接口", tempURL);
            HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseListDetail.this, tempURL, parameter, new HttpUtil.HttpBack() {

                @Override
                public void onSucceed(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String code = object.optString("code");
                        if (callBack != null) {
                            callBack.doResult(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.doResult("0");
                        }

                    } finally {
                        ProgressHelper.hide();//隐藏网络请求菊花
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(String error) {
                    if (callBack != null) {
                        callBack.doResult("0");
                    }
                    ProgressHelper.hide();//隐藏网络请求菊花
                }
            });
        }
    }


    /**
     * Posts the resubmitted claim. Code "1" sends the subsidy rows and leaves through
     * startActivity(). Any other code or a bad reply shows an error toast, and the form stays
     * editable for another try.
     */
    private void submit(String url, HashMap<String, Object> map) {
        ProgressHelper.show(HMReimburseListDetail.this);
        HttpUtil.sendPostRequestWithHeaderParseOut(HMReimburseListDetail.this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if ("1".equals(code)) {
                        insertSubsidies();
                        startActivity();
                    } else {
                        ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.NETREEOR);
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.TIMEOUT);
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Resubmit takes two presses. The first recolours and relabels the button, sets isEditing and
     * unlocks the form. Every later press builds the payload from the checked rows only, since
     * isEditing is not reset here.
     */
    private void againApply() {
        if (!isEditing) {
            agin_apply.setBackgroundColor(getResources().getColor(R.color.black1));
            agin_apply.setText(getResources().getText(R.string.new_comit_apply1));
            isEditing = true;
            setUI(true);
        } else {
            String update_id = "";
            anyTimeNote = "";
            @SuppressWarnings("rawtypes")
            Iterator iterator = hashMap.entrySet().iterator();
            JSONArray productList = new JSONArray();
            JSONArray otherList = new JSONArray();
            final HashMap map = new HashMap();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Entry<Integer, HMReimburseListDetailInfo> entry = (Entry<Integer, HMReimburseListDetailInfo>) iterator.next();
                Integer key = entry.getKey();
                HMReimburseListDetailInfo info = entry.getValue();
                // Each photo's url is upload_vouchers_images, or database_path when that is blank
                // or "null", as for photos added by upload or import.
                ArrayList<HMReimbursePhotoInfo> list = info.getImgList();
                JSONArray imgList = new JSONArray();
                JSONObject object = new JSONObject();
                JSONObject otherObject = new JSONObject();
                for (int i = 0; i < list.size(); i++) {
                    HMReimbursePhotoInfo imgInfo = list.get(i);
                    if (imgInfo != null) {
                        JSONObject imgObject = new JSONObject();
                        try {
                            String imgUrl = imgInfo.getUpload_vouchers_images();
                            if (imgUrl == null || "".equals(imgUrl) || "null".equals(imgUrl)) {
                                imgUrl = imgInfo.getDatabase_path();
                            }
                            imgObject.put("url", imgUrl);
                            imgList.put(imgObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A travel row sends base_tra_id, product id, expected amount, photos, its
                // isNormal as property_type and anyTime_id.
                if (("1").equals(info.getFlagStatus())) {
                    try {
                        object.put("base_tra_id", info.getBase_tra_id());
                        object.put("product_id", info.getId());
                        object.put("expected_amount", info.getExpected_amount());
                        object.put("imgList", imgList);
                        try {
                            object.put("property_type", info.getIsNormal());
                            object.put("anyTime_id", info.getAnyTime_id());
                        } catch (Exception e) {

                        }
                        productList.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (("2").equals(info.getFlagStatus())) {
                    // An other-fee row sends type id and name (null becomes ""), dates, both
                    // amounts, photos and its description as intrusion.
                    try {
                        String id = info.getId();
                        String product_name = info.getProduct_name();
                        if (id == null) {
                            id = "";
                        }
                        if (product_name == null) {
                            product_name = "";
                        }
                        String description = info.getDescription();
                        if (description == null || "null".equals(description)) {
                            description = "";
                        }
                        otherObject.put("product_type_id", id);
                        otherObject.put("product_type_name", product_name);
                        otherObject.put("start_date", info.getD_start_date());
                        otherObject.put("end_date", info.getD_end_date());
                        otherObject.put("resume_amount", info.getResume_amount());
                        otherObject.put("actual_reimburse_amount", info.getActual_reimburse_amount());
                        otherObject.put("imgList", imgList);
                        if (info.getIsNormal() != null && "3".equals(info.getIsNormal())) {
                            // anyTimeNote and update_id are built as ",a,b", and the leading comma
                            // is removed below, giving "a,b". anyTimeNote is a field and is reset
                            // at the start of each submit.
                            anyTimeNote = anyTimeNote + "," + info.getList_id();
                        }
                        String updateHistory = info.getUpdateHistory();
                        if (updateHistory != null && "update".equals(updateHistory)) {
                            update_id = update_id + "," + info.getList_id();
                        }
                        try {
                            otherObject.put("property_type", info.getIsNormal());
                            otherObject.put("anyTime_id", info.getAnyTime_id());
                            otherObject.put("intrusion", description);
                        } catch (Exception e) {

                        }
                        otherList.put(otherObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONObject p = new JSONObject();

            // At least one checked travel row is required. Otherwise a hint is shown and nothing
            // is sent, while edit mode stays on.
            if (productList.length() == 0) {
                ToastUtil.showToast(HMReimburseListDetail.this, HMCommon.reimburseHint);
                return;
            }

            try {
                p.put("product_list", productList);
                p.put("other_list", otherList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String nextApproval = selectedNextInfo.getId();
            String userId = (String) HMSPUtils.get(this, "Id", "");
            String description = et_remark.getText().toString();
            if ("null".equals(description)) {
                description = "";
            }

            if (nextApproval == null || "null".equals(nextApproval)) {
                nextApproval = "";
            }
            // The subsidy sent is the latest GetSubsidies reply if a checkbox has changed, else
            // the fetched subsidesDetail, else "0".
            String reiPrice = "0";
            if (subsidiesInfo != null) {
                reiPrice = subsidiesInfo.getReimburseAbleAmount();
            } else {
                HMReimburseListDetailInfo subsidesInfo = detaiInfo.getSubsidesDetail();
                if (subsidesInfo != null) {
                    reiPrice = subsidesInfo.getReimburseAbleAmount();
                }
            }
            if (reiPrice == null) {
                reiPrice = "0";
            }


            if (!anyTimeNote.equals("") && anyTimeNote != null) {
                anyTimeNote = anyTimeNote.substring(1);
            }

            if (!update_id.equals("")) {
                // Drops update_id's leading comma the same way, so ",a,b" becomes "a,b".
                update_id = update_id.substring(1);
            }

            Log.e("anyTimeNote=", anyTimeNote);

            // product_list follows hashMap's iteration order, which need not match the on-screen
            // row order.
            map.put("description", description);
            map.put("nextApproval", nextApproval);
            map.put("productList", p);
            map.put("reimburse_id", reimburse_id);
            map.put("reimburse_info_id", reimburseinfo_id);
            map.put("user_id", userId);
            map.put("reiAblePrice", reiPrice);
            map.put("is_modify", "Y");
            map.put("is_repeat_apply", "1");
            map.put("anyTimeNote", anyTimeNote);
            map.put("_tag_", "b.genereateDetail");
            map.put("_version_", "1.0");
            final String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            Log.e("提交报销单--拼窜集合", p.toString());
            Log.e("提交报销单2接口", tempUrl + map);
            // When imported records were updated, getShenQingDan must return "1" before the claim
            // is submitted; otherwise only a toast is shown.
            if (!"".equals(update_id)) {
                getShenQingDan(update_id, new updateAppCallBack() {
                    @Override
                    public void doResult(String result) {
                        if ("1".equals(result)) {
                            submit(tempUrl, map);
                        } else {
                            ToaskUtils.showToast("更新申请单失败,请稍后重试");
                        }
                    }
                }, map);
            } else {
                submit(tempUrl, map);
            }
        }
    }

    /**
     * Posts an approve or void decision. On "1" it shows a toast, stores the
     * "HMAddReimburseFileDetail" preference flag and finishes this screen. Other codes and
     * failures only show a toast.
     */
    private void postData(String tempUrl, HashMap<String, Object> params) {
        Log.e("作废", tempUrl);
        ProgressHelper.show(HMReimburseListDetail.this);
        HttpUtil.sendPostRequestWithHeaderParseOut(HMReimburseListDetail.this, tempUrl, params, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    if ("1".equals(code)) {
                        ToaskUtils.showToast(HMCommon.SUCCESS);
                        HMSPUtils.put(HMReimburseListDetail.this, "HMAddReimburseFileDetail", "HMAddReimburseFileDetail");
                        finish();
                    } else {
                        ToaskUtils.showToast(HMCommon.FAILED);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.TIMEOUT);
                ProgressHelper.hide();
            }
        });
    }

    //	spinner菜单
    private void showNextSpinner() {
        // The menu is created on the first tap from nextArray. Each option's tag is its index in
        // nextArray, which becomes selectedNextInfo and the picker text.
        if (nextPersonTypeMenu == null) {
            nextPersonTypeMenu = new HMSpinnerMenu(HMReimburseListDetail.this,
                    "请选择下级审批人", 0, nextArray, new HMSpinnerMenu.ICallBack() {

                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    selectedNextInfo = nextArray.get(pos);
                    spinner.setText(selectedNextInfo.getName());
                }

                @Override
                public void onClick(View v, String string) {

                }
            });
        }
        nextPersonTypeMenu.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //重写点击事件
    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity can handle its own views. The approve
        // button sends status "p" with the selected approver, or "" when none. Reject opens the
        // reason screen with detaiInfo and the ids. Void asks in a non-cancelable dialog and then
        // sends status "z".
        super.onClick(v);
        switch (v.getId()) {
            case R.id.spinner:
                showNextSpinner();
                break;
            case R.id.add_other://添加其他费用
                // The extra-fee screen's result comes back under request code 16.
                Intent intent = new Intent(HMReimburseListDetail.this, HMAddReimburseFileOtherDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("n", "n");
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
                break;
            case R.id.agin_apply://再次申请
                againApply();
                break;
            case R.id.rl_trano:     //跳转行程申请
                // Opens the trip application with the fetched claim's travel id and status and the
                // current user id from the "keys" preferences.
                SharedPreferences th_share = getSharedPreferences("keys", Context.MODE_PRIVATE);
                String ry_people = th_share.getString("Id", "0");
                HMApprovalListInfo approvalListInfo = new HMApprovalListInfo();
                approvalListInfo.setTravel_id(detaiInfo.getTravel_id());
                approvalListInfo.setApproved_status(detaiInfo.getApproved_status());
                approvalListInfo.setRy_people(ry_people);
                approvalListInfo.setExtrasString("");
                Bundle bundleInfo = new Bundle();
                bundleInfo.putSerializable("info", approvalListInfo);
                Intent flightIntent = new Intent(HMReimburseListDetail.this, HMApprovalDetailMain.class);
                flightIntent.putExtras(bundleInfo);
                startActivity(flightIntent);
                break;
            case R.id.includeHistory:   //获取消费记录
                // The record import's result comes back under request code 24 and needs the
                // rejected claim's travel_id.
                Intent intent_consumer = new Intent(HMReimburseListDetail.this, HMImportConsumerRecords.class);
                intent_consumer.putExtra("n", "n");
                intent_consumer.putExtra("travel_id", (travel_id));
                startActivityForResult(intent_consumer, 24);
                break;
            case R.id.agree_img:     //同意审批
                String agree_id = (String) HMSPUtils.get(HMReimburseListDetail.this, "Id", "0");
                String reimburse_id_ = reimburse_id;
                String agree_nextApproval = selectedNextInfo.getId();
                if (agree_nextApproval == null || "null".equals(agree_nextApproval)) {
                    agree_nextApproval = "";
                }
                HashMap<String, Object> parameterAgree = new HashMap<String, Object>();
                parameterAgree.put("erimburse_id", reimburse_id_);
                parameterAgree.put("apply_user_id", agree_id);
                parameterAgree.put("approved_status", "p");
                parameterAgree.put("nextApproval", agree_nextApproval);
                parameterAgree.put("_tag_", "ReimburseApproval");
                parameterAgree.put("_version_", "1.0");
                String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
                postData(tempUrl, parameterAgree);
                break;
            case R.id.reject_img:   //拒绝
                String apply_user_id = (String) HMSPUtils.get(HMReimburseListDetail.this, "Id", "0");
                Intent rejectHistory = new Intent(this, HMReimburseRejectReason.class);
                Bundle rejectBundle = new Bundle();
                rejectBundle.putSerializable("detaiInfo", detaiInfo);
                rejectBundle.putString("erimburse_id", reimburse_id);
                rejectBundle.putString("apply_user_id", apply_user_id);
                rejectHistory.putExtras(rejectBundle);
                startActivity(rejectHistory);
                break;
            case R.id.cancel_apply: //作废
                AlertDialog.Builder builder = new AlertDialog.Builder(HMReimburseListDetail.this);
                builder.setTitle("温馨提示");
                builder.setMessage("确定要作废报销单吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String apply_user_id = (String) HMSPUtils.get(HMReimburseListDetail.this, "Id", "0");
                        String reimburse_id_ = reimburse_id;
                        HashMap<String, Object> parameterCancel = new HashMap<String, Object>();
                        parameterCancel.put("erimburse_id", reimburse_id_);
                        parameterCancel.put("apply_user_id", apply_user_id);
                        parameterCancel.put("approved_status", "z");
                        parameterCancel.put("_tag_", "ReimburseApproval");
                        parameterCancel.put("_version_", "1.0");
                        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
                        postData(tempUrl, parameterCancel);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            default:
                break;
        }
    }
}
