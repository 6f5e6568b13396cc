/*
 * Opens notices from the home screen's 通知 entry with the notice record reset, and checks paging
 * and pull-to-refresh, a notice's detail being marked read, and the placeholder shown when there
 * are no notices. notice is package-visible and static so PushJobsTest can check the same read
 * flag.
 */
package com.example.tripggroup.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.notice.NoticeActivity;
import com.example.tripggroup.notice.NoticedetailActivity;
import com.example.tripggroup1.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Notices from home (通知): the paged list with pull-to-refresh, a notice's details marked read. */
public class NoticeJobsTest extends AppTestBase {

    /**
     * Finds a notice by id in the backend's notice record. Both a backend failure and a missing id
     * end in an AssertionError, so it can be called inside waitFor lambdas.
     */
    static JsonObject notice(String id) {
        JsonObject all;
        try {
            all = BackendServer.startOnce().store().record("notice");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (JsonElement n : all.getAsJsonArray("notices")) {
            if (id.equals(n.getAsJsonObject().get("id").getAsString())) {
                return n.getAsJsonObject();
            }
        }
        throw new AssertionError("no notice " + id);
    }

    @Before
    public void unread() {
        // Resets the record so every notice starts unread and the page sizes below hold.
        resetRecords("notice");
    }

    @Test
    public void pagedListNewestFirstThenPullUpAddsNextPage() {
        signIn("zhangsan", "123456");
        NoticeActivity notices = fromHome("通知");
        // The first page holds five notices, and the newest comes first.
        waitFor(() -> notices.noticeList.size() == 5);
        assertEquals("春运购票提醒", notices.noticeList.get(0).getTitle());
        PullToRefreshListView list = notices.findViewById(R.id.listview01);
        // Pulling up fetches page 2, which adds one notice and makes six.
        list.pullUpToRefresh();
        waitFor(() -> notices.noticeList.size() == 6);
        assertEquals("元旦后上班安排", notices.noticeList.get(5).getTitle());
        list.pullUpToRefresh();                               // past the last page: the list stays
        waitFor(() -> ShadowToast.showedToast("亲，只有那么多了！"));
        // The pull past the last page leaves currentPage at 2.
        assertEquals(2, notices.currentPage);
        list.pullDownToRefresh();
        // Pulling down reloads from page 1 and replaces the list with its five notices.
        waitFor(() -> notices.noticeList.size() == 5 && notices.currentPage == 1);
    }

    @Test
    public void detailShowsContentAndMarksRead() {
        signIn("zhangsan", "123456");
        NoticeActivity notices = fromHome("通知");
        waitFor(() -> notices.noticeList.size() == 5);
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.listview01)).getRefreshableView();
        rows.performItemClick(null, 1, 1);                    // row 0 is the pull header
        NoticedetailActivity detail = next(notices);
        // The notice behind the clicked row carries 7006 in fbsj.
        assertEquals("7006", detail.notice.fbsj);
        TextView content = detail.findViewById(R.id.tv);
        waitFor(() -> content.getText().toString().startsWith("春运车票预售已开始"));
        // Opening the detail sets the notice's redStatus to "0" on the backend.
        waitFor(() -> "0".equals(notice("7006").get("redStatus").getAsString()));
    }

    @Test
    public void noNoticesShowsPlaceholder() {
        signIn("lisi2", "654321");                            // 示例贸易 has no notices
        NoticeActivity notices = fromHome("通知");
        waitFor(() -> notices.findViewById(R.id.bgLayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无通知公告", ((TextView) notices.findViewById(R.id.imageTitle)).getText().toString());
        assertTrue(notices.noticeList.isEmpty());
        // With an empty first page the activity marks the list finished.
        assertTrue(notices.isFinshed);
    }
}
