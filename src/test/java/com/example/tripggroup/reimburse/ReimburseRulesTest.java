/*
 * Checks, on Robolectric-built screens backed by the test backend, the input rules and sums behind
 * reimbursement. It covers the payee account form, the other-expense form, the trip subsidy and
 * total, relinking an application already being reimbursed, and approval by someone who is not the
 * waiting approver. Each test starts with the reimburse and approval records reset and a user
 * signed in. Helpers from ReimburseJobsTest find form rows, started intents, dialogs and backend
 * records. Most form checks fill one more field, click submit and read the latest toast, so each
 * message shows that every field before it passed.
 */
package com.example.tripggroup.reimburse;

import static com.example.tripggroup.reimburse.ReimburseJobsTest.row;
import static com.example.tripggroup.reimburse.ReimburseJobsTest.rows;
import static com.example.tripggroup.reimburse.ReimburseJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.ChoiceView2;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.reimburse.activity.HMAddReimburseAccount;
import com.example.tripggroup.reimburse.activity.HMAddReimburseFileDetail;
import com.example.tripggroup.reimburse.activity.HMAddReimburseFileOtherDetail;
import com.example.tripggroup.reimburse.activity.HMReimburseConApplication2;
import com.example.tripggroup.reimburse.model.HMReimburseAccountInfo;
import com.example.tripggroup.reimburse.model.HMReimburseApplicationInfo;
import com.example.tripggroup.reimburse.model.HMReimburseDetailListInfo;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks and sums the reimbursement jobs rest on. */
public class ReimburseRulesTest extends AppTestBase {

    /**
     * Resetting both record sets before signing in keeps one test's submissions and approvals from
     * changing another test's lists and totals.
     */
    @Before
    public void signIn() {
        resetRecords("reimburse", "approval");
        signIn("zhangsan", "123456");
    }

