/*
 * Drives the apply-order screens through Robolectric against the test backend. Each test signs in
 * as an account and opens MyApplyListActivity with type "2" for its own orders or "1" for the
 * manager's view. It then finds rows by their order number, clicks buttons by label and confirms
 * dialogs. Results are read back from rows, toasts or the intent a screen started. Follow-on
 * screens are opened from the started intent, so the list's extras reach the detail, cancel and
 * assign screens.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.careworkmanager.config.MainConstant;
import com.brirono.careworkmanager.ui.activity.ImageNewActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyCancleActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyDetailActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyListActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyModifyPersonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Apply orders: the own and manager lists, detail, contract images, cancel,
 * assigning a person, cash pay, task confirm; then the rows' per-status buttons.
 */
public class ApplyOrderTest extends AppTestBase {

    /**
     * Button labels a row can show. assertRowButtons keeps only these from a row's texts, so the
     * kept labels follow the row's own order, not this list's.
     */
    private static final List<String> BUTTONS =
            Arrays.asList("任务确认", "分配人员", "变更人员", "跟进订单", "现金支付", "查看合同", "订单详情");

    @Test
    public void ownListShowsCountsAndFiltersByStatus() {
        signIn("13800000002");
        // Type "2" is the own-orders list; the title and the status-strip counts come from this
        // account's backend data.
        Activity list = list("2");
        assertTrue(texts(list.findViewById(R.id.tv_title_info)).contains("我的申请订单"));
        assertEquals("1", count(list, "服务中"));
        assertEquals("1", count(list, "订单失效"));
        // Five rows before filtering; picking 服务中 below leaves one, so the filter narrows the
        // loaded list.
        assertEquals(5, rows(list, R.id.rv_myapply_list).size());
        // The returned view is ignored; the call serves only as the check that this order is
        // listed.
        row(list, "DD202406010002");

        list.findViewById(R.id.tv_status_type).performClick();
        // Picking a status reloads the rows and also puts the chosen name on the filter label,
        // which is checked after.
        clickText(dialog(), "服务中");
        settle();
        assertEquals(1, rows(list, R.id.rv_myapply_list).size());
        row(list, "DD202405200006");
        assertEquals("服务中", text(list, R.id.tv_status_type));
    }

    @Test
    public void managerListShowsTheOrgsOrdersAndFilters() {
        signIn("13800000001");
        Activity list = list("1");
        assertTrue(texts(list.findViewById(R.id.tv_title_info)).contains("申请订单管理"));
        assertEquals("1", count(list, "服务结束"));
        row(list, "DD202406010002");
        // The manager list must not hold this order, which keeps the list to the signed-in
        // manager's org.
        for (View row : rows(list, R.id.rv_myapply_list)) {
            assertTrue(!texts(row).contains("订单编号：DD202406030011"));
        }

        list.findViewById(R.id.tv_status_type).performClick();
        clickText(dialog(), "用户取消");
        settle();
        assertEquals(1, rows(list, R.id.rv_myapply_list).size());
        row(list, "DD202405250009");
    }

