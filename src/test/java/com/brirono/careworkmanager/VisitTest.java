/*
 * Drives the visit flow under Robolectric. Each test signs in, opens a screen with hand-built or
 * captured intents, taps views and reads toasts, view texts and the extras of the next started
 * intent. A step is only reached through the intent the previous step actually started, taken from
 * shadowOf(...).getNextStartedActivity(). The private helpers build step three from an OrderBean
 * parsed by Gson, tap submit with the toast history cleared, and find a list row by its 订单编号 text.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.ui.activity.MyApplyListActivity;
import com.brirono.careworkmanager.ui.activity.VisitDetailActivity;
import com.brirono.careworkmanager.ui.activity.VisitFirstActivity;
import com.brirono.careworkmanager.ui.activity.VisitSecondActivity;
import com.brirono.careworkmanager.ui.activity.VisitThirdActivity;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The visit: steps 1 to 3 from an order to its new status, the visit detail
 * screen; then the steps' input checks.
 */
public class VisitTest extends AppTestBase {

    @Test
    public void visitStepsSubmitLeavesTheOrderWaitingForPayment() {
        // This account's data must list order DD202406020003 with a 跟进订单 action. row() finds the
        // order by its full 订单编号 text.
        signIn("13800000002");
        Activity list = list();
        clickText(row(list, "DD202406020003"), "跟进订单");
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be read once. Opening the next screen with it keeps every extra the previous
        // step set.
        Activity first = open(VisitFirstActivity.class, shadowOf(list).getNextStartedActivity());
        // Step one is passed with the values it opens with. Nothing is changed before Next.
        first.findViewById(R.id.btn_visti_next).performClick();

        Activity second = open(VisitSecondActivity.class, shadowOf(first).getNextStartedActivity());
        second.findViewById(R.id.tv_order_customer_need).performClick();
        settle();
        clickText(dialog(), "日常护理");
        settle();
        layout(second);
        assertEquals("日常护理", text(second, R.id.tv_order_customer_need));
        // Picking 日常护理 must fill rv_template_content with exactly these three task lines, in this
        // order. layout(second) runs first so the RecyclerView has rows to read.
        assertEquals(Arrays.asList("晨间洗漱", "协助进餐", "翻身拍背"), texts(second.findViewById(R.id.rv_template_content)));
        second.findViewById(R.id.btn_visti_next).performClick();

        Activity third = open(VisitThirdActivity.class, shadowOf(second).getNextStartedActivity());
        ((EditText) third.findViewById(R.id.tv_order_total_money)).setText("3000.1");
        ((EditText) third.findViewById(R.id.tv_order_yfk)).setText("1000.2");
        // tv_order_wk follows the other two fields as they are typed. 3000.1 − 1000.2 gives
        // 1999.9, and the text must be exactly that, with no floating-point tail.
        assertEquals("1999.9", text(third, R.id.tv_order_wk));
        third.findViewById(R.id.btn_visti_submit).performClick();
        settle();
        // A successful submit finishes all three step screens, not only step three.
        assertTrue(first.isFinishing() && second.isFinishing() && third.isFinishing());

        // Step three then opens the list again, and the same row now shows the 待支付 status.
        Activity after = open(MyApplyListActivity.class, shadowOf(third).getNextStartedActivity());
        assertTrue(texts(row(after, "DD202406020003")).contains("订单状态：待支付"));
    }

