/*
 * Builds and shows modal pop-ups for approval screens on one Android Dialog that every show method
 * reuses. Each show method inflates a layout and makes it the dialog's content. It sizes the
 * window to 80% of the display width, dims what is behind it, shows the dialog, and then binds the
 * views and click handlers. List item listeners record the chosen reason in the shared
 * reasonParams field and enable or disable the et_reason box. Submit handlers then check that
 * state and hand the result to ICallBack as a string, so the data the listeners read (validateInfo
 * or policyInfo) must be set by the show method first.
 */
package com.example.tripggroup.approval.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMShowDialogAdapter;
import com.example.tripggroup.approval.adapter.HMShowOpenexcessiveDialogAdapter;
import com.example.tripggroup.approval.adapter.HMShowSecondDialogAdapter;
import com.example.tripggroup.approval.adapter.HMShowThirdDialogAdapter;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.hotels.tool.DensityUtils;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class HMCommonDialog {

    /**
     * Used to inflate layouts and build adapters and toasts; it must be a context that can host a
     * window, because the Dialog is built from it.
     */
    private Context context;
    /**
     * Receives every button result; each handler checks it for null, so a null callback turns
     * submit and the action buttons into no-ops.
     */
    private ICallBack callBack;
    /**
     * Created once in the constructor and reused, so opening a second pop-up replaces the content
     * of the first instead of stacking a new window.
     */
    private Dialog dialog;

    /**
     * These view fields are rebound to the newest inflated layout on every show call, so they
     * always point at the current content.
     */
    private Button nextBtn;
    private Button cancle;
    private MyListView listView;
    private TextView tv_title;

    /**
     * Its enabled flag is the switch the submit handlers branch on: the list listeners enable it
     * only when the chosen reason is "其他".
     */
    private EditText et_reason;
    /**
     * Holds the currently chosen reason; list listeners overwrite it on each selection, and submit
     * handlers may replace it with typed text before sending it.
     */
    private String reasonParams;
    /**
     * Read by secondPolicyListener and policyListener, so it must be assigned before the list can
     * be tapped.
     */
    HMValidatehHour validateInfo;
    /**
     * Read by thirdPolicyListener through getTotalArray and getReason.
     */
    Policy policyInfo;
    /**
     * Written by showThirdDialog, showFourDialog and the two 03 variants; their submit handlers
     * read the method parameter of the same name instead.
     */
    private boolean isShowEditText;

    // currently selected item's check mark, shared by all list click listeners
    private ImageView lastImage;

    /**
     * These views belong only to the hm_openexcessive_dialog layout and are bound by
     * showOpenExcessive.
     */
    private RelativeLayout rlHMDialog;
    private TextView tvTitle;
    private ImageView ivDelete;
    private TextView tvSelectReason;
    private TextView tvOutPayMoney;

    /**
     * Bound only by showOpenPerssionSetting.
     */
    private TextView tvSetting;
    private TextView tvCancel;

    /**
     * The constructor only prepares the shared Dialog; nothing is inflated or shown until one of
     * the show methods runs.
     */
    public HMCommonDialog(Context context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        // R.style.MyDialog is applied once here, so all pop-ups share the same window style.
        this.dialog = new Dialog(context, R.style.MyDialog);
        // Every show method calls setCancelable(false), so this key listener is what lets the back
        // key close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 reacts to the first press only, so holding the key does not
                // call dismiss again for each auto-repeat event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                // Returning false leaves the event unconsumed, so the dialog's default key
                // handling still runs after the dismiss.
                return false;
            }
        });
    }

    /**
     * Shows a plain policy list with submit and cancel buttons; submit reports an empty string and
     * leaves dismissing to the callback, while cancel dismisses without calling back.
     */
    public void showDialog(String title, Policy policyInfo) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main, null);
        // setContentView replaces whatever an earlier show call put in the shared dialog.
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog width of (int)(1080 * 0.8) = 864 px.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is set next; 0.6
        // darkens the content behind to 60%.
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        // Outside touches and the default back handling no longer close the dialog; the key
        // listener from the constructor still handles back.
        dialog.setCancelable(false);
        // The views are looked up on rootView itself, so binding them after show() works the same
        // as before it.
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        // This variant has no reason input, so the box is hidden and no list item listener is
        // attached.
        et_reason.setVisibility(View.GONE);
        // When policyInfo or its result list is null, no adapter is set and the list stays empty,
        // but the dialog is still shown.
        if (policyInfo != null && policyInfo.getResult() != null) {
            HMShowDialogAdapter hMShowDialogAdapter = new HMShowDialogAdapter(context, policyInfo.getResult());

            listView.setAdapter(hMShowDialogAdapter);
        }
        // With a null title the layout's own text stays in place.
        if (title != null) {
            tv_title.setText(title);
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The empty string tells the callback that no reason was chosen; the callback
                    // also receives the dialog so it can dismiss it.
                    callBack.onClick(v, dialog, "");
                }
            }
        });
        // Cancel closes the dialog directly and never reaches the callback.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Behaves exactly like showDialog but inflates hm_dialog_main02 instead of hm_dialog_main.
     */
    public void showDialog03(String title, Policy policyInfo) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main02, null);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_reason.setVisibility(View.GONE);
        if (policyInfo != null && policyInfo.getResult() != null) {
            HMShowDialogAdapter hMShowDialogAdapter = new HMShowDialogAdapter(context, policyInfo.getResult());

            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "");
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a list from which the user picks a reason, with a free-text box for the reason "其他".
     * Stores validateInfo and the starting reason in the fields so that secondPolicyListener and
     * the submit handler can read and update them.
     */
    public void showSecondDialog(final String title, HMValidatehHour validateInfo, final String reasonParams) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main, null);
        this.validateInfo = validateInfo;
        // The parameter of the same name is final and shadows this field, so later code that must
        // see selection changes refers to the field as HMCommonDialog.this.reasonParams.
        this.reasonParams = reasonParams;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        final Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        // Runs on every layout pass of the root view. When the laid-out height is above 80% of the
        // display height, it writes that cap into p.height; for example, a 1920 px display gives a
        // cap of 1536 px.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int dialogHeight = v.getHeight();
                Log.e("TAG", "dailog height --->" + dialogHeight);
                Log.e("TAG", "screen height --->" + d.getHeight() * 0.8);
                if (dialogHeight > d.getHeight() * 0.8) {
                    p.height = (int) (d.getHeight() * 0.8);
                }
            }
        });
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The params set here carry the 80% width, the centre gravity and the dim amount; any
        // height cap is written into the same object p later, from the layout listener.
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        // Keeps spaces out of the typed reason: every change that introduces a space is rewritten
        // without it.
        et_reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the stripped text fires onTextChanged again, but the new text has no
                // space, so this branch does not run a second time.
                if (s.toString().contains(" ")) {
                    // Concatenating the pieces split on " " drops every space. For example, "ab c"
                    // becomes "ab" and "c", which join to "abc"; a run of spaces yields empty
                    // pieces, which add nothing.
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str += strings[i];
                    }
                    // setText replaces the whole content, which would otherwise move the cursor,
                    // so the next line puts it back.
                    et_reason.setText(str);
                    // start is where the edit began. Before the edit the text held no spaces, so
                    // the stripped text is at least start characters long. Typing a space at index
                    // 2 of "abc" leaves "abc" with the cursor at 2.
                    et_reason.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The item listener is attached only together with the adapter, so a dialog opened with a
        // null validateInfo never reaches secondPolicyListener.
        if (validateInfo != null && validateInfo.getResult() != null) {
            HMShowSecondDialogAdapter hMShowDialogAdapter = new HMShowSecondDialogAdapter(context, validateInfo.getResult());
            // secondPolicyListener reads the field validateInfo, which was set at the start of
            // this method.
            listView.setOnItemClickListener(secondPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // Validates the chosen reason before passing it on. An enabled box with "其他" selected must
        // hold non-empty text, which then replaces the reason. A disabled box needs a reason from
        // the list. Otherwise the current reason passes through unchecked.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // et_reason is disabled by secondPolicyListener when the user picks any reason
                    // other than "其他", so this flag records which kind of choice was made last.
                    if (et_reason.isEnabled()) {
                        // The field is read, not the parameter, because the listener may have
                        // replaced it with the reason of the tapped row.
                        if (HMCommonDialog.this.reasonParams.equals("其他")) {
                            String reasonContent = et_reason.getText().toString();
                            // getText().toString() never returns null, so in practice this rejects
                            // an empty box or the literal text "null".
                            if (reasonContent == null || "null".equals(reasonContent) || "".equals(reasonContent)) {
                                Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The typed text replaces "其他" in the field, so a second submit
                                // after an error sends the same typed text.
                                HMCommonDialog.this.reasonParams = reasonContent;
                            }
                        }

                    } else {
                        // A missing reason, the text "null" and an empty string all count as no
                        // selection and show the hint string from HMCommon instead of calling
                        // back.
                        if (HMCommonDialog.this.reasonParams == null || "null".equals(HMCommonDialog.this.reasonParams) || "".equals(HMCommonDialog.this.reasonParams)) {
                            Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The dialog stays open here; dismissing it is up to the callback, which
                    // receives the dialog for that.
                    callBack.onClick(v, dialog, HMCommonDialog.this.reasonParams);
                }
            }
        });
        // Cancel skips the callback and simply closes the dialog.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The same as showSecondDialog, except that the adapter also receives
     * validateInfo.getReason(), so reason rows come from that second list.
     */
    public void showSecondDialogNew(final String title, HMValidatehHour validateInfo, final String reasonParams) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main, null);
        this.validateInfo = validateInfo;
        this.reasonParams = reasonParams;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        final Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int dialogHeight = v.getHeight();
                Log.e("TAG", "dailog height --->" + dialogHeight);
                Log.e("TAG", "screen height --->" + d.getHeight() * 0.8);
                if (dialogHeight > d.getHeight() * 0.8) {
                    p.height = (int) (d.getHeight() * 0.8);
                }
            }
        });
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str += strings[i];
                    }
                    et_reason.setText(str);
                    et_reason.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (validateInfo != null && validateInfo.getResult() != null) {
            // secondPolicyListener uses the sizes of both getResult() and getReason() to decide
            // which rows react to taps.
            HMShowSecondDialogAdapter hMShowDialogAdapter = new HMShowSecondDialogAdapter(context, validateInfo.getResult(), validateInfo.getReason());
            listView.setOnItemClickListener(secondPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // Same submit rules as showSecondDialog: an enabled box with "其他" requires typed text, and
        // a disabled box requires a non-empty reason from the list.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    if (et_reason.isEnabled()) {
                        if (HMCommonDialog.this.reasonParams.equals("其他")) {
                            String reasonContent = et_reason.getText().toString();
                            if (reasonContent == null || "null".equals(reasonContent) || "".equals(reasonContent)) {
                                Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                HMCommonDialog.this.reasonParams = reasonContent;
                            }
                        }

                    } else {
                        if (HMCommonDialog.this.reasonParams == null || "null".equals(HMCommonDialog.this.reasonParams) || "".equals(HMCommonDialog.this.reasonParams)) {
                            Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    callBack.onClick(v, dialog, HMCommonDialog.this.reasonParams);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the rows that need action and offers up to three actions, each reported to the
     * callback as a tag: "outPayMoney", "selectReason" or "delete". None of them dismisses the
     * dialog itself.
     */
    public void showOpenExcessive(String title, HMValidatehHour validateInfo, String reasonParams, boolean isShowOutPayMoney) {
        // This layout uses its own view ids and has no submit or cancel buttons, so nextBtn and
        // the other shared button fields keep their old bindings.
        View rootView = View.inflate(context, R.layout.hm_openexcessive_dialog, null);
        // Stored so that secondPolicyListener, attached below, can read validateInfo and
        // reasonParams.
        this.validateInfo = validateInfo;
        this.reasonParams = reasonParams;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        // rlHMDialog is the container whose height is set from the measured list height further
        // down.
        rlHMDialog = (RelativeLayout) rootView.findViewById(R.id.rl_hm_openexcessive_dialog);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_hm_openexercessive_dialog_title);
        ivDelete = (ImageView) rootView.findViewById(R.id.iv_hm_openexcessive_dialog_delete);
        tvSelectReason = (TextView) rootView.findViewById(R.id.tv_hm_openexcessive_dialog_selectreason);
        tvOutPayMoney = (TextView) rootView.findViewById(R.id.tv_hm_openexcessive_dialog_outpaymoney);

        listView = (MyListView) rootView.findViewById(R.id.listView);
        // Only rows whose flag status is "2" and whose result_is_ok is "N" are passed to the
        // adapter; see getHMValidatehHourList.
        if (validateInfo != null && validateInfo.getResult() != null) {
            // The adapter receives a new filtered list, while secondPolicyListener still indexes
            // validateInfo.getResult(), the unfiltered list.
            HMShowOpenexcessiveDialogAdapter hMShowDialogAdapter = new HMShowOpenexcessiveDialogAdapter(context, getHMValidatehHourList(validateInfo.getResult()));
            listView.setOnItemClickListener(secondPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
            // The rows are measured right below, so the adapter must already hold its data at that
            // point.
            hMShowDialogAdapter.notifyDataSetChanged();
        }
        // Measures every row and fixes the list's own height to fit them all; a list without an
        // adapter gives 0.
        int height = HMCommonDialog.getTotalHeightofListView(listView);//这里获取listview的高度

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlHMDialog.getLayoutParams();
        // The container's height is the list height plus 75 dp converted to pixels for the rest of
        // the dialog. For example, rows totalling 300 px on a 3x density screen give 300 + 225 =
        // 525 px.
        params.height = height + DensityUtils.dip2px(75f);
        rlHMDialog.setLayoutParams(params);

        // Whether the out-pay option is shown also decides which background the select-reason
        // button gets, so the two buttons look right side by side or alone.
        if (isShowOutPayMoney) {
            tvOutPayMoney.setVisibility(View.VISIBLE);
            tvSelectReason.setBackgroundResource(R.drawable.shape_hm_openexercesiive_lightblue_buttondialog_bg);
        } else {
            tvOutPayMoney.setVisibility(View.GONE);
            tvSelectReason.setBackgroundResource(R.drawable.shape_hm_openexercesiive_lightred_allbuttondialog_bg);
        }

        // Unlike the other variants, an empty title is skipped as well, leaving the layout's
        // default text.
        if (title != null && !"".equals(title)) {
            tvTitle.setText(title);
        }
        // The listener is set even when the view is hidden; a view with visibility GONE receives
        // no clicks, so the tag is only sent when the option is shown.
        tvOutPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "outPayMoney");
                }
            }
        });
        // "selectReason" lets the caller move on, for example by opening another dialog on this
        // same instance.
        tvSelectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "selectReason");
                }
            }
        });
        // The delete icon reports "delete" instead of dismissing, so closing is left to the
        // callback.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "delete");
                }
            }
        });
    }

    /**
     * Shows a two-choice prompt that reports "setting" or "cancel" to the callback; neither choice
     * dismisses the dialog, so the callback must do so.
     */
    public void showOpenPerssionSetting() {
        View rootView = View.inflate(context, R.layout.hm_opensetting_dialog, null);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        // With cancel disabled, only the two choices or the back key (through the constructor's
        // key listener) close this prompt.
        dialog.setCancelable(false);
        dialog.show();

        // This layout has no list or reason box, so those fields keep whatever an earlier show
        // call bound.
        tvSetting = (TextView) rootView.findViewById(R.id.tv_hm_opensetting_dialog_setting);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_hm_opensetting_dialog_cancel);
        // The "setting" tag tells the caller which choice was made; the dialog passed along lets
        // it close the prompt.
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "setting");
                }
            }
        });
        // Even cancel goes through the callback here instead of dismissing directly.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "cancel");
                }
            }
        });
    }

    /**
     * Returns the summed height of all rows and, as a side effect, sets the list's layout height
     * to that sum plus the dividers, so a list inside another container is not cut short.
     */
    public static int getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the list's layout params are left
        // unchanged.
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // getCount() is called on each iteration, so every row the adapter reports at this moment
        // is measured.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as the convertView makes the adapter build a fresh row for each
            // position instead of reusing one.
            View mView = mAdapter.getView(i, null, listView);
            // An UNSPECIFIED spec lets each row take its natural height regardless of the list's
            // current size.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows have n - 1 of them. For example, 3 rows of 100
        // px with a 2 px divider give a layout height of 300 + 2 * 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

        // The returned value leaves out the divider heights that went into the layout height, so
        // it is 300 in the example above.
        return totalHeight;
    }

    /**
     * Picks out the rows whose flag status is "2" and whose result_is_ok is "N", in their original
     * order. It always returns a new list, which is empty for a null or empty input.
     */
    private List<HMValidatehHour> getHMValidatehHourList(List<HMValidatehHour> listData) {
        List<HMValidatehHour> list = new ArrayList<HMValidatehHour>();
        // The null and size checks let a missing list yield an empty list instead of failing.
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                // Comparing against "" is covered by the equals("2") check; a null flag status is
                // skipped before equals is reached.
                if (listData.get(i).getFlagStatus() != null && !listData.get(i).getFlagStatus().equals("") && listData.get(i).getFlagStatus().equals("2")) {
                    // Of the rows with status "2", only those marked "N" are kept; for example,
                    // statuses 2/N, 2/Y and 1/N keep only the first.
                    if (listData.get(i).getResult_is_ok().equals("N")) {
                        list.add(listData.get(i));
                    }
                }
            }
        }
        // The caller's list is not modified; the kept elements are the same objects.
        return list;
    }

    /**
     * Shows the policy reason list built from policyInfo.getTotalArray(). When isShowEditText is
     * true, submit enforces the same reason checks as showSecondDialog.
     */
    public void showThirdDialog(String title, Policy policyInfo, boolean isShowEditText) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main, null);
        this.policyInfo = policyInfo;
        // Clearing the field means a reason chosen in an earlier dialog on this instance cannot be
        // submitted here unless the user selects again.
        this.reasonParams = null;
        this.isShowEditText = isShowEditText;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        final Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        // The same 80% height cap as in showSecondDialog; for example, a display 2000 px tall caps
        // the height at 1600 px.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int dialogHeight = v.getHeight();
                Log.e("TAG", "dailog height --->" + dialogHeight);
                Log.e("TAG", "screen height --->" + d.getHeight() * 0.8);
                if (dialogHeight > d.getHeight() * 0.8) {
                    p.height = (int) (d.getHeight() * 0.8);
                }
            }
        });
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        // Strips spaces from the typed reason, the same as the watcher in showSecondDialog.
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str += strings[i];
                    }
                    et_reason.setText(str);
                    et_reason.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (policyInfo != null && policyInfo.getResult() != null) {
            // The check above tests getResult(), but the rows come from getTotalArray(), which
            // thirdPolicyListener indexes as well.
            HMShowThirdDialogAdapter hMShowDialogAdapter = new HMShowThirdDialogAdapter(context, policyInfo.getTotalArray());
            // thirdPolicyListener reads the field policyInfo, which was set at the start of this
            // method.
            listView.setOnItemClickListener(thirdPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // isShowEditText here is the method parameter, which shadows the field. When
                    // it is false, the reason is sent without any check and may still be null.
                    if (isShowEditText) {

                        // reasonParams has no shadowing parameter in this method, so it names the
                        // field that thirdPolicyListener updates.
                        if (et_reason.isEnabled()) {
                            if (reasonParams.equals("其他")) {
                                String reasonContent = et_reason.getText().toString();
                                // An empty box or the literal "null" stops the submit with a
                                // toast; any other text becomes the reason.
                                if ("null".equals(reasonContent) || "".equals(reasonContent)) {
                                    Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    reasonParams = reasonContent;
                                }
                            }

                        } else {
                            // A disabled box means a non-"其他" reason was chosen, so only a
                            // missing, "null" or empty reason is refused.
                            if (reasonParams == null || "null".equals(reasonParams) || "".equals(reasonParams)) {
                                Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                    }

                    // The dialog stays open; the callback decides whether to dismiss it.
                    callBack.onClick(v, dialog, reasonParams);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists policyInfo.getTotalArray() in hm_dialog_main03. Submit sends the current reasonParams
     * without any validation and ignores isShowEditText.
     */
    public void showFourDialog(String title, Policy policyInfo, boolean isShowEditText) {
        // Unlike showThirdDialog, reasonParams is not cleared here, so the value sent is whatever
        // the last list selection or an earlier dialog left in the field.
        View rootView = View.inflate(context, R.layout.hm_dialog_main03, null);
        this.policyInfo = policyInfo;
        this.isShowEditText = isShowEditText;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        final Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;

        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();
        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str += strings[i];
                    }
                    et_reason.setText(str);
                    et_reason.setSelection(start);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Rows come from getTotalArray() and taps go to thirdPolicyListener, which sets
        // reasonParams and toggles et_reason.
        if (policyInfo != null && policyInfo.getResult() != null) {
            HMShowThirdDialogAdapter hMShowDialogAdapter = new HMShowThirdDialogAdapter(context, policyInfo.getTotalArray());
            listView.setOnItemClickListener(thirdPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // No checks run here; a null or empty reason reaches the callback as it is.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, reasonParams);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like showThirdDialog but inflates hm_dialog_main02, adds no space-stripping watcher,
     * and does not clear reasonParams first.
     */
    public void showThirdDialog03(String title, Policy policyInfo, boolean isShowEditText) {
        // The same layout as showDialog03, so the views are looked up by the same ids.
        View rootView = View.inflate(context, R.layout.hm_dialog_main02, null);
        this.policyInfo = policyInfo;
        this.isShowEditText = isShowEditText;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;

        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        // The listener is attached only when an adapter is set, so thirdPolicyListener never runs
        // with a null policyInfo from this method.
        if (policyInfo != null && policyInfo.getResult() != null) {
            HMShowThirdDialogAdapter hMShowDialogAdapter = new HMShowThirdDialogAdapter(context, policyInfo.getTotalArray());
            listView.setOnItemClickListener(thirdPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // isShowEditText is the parameter; when it is false, the current field value
                    // is sent without checks.
                    if (isShowEditText) {

                        if (et_reason.isEnabled()) {
                            if (reasonParams.equals("其他")) {
                                String reasonContent = et_reason.getText().toString();
                                if (reasonContent == null || "null".equals(reasonContent) || "".equals(reasonContent)) {
                                    Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    reasonParams = reasonContent;
                                }
                            }

                        } else {
                            if (reasonParams == null || "null".equals(reasonParams) || "".equals(reasonParams)) {
                                Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Reached only when validation passed or was switched off; the dialog stays
                    // open for the callback to close.
                    callBack.onClick(v, dialog, reasonParams);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The same as showThirdDialog03, except that the typed-text check omits a null test, which
     * getText().toString() never needs anyway.
     */
    public void showOldThirdDialog03(String title, Policy policyInfo, boolean isShowEditText) {
        // Inflates hm_dialog_main02, like showThirdDialog03.
        View rootView = View.inflate(context, R.layout.hm_dialog_main02, null);
        this.policyInfo = policyInfo;
        this.isShowEditText = isShowEditText;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;

        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        if (policyInfo != null && policyInfo.getResult() != null) {
            HMShowThirdDialogAdapter hMShowDialogAdapter = new HMShowThirdDialogAdapter(context, policyInfo.getTotalArray());
            listView.setOnItemClickListener(thirdPolicyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // Applies the same rules as showThirdDialog03: validation only when isShowEditText is
        // true, then the reason is sent to the callback.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                   if (isShowEditText) {

                        if (et_reason.isEnabled()) {
                            if (reasonParams.equals("其他")) {
                                String reasonContent = et_reason.getText().toString();
                                if ("null".equals(reasonContent) || "".equals(reasonContent)) {
                                    Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    reasonParams = reasonContent;
                                }
                            }

                        } else {
                            if (reasonParams == null || "null".equals(reasonParams) || "".equals(reasonParams)) {
                                Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    callBack.onClick(v, dialog, reasonParams);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Handles taps on rows built from validateInfo. It moves the check mark to the tapped row and,
     * for rows with flag status "1", records that row's reason and shows or hides the reason box.
     */
    private OnItemClickListener secondPolicyListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<HMValidatehHour> listData = validateInfo.getResult();
            // Only rows past this threshold react. For example, with 5 result rows and 3 reason
            // rows the threshold is 5 - 3 - 2 = 0, so every position from 1 on is handled and
            // position 0 is ignored.
            if (position > validateInfo.getResult().size() - validateInfo.getReason().size() - 2) {
                ImageView image = (ImageView) view.findViewById(R.id.imgview);
                // lastImage is shared with the other listeners and is not reset by any show
                // method, so the first tap in a new dialog also resets an image from an earlier
                // list.
                if (lastImage != null) {
                    lastImage.setImageResource(R.drawable.car_12);
                    // Tapping the row that is already selected first sets car_12 and then car_11
                    // on the same view, so the row stays selected.
                    image.setImageResource(R.drawable.car_11);
                    lastImage = image;
                } else {
                    image.setImageResource(R.drawable.car_11);
                    lastImage = image;
                }
                // The adapter is expected to store the row's index in the result list as an
                // Integer tag on imgview; any other tag type would make this cast fail.
                int index = (Integer) image.getTag();
                HMValidatehHour units = listData.get(index);

                // Only rows with flag status "1" carry a selectable reason; other rows still move
                // the check mark but leave reasonParams and the box unchanged.
                if (units.getFlagStatus().equals("1")) {
                    String reason = units.getTcams_Reson();
                    reasonParams = reason;
                    // "其他" enables and shows the box so that the submit handler requires typed
                    // text. Requesting focus after clearing it makes the box take the focus again.
                    if (reasonParams.equals("其他")) {
                        et_reason.setEnabled(true);
                        et_reason.setVisibility(View.VISIBLE);
                        et_reason.setHint("请输入原因!");
                        et_reason.clearFocus();
                        et_reason.requestFocus();
                    } else {
                        // Disabling the box is what tells the submit handlers that a fixed reason
                        // from the list was chosen.
                        et_reason.setEnabled(false);
                        et_reason.setVisibility(View.GONE);
                        et_reason.setHint("点击其他时请在此输入原因!");
                    }
                }
            }
        }
    };

    /**
     * The same selection logic as secondPolicyListener, applied to policyInfo.getTotalArray() and
     * policyInfo.getReason().
     */
    private OnItemClickListener thirdPolicyListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<Policy> listData = policyInfo.getTotalArray();
            // For example, with 6 rows in total and 2 reasons, positions above 2 are handled.
            if (position > policyInfo.getTotalArray().size() - policyInfo.getReason().size() - 2) {
                // With no reasons there is nothing to select, so the tap is ignored even when the
                // position passes the threshold.
                if (policyInfo.getReason().size() == 0) {
                    return;
                }
                ImageView image = (ImageView) view.findViewById(R.id.imgview);
                if (lastImage != null) {
                    lastImage.setImageResource(R.drawable.car_12);
                    image.setImageResource(R.drawable.car_11);
                    lastImage = image;
                } else {
                    image.setImageResource(R.drawable.car_11);
                    lastImage = image;
                }
                int index = (Integer) image.getTag();
                // The Integer tag on imgview indexes getTotalArray(), the same list the adapter
                // was built from.
                Policy units = listData.get(index);

                if (units.getFlagStatus().equals("1")) {
                    String reason = units.getTcams_Reson();
                    reasonParams = reason;
                    if (reasonParams.equals("其他")) {
                        et_reason.setEnabled(true);
                        et_reason.setVisibility(View.VISIBLE);
                        et_reason.setHint("请输入原因!");
                        et_reason.clearFocus();
                        et_reason.requestFocus();
                    } else {
                        et_reason.setEnabled(false);
                        et_reason.setVisibility(View.GONE);
                        et_reason.setHint("点击其他时请在此输入原因!");
                    }
                }
            }
        }
    };

    /**
     * Used only by showSecondDialog01. Rows with a position below the number of result rows are
     * display-only; rows from there on map into validateInfo.getReason().
     */
    private OnItemClickListener policyListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Selections are read from getReason(), not from getResult(), unlike
            // secondPolicyListener.
            List<HMValidatehHour> listData = validateInfo.getReason();
            int resultSize = validateInfo.getResult().size();
            // Taps on the first resultSize rows return before the check mark moves, so they never
            // change the selection.
            if (position < resultSize) {
                return;
            }
            ImageView image = (ImageView) view.findViewById(R.id.imgview);
            if (lastImage != null) {
                lastImage.setImageResource(R.drawable.car_12);
                image.setImageResource(R.drawable.car_11);
                lastImage = image;
            } else {
                image.setImageResource(R.drawable.car_11);
                lastImage = image;
            }
            // The tag is parsed from its string form, so either an Integer or a numeric String tag
            // works. Subtracting resultSize maps it into the reason list; for example, 4 result
            // rows and tag 6 give reason index 2.
            int index = Integer.parseInt(image.getTag().toString()) - resultSize;

            HMValidatehHour units = listData.get(index);

            // As in the other listeners, only flag status "1" sets the reason and switches the
            // box.
            if (units.getFlagStatus().equals("1")) {
                String reason = units.getTcams_Reson();
                reasonParams = reason;
                if (reasonParams.equals("其他")) {
                    et_reason.setEnabled(true);
                    et_reason.setVisibility(View.VISIBLE);
                    et_reason.setHint("请输入原因!");
                    et_reason.clearFocus();
                    et_reason.requestFocus();
                } else {
                    et_reason.setEnabled(false);
                    et_reason.setVisibility(View.GONE);
                    et_reason.setHint("点击其他时请在此输入原因!");
                }
            }
        }
    };

    /**
     * Closes whichever pop-up is currently showing; because the dialog is reused, the instance can
     * be shown again later by any show method.
     */
    public void cancelDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * str carries either the chosen reason or an action tag: "", "outPayMoney", "selectReason",
     * "delete", "setting" or "cancel", depending on which show method bound the clicked view.
     */
    public interface ICallBack {
        void onClick(View view, Dialog dialog, String str);
    }

    /**
     * Shows only the result rows whose flag status is "2" in a read-only list; no item listener is
     * attached and submit reports an empty string.
     */
    public void showDialog04(String title, HMValidatehHour validateInfo) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main02, null);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_reason.setVisibility(View.GONE);
        if (validateInfo != null && validateInfo.getResult() != null) {
            // The filtered list is built fresh, so validateInfo is not changed and is not stored
            // in the field.
            ArrayList<HMValidatehHour> list = new ArrayList<>();
            for (int i = 0; i < validateInfo.getResult().size(); i++) {
                // Calling equals on the constant keeps a null flag status from failing; such rows
                // are simply skipped.
                if ("2".equals(validateInfo.getResult().get(i).getFlagStatus()))
                    list.add(validateInfo.getResult().get(i));
            }
            // The adapter receives null as its second argument and the filtered rows as its third.
            HMShowDialogAdapter hMShowDialogAdapter = new HMShowDialogAdapter(context, null, list);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // No reason is collected here, so the empty string is sent and the dialog is left open for
        // the callback.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(v, dialog, "");
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like showSecondDialogNew but routes taps to policyListener, which selects from the
     * reason list, and closes the dialog itself after a successful submit.
     */
    public void showSecondDialog01(final String title, HMValidatehHour validateInfo, final String reasonParams) {
        View rootView = View.inflate(context, R.layout.hm_dialog_main, null);
        this.validateInfo = validateInfo;
        this.reasonParams = reasonParams;
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        final Display d = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        // The same 80% height cap as in the other reason dialogs, written into p when the laid-out
        // content is taller.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int dialogHeight = v.getHeight();
                Log.e("TAG", "dailog height --->" + dialogHeight);
                Log.e("TAG", "screen height --->" + d.getHeight() * 0.8);
                if (dialogHeight > d.getHeight() * 0.8) {
                    p.height = (int) (d.getHeight() * 0.8);
                }
            }
        });
        dialogWindow.setGravity(Gravity.CENTER);
        p.dimAmount = 0.6f;
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(false);
        dialog.show();

        nextBtn = (Button) rootView.findViewById(R.id.submit);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        listView = (MyListView) rootView.findViewById(R.id.listView);
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str += strings[i];
                    }
                    et_reason.setText(str);
                    et_reason.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter receives both lists; policyListener treats the first getResult().size()
        // positions as result rows and the rest as reason rows.
        if (validateInfo != null && validateInfo.getResult() != null) {
            HMShowSecondDialogAdapter hMShowDialogAdapter = new HMShowSecondDialogAdapter(context, validateInfo.getResult(), validateInfo.getReason());
            // policyListener reads validateInfo from the field set at the start of this method.
            listView.setOnItemClickListener(policyListener);
            listView.setAdapter(hMShowDialogAdapter);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        // Uses the same rules as showSecondDialog: "其他" with an enabled box needs typed text, a
        // disabled box needs a non-empty reason, and failures show a toast and keep the dialog
        // open.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    if (et_reason.isEnabled()) {
                        if (HMCommonDialog.this.reasonParams.equals("其他")) {
                            String reasonContent = et_reason.getText().toString();
                            if (reasonContent == null || "null".equals(reasonContent) || "".equals(reasonContent)) {
                                Toast.makeText(context, "输入的原因不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                HMCommonDialog.this.reasonParams = reasonContent;
                            }
                        }

                    } else {
                        if (HMCommonDialog.this.reasonParams == null || "null".equals(HMCommonDialog.this.reasonParams) || "".equals(HMCommonDialog.this.reasonParams)) {
                            Toast.makeText(context, HMCommon.showHintString, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The callback runs first and sees the dialog still showing; dismiss follows
                    // right after, so callers do not need to close it.
                    callBack.onClick(v, dialog, HMCommonDialog.this.reasonParams);
                    // Only this variant dismisses after a successful submit; in the other reason
                    // dialogs the callback is responsible for closing.
                    dialog.dismiss();
                }
            }
        });
        // Cancel dismisses without calling back, the same as in the other list dialogs.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
