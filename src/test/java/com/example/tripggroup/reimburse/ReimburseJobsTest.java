/*
 * Robolectric tests of the reimbursement, monthly statement and signature flows, each from a fresh
 * sign-in. Their data lives in the stub backend's "reimburse" record: tests add or copy
 * reimbursements there before opening screens and read the outcome back from it after submits.
 * Clicks only record which screen would start, so helpers take the started Intent (started,
 * startedOf) and build the next activity with Robolectric, or hand it back to a waiting screen
 * with newIntent or receiveResult. The lists sit in activities embedded through
 * LocalActivityManager, so helpers find them by private field name or by walking the view tree,
 * and read their rows from the private tempArray list.
 */
package com.example.tripggroup.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.tripggroup.account.activity.HMAccountActivity;
import com.example.tripggroup.account.activity.HMAccountApprovectivity;
import com.example.tripggroup.approval.common.ChoiceView2;
import com.example.tripggroup.reimburse.activity.HMAddReimburseAccount;
import com.example.tripggroup.reimburse.activity.HMAddReimburseFile;
import com.example.tripggroup.reimburse.activity.HMAddReimburseFileDetail;
import com.example.tripggroup.reimburse.activity.HMImportConsumerRecords;
import com.example.tripggroup.reimburse.activity.HMReimburseConApplication2;
import com.example.tripggroup.reimburse.activity.HMReimburseFinshedMain;
import com.example.tripggroup.reimburse.activity.HMReimburseListDetail;
import com.example.tripggroup.reimburse.activity.HMReimburseRefuselHistory;
import com.example.tripggroup.reimburse.activity.HMReimburseMain02;
import com.example.tripggroup.reimburse.activity.HMReimburseRejectReason;
import com.example.tripggroup.reimburse.activity.HMReimburseScanPic;
import com.example.tripggroup.reimburse.model.HMReimburseListInfo;
import com.example.tripggroup.reimburse.photo.activity.AlbumActivity;
import com.example.tripggroup.signature.SignatureActivity;
import com.example.tripggroup.apicloud.H5PagesTest;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.reimburse.activity.NewHMReimburseMain;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.test.manage.NewManageActivity;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubs.backend.BackendServer;