    @Test
    public void visitDetailShowsTheOrder() {
        signIn("13800000001");
        // Only the id is passed, yet all the texts below must appear, so the screen fills them
        // from order 5 itself.
        Activity detail = open(VisitDetailActivity.class, new Intent().putExtra("id", 5));
        // Task lines are joined, each followed by a newline. The rest amount is printed as a
        // decimal (2400.0) while the advance and total are not, and 1200 + 2400 = 3600.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("签约机构：康宁护理院",
                "联系人：吴桂芳", "联系电话：13900000005", "服务类型：一对一护理", "服务时间：2024-06-08-2024-07-07",
                "晨间洗漱\n协助进餐\n翻身拍背\n", "预付款金额（元）:1200", "尾款金额（元）:2400.0", "付款金额（元）:3600")));
    }

    /**
     * Step 1 refuses the same start and end day, and after another organisation a missing
     * department or bed; step 2 a missing template.
     */
    @Test
    public void stepsOneAndTwoRefuseMissingChoices() {
        signIn("13800000002");
        Activity list = list();
        clickText(row(list, "DD202406010002"), "跟进订单");
        Activity first = open(VisitFirstActivity.class, shadowOf(list).getNextStartedActivity());
        // the order starts on 2024-06-12; the end is picked on that day
        first.findViewById(R.id.tv_service_end_time).performClick();
        ((NumberPicker) dialog().findViewById(R.id.np_dialog_year)).setValue(2024);
        ((NumberPicker) dialog().findViewById(R.id.np_dialog_month)).setValue(6);
        ((NumberPicker) dialog().findViewById(R.id.np_dialog_day)).setValue(12);
        clickText(dialog(), "确定");
        first.findViewById(R.id.btn_visti_next).performClick();
        assertEquals("开始时间和结束时间不能在同一天", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.tv_service_end_time).performClick();
        NumberPicker day = dialog().findViewById(R.id.np_dialog_day);
        // Sets day 1, or day 2 when the picker already shows 1, so the value always changes from
        // what was shown.
        day.setValue(day.getValue() == 1 ? 2 : 1);
        clickText(dialog(), "确定");
        first.findViewById(R.id.layout_qyjg).performClick();
        settle();
        clickText(dialog(), "康宁护理院东院");
        clickText(dialog(), "确定");
        first.findViewById(R.id.btn_visti_next).performClick();
        // After a different organisation is picked, Next stops at the department, and assertNull
        // proves no step two was started.
        assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.layout_ks).performClick();
        settle();
        clickText(dialog(), "东院一病区");
        clickText(dialog(), "确定");
        first.findViewById(R.id.btn_visti_next).performClick();
        assertEquals("请先选择床号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.layout_bed_info).performClick();
        settle();
        clickText(dialog(), "C-301");
        clickText(dialog(), "确定");
        first.findViewById(R.id.btn_visti_next).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        // The department and bed reach step two as int extras. The -1 default makes a missing
        // extra fail the check instead of matching.
        assertEquals(21, next.getIntExtra("ksId", -1));
        assertEquals(106, next.getIntExtra("bedId", -1));

        Activity second = open(VisitSecondActivity.class, next);
        second.findViewById(R.id.btn_visti_next).performClick();
        assertEquals("请选择任务模板", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Step 2 without a new pick forwards the order's own template details and their text. */
    @Test
    public void stepTwoKeepsTheOrdersTemplate() {
        // The order comes only from JSON with a template id and two task details. No list or
        // sign-in precedes it, so step two sees only these extras.
        OrderBean order = new Gson().fromJson("{\"id\":12,\"missionTemplateId\":1,\"taskName\":\"日常护理\",\"listTaskDetail\":"
                + "[{\"id\":101,\"content\":\"晨间洗漱\"},{\"id\":102,\"content\":\"协助进餐\"}]}", OrderBean.class);
        Activity second = open(VisitSecondActivity.class, new Intent().putExtra("item", order).putExtra("id", 12));
        second.findViewById(R.id.btn_visti_next).performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        // taskContent joins each detail's content with a trailing newline, the same form the
        // detail screen shows.
        assertEquals("晨间洗漱\n协助进餐\n", next.getStringExtra("taskContent"));
        assertEquals(2, next.getParcelableArrayListExtra("listTaskDetail").size());
    }

    /** Step 3 with the order's prices as read (fields prefilled) and as typed. */
    @Test
    public void stepThreeRefusesPricesThatDoNotAddUp() {
        // "." is not a number, so the amount check fires before any sum check.
        assertEquals("请输入正确的金额", submit(third(".", "1500", "3000.0")));
        // 1500 + 2000 = 3500, which is not 4500.
        assertEquals("预付款和尾款总计不等于总金额,请检查", submit(third("4500", "1500", "2000")));
        // 1500 + 100 = 1600 is also not 1000, yet the advance message wins, so the over-total
        // check runs before the sum check.
        assertEquals("预付款金额不能大于总金额", submit(third("1000", "1500", "100")));
        // Likewise 100 + 1500 = 1600 is not 1000, but the rest being over the total is reported
        // first.
        assertEquals("尾款金额不能大于总金额", submit(third("1000", "100", "1500")));

        Activity third = third("4500", "1500", "3000.0");
        ((EditText) third.findViewById(R.id.tv_order_yfk)).setText("5000");
        // An advance of 5000 above the total of 4500 empties the rest field instead of showing
        // −500. That empty rest is what submit then reports.
        assertEquals("", text(third, R.id.tv_order_wk));
        assertEquals("请输入尾款金额", submit(third));
        ((EditText) third.findViewById(R.id.tv_order_yfk)).setText("");
        assertEquals("请输入预付款金额", submit(third));
        ((EditText) third.findViewById(R.id.tv_order_total_money)).setText("");
        // Each field emptied in turn moves the message forward, so the checks ask for the total
        // first, then the advance, then the rest.
        assertEquals("请输入总金额", submit(third));
    }

    /** Step 3 as step 2 opens it, for an order read with the given prices. */
    private static Activity third(String total, String advance, String rest) {
        // The prices are spliced into the JSON text as quoted strings with no escaping, so they
        // must not contain quotes.
        OrderBean order = new Gson().fromJson("{\"id\":4,\"orderStatus\":16,\"signPrice\":\"" + total
                + "\",\"advancePrice\":\"" + advance + "\",\"restPrice\":\"" + rest + "\"}", OrderBean.class);
        // Opened directly with the item, id and taskId extras that the test treats as step two's.
        return open(VisitThirdActivity.class,
                new Intent().putExtra("item", order).putExtra("id", 4).putExtra("taskId", "2"));
    }

    /** Taps 提交 and returns the toast; nothing may be sent. */
    private static String submit(Activity third) {
        // Without the reset, a toast from an earlier submit could be returned here.
        ShadowToast.reset();
        third.findViewById(R.id.btn_visti_submit).performClick();
        // A refused submit must start no activity.
        assertNull(shadowOf(third).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The own apply-order list, as MeFragment opens it. */
    private static MyApplyListActivity list() {
        return open(MyApplyListActivity.class, new Intent().putExtra("type", "2"));
    }

    /** The row of the order with this number. */
    private static View row(Activity list, String orderNo) {
        // The prefix, with its full-width colon, must match the row text exactly.
        return row(list, R.id.rv_myapply_list, "订单编号：" + orderNo);
    }
}
