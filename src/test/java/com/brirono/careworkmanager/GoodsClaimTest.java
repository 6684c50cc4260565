/*
 * Exercises the goods-claim screens against the test backend. The claim list opens with type "2"
 * for the account's own claims or "1" for review, and the detail carries approve, reject and
 * modify buttons. SlAddActivity and SlUpdateActivity build a claim, and SlAddGoodActivity picks a
 * good. Screens are chained by taking the started intent and opening it. Robolectric does not
 * route a finished activity's result back, so addGood hands the picker's result to its caller with
 * receiveResult.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brirono.careworkmanager.ui.activity.SlAddActivity;
import com.brirono.careworkmanager.ui.activity.SlAddGoodActivity;
import com.brirono.careworkmanager.ui.activity.SlDetailActivity;
import com.brirono.careworkmanager.ui.activity.SlOrderListActivity;
import com.brirono.careworkmanager.ui.activity.SlUpdateActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods claims: own and review lists, approve and reject in the detail, a new claim with a picked
 * good, and a rejected claim edited and sent again.
 */
public class GoodsClaimTest extends AppTestBase {

    /** Signs in (unless phone is null) and opens the claim list as the Me tab does: type "2" own, "1" review. */
    private static SlOrderListActivity list(String phone, String type) {
        // A null phone keeps the current sign-in, used to reopen a list after an edit.
        if (phone != null) {
            signIn(phone);
        }
        return open(SlOrderListActivity.class, new Intent().putExtra("type", type));
    }

    private static List<String> row(Activity activity, int index) {
        return texts(rows(activity, R.id.rv_myapply_list).get(index));
    }

