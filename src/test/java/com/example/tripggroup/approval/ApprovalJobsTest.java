package com.example.tripggroup.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.activity.HMApprovalUnCheckMain;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.test.manage.NewManageActivity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The approval jobs, each from the management page as home opens it. */
public class ApprovalJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        signInAs("1001", "张三", "601", "差旅部");
    }

    static void signInAs(String id, String name, String deptId, String deptName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", id).putString("cname", name).putString("company_id", "501")
                .putString("dept_id", deptId).putString("dept_name", deptName).commit();
    }

    @Test
    public void managementTabsListApprovalsToDoAndDone() {
        NewManageActivity manage = start(NewManageActivity.class);
        settle(300);
        manage.findViewById(R.id.rel_approval_check).performClick();
        NewApprovalCheckActivity check = next(manage);
        settle(300);
        String todo = textOf(check.getWindow().getDecorView());
        waitFor(() -> textOf(check.getWindow().getDecorView()).contains("李四"));
        assertTrue(textOf(check.getWindow().getDecorView()), textOf(check.getWindow().getDecorView()).contains("北京"));
    }
}
