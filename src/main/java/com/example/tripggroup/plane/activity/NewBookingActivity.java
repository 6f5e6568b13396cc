package com.example.tripggroup.plane.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import org.json.JSONArray;

public class NewBookingActivity extends HMBaseActivity implements AddPeopleAdapter.DeleteListener, View.OnClickListener {
    private EditText cardNumber;
    private TextView cardTypeView;
    private EditText passengerName;
    private HMSpinnerMenu spinnerMenu = null;
    private int modelsPostion = 0;
    private String valetFlag = "";
    private String cname = "";
    private ValetModel valetModels;
    private String english_name = "";
    private String cardType = "";
    private String cardCollection = "";

    /**
     * Shows the card-type spinner. Choosing a card type fills the card number and
     * name fields, either from the stored user data or from the valet model.
     */
    private void showCostSpinner() {
        // The menu is built once and reused, so the title, the starting position and the option
        // list passed here are read only on the first call. Later changes to modelsPostion or
        // HMCommon.userModels do not reach an existing menu.
        if (spinnerMenu == null) {
            spinnerMenu = new HMSpinnerMenu(this,
                    HMCommon.peopleText,
                    modelsPostion,
                    HMCommon.userModels,
                    new HMSpinnerMenu.ICallBack() {

                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void onClick(View v, String str) {
                            cardTypeView.setText(str);
                            // The field is cleared first. In the valet branch a card type whose
                            // stored number is "" therefore leaves the field blank, not holding
                            // the previous type's number.
                            cardNumber.setText("");
                            cardType = str;
                            // An empty valetFlag means the user's own numbers are read from the
                            // "keys" preferences. Any other value takes name and numbers from
                            // valetModels, which must then be non-null.
                            if ("".equals(valetFlag)) {
                                SharedPreferences shared = getSharedPreferences("keys", Context.MODE_PRIVATE);
                                String passport_no = shared.getString("passport_no", "");
                                String hz_no = shared.getString("hz_no", "");
                                String jgz_no = shared.getString("jgz_no", "");
                                String tbz_no = shared.getString("tbz_no", "");
                                String hm_no = shared.getString("hm_no", "");
                                // getString already defaults to "", so these checks only matter
                                // when a null was stored under the key. They keep the length calls
                                // below from failing.
                                if (passport_no == null) {
                                    passport_no = "";
                                }
                                if (hz_no == null) {
                                    hz_no = "";
                                }
                                if (jgz_no == null) {
                                    jgz_no = "";
                                }
                                if (tbz_no == null) {
                                    tbz_no = "";
                                }
                                if (hm_no == null) {
                                    hm_no = "";
                                }
                                // The Chinese name is the default. Only the passport (护照) branch
                                // may replace it, with english_name when that is non-empty.
                                passengerName.setText(cname);
                                if ("身份证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(passport_no);
                                    try {
                                        // This puts the cursor after the filled number. A failure
                                        // is only logged, so the text stays set even if the
                                        // selection is not applied.
                                        cardNumber.setSelection(passport_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("护照".equals(cardTypeView.getText())) {
                                    cardNumber.setText(hz_no);
                                    try {
                                        cardNumber.setSelection(hz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (english_name.equals("")) {
                                        passengerName.setText(cname);
                                    } else {
                                        passengerName.setText(english_name);
                                    }
                                } else if ("军官证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(jgz_no);
                                    try {
                                        cardNumber.setSelection(jgz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("台胞证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(tbz_no);
                                    try {
                                        cardNumber.setSelection(tbz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("港澳通行证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(hm_no);
                                    try {
                                        cardNumber.setSelection(hm_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    cardNumber.setText(passport_no);
                                    try {
                                        cardNumber.setSelection(passport_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Card types without a stored number
                                JSONArray array = new JSONArray();
                                if (TextUtils.isEmpty(passport_no) || "null".equals(passport_no))
                                    array.put("身份证");
                                if (TextUtils.isEmpty(hz_no) || "null".equals(hz_no))
                                    array.put("护照");
                                if (TextUtils.isEmpty(tbz_no) || "null".equals(tbz_no))
                                    array.put("台胞证");
                                if (TextUtils.isEmpty(jgz_no) || "null".equals(jgz_no))
                                    array.put("军官证");
                                if (TextUtils.isEmpty(hm_no) || "null".equals(hm_no))
                                    array.put("港澳通行证");
                                // This is rebuilt on every selection from the stored values,
                                // whatever type was picked.
                                cardCollection = array.toString();
                                // The tip menu appears when the chosen type ended up with no
                                // usable number. An empty field or the text "null" both count.
                                if (TextUtils.isEmpty(cardNumber.getText().toString().trim()) || "null".equals(cardNumber.getText().toString().trim())) {
                                    showTipMenu();
                                }
                            } else {
                                // Valet bookings always start from valetModels.getName(). For
                                // passports the English name replaces it only when non-empty.
                                passengerName.setText(valetModels.getName());
                                if ("身份证".equals(cardTypeView.getText())) {
                                    // The number is copied only when non-empty. Otherwise the
                                    // field stays cleared from above.
                                    if (!"".equals(valetModels.getPassport_no())) {
                                        cardNumber.setText(valetModels.getPassport_no());
                                    }
                                    try {
                                        // The cursor position uses the model value's length even
                                        // when the text was not set. If the getter returns null,
                                        // the resulting exception is caught here and only logged.
                                        cardNumber.setSelection(valetModels.getPassport_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("护照".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getHz_no())) {
                                        cardNumber.setText(valetModels.getHz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getHz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!valetModels.getEnglish_name().equals("")) {
                                        passengerName.setText(valetModels.getEnglish_name());
                                    }
                                } else if ("军官证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getJgz_no())) {
                                        cardNumber.setText(valetModels.getJgz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getJgz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("台胞证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getTbz_no())) {
                                        cardNumber.setText(valetModels.getTbz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getTbz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("港澳通行证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getHm_no())) {
                                        cardNumber.setText(valetModels.getHm_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getHm_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The menu closes after every selection in either branch. On later
                            // showings this also triggers the dismiss listener, which restores
                            // full window alpha.
                            spinnerMenu.dismiss();
                        }
                    });
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
            // A background drawable is set so the popup has a background while it is shown.
            spinnerMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            spinnerMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    // Only the alpha goes back to 1. FLAG_DIM_BEHIND stays set on the window after
                    // dismissal.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        }
        // The menu is anchored to the bottom centre of the R.id.main view with no offset, on both
        // the first and later calls.
        spinnerMenu.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