    /** The claim's row as "number status type", or null. */
    private static String claim(SlOrderListActivity list, String serial) {
        View row = findRow(list, R.id.rv_myapply_list, "订单编号：" + serial);
        // Joins the serial with row texts 1 and 2, the status and the type label, e.g.
        // "SL20240528002 审核通过 申领类型：出库". Null when no row has that serial, which is how tests check
        // a claim is absent.
        return row == null ? null : serial + " " + texts(row).get(1) + " " + texts(row).get(2);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started anything other than the expected class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static SlDetailActivity detail(SlOrderListActivity list, String serial) {
        row(list, R.id.rv_myapply_list, "订单编号：" + serial).performClick();
        return next(list, SlDetailActivity.class);
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String toastAfter(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // This is the latest toast of the run, which can be an earlier one if the click showed
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pick(Activity activity, int id, String item) {
        activity.findViewById(id).performClick();
        settle();
        clickText(dialog(), item);
        settle();
    }

    /** Picks a good in the picker the caller started and returns it to the caller. */
    private static void addGood(Activity caller, String catalog, String good, int count) {
        // Peeking leaves the started request in place for next() to take, and keeps its intent for
        // receiveResult to match the caller's request.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        SlAddGoodActivity picker = next(caller, SlAddGoodActivity.class);
        pick(picker, R.id.tv_catalog, catalog);
        pick(picker, R.id.tv_sub_catalog, good);
        for (int i = 0; i < count; i++) {
            ((ViewGroup) picker.findViewById(R.id.good_num)).getChildAt(2).performClick();
        }
        picker.findViewById(R.id.btn_save).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void ownAndReviewListsShowTheirClaims() {
        SlOrderListActivity own = list("13800000002", "2");
        assertEquals("SL20240528002 审核通过 申领类型：出库", claim(own, "SL20240528002"));
        // This account's own list does not hold SL20240602004, a claim the review list shows
        // below.
        assertNull(claim(own, "SL20240602004"));

        // The review list of a person in charge: the claims of the org, not another org's.
        SlOrderListActivity review = list("13800000001", "1");
        // The add-claim bar is hidden on the review list.
        assertEquals(View.GONE, shown(review, R.id.layout_bootom));
        assertEquals("SL20240601001 待审核 申领类型：出库", claim(review, "SL20240601001"));
        assertTrue(claim(review, "SL20240530003").endsWith("申领类型：入库"));
        assertNull(claim(review, "SL20240603005"));
    }

    @Test
    public void detailApprovesAndRejects() {
        SlOrderListActivity review = list("13800000001", "1");
        SlDetailActivity detail = detail(review, "SL20240602004");
        assertEquals("申请类型:出库申请", text(detail, R.id.tv_order_type));
        detail.findViewById(R.id.btn_pass).performClick();
        settle();
        // Approving finishes the detail, and the same review list then shows the claim as
        // approved.
        assertTrue(detail.isFinishing());
        assertEquals("SL20240602004 审核通过 申领类型：出库", claim(review, "SL20240602004"));

        // A second account in charge reviews its own org's claim, which the first review list did
        // not show.
        review = list("13800000004", "1");
        detail = detail(review, "SL20240603005");
        detail.findViewById(R.id.btn_no_pass).performClick();
        settle();
        assertTrue(detail.isFinishing());
        assertEquals("SL20240603005 审核不通过 申领类型：入库", claim(review, "SL20240603005"));
    }

    @Test
    public void addClaimWithAPickedGood() {
        SlOrderListActivity own = list("13800000002", "2");
        own.findViewById(R.id.layout_bootom).performClick();
        SlAddActivity add = next(own, SlAddActivity.class);

        // Submit and add both demand the claim type first; goods, purpose and org are checked
        // after, in that order.
        assertEquals("请选择申领类型", toastAfter(add, R.id.tv_submit));
        assertEquals("请选择申领类型", toastAfter(add, R.id.tv_add));
        add.findViewById(R.id.layout_apply_type).performClick();
        clickText(dialog(), "出库申请");
        // The type dialog needs a pick and then 确定.
        clickText(dialog(), "确定");
        assertEquals("请选择要申领的物品", toastAfter(add, R.id.tv_submit));

        add.findViewById(R.id.tv_add).performClick();
        addGood(add, "护理用品", "医用手套", 2);
        // The row shows the good's stock with one decimal and the picked count; the total is the
        // sum of the counts.
        assertEquals("[医用手套, 库存：10.0盒, -, 2, +, 盒]", row(add, 0).toString());
        assertEquals("物品：共2件", text(add, R.id.tv_goods_num));

        assertEquals("请输入申领用途", toastAfter(add, R.id.tv_submit));
        ((EditText) add.findViewById(R.id.et_content)).setText("夜班用手套");
        assertEquals("请选择申领机构", toastAfter(add, R.id.tv_submit));
        pick(add, R.id.layout_apply_org, "康宁护理院");
        // The org dialog likewise needs 确定 after the pick.
        clickText(dialog(), "确定");
        add.findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(add.isFinishing());

        // The newest claim heads the own list, waiting for review, with the good and the purpose.
        own = list(null, "2");
        // The new claim is the first row of the reopened own list.
        assertEquals("[待审核, 申领类型：出库, 申领机构：康宁护理院]", row(own, 0).subList(1, 4).toString());
        rows(own, R.id.rv_myapply_list).get(0).performClick();
        SlDetailActivity detail = next(own, SlDetailActivity.class);
        assertEquals("夜班用手套", text(detail, R.id.et_content));
        // The detail shows stock without decimals but the quantity with one, e.g. 10 and 2.0.
        assertEquals("[医用手套, 库存：10盒, 申领数量：2.0盒]", row(detail, 0).toString());
    }

    @Test
    public void rejectedClaimIsEditedAndSentAgain() {
        SlOrderListActivity own = list("13800000001", "2");
        SlDetailActivity detail = detail(own, "SL20240530003");
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_modify));
        detail.findViewById(R.id.btn_modify).performClick();
        SlUpdateActivity update = next(detail, SlUpdateActivity.class);
        // The rejected claim opens with its goods totalling 10.0.
        assertEquals("物品：共10.0件", text(update, R.id.tv_goods_num));

        update.findViewById(R.id.tv_add).performClick();
        addGood(update, "清洁用品", "84消毒液", 3);
        // The new good goes in as row 1 after the existing one, and its 3 raises the total to
        // 13.0.
        assertEquals("[84消毒液, 库存：8瓶, -, 3, +, 瓶]", row(update, 1).toString());
        assertEquals("物品：共13.0件", text(update, R.id.tv_goods_num));
        update.findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(update.isFinishing());

        // After sending again the claim waits for review.
        assertEquals("SL20240530003 待审核 申领类型：入库", claim(list(null, "2"), "SL20240530003"));
    }

    @Test
    public void goodPickerChecksCatalogCountAndStock() {
        signIn("13800000002");
        SlAddGoodActivity picker = Robolectric.buildActivity(SlAddGoodActivity.class,
                new Intent().putExtra("appType", "1")).setup().get();

        // An outbound claim needs the stock of the good first.
        assertEquals("库存为0不能增加", toastAfter(picker, R.id.btn_save));
        // A good can be picked before a catalog; its stock shows 0, and saving then asks for the
        // catalog.
        pick(picker, R.id.tv_sub_catalog, "洗手液");
        assertEquals("0", text(picker, R.id.tv_staock_num));
        assertEquals("请选择物品大类", toastAfter(picker, R.id.btn_save));
        // A new catalog drops the good picked before.
        pick(picker, R.id.tv_catalog, "清洁用品");
        // Choosing a catalog clears the good picked before.
        assertEquals("", text(picker, R.id.tv_sub_catalog));
        assertEquals("请选择物品小类", toastAfter(picker, R.id.btn_save));
        pick(picker, R.id.tv_sub_catalog, "洗手液");
        assertEquals("请输入申领的物品数量", toastAfter(picker, R.id.btn_save));
        ((ViewGroup) picker.findViewById(R.id.good_num)).getChildAt(2).performClick();
        // One unit against a stock of 0 is refused and the picker stays open.
        assertEquals("数量不能超过库存", toastAfter(picker, R.id.btn_save));
        assertFalse(picker.isFinishing());

        // A good whose stock lookup fails shows no stock, not the stock of the good before it.
        pick(picker, R.id.tv_sub_catalog, "84消毒液");
        assertEquals("8", text(picker, R.id.tv_staock_num));
        picker.findViewById(R.id.tv_sub_catalog).performClick();
        settle();
        // The network goes off only after the dialog is open, so only the stock lookup for the
        // picked good fails.
        network(false);
        clickText(dialog(), "洗手液");
        settle();
        assertEquals("0", text(picker, R.id.tv_staock_num));
    }

    /** A load more that failed is asked for again: 孙悦's eleventh claim arrives with the next one. */
    @Test
    public void failedLoadMoreIsAskedForAgain() {
        // Eleven claims expected: the page whose load failed must still arrive on the next load
        // more.
        assertEquals(11, loadMoreAfterAFailure(list("13800000006", "2"), R.id.rv_myapply_list));
    }

    @Test
    public void detailButtonsFollowTheListAndTheStatus() {
        signIn("13800000001");
        // {list type, claim id, modify, approve/reject}: claim 1 waits, claim 2 is approved.
        int[][] cases = {{2, 1, View.GONE, View.GONE}, {1, 1, View.GONE, View.VISIBLE}, {1, 2, View.GONE, View.GONE}};
        for (int[] c : cases) {
            SlDetailActivity detail = open(SlDetailActivity.class,
                    new Intent().putExtra("id", c[1]).putExtra("type", String.valueOf(c[0])));
            assertEquals(c[2], shown(detail, R.id.btn_modify));
            assertEquals(c[3], shown(detail, R.id.layout_button));
        }
    }

    @Test
    public void filterRecountsTheChips() {
        SlOrderListActivity own = list("13800000002", "2");
        own.findViewById(R.id.tv_status_type).performClick();
        clickText(dialog(), "审核通过");
        settle();
        assertEquals(1, rows(own, R.id.rv_myapply_list).size());
        assertEquals("SL20240528002 审核通过 申领类型：出库", claim(own, "SL20240528002"));
        // The chips count the rows shown.
        assertEquals("[0, 待审核, 1, 审核通过, 0,  审核不通过]", texts(own.findViewById(R.id.rv_status)).toString());
    }
}