    @Test
    public void detailFromARowShowsTheOrderAndItsButtons() {
        signIn("13800000001");
        Activity list = list("1");
        row(list, "DD202406010002").performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row passes the list's own type on to the detail it starts.
        assertEquals("1", intent.getStringExtra("type"));
        Activity detail = open(MyApplyDetailActivity.class, intent);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // Texts of the whole window in view order; the message prints them all when an expected
        // line is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("订单编号:DD202406010002", "分配人员:李强",
                "申请类型:一对多护理", "联系人:刘秀英", "病床号:A-102", "客户需求:需要协助进餐")));
        // status 1, in charge: assign, follow up, cancel
        assertEquals(Arrays.asList("分配人员", "跟进订单", "取消订单"), texts.subList(texts.size() - 3, texts.size()));
    }

    @Test
    public void contractButtonsOpenTheBackendsImages() {
        signIn("13800000001");
        Activity list = list("1");
        // This order has two contract images, handed to ImageNewActivity as absolute URLs built on
        // the test backend's base URL.
        clickText(row(list, "DD202405280005"), "查看合同");
        settle();
        Intent images = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageNewActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList(backend.url() + "upload/file/hetong-5-1.png", backend.url() + "upload/file/hetong-5-2.png"),
                images.getStringArrayListExtra(MainConstant.IMG_LIST));
        Activity viewer = open(ImageNewActivity.class, images);
        // The viewer adds one child per image URL it was given.
        assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.layout_image_list)).getChildCount());

        clickText(row(list, "DD202405300008"), "查看合同");
        settle();
        // An order without a contract only gets this toast.
        assertEquals("该订单未上传合同模板", ShadowToast.getTextOfLatestToast());

        // The detail's own contract button yields the same list as the row button, here with one
        // image.
        row(list, "DD202404100007").performClick();
        Activity detail = open(MyApplyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        clickText(detail.getWindow().getDecorView(), "查看合同");
        settle();
        assertEquals(Arrays.asList(backend.url() + "upload/file/hetong-7-1.png"),
                shadowOf(detail).getNextStartedActivity().getStringArrayListExtra(MainConstant.IMG_LIST));
    }

    @Test
    public void cancelSetsStatus13() {
        signIn("13800000001");
        Activity list = list("2");
        row(list, "DD202406030010").performClick();
        Activity detail = open(MyApplyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // 取消订单 in the detail starts the cancel screen; the reason goes into the field with id
        // tv_order_customer_need.
        clickText(detail.getWindow().getDecorView(), "取消订单");
        Activity cancel = open(MyApplyCancleActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) cancel.findViewById(R.id.tv_order_customer_need)).setText("家属改期");
        clickText(cancel.getWindow().getDecorView(), "确认取消");
        // Submitting asks first; only after 确定 does the cancel go out, then the toast shows and
        // the screen finishes.
        clickText(dialog(), "确定");
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());

        // A freshly opened list shows the order as 订单失效, so the backend kept the cancel.
        assertTrue(texts(row(list("2"), "DD202406030010")).contains("订单状态：订单失效"));
    }

    @Test
    public void assignPersonShowsThemOnTheOrder() {
        signIn("13800000001");
        Activity list = list("1");
        clickText(row(list, "DD202406010001"), "分配人员");
        Activity assign = open(MyApplyModifyPersonActivity.class, shadowOf(list).getNextStartedActivity());
        ViewGroup titleBar = assign.findViewById(R.id.tv_title);
        // The title bar's third child is the confirm action; with nobody selected it only toasts
        // and the screen stays open.
        titleBar.getChildAt(2).performClick();
        assertEquals("请选择要分配的人员", ShadowToast.getTextOfLatestToast());

        // Selects a person's row by name; confirming then saves the assignment and finishes the
        // screen.
        row(assign, R.id.rv_select_person, "王芳").performClick();
        titleBar.getChildAt(2).performClick();
        settle();
        assertTrue(assign.isFinishing());

        // the list reloads on the event; its row opens the detail read from the backend
        row(list, "DD202406010001").performClick();
        Activity detail = open(MyApplyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("分配人员:王芳"));
    }

    @Test
    public void cashPayMovesTheOrderToWaitingForService() {
        signIn("13800000001");
        Activity list = list("1");
        // The 待服务 count before paying, so the count after a reload can be checked as one more.
        int waiting = Integer.parseInt(count(list, "待服务"));
        clickText(row(list, "DD202406020004"), "现金支付");
        settle();
        // The confirm dialog shows the prepayment of this order before anything is sent.
        assertTrue(texts(dialog()).containsAll(Arrays.asList("确认该订单现金支付", "预付款：￥1500")));
        clickText(dialog(), "确定");
        settle();
        // The row shows the new status right after confirming, without a reload.
        assertTrue(texts(row(list, "DD202406020004")).contains("订单状态：待服务"));

        // pull to refresh: the next read has it too
        pullDown(list);
        // One more 待服务 order after the reload, e.g. 2 before becomes 3.
        assertEquals(String.valueOf(waiting + 1), count(list, "待服务"));
        assertTrue(texts(row(list, "DD202406020004")).contains("订单状态：待服务"));
    }

    @Test
    public void taskConfirmIsOfferedToFamilyWorkersAndSent() {
        signIn("13800000005");
        Activity list = list("2");
        // The confirm goes out straight from the row with no dialog; success shows only as this
        // toast.
        clickText(row(list, "DD202406050012"), "任务确认");
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** A load more that failed is asked for again: 孙悦's eleventh order arrives with the next one. */
    @Test
    public void failedLoadMoreIsAskedForAgain() {
        signIn("13800000006");
        // Eleven rows expected: the page whose load failed must still arrive on the next load
        // more.
        assertEquals(11, loadMoreAfterAFailure(list("1"), R.id.rv_myapply_list));
    }

    /** Rows show the buttons of their status, for in-charge users and others, also when a holder is reused. */
    @Test
    public void rowButtonsFollowStatusAndChargeOnEveryHolder() {
        // From 待服务 onward both kinds of user see only the contract and detail buttons.
        List<String> contract = Arrays.asList("查看合同", "订单详情");
        // Buttons per status for the account in charge, checked on the manager list.
        Map<String, List<String>> inCharge = new HashMap<>();
        inCharge.put("待分配", Arrays.asList("分配人员"));
        inCharge.put("待联系", Arrays.asList("分配人员", "跟进订单"));
        inCharge.put("待签约", Arrays.asList("跟进订单"));
        inCharge.put("待支付", Arrays.asList("现金支付", "订单详情"));
        // Buttons per status for an account that is not in charge, checked on its own list.
        Map<String, List<String>> other = new HashMap<>();
        other.put("待分配", Arrays.asList("订单详情"));
        other.put("待联系", Arrays.asList("跟进订单"));
        other.put("待签约", Arrays.asList("跟进订单"));
        other.put("待支付", Arrays.asList("订单详情"));
        for (String status : Arrays.asList("待服务", "服务中", "服务结束", "订单失效", "用户取消")) {
            inCharge.put(status, contract);
            other.put(status, contract);
        }
        signIn("13800000001");
        assertRowButtons(list("1"), inCharge);
        signIn("13800000002");
        assertRowButtons(list("2"), other);
    }

    /** Binds every row's holder to every position, as the list does when it reuses holders. */
    private static void assertRowButtons(Activity list, Map<String, List<String>> expected) {
        RecyclerView rv = list.findViewById(R.id.rv_myapply_list);
        List<View> rows = rows(list, R.id.rv_myapply_list);
        // Only attached rows are rebound, and only to positions below their count, so at least
        // five must be attached for the check to cover several statuses.
        assertTrue(rows.size() >= 5);
        for (View row : rows) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
            for (int position = 0; position < rows.size(); position++) {
                // A holder that last showed another status must hide that status's buttons; e.g. a
                // 待支付 holder rebound to a 服务结束 order must drop 现金支付.
                rv.getAdapter().bindViewHolder(holder, position);
                List<String> texts = texts(row);
                // The status is the row's fifth text with its label prefix removed; a layout that
                // moves it breaks this lookup.
                String status = texts.get(4).replace("订单状态：", "");
                List<String> buttons = new ArrayList<>(texts);
                buttons.retainAll(BUTTONS);
                // A status absent from the map fails here, since null never equals the button
                // list.
                assertEquals(texts.toString(), expected.get(status), buttons);
            }
        }
    }

    /** The apply-order list as MeFragment opens it: "2" own orders, "1" the manager's. */
    private static MyApplyListActivity list(String type) {
        return open(MyApplyListActivity.class, new Intent().putExtra("type", type));
    }

    /** The row of the order with this number. */
    private static View row(Activity list, String orderNo) {
        // List rows label the number with a full-width colon, while the detail uses a plain one,
        // as the detail asserts show.
        return row(list, R.id.rv_myapply_list, "订单编号：" + orderNo);
    }

    /** The count on the status strip under the given status name. */
    private static String count(Activity list, String status) {
        // Each status chip has its count as first text and its name as second; the first chip with
        // that name is used.
        for (View chip : rows(list, R.id.rv_status)) {
            List<String> texts = texts(chip);
            if (texts.get(1).equals(status)) {
                return texts.get(0);
            }
        }
        // Fails the test instead of returning null when no chip has that name.
        throw new AssertionError("no status " + status);
    }
}