    /**
     * Returns the latest toast after the click; if the click shows no new toast, the previous one
     * comes back, so consecutive expected messages must differ to prove anything.
     */
    private static String toastAfter(View button) {
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountNeedsNameFourteenToNineteenDigitsAndAChineseBankName() {
        // The checks run in order (name, account, bank name) and stop at the first failure, so
        // each step fixes one field and expects the next field's message.
        HMAddReimburseAccount account = start(HMAddReimburseAccount.class);
        View ok = account.findViewById(R.id.submit_apply);
        assertEquals("收款人姓名不能为空!", toastAfter(ok));
        row(account, R.id.layout01).setText("张三");
        assertEquals("收款账号不能为空!", toastAfter(ok));
        // Thirteen digits is one short of the fourteen-digit minimum; the fourteen-digit number
        // two lines down passes the length check.
        row(account, R.id.layout02).setText("6222020200112");
        assertEquals("你输入的收款账号位数不正确", toastAfter(ok));
        row(account, R.id.layout02).setText("62220202001122");
        assertEquals("开户行全称不能为空!", toastAfter(ok));
        // Latin letters fail the rule that the bank's full name be Chinese only.
        row(account, R.id.layout03).setText("ICBC");
        assertEquals("开户行全称只能输入中文!", toastAfter(ok));
        row(account, R.id.layout03).setText("中国工商银行");
        ok.performClick();
        // With every field valid, the screen starts an intent that carries the filled account back
        // under "info".
        Intent back = started(account);
        assertEquals("62220202001122", ((HMReimburseAccountInfo) back.getSerializableExtra("info")).getEt_account());
    }

    @Test
    public void otherExpenseNeedsTypeDatesInOrderAPositiveAmountAndASummary() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HMAddReimburseFileOtherDetail.class).putExtras(new Bundle());
        HMAddReimburseFileOtherDetail other = Robolectric.buildActivity(HMAddReimburseFileOtherDetail.class, intent).setup().get();
        View ok = other.findViewById(R.id.submit_apply);
        assertEquals("请选择费用类型", toastAfter(ok));
        HMSpinnerMenu menu;
        // The expense types arrive asynchronously; opening the spinner before at least five are
        // loaded would leave the menu without the item tagged 2.
        waitFor(() -> ((java.util.List<?>) field(other, "arrayList")).size() >= 5);
        other.findViewById(R.id.spinner).performClick();
        menu = field(other, "costTypeMenu");
        // The item tagged 2 is 用车, which the spinner then shows as the chosen type.
        ReimburseJobsTest.clickableWithTag(menu.getContentView(), 2).performClick();
        assertEquals("用车", ((TextView) other.findViewById(R.id.spinner)).getText().toString());
        assertEquals("起始日期不能为空!", toastAfter(ok));
        TextView start = (TextView) other.findViewById(R.id.layout03).findViewById(R.id.tv_click);
        TextView end = (TextView) other.findViewById(R.id.layout04).findViewById(R.id.tv_click);
        start.setText("2026-11-05");
        // An end date one day before the start date is refused; equal dates pass, as the next step
        // shows.
        end.setText("2026-11-04");
        assertEquals("结束日期不能小于起始日期!", toastAfter(ok));
        end.setText("2026-11-05");
        assertEquals("金额不能为空!", toastAfter(ok));
        row(other, R.id.layout05).setText("0");
        assertEquals("输入金额要大于0元!", toastAfter(ok));
        // Clearing the field first makes the next text start from empty; appending a lone dot then
        // gives "12.", a number with nothing after its point, which the format check refuses.
        row(other, R.id.layout05).setText("");
        row(other, R.id.layout05).setText("12");
        row(other, R.id.layout05).append(".");
        assertEquals("输入金额格式不正确", toastAfter(ok));
        row(other, R.id.layout05).setText("35.5");
        assertEquals("摘要不能为空!", toastAfter(ok));
        row(other, R.id.layout06).setText("打车去客户");
        ok.performClick();
        // On success the screen finishes with result code 15 and puts the new expense line under
        // "addInfo" with flag status "2".
        assertEquals(15, shadowOf(other).getResultCode());
        HMReimburseDetailListInfo added = (HMReimburseDetailListInfo) shadowOf(other).getResultIntent().getSerializableExtra("addInfo");
        assertEquals("35.5", added.getExpected_amount());
        assertEquals("2", added.getFlagStatus());
    }

    @Test
    public void typingOverASelectedAmountReplacesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HMAddReimburseFileOtherDetail.class).putExtras(new Bundle());
        HMAddReimburseFileOtherDetail other = Robolectric.buildActivity(HMAddReimburseFileOtherDetail.class, intent).setup().get();
        android.text.Editable amount = ((EditText) row(other, R.id.layout05)).getText();
        amount.append("12");
        // Replacing the whole range in one edit is what the field sees when its selected text is
        // overtyped; the field must end with only the new digit, not the old amount plus it.
        amount.replace(0, amount.length(), "8"); // the amount selected, then 8 typed
        assertEquals("8", amount.toString());
    }

    /**
     * Builds the expense-detail screen for one travel application, passing a valid payee account
     * under "info" and the application, with only its travel id set, under "appInfo".
     */
    private static HMAddReimburseFileDetail detailOf(String travelId) {
        HMReimburseAccountInfo info = new HMReimburseAccountInfo();
        info.setEt_name("张三");
        info.setEt_account("6222020200112233445");
        info.setEt_fullName("中国工商银行");
        HMReimburseApplicationInfo app = new HMReimburseApplicationInfo();
        app.setTravel_id(travelId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putSerializable("appInfo", app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HMAddReimburseFileDetail.class).putExtras(bundle);
        return Robolectric.buildActivity(HMAddReimburseFileDetail.class, intent).setup().get();
    }

    @Test
    public void subsidyCountsBothEndDaysAtTheCitysRateForTheCheckedTripsOnly() {
        HMAddReimburseFileDetail detail = detailOf("SQ8004");
        TextView total = (TextView) detail.findViewById(R.id.tv_total_price);
        TextView subsidy = (TextView) detail.findViewById(R.id.tv_subsidy);
        // the two trips share the same 3 days in 广州 (120 a day): each day is counted once
        waitFor(() -> subsidy.getText().toString().startsWith("补助:￥360.00"));
        // Worked sum: 3 days at 120 gives 360, and the two overlapping trips still give 360, not
        // 720.
        assertEquals("￥2760.00", total.getText().toString());
        LinearLayout cells = (LinearLayout) detail.findViewById(R.id.layout_listview);
        ((CheckBox) cells.getChildAt(1).findViewById(R.id.checkedView)).setChecked(false);
        // Unchecking the second trip drops the total from 2760 to 1860, so that trip is worth 900;
        // the subsidy stays 360 because the first trip still covers the same days.
        waitFor(() -> "￥1860.00".equals(total.getText().toString()));
        assertTrue(subsidy.getText().toString().startsWith("补助:￥360.00"));
        ((CheckBox) cells.getChildAt(0).findViewById(R.id.checkedView)).setChecked(false);
        // With both trips unchecked nothing is selected, so submit must answer with the shared
        // reimburse hint instead of saving.
        settle(500);
        detail.findViewById(R.id.submit_apply).performClick();
        assertEquals(HMCommon.reimburseHint, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApplicationBeingReimbursedCantBeLinkedAgain() {
        // This user's list holds SQ8003; the loop keeps the last row whose text mentions it.
        signIn("lisi", "654321");
        HMReimburseConApplication2 apps = start(HMReimburseConApplication2.class);
        BaseAdapter appRows = field(apps, "adapter");
        waitFor(() -> appRows.getCount() >= 1);
        ChoiceView2 sq8003 = null;
        for (int i = 0; i < appRows.getCount(); i++) {
            ChoiceView2 v = (ChoiceView2) appRows.getView(i, null, rows(apps));
            if (textOf(v).contains("SQ8003")) {
                sq8003 = v;
            }
        }
        // The row's status must be one of the two reimbursement states, 未报完 or 已报完.
        assertTrue(textOf(sq8003), textOf(sq8003).contains("未报完") || textOf(sq8003).contains("已报完"));
        sq8003.imageView.performClick();
        AlertDialog left = ReimburseJobsTest.dialogSaying("未报");
        // The dialog shows nothing left to reimburse ("未报 0"); confirming it must still be
        // refused, because the application is already in a reimbursement.
        assertTrue(shadowOf(left).getMessage().toString().contains("未报 0"));
        left.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("该申请单正在报销中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheWaitingApproverCanApprove() {
        signIn("lisi2", "654321"); // 李四 of another company
        com.example.tripggroup.reimburse.activity.HMReimburseListDetail detail =
                ReimburseJobsTest.detail("6001", "s", "0").get();
        // Waiting for the loaded amount ensures the detail's data has arrived before the approve
        // tap, so the failure comes from the approval rule and not from an empty screen.
        waitFor(() -> ((TextView) detail.findViewById(R.id.rl02).findViewById(R.id.tv_price)).getText().toString().equals("￥1000.00"));
        detail.findViewById(R.id.agree_img).performClick();
        waitFor(() -> HMCommon.FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // The backend record keeps status "s", so the refused approval changed nothing.
        assertEquals("s", ReimburseJobsTest.reimburse("6001").get("approved_status").getAsString());
    }
}
