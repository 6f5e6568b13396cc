/*
 * Drives the approval screens end to end under Robolectric after a sign-in: the approver's to-do
 * and done lists with a date-range filter, approving and rejecting a pending application, the
 * applicant's own list with withdrawal and resubmission, and creating an application that must
 * pass a budget check. Static helpers find an activity's list by walking its view tree, read its
 * HMApprovalListInfo rows, open a row by travel id, and answer screens started for a result
 * directly through Robolectric shadows instead of running them. Each test starts from the same
 * reset: HMCommon.listArray emptied, the "approval" record reset on the backend, and a new
 * sign-in. Tests then check both what the screens show and what the backend server's store holds.
 */
package com.example.tripggroup.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.activity.HMApprovalCreateApplyFile;
import com.example.tripggroup.approval.activity.HMApprovalDetailMain;
import com.example.tripggroup.approval.activity.HMApprovalDetailRejectHistory;
import com.example.tripggroup.approval.activity.HMApprovalDetailRejectMain;
import com.example.tripggroup.approval.activity.HMApprovalDetailRejectReason;
import com.example.tripggroup.approval.activity.HMApprovalDetailResultMain;
import com.example.tripggroup.approval.activity.HMApprovalHappenMain;
import com.example.tripggroup.approval.activity.HMApprovalUnCheckDetail;
import com.example.tripggroup.approval.activity.NewHMApprovalMain;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.reimburse.ReimburseJobsTest;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.test.manage.NewManageActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The approval jobs, each from home's 管理 entry (NewManageActivity), against the backend stand-in. */
public class ApprovalJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        // listArray is a static field, so it outlives a single test; emptying it first keeps
        // entries from an earlier test out of the next one.
        HMCommon.listArray.clear();
        // The reset runs before the sign-in, so the screens opened afterwards load the same seeded
        // applications in every test, whatever the run order.
        resetRecords("approval");
        signIn("zhangsan", "123456");
    }

    /** Measures and lays the window out, so list rows exist. */
    static void layout(Activity a) {
        // Robolectric does not measure or lay out views by itself; without this the lists have no
        // height and create no child rows, so getChildAt and findViewWithTag on row views would
        // find nothing.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The window is laid out at a fixed 1080 by 1920 size, matching the exact measure specs
        // above.
        decor.layout(0, 0, 1080, 1920);
    }

    /** The pull-to-refresh list shown in the activity's window (embedded screens included). */
    static ListView list(Activity a) {
        // Returns null while the list is not yet inflated, which is why callers wrap it in waitFor
        // with a null check.
        return findList(a.getWindow().getDecorView());
    }

    private static ListView findList(View view) {
        // Both conditions are needed: only a ListView with the platform id android.R.id.list
        // counts, so other lists in the window are passed over. The search is depth-first and
        // returns the first match in child order.
        if (view instanceof ListView && view.getId() == android.R.id.list) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The adapter also holds the pull header, so only HMApprovalListInfo items are kept, in
     * adapter order. A list with no data rows gives an empty list.
     */
    static List<HMApprovalListInfo> rows(ListView list) {
        List<HMApprovalListInfo> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof HMApprovalListInfo) {
                rows.add((HMApprovalListInfo) adapter.getItem(i));
            }
        }
        return rows;
    }

    /**
     * Joins travel ids with single spaces, e.g. rows SQ9101 and SQ9005 give "SQ9101 SQ9005"; no
     * rows give "", which the approve test compares against directly.
     */
    static String ids(List<HMApprovalListInfo> rows) {
        StringBuilder sb = new StringBuilder();
        for (HMApprovalListInfo row : rows) {
            sb.append(row.getTravel_id()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Opens the list row with that travel id (row 0 of the list is the pull header). */
    static void open(ListView list, String travelId) {
        List<HMApprovalListInfo> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (travelId.equals(rows.get(i).getTravel_id())) {
                // Position i + 1 skips the header at position 0. This holds only while the header
                // is the sole non-HMApprovalListInfo item before the row. No row view is passed,
                // so the click goes straight to the item listener.
                list.performItemClick(null, i + 1, i + 1);
                return;
            }
        }
        // The failure message lists the ids that were present, to show what the list held instead.
        throw new AssertionError(travelId + " not in " + ids(rows));
    }

    static NewApprovalCheckActivity approvals() {
        // Opens 管理 through the reimbursement tests' helper, taps its approval entry and returns
        // the approval screen it started.
        NewManageActivity manage = ReimburseJobsTest.manage();
        manage.findViewById(R.id.rel_approval_check).performClick();
        return nextOf(manage, NewApprovalCheckActivity.class);
    }

    /**
     * My applications, the native screen. 管理's 申请 opens it only with the setting
     * travelrequest_language "1", which no sign-in stores (without it 管理 opens the H5 pages), so it
     * is started here after the sign-in.
     */
    static NewHMApprovalMain myApplications() {
        return start(NewHMApprovalMain.class);
    }

    /** A screenshot taken on the phone: the media store reports the new picture, which the started screens hear of. */
    public static android.net.Uri screenshot(Activity on, String name) {
        settle(1100);   // the media store keeps whole seconds: the shot comes after the screens started listening
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        row.put(android.provider.MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots/");
        row.put(android.provider.MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // Inserting an image row into external storage with the Screenshots relative path is what
        // the screens look for; the display name is later matched against each screen's imagePath.
        android.net.Uri saved = on.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Content observers registered on the images URI are called through this notification;
        // without it the inserted row would go unnoticed.
        on.getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Gives the observers time to run before the caller reads imagePath.
        settle(100);
        return saved;
    }

    /** Only the screen in front offers a screenshot for feedback: home, stopped under 管理, hears of it once back. */
    @Test
    public void screenshotIsOfferedByTheScreenInFrontOnly() {
        // setup() takes home through create, start and resume, so it is in front when 管理 is
        // tapped.
        org.robolectric.android.controller.ActivityController<com.example.tripggroup.main.hm.HMMainActivity> home =
                Robolectric.buildActivity(com.example.tripggroup.main.hm.HMMainActivity.class).setup();
        assertTrue(click(home.get().getWindow().getDecorView(), "管理"));
        NewManageActivity manage = next(home.get());
        // Home is paused and stopped so it stands under 管理 as it would on a device; the first shot
        // must then reach 管理 only.
        home.pause().stop();
        screenshot(manage, "Screenshot_1.png");
        assertTrue(String.valueOf((Object) field(manage, "imagePath")).contains("Screenshot_1"));
        // Home, stopped while the shot was taken, still has no imagePath.
        assertEquals(null, (Object) field(home.get(), "imagePath"));
        manage.finish();
        // Once 管理 finishes and home is restarted and resumed, home is in front again and takes the
        // second shot, whose distinct name shows which shot it received.
        home.restart().resume();
        screenshot(home.get(), "Screenshot_2.png");
        assertTrue(String.valueOf((Object) field(home.get(), "imagePath")).contains("Screenshot_2"));
    }

    @Test
    public void managementTabsShowApprovalsToDoAndDoneAndReimbursements() {
        final NewApprovalCheckActivity check = approvals();
        // Rows load asynchronously, so the test waits for a non-empty list before checking which
        // applications are pending.
        waitFor(() -> list(check) != null && rows(list(check)).size() > 0);
        assertEquals("SQ9001", ids(rows(list(check))));
        assertEquals("李四", rows(list(check)).get(0).getName());

        // The done sub-tab shows its list in an embedded activity; that activity is reached
        // through the list's context, and its buttons hold the date range.
        check.findViewById(R.id.linear_checked).performClick();
        settle(200);
        final ListView done = list(check);
        Activity finished = (Activity) done.getContext();
        ((Button) finished.findViewById(R.id.button)).setText("2026-11-01");
        ((Button) finished.findViewById(R.id.button02)).setText("2026-11-30");
        // The search button queries with the range typed into the two buttons; the test waits
        // until the list holds only SQ9003.
        finished.findViewById(R.id.imageview03).performClick();
        waitFor(() -> "SQ9003".equals(ids(rows(list(check)))));

        // a start date after the end date is refused before any call
        ((Button) finished.findViewById(R.id.button)).setText("2026-12-01");
        // With the start date now after the end date, the tap only shows the error toast.
        finished.findViewById(R.id.imageview03).performClick();
        assertEquals("结束日期不能小于开始日期!", ShadowToast.getTextOfLatestToast());

        // Switching to the reimbursement tab and back to the to-do tab must leave the content
        // frame in place.
        check.findViewById(R.id.linear_wipe).performClick();
        check.findViewById(R.id.linear_uncheck).performClick();
        settle(200);
        assertNotNull(check.findViewById(R.id.frame_content));
    }

    @Test
    public void doneSubTabStaysDoneAcrossTopTabsAndLeftListsEnd() {
        final NewApprovalCheckActivity check = approvals();
        waitFor(() -> list(check) != null && rows(list(check)).size() > 0);
        Activity toDo = (Activity) list(check).getContext();
        check.findViewById(R.id.linear_checked).performClick();
        settle(500);
        // Switching sub-tabs destroys the embedded activity of the tab that was shown, so a stale
        // reference to it would be unusable.
        assertTrue(toDo.isDestroyed());
        Activity done = (Activity) list(check).getContext();
        // the done reimbursements (none) say so, as the done approvals do
        check.findViewById(R.id.linear_wipe).performClick();
        settle(500);
        assertTrue(done.isDestroyed());
        // With no done reimbursements, the empty-state layout is shown with the same message as
        // for done approvals.
        assertEquals(View.VISIBLE, check.findViewById(R.id.bgLayout).getVisibility());
        assertEquals("该用户暂无已审批数据", ((TextView) check.findViewById(R.id.imageTitle)).getText().toString());
    }

    @Test
    public void approveAPendingOneShowsTheResultAndMovesItToDone() {
        final NewApprovalCheckActivity check = approvals();
        waitFor(() -> list(check) != null && rows(list(check)).size() > 0);
        open(list(check), "SQ9001");
        HMApprovalUnCheckDetail detail = nextOf(check, HMApprovalUnCheckDetail.class);
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("上海客户拜访"));
        settle(300);
        detail.findViewById(R.id.agree_img).performClick();
        // getNextStartedActivity consumes each intent it returns. Intents without a component,
        // such as a permission request, are not counted as screens.
        waitFor(() -> {
            // a permission request (no component) is not a screen
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && next.getComponent() != null || detail.isFinishing();
        });
        // The wait ends either on a started screen or on finishing; only finishing is accepted as
        // the outcome here.
        assertTrue(detail.isFinishing());

        // A fresh approval screen reloads from the backend; the approved application must no
        // longer be in the to-do list.
        final NewApprovalCheckActivity check2 = approvals();
        settle(500);
        assertEquals("", ids(rows(list(check2))));
    }

    @Test
    public void rejectNeedsAReasonThenShowsTheRejectedResult() {
        final NewApprovalCheckActivity check = approvals();
        waitFor(() -> list(check) != null && rows(list(check)).size() > 0);
        open(list(check), "SQ9001");
        HMApprovalUnCheckDetail detail = nextOf(check, HMApprovalUnCheckDetail.class);
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("上海客户拜访"));
        detail.findViewById(R.id.reject_img).performClick();
        HMApprovalDetailRejectReason reason = nextOf(detail, HMApprovalDetailRejectReason.class);

        // "其他" with an empty text is checked on the screen
        RadioButton other = (RadioButton) reason.findViewById(R.id.radio3);
        // radio3 is the "其他" option; choosing it with an empty text must be refused on the screen
        // before confirming.
        other.performClick();
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("驳回原因不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) reason.findViewById(R.id.et_reason)).setText("行程不必要");
        reason.findViewById(R.id.confirm).performClick();
        // After a valid reason the reason screen finishes and starts the result screen, which
        // nextOf then retrieves.
        waitFor(() -> reason.isFinishing());
        HMApprovalDetailResultMain result = nextOf(reason, HMApprovalDetailResultMain.class);
        assertNotNull(result);
    }

    @Test
    public void myApplicationsPageAndOpenDetailsWithFlow() {
        final NewHMApprovalMain main = myApplications();
        waitFor(() -> list(main) != null && rows(list(main)).size() > 0);
        // The applicant's applications are listed in this order; the ids are taken in adapter
        // order.
        assertEquals("SQ9101 SQ9005 SQ9004 SQ9002", ids(rows(list(main))));

        open(list(main), "SQ9004");
        HMApprovalDetailMain detail = nextOf(main, HMApprovalDetailMain.class);
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("天津分公司培训"));
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("已提交"));
        assertEquals("申请单审批", ((TextView) detail.findViewById(R.id.title_text_company)).getText().toString());

        // a waiting one is withdrawn after the confirmation
        detail.findViewById(R.id.roll_back).performClick();
        settle(100);
        // The confirmation is taken as the first fragment of the platform fragment manager.
        detail.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.enter).performClick();
        waitFor(detail::isFinishing);
        assertEquals(HMCommon.SUCCESS, ShadowToast.getTextOfLatestToast());
        // The backend store now records the withdrawn application with status "b".
        assertEquals("b", status("SQ9004"));

        // the withdrawn one opens again showing its state
        final NewHMApprovalMain again = myApplications();
        waitFor(() -> list(again) != null && rows(list(again)).size() > 0);
        open(list(again), "SQ9004");
        HMApprovalDetailRejectMain withdrawn = nextOf(again, HMApprovalDetailRejectMain.class);
        waitFor(() -> "已撤回".equals(state(withdrawn)));
    }

    /** The state shown at the top of an application's detail. */
    static String state(Activity detail) {
        // Reads the label of imageButton; on the rejected detail that same button also opens the
        // reject history.
        return ((Button) detail.findViewById(R.id.imageButton)).getText().toString();
    }

    @Test
    public void passedApplicationShowsItsState() {
        final NewHMApprovalMain main = myApplications();
        waitFor(() -> list(main) != null && rows(list(main)).size() > 0);
        open(list(main), "SQ9005");
        HMApprovalDetailMain detail = nextOf(main, HMApprovalDetailMain.class);
        // A passed application opens in the normal detail screen with the passed state label.
        waitFor(() -> "审批通过".equals(state(detail)));
    }

    /** The approved_status of an application in the backend stand-in's store. */
    static String status(String travelId) {
        // Scans the applications table in order and returns the first matching travel_id's status,
        // or null when none matches.
        for (com.google.gson.JsonElement e : store("applications")) {
            if (travelId.equals(e.getAsJsonObject().get("travel_id").getAsString())) {
                return e.getAsJsonObject().get("approved_status").getAsString();
            }
        }
        return null;
    }

    /** A table of the backend stand-in's "approval" record. */
    static com.google.gson.JsonArray store(String table) {
        try {
            // Reads the current "approval" record from the backend server's store, so assertions
            // see what the screens' calls wrote; an IOException becomes an AssertionError so
            // callers need no throws clause.
            return stubs.backend.BackendServer.startOnce().store().record("approval").getAsJsonArray(table);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rejectedOneShowsHistoryAndIsResubmitted() {
        final NewHMApprovalMain main = myApplications();
        waitFor(() -> list(main) != null && rows(list(main)).size() > 0);
        open(list(main), "SQ9002");
        HMApprovalDetailRejectMain reject = nextOf(main, HMApprovalDetailRejectMain.class);
        waitFor(() -> textOf(reject.getWindow().getDecorView()).contains("广州展会"));
        settle(500);
        assertEquals("审批驳回", state(reject));

        // its reject history
        reject.findViewById(R.id.imageButton).performClick();
        HMApprovalDetailRejectHistory history = nextOf(reject, HMApprovalDetailRejectHistory.class);
        // The history rows only exist once the window is laid out, so the reason text is looked
        // for after layout.
        layout(history);
        assertTrue(textOf(history.getWindow().getDecorView()).contains("预算过高"));

        // the button says what its first tap does, then what the next one does
        Button again = (Button) reject.findViewById(R.id.agin_apply);
        assertEquals("重新申请", again.getText().toString());
        // The first tap only switches into edit mode and relabels the button, without any call.
        again.performClick(); // into edit mode
        assertEquals("重新提交申请", again.getText().toString());
        // an empty reason is refused before any call
        EditText reasonText = (EditText) reject.findViewById(R.id.et_reason);
        reasonText.setText("");
        // The second tap with an empty reason shows HMCommon.bussinessReason and sends nothing.
        reject.findViewById(R.id.agin_apply).performClick();
        settle(300);
        assertEquals(HMCommon.bussinessReason, ShadowToast.getTextOfLatestToast());

        reasonText.setText("广州展会(改期)");
        reject.findViewById(R.id.agin_apply).performClick();
        // A successful resubmission starts the applicant's list; started skips other intents, such
        // as permission requests, on the way.
        waitFor(() -> started(reject, NewHMApprovalMain.class) != null);
        assertEquals(HMCommon.SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAnApplicationAndSubmitIt() {
        final NewHMApprovalMain main = myApplications();
        settle(300);
        main.findViewById(R.id.btn).performClick();
        final HMApprovalCreateApplyFile create = nextOf(main, HMApprovalCreateApplyFile.class);
        // The create screen needs time to load before layout builds the tagged leg views that pick
        // and travelByTrain look up.
        settle(800);
        layout(create);

        // an untouched leg is refused
        create.findViewById(R.id.submit_apply).performClick();
        settle(200);
        assertEquals("请将第1段行程添加完成", ShadowToast.getTextOfLatestToast());

        View root = create.getWindow().getDecorView();
        // Tags combine a field name and a leg index; dates are answered under request code 105 and
        // cities under 106, which pick asserts before delivering the data.
        pick(create, root, "startDate,0", 105, new Intent().putExtra(HMCommon.selectDate, "2027-01-05"));
        pick(create, root, "endDate,0", 105, new Intent().putExtra(HMCommon.selectDate, "2027-01-06"));
        pick(create, root, "start_city,0", 106, new Intent().putExtra("city", "北京").putExtra("cityCode", "BJS"));
        pick(create, root, "end_city,0", 106, new Intent().putExtra("city", "上海").putExtra("cityCode", "SHA"));

        ((EditText) create.findViewById(R.id.et_reason)).setText("上海客户拜访");
        // the company books against cost centres: the first is shown, 市场部 (budget 3000) is chosen from the menu
        TextView cost = (TextView) create.findViewById(R.id.spinner01);
        // The first cost centre is filled in asynchronously; it must be shown before the menu is
        // opened.
        waitFor(() -> "研发中心".equals(cost.getText().toString()));
        cost.performClick();
        // The menu is the latest popup window; the matching text's parent row is tapped, since the
        // text view itself is not the item being tapped.
        View row = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "市场部");
        ((View) row.getParent()).performClick();
        assertEquals("市场部", cost.getText().toString());
        // 50000 exceeds the 3000 budget of the chosen centre, so the submit is refused with a
        // toast and no list is started.
        travelByTrain(create, "50000");
        create.findViewById(R.id.submit_apply).performClick();
        waitFor(() -> "超出预算,剩余预算3000元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, started(create, NewHMApprovalMain.class));

        travelByTrain(create, "800");
        create.findViewById(R.id.submit_apply).performClick();
        // A one-element array carries the found intent out of the lambda, which can only capture
        // effectively final locals.
        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = started(create, NewHMApprovalMain.class)) != null);
        assertEquals("恭喜您，创建成功", ShadowToast.getTextOfLatestToast());
        // The list is built from the very intent the create screen sent, so it reflects what that
        // screen passed on.
        NewHMApprovalMain back = Robolectric.buildActivity(NewHMApprovalMain.class, opened[0]).setup().get();
        // The new application is listed first, with the start city picked above.
        waitFor(() -> list(back) != null && rows(list(back)).size() >= 3);
        assertEquals("北京", rows(list(back)).get(0).getStartCity());
        com.google.gson.JsonArray apps = store("applications");
        // The application appended last to the store must carry costcenter_id 702, the centre
        // chosen from the menu rather than the default.
        assertEquals("702", apps.get(apps.size() - 1).getAsJsonObject().get("costcenter_id").getAsString());
    }

    /** The first view showing exactly that text. */
    static View find(View view, String text) {
        // Matches the whole text exactly through contentEquals; the search is depth-first and
        // returns the first hit in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity of that class the given one started (other started intents are skipped), or null. */
    static Intent started(Activity from, Class<?> cls) {
        Intent intent;
        // Each call pops intents from the shadow's queue, so intents skipped before a match, or
        // all of them when none matches, are gone for later calls.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The first leg's means of travel screen (HMApprovalHappenMain): the train, at that amount. */
    private static void travelByTrain(Activity create, String amount) {
        // Layout must run before findViewWithTag can reach the first leg's means-of-travel button.
        layout(create);
        create.getWindow().getDecorView().findViewWithTag("btn_happen,0").performClick();
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        // The screen is built from the intent the create screen started, so it receives that
        // intent's extras, and its result is later delivered back by hand.
        HMApprovalHappenMain happen = Robolectric.buildActivity(HMApprovalHappenMain.class, started.intent).setup().get();
        layout(happen);
        ListView vehicles = (ListView) happen.findViewById(R.id.listview_main);
        // The second row of the laid-out list is the train, per the helper's contract; the
        // library's checkbox id locates its radio button.
        RadioButton train = (RadioButton) vehicles.getChildAt(1).findViewById(com.yyydjk.library.R.id.checkbox);
        train.performClick();
        ((EditText) happen.findViewById(R.id.input_cost)).setText(amount);
        happen.findViewById(R.id.sendings).performClick();
        assertTrue(happen.isFinishing());
        // The result code and intent the finished screen set are handed back to the create screen,
        // as the system would on return.
        shadowOf(create).receiveResult(started.intent, shadowOf(happen).getResultCode(), shadowOf(happen).getResultIntent());
    }

    /** Taps a leg's button and answers the screen it opens with the given data. */
    private static void pick(Activity create, View root, String tag, int requestCode, Intent data) {
        // The picker screen is never built: the request code is checked and RESULT_OK with the
        // given data goes straight back to the create screen.
        layout(create);
        root.findViewWithTag(tag).performClick();
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(create).receiveResult(started.intent, Activity.RESULT_OK, data);
    }
}