/** The reimbursement, account and signature jobs, each from home's 管理 entry (NewManageActivity). */
public class ReimburseJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        // Both records the tests below edit are named to resetRecords before the sign-in.
        resetRecords("reimburse", "approval");
        signIn("zhangsan", "123456");
    }

    /** Home, then 管理: the management page as a user opens it. */
    public static NewManageActivity manage() {
        // screens started by earlier steps (answers that came late) are not this path's
        settle(50);
        // Screens started before this point are dropped, so nextOf on the management page sees
        // only what its own clicks start.
        forgetStartedScreens();
        NewManageActivity manage = fromHome("管理");
        // settle(300) runs before callers click on the management page.
        settle(300);
        return manage;
    }

    /**
     * My reimbursements, the native screen. 管理's 报销 opens it only with the setting
     * reimburse_lanuage "1", which no sign-in stores (without it 管理 opens the H5 pages), so it is
     * started here after the sign-in.
     */
    static NewHMReimburseMain openReimbursements() {
        // start builds the screen directly, bypassing the setting that 管理's 报销 checks.
        return start(NewHMReimburseMain.class);
    }

    /** Home's management page, then 审批 and its 报销 tab: the reimbursements waiting for me, or done (checked). */
    static NewApprovalCheckActivity reimbursementsToApprove(boolean done) {
        NewManageActivity manage = manage();
        // rel_approval_check opens the approval page; linear_wipe picks its reimbursement tab, and
        // linear_checked then switches to finished ones when done is true.
        manage.findViewById(R.id.rel_approval_check).performClick();
        NewApprovalCheckActivity check = nextOf(manage, NewApprovalCheckActivity.class);
        check.findViewById(R.id.linear_wipe).performClick();
        if (done) {
            check.findViewById(R.id.linear_checked).performClick();
        }
        settle(200);
        return check;
    }

    /** The list activity a NewApprovalCheckActivity tab embeds. */
    static Activity tab(NewApprovalCheckActivity check) {
        // The embedded list's context is the embedded activity itself, so the host's view tree is
        // searched and the activity taken from the list found there.
        return (Activity) listIn(check.getWindow().getDecorView()).getContext();
    }

    /** The pull-to-refresh list under view (findViewById does not look into an embedded activity's window). */
    static PullToRefreshListView listIn(View view) {
        // Depth-first in child order: returns the first PullToRefreshListView found, or null when
        // there is none; a view that is not a ViewGroup ends the loop at once.
        if (view instanceof PullToRefreshListView) {
            return (PullToRefreshListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullToRefreshListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the row with that id of a reimbursement list embedded in host; the detail screen's controller. */
    static ActivityController<HMReimburseListDetail> openRow(Activity host, Activity list, String id) {
        // Waits for data rows before scanning, so a list still loading does not end in "not
        // listed".
        waitFor(() -> count(list) > 0);
        for (int i = 0; i < count(list); i++) {
            if (id.equals(item(list, i).getId())) {
                // The click position is i + 1 because the inner ListView holds the pull-to-refresh
                // header at position 0 while tempArray holds only data rows; the third data row (i
                // = 2) is clicked at position 3.
                rows(list).performItemClick(null, i + 1, 0);
                // The detail is built from the Intent taken from host's shadow, not the embedded
                // list's, and set up through its full lifecycle; the controller lets callers
                // deliver later intents to it.
                return Robolectric.buildActivity(HMReimburseListDetail.class, startedOf(host, HMReimburseListDetail.class)).setup();
            }
        }
        // Only reached when no data row carries that id.
        throw new AssertionError(id + " not listed");
    }

    /** The list NewHMReimburseMain embeds (HMReimburseBusinessMain). */
    static Activity embedded(NewHMReimburseMain main) {
        // "activity2" is the id under which NewHMReimburseMain's LocalActivityManager keeps its
        // embedded list.
        return ((LocalActivityManager) field(main, "mLocalActivityManager")).getActivity("activity2");
    }

    /** Data rows of a pull-to-refresh list (its header row left out). */
    static int count(Activity list) {
        // Counts the private tempArray list, which holds data rows only.
        return ((List<?>) field(list, "tempArray")).size();
    }

    static HMReimburseListInfo item(Activity list, int i) {
        return (HMReimburseListInfo) ((List<?>) field(list, "tempArray")).get(i);
    }

    static ListView rows(Activity activity) {
        // getRefreshableView gives the inner ListView, on which openRow clicks rows.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    static String text(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    static JsonArray stored(String table) {
        try {
            // Each call reads the stub's current record, so rows added to the returned array are
            // seen by the app's next request; exceptions from startOnce become AssertionError, so
            // callers declare nothing.
            return BackendServer.startOnce().store().record("reimburse").getAsJsonArray(table);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object target, String name, Object value) {
        try {
            // getDeclaredField looks only in the target's own class, not its superclasses; a
            // missing name or a value of the wrong type fails the test as AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under root whose tag is the given one and that reacts to clicks. */
    static View clickableWithTag(View root, Object tag) {
        // A view matches only if it also has a click listener, so a tagged view that ignores
        // clicks is passed over for a clickable one deeper down; depth-first in child order, null
        // when there is none.
        if (tag.equals(root.getTag()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithTag(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myReimbursementsArePagedAndRefreshed() {
        // Appends 25 waiting (status p) reimbursements for user 1001, with ids 9101..9125, voucher
        // numbers BXP101..BXP125 and no details or approvals.
        JsonArray reimburses = stored("reimburses");
        for (int i = 1; i <= 25; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", "9" + (100 + i));
            r.addProperty("vouchers_no", "BXP" + (100 + i));
            r.addProperty("user_id", "1001");
            r.addProperty("uname", "张三");
            r.addProperty("approved_status", "p");
            r.addProperty("generate_time", "2026-09-01 10:00:00");
            r.addProperty("reimbur_amount", "100");
            r.add("details", new JsonArray());
            r.add("approvedBy", new JsonArray());
            reimburses.add(r);
        }
        NewHMReimburseMain main = openReimbursements();
        Activity mine = embedded(main);
        // The first page holds 20 rows and starts with BXP125, the last one added.
        waitFor(() -> count(mine) >= 20);
        assertEquals(20, count(mine));
        assertEquals("BXP125", item(mine, 0).getVouchers_no());
        PullToRefreshListView list = (PullToRefreshListView) mine.findViewById(R.id.listView);
        // Pulling up loads the next page: 26 rows in all, so the page brings 6, the user's 25
        // added ones plus one more besides them.
        list.pullUpToRefresh();
        waitFor(() -> count(mine) == 26);
        // A further pull-up still starts a refresh (true) but brings no row, so the count stays 26
        // once it ends.
        assertTrue(list.pullUpToRefresh());
        waitFor(() -> !list.isRefreshing());
        assertEquals(26, count(mine));
        // Pulling down reloads from the first page, back to 20 rows.
        list.pullDownToRefresh();
        waitFor(() -> count(mine) == 20);
    }

    /** The value view (tv_content) of one form row. */
    static TextView row(Activity activity, int rowId) {
        // Each form row is an included layout whose value is the tv_content inside it, so setText
        // on it fills that row.
        return (TextView) activity.findViewById(rowId).findViewById(R.id.tv_content);
    }

    /** A copy of the seeded reimbursement 6001 (李四, waiting for 张三) under a new id. */
    static void waitingFor1001(String id) {
        // Finds 6001 and appends a deep copy with the new id, voucher number BX+id and empty
        // details; deepCopy keeps the original untouched, and nothing is added when 6001 is
        // absent.
        JsonArray reimburses = stored("reimburses");
        for (int i = 0; i < reimburses.size(); i++) {
            JsonObject r = reimburses.get(i).getAsJsonObject();
            if ("6001".equals(r.get("id").getAsString())) {
                JsonObject copy = r.deepCopy();
                copy.addProperty("id", id);
                copy.addProperty("vouchers_no", "BX" + id);
                copy.add("details", new JsonArray());
                reimburses.add(copy);
                return;
            }
        }
    }

    /**
     * Linear search of the current record by id; null when none matches.
     */
    static JsonObject reimburse(String id) {
        for (com.google.gson.JsonElement e : stored("reimburses")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The detail screen of a reimbursement as the lists open it (index "0": to approve, "1": mine). */
    static ActivityController<HMReimburseListDetail> detail(String id, String status, String index) {
        // Builds the Intent a list would send, a serialized HMReimburseListInfo with id, voucher
        // number BX+id, status and depart_id 602 plus the index, and sets the screen up directly
        // without opening any list.
        HMReimburseListInfo info = new HMReimburseListInfo();
        info.setId(id);
        info.setVouchers_no("BX" + id);
        info.setApproved_status(status);
        info.setDepart_id("602");
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putString("index", index);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HMReimburseListDetail.class).putExtras(bundle);
        return Robolectric.buildActivity(HMReimburseListDetail.class, intent).setup();
    }

    static Intent startedOf(Activity from, Class<?> cls) {
        // Polls for up to 10 s; each started Intent taken is consumed, and those of other classes
        // are dropped, so a later call cannot find them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                settle(50);
            } else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        // Reached on timeout.
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** The latest dialog once its message holds that text (the progress dialog "加载中..." shows first). */
    static AlertDialog dialogSaying(String text) {
        // Only the latest alert dialog is checked; String.valueOf keeps a null message from
        // throwing while it is still the progress dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The payee's name, account number and bank. */
    private static void fillAccount(HMAddReimburseAccount account, String name, String number) {
        // The account form's layout01, layout02 and layout03 rows take the name, the number and a
        // fixed bank.
        row(account, R.id.layout01).setText(name);
        row(account, R.id.layout02).setText(number);
        row(account, R.id.layout03).setText("中国工商银行北京分行");
    }

    static Intent started(Activity from) {
        // Waits without consuming, then consumes the first started Intent whatever its class,
        // unlike startedOf.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void createReimbursementLinkingAnApplicationAndImportingARecord() {
        NewHMReimburseMain main = openReimbursements();
        // btn starts the new-reimbursement form, which is built from the started Intent.
        main.findViewById(R.id.btn).performClick();
        ActivityController<HMAddReimburseFile> fileC = Robolectric.buildActivity(HMAddReimburseFile.class, started(main)).setup();
        HMAddReimburseFile file = fileC.get();
        // An empty form is refused first for its missing account.
        file.findViewById(R.id.submit_apply).performClick();
        assertEquals("请填写账号信息!", ShadowToast.getTextOfLatestToast());

        // account, first with a number too short
        row(file, R.id.layout03).performClick();
        HMAddReimburseAccount account = next(file);
        // A 13-digit number is refused for its length; the 19-digit one below is accepted.
        fillAccount(account, "张三", "6222020200112");
        account.findViewById(R.id.submit_apply).performClick();
        assertEquals("你输入的收款账号位数不正确", ShadowToast.getTextOfLatestToast());
        row(account, R.id.layout02).setText("6222020200112233445");
        account.findViewById(R.id.submit_apply).performClick();
        // The account screen hands back by starting the form; newIntent delivers that Intent to
        // the existing form, which then shows the number in layout03.
        fileC.newIntent(started(account));
        assertEquals("6222020200112233445", row(file, R.id.layout03).getText().toString());

        // the application
        row(file, R.id.layout04).performClick();
        HMReimburseConApplication2 apps = next(file);
        // adapter is the applications screen's private field; row 0 is expected to be SQ8001, not
        // yet reimbursed.
        BaseAdapter appRows = field(apps, "adapter");
        waitFor(() -> appRows.getCount() >= 2);
        ChoiceView2 sq8001 = (ChoiceView2) appRows.getView(0, null, rows(apps));
        assertTrue(textOf(sq8001), textOf(sq8001).contains("SQ8001") && textOf(sq8001).contains("未报销"));
        // Ticking it raises a dialog with a remaining count, 2 here; its positive button confirms
        // the choice.
        sq8001.imageView.performClick();
        AlertDialog left = dialogSaying("未报");
        assertTrue(shadowOf(left).getMessage().toString(), shadowOf(left).getMessage().toString().contains("未报 2"));
        left.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // As with the account, the choice comes back through newIntent on the form.
        fileC.newIntent(started(apps));
        assertEquals("SQ8001", row(file, R.id.layout04).getText().toString());

        // the trips, their subsidy (广州 120 a day, 3 days: the 2 trips share them) and a consumption record
        file.findViewById(R.id.submit_apply).performClick();
        HMAddReimburseFileDetail detail = next(file);
        TextView total = (TextView) detail.findViewById(R.id.tv_total_price);
        // The total includes the subsidy of 120 × 3 days = 360, leaving 2400 for the two trips.
        waitFor(() -> total.getText().toString().equals("￥2760.00"));
        detail.findViewById(R.id.includeHistory).performClick();
        Intent recordsIntent = started(detail);
        // The records screen is built from its Intent; its two records become rows of the parent
        // layout.
        HMImportConsumerRecords records = Robolectric.buildActivity(HMImportConsumerRecords.class, recordsIntent).setup().get();
        LinearLayout list = (LinearLayout) records.findViewById(R.id.parent);
        waitFor(() -> list.getChildCount() == 2);
        // Submitting with no record ticked is refused.
        records.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少选择一个消费记录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.consum_checkbox)).setChecked(true);
        records.findViewById(R.id.tv_submit).performClick();
        // With one ticked the screen sets result code 101; receiveResult hands it to the detail as
        // onActivityResult would.
        ShadowActivity shadowRecords = shadowOf(records);
        assertEquals(101, shadowRecords.getResultCode());
        shadowOf(detail).receiveResult(recordsIntent, 101, shadowRecords.getResultIntent());
        // The record adds 86.50: 2760.00 + 86.50 = 2846.50.
        assertEquals("￥2846.50", total.getText().toString());
        // The spinner shows the approver the page fetched.
        waitFor(() -> "李四".equals(((TextView) detail.findViewById(R.id.spinner)).getText().toString()));

        detail.findViewById(R.id.submit_apply).performClick();
        waitFor(detail::isFinishing);
        // The new reimbursement is the last in the stored array: linked to SQ8001, its amount
        // stored as 2846.5 without the trailing zero, next approver 1002.
        JsonObject made = stored("reimburses").get(stored("reimburses").size() - 1).getAsJsonObject();
        assertEquals("SQ8001", made.get("travel_id").getAsString());
        assertEquals("2846.5", made.get("reimbur_amount").getAsString());
        assertEquals("1002", made.get("nextApproval").getAsString());
        // A freshly opened list shows the new voucher number at the top.
        Activity again = embedded(openReimbursements());
        String no = made.get("vouchers_no").getAsString();
        waitFor(() -> count(again) > 0 && no.equals(item(again, 0).getVouchers_no()));
    }

    /** A new reimbursement with that payee's account on that application, submitted to its detail page. */
    private HMAddReimburseFileDetail detailOn(String payee, String card, String application) {
        // The same path as the test above without its checks: form, account, application, then the
        // detail page.
        NewHMReimburseMain main = openReimbursements();
        main.findViewById(R.id.btn).performClick();
        ActivityController<HMAddReimburseFile> fileC = Robolectric.buildActivity(HMAddReimburseFile.class, started(main)).setup();
        HMAddReimburseFile file = fileC.get();
        row(file, R.id.layout03).performClick();
        HMAddReimburseAccount account = next(file);
        fillAccount(account, payee, card);
        account.findViewById(R.id.submit_apply).performClick();
        fileC.newIntent(started(account));
        row(file, R.id.layout04).performClick();
        HMReimburseConApplication2 apps = next(file);
        BaseAdapter appRows = field(apps, "adapter");
        waitFor(() -> appRows.getCount() >= 1);
        // Every row whose text holds the application name is ticked; the remaining-count dialog is
        // then confirmed.
        for (int i = 0; i < appRows.getCount(); i++) {
            ChoiceView2 v = (ChoiceView2) appRows.getView(i, null, rows(apps));
            if (textOf(v).contains(application)) {
                v.imageView.performClick();
            }
        }
        dialogSaying("未报").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        fileC.newIntent(started(apps));
        file.findViewById(R.id.submit_apply).performClick();
        return next(file);
    }

    /** SQ9005's four trips (flight, train, car, hotel) all span 2027-01-10..15: the subsidy counts those 6 days once. */
    @Test
    public void subsidyCountsEachDayOfTheTripOnce() {
        HMAddReimburseFileDetail detail = detailOn("张三", "6222020200112233445", "SQ9005");
        // Four trips over the same 6 days give 6 × 150 = 900, counted once and not four times.
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("上海 6天"));
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("￥900.00")); // 上海 150 a day
    }

    /** 李四's reimbursement on his application SQ9003, which 张三 approved: it waits for 张三. */
    @Test
    public void reimbursementOnAnApprovedApplicationWaitsForItsApprover() {
        // Signs in as the second test account, whose application SQ9003 the first account
        // approved.
        signIn("lisi", "654321");
        HMAddReimburseFileDetail detail = detailOn("李四", "6222020200112233446", "SQ9003");
        // its trips and their subsidy (北京 150 a day, 3 days) arrive apart from the approver
        TextView total = (TextView) detail.findViewById(R.id.tv_total_price);
        // 2450.00 holds a subsidy of 150 × 3 = 450, so the trips come to 2000.
        waitFor(() -> total.getText().toString().equals("￥2450.00"));
        TextView approver = (TextView) detail.findViewById(R.id.spinner);
        try {
            waitFor(() -> "张三".equals(approver.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("approver shown: " + approver.getText() + "; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        detail.findViewById(R.id.submit_apply).performClick();
        waitFor(detail::isFinishing);
        // The last stored reimbursement waits (status s) for 1001, the approving account.
        JsonObject made = stored("reimburses").get(stored("reimburses").size() - 1).getAsJsonObject();
        assertEquals("SQ9003", made.get("travel_id").getAsString());
        assertEquals("s", made.get("approved_status").getAsString());
        assertEquals("1001", made.get("nextApproval").getAsString());
    }

    @Test
    public void pendingAndFinishedTabsFollowAnApproval() {
        waitingFor1001("6101");
        NewApprovalCheckActivity check = reimbursementsToApprove(false);
        // Waits until the pending tab's private tempArray holds 6101, the copy waiting for 1001.
        waitFor(() -> ((List<HMReimburseListInfo>) field(tab(check), "tempArray")).stream().anyMatch(r -> "6101".equals(r.getId())));
        // Opened directly with index "0", the approver's view.
        HMReimburseListDetail detail = detail("6101", "s", "0").get();
        TextView total = (TextView) detail.findViewById(R.id.rl02).findViewById(R.id.tv_price);
        waitFor(() -> total.getText().toString().equals("￥1000.00"));
        waitFor(() -> ((LinearLayout) field(detail, "horLayout")).getChildCount() == 1); // its flow: 李四 已提交
        assertEquals(View.GONE, detail.findViewById(R.id.layout_parent).getVisibility()); // no 重新提交/作废 for the approver
        // Agreeing finishes the detail; the stored status becomes p.
        detail.findViewById(R.id.agree_img).performClick();
        waitFor(detail::isFinishing);
        assertEquals("p", reimburse("6101").get("approved_status").getAsString());
        // The finished tab embeds HMReimburseFinshedMain, with 6101 as its first row.
        Activity finished = tab(reimbursementsToApprove(true));
        assertTrue(finished instanceof HMReimburseFinshedMain);
        waitFor(() -> count(finished) > 0);
        assertEquals("6101", item(finished, 0).getId());
    }

    @Test
    public void rejectWithAReasonAndSeeTheRejectHistory() {
        waitingFor1001("6102");
        HMReimburseListDetail detail = detail("6102", "s", "0").get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.rl02).findViewById(R.id.tv_price)).getText().toString().equals("￥1000.00"));
        detail.findViewById(R.id.reject_img).performClick();
        HMReimburseRejectReason reason = next(detail);
        ((android.widget.RadioGroup) reason.findViewById(R.id.radioGroup)).check(R.id.radio3);
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("驳回原因不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("行程与申请不符");
        reason.findViewById(R.id.confirm).performClick();
        waitFor(() -> "n".equals(reimburse("6102").get("approved_status").getAsString()));

        // as 李四, the owner: his list opens the rejection, whose history lists the reason
        signIn("lisi", "654321");
        // Opened by the owner through the owner's own list, so the detail carries its refusal
        // history.
        NewHMReimburseMain main = openReimbursements();
        HMReimburseListDetail mine = openRow(main, embedded(main), "6102").get();
        // refuseList is private; its one entry means imageButton's history screen has the typed
        // reason to list.
        waitFor(() -> ((List<?>) field(mine, "refuseList")).size() == 1);
        mine.findViewById(R.id.imageButton).performClick();
        HMReimburseRefuselHistory history = next(mine);
        waitFor(() -> text(history).contains("行程与申请不符"));
    }

    @Test
    public void voucherPhotoFromTheAlbumGoesWithTheResubmission() throws Exception {
        // Writes a 40×30 JPEG to the public pictures folder so the album holds at least one image;
        // storage and camera permissions are granted so the photo flow can go on.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "ticket.jpg"));
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // 6002 is 张三's rejected reimbursement (上海, 800 + subsidy 300)
        NewHMReimburseMain main = openReimbursements();
        ActivityController<HMReimburseListDetail> controller = openRow(main, embedded(main), "6002");
        HMReimburseListDetail detail = controller.get();
        LinearLayout cells = (LinearLayout) detail.findViewById(R.id.layout_listview);
        waitFor(() -> cells.getChildCount() == 1);
        // The first agin_apply click opens the rejected one for editing, so the cell's photo
        // picker reacts; the second click below resubmits.
        detail.findViewById(R.id.agin_apply).performClick();
        cells.getChildAt(0).findViewById(R.id.tv_selected_photo).performClick();
        // pop is the detail's private popup; its Photo item opens the album.
        android.widget.PopupWindow pop = field(detail, "pop");
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        AlbumActivity album = next(detail);
        android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.gridview);
        assertTrue(grid.getAdapter().getCount() >= 1);
        // The first image is picked and confirmed; the album hands back by starting the detail,
        // delivered with newIntent.
        grid.performItemClick(null, 0, 0);
        album.findViewById(R.id.ok_button).performClick();
        controller.newIntent(started(album));
        detail.findViewById(R.id.agin_apply).performClick();
        // Resubmitting sets status s, and the detail then starts HMReimburseMain02.
        waitFor(() -> "s".equals(reimburse("6002").get("approved_status").getAsString()));
        startedOf(detail, HMReimburseMain02.class); // back to the lists
        // The first detail's first image url must sit under upload/vouchers/6002/.
        String url = reimburse("6002").getAsJsonArray("details").get(0).getAsJsonObject()
                .getAsJsonArray("imgList").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("upload/vouchers/6002/"));

        // the resubmitted one, opened again from the list, shows its voucher
        NewHMReimburseMain again = openReimbursements();
        HMReimburseListDetail sent = openRow(again, embedded(again), "6002").get();
        LinearLayout sentCells = (LinearLayout) sent.findViewById(R.id.layout_listview);
        waitFor(() -> sentCells.getChildCount() == 1);
        sentCells.getChildAt(0).findViewById(R.id.tv_selected_photo).performClick();
        HMReimburseScanPic scan = next(sent);
        // The reopened cell's scan screen holds exactly the one image.
        assertEquals(1, ((android.widget.Gallery) scan.findViewById(R.id.gallery)).getAdapter().getCount());
    }

    /** 6002 resubmitted, back on the lists (HMReimburseMain02), then both list screens closed: the lists they embed close with them. */
    @Test
    public void closedListScreensCloseTheListsTheyEmbed() {
        // main gets its own controller so it can be destroyed at the end.
        ActivityController<NewHMReimburseMain> mainC = Robolectric.buildActivity(NewHMReimburseMain.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHMReimburseMain.class)).setup();
        NewHMReimburseMain main = mainC.get();
        HMReimburseListDetail detail = openRow(main, embedded(main), "6002").get();
        waitFor(() -> ((LinearLayout) detail.findViewById(R.id.layout_listview)).getChildCount() == 1);
        // Two clicks: the first opens editing, the second resubmits with nothing changed.
        detail.findViewById(R.id.agin_apply).performClick();
        detail.findViewById(R.id.agin_apply).performClick();
        ActivityController<HMReimburseMain02> listsC = Robolectric.buildActivity(HMReimburseMain02.class,
                startedOf(detail, HMReimburseMain02.class)).setup();
        LocalActivityManager tabs = field(listsC.get(), "mLocalActivityManager");
        // The four embedded lists are gathered before anything is destroyed: the three tabs of
        // HMReimburseMain02 and the one in main.
        Activity[] lists = {tabs.getActivity("tab01"), tabs.getActivity("tab02"), tabs.getActivity("tab03"), embedded(main)};
        listsC.get().findViewById(R.id.rlback).performClick();
        // After rlback, each screen's lifecycle is driven to destroy by hand through its
        // controller.
        listsC.pause().stop().destroy();
        main.findViewById(R.id.rlback).performClick();
        mainC.pause().stop().destroy();
        // Every gathered list must be destroyed along with its host.
        for (Activity list : lists) {
            assertTrue(list.getClass().getSimpleName(), list.isDestroyed());
        }
    }

    /** 6002, 张三's rejected one (火车 800 + subsidy 300): unchecking its only trip leaves nothing to reimburse. */
    @Test
    public void uncheckingTheOnlyTripOfARejectedOneTotalsZero() {
        NewHMReimburseMain main = openReimbursements();
        HMReimburseListDetail detail = openRow(main, embedded(main), "6002").get();
        TextView total = (TextView) detail.findViewById(R.id.rl02).findViewById(R.id.tv_price);
        LinearLayout cells = (LinearLayout) detail.findViewById(R.id.layout_listview);
        // 1100.00 is the trip's 800 plus the 300 subsidy.
        waitFor(() -> cells.getChildCount() == 1 && total.getText().toString().equals("￥1100.00"));
        detail.findViewById(R.id.agin_apply).performClick();
        // After the edit click the cell's checkedView reacts; unchecking the only trip takes the
        // subsidy away too, so the total is 0.00 and not 300.00.
        cells.getChildAt(0).findViewById(R.id.checkedView).performClick();
        // Waits for any change first, then checks the exact value.
        waitFor(() -> !total.getText().toString().equals("￥1100.00"));
        assertEquals("￥0.00", total.getText().toString());
    }

    @Test
    public void monthlyStatementAndItsInvoice() {
        NewManageActivity manage = manage();
        // rel_list opens the monthly statement, whose total cost is 25600.0.
        manage.findViewById(R.id.rel_list).performClick();
        HMAccountActivity account = nextOf(manage, HMAccountActivity.class);
        waitFor(() -> ((TextView) account.findViewById(R.id.total_cost)).getText().toString().equals("￥25600.0元"));
        account.findViewById(R.id.list_query).performClick();
        // Querying with no period chosen is refused; setField then writes both period fields
        // directly, skipping the picker.
        assertEquals("请选择对账账期", ShadowToast.getTextOfLatestToast());
        setField(account, "valetSelectTime", "2026-11-01");
        setField(account, "CreateMon", "202611");
        settle(100); // ButterKnife takes one click a frame
        account.findViewById(R.id.list_query).performClick();
        // The period has one bill; its invoice button turns tv_invoice to the applied state.
        HMAccountApprovectivity bills = nextOf(account, HMAccountApprovectivity.class);
        ListView list = (ListView) bills.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View bill = list.getAdapter().getView(0, null, list);
        assertTrue(textOf(bill), textOf(bill).contains("ZD202611-01"));
        bill.findViewById(R.id.btn_invoice).performClick();
        waitFor(() -> ((TextView) bills.findViewById(R.id.tv_invoice)).getText().toString().contains("已申请"));
    }

    static void draw(SignatureActivity activity) {
        View canvas = activity.findViewById(R.id.gesture);
        // layout gives the canvas a 400×200 size so the stroke falls inside it; down at (10,10), a
        // move to (200,100) and up there, 10 ms apart.
        canvas.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    /** 管理 → 报销, the H5 reimbursement pages (a sign-in stores no reimburse_lanuage): the object the page calls as window.tripgapp. */
    static VueRouteViewActivity approvalPages() {
        NewManageActivity manage = manage();
        // rel_wipe opens the H5 pages; H5PagesTest.page gives the object the page calls.
        manage.findViewById(R.id.rel_wipe).performClick();
        return H5PagesTest.page(nextOf(manage, VueRouteViewActivity.class));
    }

    @Test
    public void signWithAFingerAndHandTheSignatureBack() {
        VueRouteViewActivity page = approvalPages();
        // routerName driving_license opens the signature screen.
        page.activity("{\"routerName\":\"driving_license\"}");
        // 确定 before any stroke hands back the empty canvas
        SignatureActivity blank = nextOf(page, SignatureActivity.class);
        blank.findViewById(R.id.bu_ok).performClick();
        // 确定 on the blank canvas still ends with result code 1.
        assertEquals(1, shadowOf(blank).getResultCode());
        page.activity("{\"routerName\":\"driving_license\"}");
        SignatureActivity license = nextOf(page, SignatureActivity.class);
        draw(license);
        license.findViewById(R.id.bu_ok).performClick();
        assertEquals(1, shadowOf(license).getResultCode());
        // After a stroke the result carries a driving extra longer than 100 characters.
        assertTrue(shadowOf(license).getResultIntent().getStringExtra("driving").length() > 100);

        // confirming a trip (the page names it and the user): unsigned first, then signed, then once more
        String trip = "{\"routerName\":\"shouxie\",\"travel_id\":\"SQ8002\",\"id\":\"1001\",\"company_id\":\"501\"}";
        // The trip JSON names routerName shouxie with the trip, user and company ids.
        page.activity(trip);
        SignatureActivity confirm = nextOf(page, SignatureActivity.class);
        // Confirming unsigned is refused by toast.
        confirm.findViewById(R.id.bu_ok).performClick();
        assertEquals("请签字确认本次行程!", ShadowToast.getTextOfLatestToast());
        draw(confirm);
        confirm.findViewById(R.id.bu_ok).performClick();
        // Once signed, one signature is stored.
        waitFor(() -> stored("signatures").size() == 1);
        waitFor(confirm::isFinishing); // the signed screen closes itself a moment later (its timer)
        page.activity(trip);
        SignatureActivity twice = nextOf(page, SignatureActivity.class);
        draw(twice);
        // Signing the same trip again stores nothing: the count is still 1 after 500 ms.
        twice.findViewById(R.id.bu_ok).performClick();
        settle(500);
        assertEquals(1, stored("signatures").size());
    }
}
