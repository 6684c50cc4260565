/*
 * Checks the home tab's service-call list, status chips and notices against fixed backend data,
 * through screens opened after a phone sign-in. rowTexts turns each row of a RecyclerView into a
 * list of its texts, and chips joins each chip's texts into one "count name" string, so the list
 * and the chips are both checked as plain strings. The bed filter stays applied when a status is
 * picked, so the two filters narrow the list together. statusChipsShowTheirOwnCounts changes one
 * call on the shared backend with setState and restores it in a finally block, so the other tests
 * still see the original counts.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.careworkmanager.ui.activity.ArticleDetailActivity;
import com.brirono.careworkmanager.ui.activity.ArticleListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home tab's service-call list, its counts and filters, and the notices. */
public class HomeTabTest extends AppTestBase {

    @Test
    public void homeListCountsFiltersAndNoticeHeadline() {
        // The in-charge account sees every call of its organisation, not only the calls assigned
        // to it.
        Activity home = open(signIn("13800000001"));
        // 张丽 is in charge: the whole org's six calls
        assertEquals(6, rowTexts(home, R.id.rv_call_list).size());
        // The chips are read after a pull-down refresh; their counts 2+1+2+1 add up to the six
        // rows above.
        pullDown(home);
        assertEquals(Arrays.asList("2 待服务", "1 服务中", "2 服务结束", "1 待分配"), chips(home));

        // bed number: empty is refused, then the list holds that bed's calls only
        home.findViewById(R.id.tv_query).performClick();
        // An empty bed field is refused with a toast, so the list is not filtered.
        assertEquals("请输入要查找的床号", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.et_search_bed)).setText("A-101");
        home.findViewById(R.id.tv_query).performClick();
        // The rows are read only after settle(), so the check runs against the list reloaded for
        // the bed number.
        settle();
        List<List<String>> rows = rowTexts(home, R.id.rv_call_list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("床号：A-101") && rows.get(1).contains("床号：A-101"));

        // status, on top of the bed number
        home.findViewById(R.id.tv_status_type).performClick();
        // Picking a status narrows the two bed rows to one. The chip label reads "服务结束" while the
        // row's own status text reads "状态:服务完成".
        clickText(dialog(), "服务结束");
        settle();
        assertEquals("服务结束", text(home, R.id.tv_status_type));
        rows = rowTexts(home, R.id.rv_call_list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(Arrays.asList("床号：A-101", "状态:服务完成")));

        // the notice headline opens its detail
        TextView headline = home.findViewById(R.id.tv_home_message);
        assertEquals("关于端午节排班的通知", headline.getText().toString());
        headline.performClick();
        // The headline click only starts an intent; openDetail checks that it targets the article
        // detail screen, then opens it so its texts can be read.
        List<String> detail = texts(openDetail(shadowOf(home).getNextStartedActivity()));
        assertTrue(detail.toString(), detail.contains("关于端午节排班的通知"));
        assertTrue(detail.toString(), detail.stream().anyMatch(t -> t.contains("端午节期间（6月8日至6月10日）")));
    }

    @Test
    public void moreOpensNoticeListThenDetail() {
        Activity home = open(signIn("13800000002"));
        // "更多" is found by its text anywhere in the window, not by view id.
        clickText(home.getWindow().getDecorView(), "更多");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = open(intent);
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.rv_article_list)).getAdapter().getItemCount());
        // the oldest notice has no content: its row shows the title alone
        assertEquals("[护理例会改期, 发布时间:2024-05-10 08:00:00]", texts(rows(list, R.id.rv_article_list).get(3)).toString());
        View row = rows(list, R.id.rv_article_list).get(1);
        assertTrue(texts(row).contains("护理用品申领流程调整"));
        // The click goes to the row's content view, which starts the detail screen.
        row.findViewById(R.id.article_content).performClick();
        List<String> detail = texts(openDetail(shadowOf(list).getNextStartedActivity()));
        assertTrue(detail.toString(), detail.contains("护理用品申领流程调整"));
        // The detail screen writes the publish time with no colon after the label, unlike the list
        // row.
        assertTrue(detail.toString(), detail.contains("发布时间2024-05-25 14:30:00"));
    }

    /** Each chip shows the count of its own status; the 待分配 chip only for a user in charge. */
    @Test
    public void statusChipsShowTheirOwnCounts() throws Exception {
        Activity carer = open(signIn("13800000002"));
        pullDown(carer);
        // 李强's own calls: 2 (waiting), 3 (running), 4 (done)
        assertEquals(Arrays.asList("1 待服务", "1 服务中", "1 服务结束"), chips(carer));

        // 张丽 with call 6 running instead of done: every count differs from its neighbours' once
        setState(6, 2);
        try {
            Activity charge = open(signIn("13800000001"));
            pullDown(charge);
            assertEquals(Arrays.asList("2 待服务", "2 服务中", "1 服务结束", "1 待分配"), chips(charge));
        } finally {
            // The restore runs even when the assertion fails, because the backend is shared and
            // the first test expects "2 服务结束".
            setState(6, 3);
        }
    }

    /** 孙悦's org has eleven calls: a failed load more is asked for again; a running call's wait counts hours too. */
    @Test
    public void failedLoadMoreIsAskedForAgainAndWaitsCountHours() {
        Activity home = open(signIn("13800000006"));
        // The waiting time of a running call includes an hours part, not just minutes and seconds.
        assertTrue(texts(row(home, R.id.rv_call_list, "床号：D-411")).contains("等待服务人员：1小时30分15秒"));
        // The returned 11 is the full size of this organisation's list, reached although one
        // load-more request fails.
        assertEquals(11, loadMoreAfterAFailure(home, R.id.rv_call_list));
    }

    private static View openDetail(Intent intent) {
        // Fails the test unless the intent targets the article detail screen, then returns the
        // opened screen's root view.
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent).getWindow().getDecorView();
    }

    /** The texts of each row of the list, after laying the screen out again. */
    private static List<List<String>> rowTexts(Activity activity, int listId) {
        // Gives one entry per row, in row order; a list with no rows gives an empty result.
        List<List<String>> rows = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            rows.add(texts(row));
        }
        return rows;
    }

    /** The status chips as "number name". */
    private static List<String> chips(Activity activity) {
        List<String> chips = new ArrayList<>();
        for (List<String> row : rowTexts(activity, R.id.rv_status)) {
            // Each chip's texts are joined with one space, so a chip holding "2" and "待服务" reads
            // "2 待服务".
            chips.add(String.join(" ", row));
        }
        return chips;
    }

    /** Sets a call's state on the backend directly, as another device would. */
    private static void setState(int callId, int state) throws Exception {
        // Posts a body such as {"id":6,"status":2} to employee/detail/updateStatus with a userId
        // header of 1, going straight to the backend and bypassing the app.
        Request request = new Request.Builder().url(backend.url() + "employee/detail/updateStatus")
                .header("userId", "1")
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"id\":" + callId + ",\"status\":" + state + "}"))
                .build();
        // The response is closed to release the connection, and its status is not checked. A
        // failed update only shows up later as wrong chip counts.
        new OkHttpClient().newCall(request).execute().close();
    }
}
