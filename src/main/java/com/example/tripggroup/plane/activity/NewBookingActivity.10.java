package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.common.CommonPeopleList;
import com.example.tripggroup.plane.model.AddPeopleModel;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单填写界面
 */
public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {
    // 航班信息页面传递的航班对象
    private Flights mflights;

    // 请求返回信息
    private String message;
    // 订单总金额
    private TextView total_Price;
    // 添加乘机人
    private TextView passenger_text_add_private;
    // 输入卡号
    private EditText cardNumber;
    // 选择银行
    private EditText edit_bank;
    private RelativeLayout markImageLayout;
    // 证件类型
    private TextView cardTypeView;
    // 出差申请单号
    private TextView applicationView;
    // 出差申请单手动输入按钮
    private TextView applicationForm;
    // 航班保险金额
    private TextView insuranceEditText;
    // 出差申请单
    private ApplicationFormModle modelForm = null;

    // 乘机人列表适配器
    private AddPeopleAdapter addPeopleAdapter;

    // 提交确认弹框
    private TwoButtonDialog submitDialog;

    // 上次点击提交时间
    private long lastClickTime;
    public static int flag2;
    // 出差单申请号
    public String eveApplyNum = "";

    // 默认不购买保险
    private int Status = 1;

    private double ticketPrice;
    private double tax;
    private double fuel;
    private int insurancePrice;
    private boolean wifi, internet;
    // 出差申请单
    private ApplicationFormModle form = new ApplicationFormModle();
    private ValetModel valetModels;
    // 证件类型位置
    private int modelsPostion = 0;
    private ValetModel modelValet;

    // 请求获取全部乘机人（公共方法）
    private List<QueryPeopleModel> userList = new ArrayList<>();
    // 乘机人缓存
    private List<QueryPeopleModel> userListcacsh = null;
    // 添加乘机人集合
    private List<QueryPeopleModel> userShowList = new ArrayList<>();
    // 默认乘机人一个
    private int peopleNumber = 1;
    // 剩餘機票数
    private int maxPeopleNum = 0;
    private String valetFlag = "";
    // 是否特权人员
    private String isMvp = "N";
    // 因公还是因私
    private String travelType;
    // 返程机票信息
    private Flights backmflights;
    private boolean flag_jump = true;

    // 订单号
    private String trip_code = "";
    private boolean isCA = false;
    private String FLAG_QUNA = "";

    // 页面返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 31 scanned ID document, 22 passenger added, 21 passenger edited or added,
        // 600 bank chosen, 200 and 23 application form linked. A resultCode of 220 suppresses the
        // success or failure toasts in cases 200 and 23.
        switch (requestCode) {
            // 扫描证件结果
            case 31:
                String cardName = null;
                String cardNo = null;
                if (data != null) {
                    String cardBody = data.getStringExtra("cardBody");
                    try {
                        JSONObject jsonObject = new JSONObject(cardBody);
                        cardName = jsonObject.optString("cardName");
                        // Any double quotes are stripped from both fields before the name is
                        // matched against the literal document names below.
                        cardName = cardName.replace("\"", "");
                        cardNo = jsonObject.optString("cardNo");
                        cardNo = cardNo.replace("\"", "");
                        // The recognised document name picks the saved-preference key and, for
                        // business trips, the index stored in modelsPostion: 身份证 0, 护照 1, 军官证 2,
                        // 台胞证 3, 港澳通行证 4. Any other name falls to default and changes nothing.
                        switch (cardName) {
                            // 军官证
                            case "军官证":
                                HMSPUtils.put(NewBookingActivity.this, "jgz_no", cardNo);
                                // When travelType is "2", the scanned document goes onto the first
                                // passenger, so userShowList must hold at least one entry.
                                // Otherwise it fills the single document fields, but only when
                                // modelValet is null.
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 2;
                                    }
                                }
                                break;
                            // 身份证
                            case "身份证":
                                HMSPUtils.put(NewBookingActivity.this, "passport_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 0;
                                    }
                                }
                                break;
                            // 护照
                            case "护照":
                                HMSPUtils.put(NewBookingActivity.this, "hz_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 1;
                                    }
                                }
                                break;
                            // 港澳通行证
                            case "港澳通行证":
                                HMSPUtils.put(NewBookingActivity.this, "hm_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 4;
                                    }
                                }
                                break;
                            // 台胞证
                            case "台胞证":
                                HMSPUtils.put(NewBookingActivity.this, "tbz_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 3;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 添加乘机人后返回
            case 22:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The limit is nine passengers: an add succeeds only while size + 1 is
                        // below 10, so a list of 9 is refused with a toast.
                        if ((userShowList.size() + 1) < 10) {
                            AddPeopleModel addpeoplemodel = new AddPeopleModel();
                            // The new AddPeopleModel built on the line above is replaced at once
                            // by the bundle value. If the extra is missing, getId() on the next
                            // lines throws.
                            addpeoplemodel = (AddPeopleModel) bundle.getSerializable("AddPeopleModel");
                            QueryPeopleModel peopleModel = new QueryPeopleModel();
                            peopleModel.setId(addpeoplemodel.getId());
                            peopleModel.setPassengerName(addpeoplemodel.getPersonName());
                            peopleModel.setDocumentType(addpeoplemodel.getPersonCardType());
                            peopleModel.setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                            peopleModel.setTravel_Card(addpeoplemodel.getTravelNumber());
                            peopleModel.setAirlineCompany(addpeoplemodel.getTravelType());
                            userShowList.add(peopleModel);
                            addPeopleAdapter.notifyDataSetChanged();
                            peopleNumber = userShowList.size();
                            passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                            //保险
                            if (Status == 1) {
                                insuranceEditText.setText("未购买保险");
                            } else {
                                if (flag2 == 1) {
                                    if (travelType.equals("1")) {
                                        insurancePx("保险总金额 (￥20)×" + 2);
                                    } else {
                                        insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                                    }
                                } else {
                                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                                }
                            }
                        } else {
                            ToaskUtils.showToast("最多选择9人");
                        }
                    }
                }
                // 价格
                total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber) + (insurancePrice * peopleNumber))).replace(".0", ""));
                break;
            // 修改或添加乘机人后返回
            case 21:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        boolean flag = false;
                        AddPeopleModel addpeoplemodel = new AddPeopleModel();
                        addpeoplemodel = (AddPeopleModel) bundle.getSerializable("AddPeopleModel");
                        // 遍历集合，若乘机人已选中则为要修改的乘机人，在集合里替换其信息
                        for (int i = 0; i < userShowList.size(); i++) {
                            if (addpeoplemodel.getId().equals(userShowList.get(i).getId())) {
                                userShowList.get(i).setPassengerName(addpeoplemodel.getPersonName());
                                userShowList.get(i).setDocumentType(addpeoplemodel.getPersonCardType());
                                userShowList.get(i).setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                                userShowList.get(i).setTravel_Card(addpeoplemodel.getTravelNumber());
                                flag = true;
                            }
                        }
                        // 选择的新乘机人加入集合用于添加
                        if (!flag) {
                            // 最多可选9人
                            if ((userShowList.size() + 1) < 10) {
                                QueryPeopleModel peopleModel = new QueryPeopleModel();
                                peopleModel.setId(addpeoplemodel.getId());
                                peopleModel.setPassengerName(addpeoplemodel.getPersonName());
                                peopleModel.setDocumentType(addpeoplemodel.getPersonCardType());
                                peopleModel.setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                                peopleModel.setTravel_Card(addpeoplemodel.getTravelNumber());
                                userShowList.add(peopleModel);
                            } else {
                                ToaskUtils.showToast("最多选择9人");
                            }
                        }
                        addPeopleAdapter.notifyDataSetChanged();
                        peopleNumber = userShowList.size();
                        passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                        //保险
                        if (Status == 1) {
                            insuranceEditText.setText("未购买保险");
                        } else {
                            if (flag2 == 1) {
                                if (travelType.equals("1")) {
                                    insurancePx("保险总金额 (￥20)×" + 2);
                                } else {
                                    insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                                }
                            } else {
                                insurancePx("保险总金额 (￥20)×" + peopleNumber);
                            }
                        }
                    }
                }
                // 价格
                total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber))).replace(".0", ""));
                break;
            // 选择银行
            case 600:
                if (data != null)
                    edit_bank.setText(data.getStringExtra("bank"));
                break;
            // 关联出差单
            case 200:
                String istrue;
                // 404无出差单回调
                if (resultCode == 404) {
                    applicationView.setText("未关联");
                    applicationForm.setText("请先关联申请单");
                    applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 是否关联初始化为0
                    istrue = data.getStringExtra("isTrue").toString();
                    if (Tools.isStringNull(istrue)) {
                        istrue = "0";
                    }
                    if (istrue.equals("1")) {
                        applicationView.setText("已关联");
                        applicationForm.setText("更换出差申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        applicationView.setText("未关联");
                        applicationForm.setText("请先关联申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 23:
                if (resultCode == 220) {
                    return;
                }
                // Only the 220 result is filtered out before this line, so data and the "TravelId"
                // extra must be non-null here; trim() on a missing id throws.
                isCA = data.getBooleanExtra("isCA", false);
                eveApplyNum = data.getStringExtra("TravelId").trim();
                ApplicationFormModle temmodel = (ApplicationFormModle) data.getSerializableExtra("TravelModel");
                // A null model keeps the previous form, but modelForm is still overwritten with
                // null.
                if (temmodel != null) {
                    form = temmodel;
                }
                modelForm = temmodel;
                Log.e("出差申请单号 回调函数---------", eveApplyNum + "");
                // An empty id, or the literal text "null", counts as not linked. The UI then shows
                // "not linked" only when it already showed that; any earlier link display is left
                // as it was.
                if ("".equals(eveApplyNum) || "null".equals(eveApplyNum) || eveApplyNum == null) {
                    if ("未关联".equals(applicationView.getText().toString())) {
                        applicationView.setText("未关联");
                        applicationForm.setText("请先关联申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if ("".equals(eveApplyNum) || "null".equals(eveApplyNum) || eveApplyNum == null) {
                        } else {
                            applicationView.setText("已关联");
                            SpannableString sp = new SpannableString(Html.fromHtml("<u><font color=\"#0b5492\">申请单号：" + eveApplyNum + "</font></u>"));
                            applicationForm.setText(sp);
                            applicationForm.setTextSize(16f);
                            applicationForm.setBackgroundDrawable(null);
                            markImageLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    applicationView.setText("已关联");
                    SpannableString sp = new SpannableString(Html.fromHtml("<u><font color=\"#0b5492\">申请单号：" + eveApplyNum + "</font></u>"));
                    // This text is immediately replaced by the underlined form number on the next
                    // line.
                    applicationForm.setText("更换出差申请单");
                    applicationForm.setText(sp);
                    applicationForm.setTextSize(16f);
                    applicationForm.setBackgroundDrawable(null);
                    markImageLayout.setVisibility(View.GONE);
                    if (resultCode != 220) {
                        Toast.makeText(NewBookingActivity.this, "申请单关联成功！", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }

    }

    // 显示返回错误码框
    public void showError(String Error) {
        // Only a round trip with differing carriers, where flag_jump is false, also cancels the
        // order identified by trip_code; every other path just shows the toast.
        if (travelType.equals("1") && flag2 == 1) {
            // 往返机票
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                if (flag_jump) {
                    Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
                    // 取消订单
                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this, trip_code, valetFlag, valetModels, FLAG_QUNA, "2", listener);
                }
            } else {
                Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is hidden after super.onDestroy so that it does not outlive the
        // activity.
        hideProgressDialog();
    }

    @Override
    public boolean getInternet() {
        ConnectivityManager cm = (ConnectivityManager) NewBookingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are checked. The non-short-circuit | still reads both flags, and
        // either one connecting or connected counts as online.
        wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        internet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        if (wifi | internet) {
            return true;
        } else
            return false;
    }

    /**
     * This adds one day to a yyyy-MM-dd date string; a null date is returned unchanged.
     */
    private String setLeaveTimeAdd(String date) {
        if (date != null)
            date = DateUtils.getDateByAddDay(date, 1, "yyyy-MM-dd");
        return date;
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is paired with onPause below, so each resume must have a matching
        // pause.
        MobclickAgent.onResume(NewBookingActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(NewBookingActivity.this);
    }

    private void initDate() {
        // 请求乘机人数据
        if (getInternet()) {
            showBaseProgress();
            httpGetPeopleList();
        } else {
            if (userListcacsh == null) {
                Toast.makeText(NewBookingActivity.this, HMCommon.OFFLINE, Toast.LENGTH_SHORT).show();
            } else {
                showMenu();
            }
        }
    }

    // 请求乘机人数据
    private void httpGetPeopleList() {
        // Both lists are reset before the request, so handleModel fills them from empty and
        // duplicates from earlier loads cannot build up.
        userList.clear();
        userListcacsh = new ArrayList<>();
        CommonPeopleList.get(NewBookingActivity.this,
                new CommonPeopleList.IHandlePeopleRequest() {
                    @Override
                    public void onSuccess(String resultCode) {
                        hideProgressDialog();
                        message = resultCode;
                        // The menu is built only after every handleModel callback has filled
                        // userList, on success.
                        showMenu();
                    }

                    @Override
                    public void onFail() {
                        hideProgressDialog();
                    }

                    @Override
                    public void handleModel(QueryPeopleModel peopleModel) {
                        if (peopleModel != null) {
                            userList.add(peopleModel);
                            userListcacsh.add(peopleModel);

                        }
                    }
                });
    }

    @Override
    public void deleteListener(int position) {
        //删除乘机人
        userShowList.remove(position);
        addPeopleAdapter.notifyDataSetChanged();
        peopleNumber = userShowList.size();
        total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber) + (insurancePrice * peopleNumber))).replace(".0", ""));
        passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
        //保险
        {

            if (Status == 1) {
                insuranceEditText.setText("未购买保险");
            } else {
                if (flag2 == 1) {
                    if (travelType.equals("1")) {
                        insurancePx("保险总金额 (￥20)×" + 2);
                    } else {
                        insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                    }

                } else {
                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                }
            }
        }

    }

    // 验证是否特权人员后提交订单
    private void getIsMvp() {
        commonMvpPlane(NewBookingActivity.this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String result) {
                hideProgressDialog();
                try {
                    JSONObject jsonObjectMvp = new JSONObject(result.toString());
                    isMvp = jsonObjectMvp.optString("isMvp");
                    // Double-submit guard: a second success within 1000 ms of the previous one
                    // only shows a toast. lastClickTime is updated either way, so repeated rapid
                    // taps keep being refused.
                    long clickTime = System.currentTimeMillis();
                    long timeD = clickTime - lastClickTime;
                    if (0 < lastClickTime && timeD < 1000) {
                        Log.v("isFastDoubleClick", "短时间内按钮多次触发");
                        ToaskUtils.showToast("亲，您多次点击提交，我忙不过来了！");
                    } else {
                        // travelType "1" submits directly. Other types first warn when fewer
                        // tickets remain (maxPeopleNum) than passengers chosen.
                        if ("1".equals(travelType)) {
                            submitCommon();
                        } else {
                            if (maxPeopleNum < peopleNumber) {
                                //提示减少人数
                                submitDialog = new TwoButtonDialog(NewBookingActivity.this, "亲，当前剩余票数不满足预定人数，可能会导致预定失败哦。", "确定", "取消");
                                submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                    @Override
                                    public void setSubmitListener(String name) {
                                        submitDialog.dismiss();
                                        // The order is submitted only when the dialog reports
                                        // "canel"; any other button just closes the dialog.
                                        if ("canel".equals(name)) {
                                            submitCommon();
                                        }
                                    }
                                });
                                submitDialog.show(getFragmentManager(), null);
                            } else {
                                submitCommon();
                            }
                        }
                    }
                    lastClickTime = clickTime;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed isMvp reply is treated the same as a failed request.
                    ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
                }

            }

            @Override
            public void onFailure(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
            }
        });
    }
}
