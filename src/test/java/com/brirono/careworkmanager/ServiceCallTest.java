/*
 * Walks a service call through its detail screen and the home list against the shared backend:
 * start then end, finish from a list row, and assign a person. Each action is checked by opening
 * the same detail intent again or by finding the row again, so the state shown comes from a fresh
 * load. openRow taps the home-list row holding a given text and returns the intent it started,
 * after checking that it targets the call detail screen.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brirono.careworkmanager.ui.activity.CallServiceDetailActivity;
import com.brirono.careworkmanager.ui.activity.ServiceCallModifyPersonActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A service call's detail, starting and ending it, finishing it from the list, changing its person. */
public class ServiceCallTest extends AppTestBase {

    @Test
    public void detailStartsThenEndsTheService() {
        Activity home = open(signIn("13800000001"));
        // call 5: 张丽's own, waiting, bed A-103
        Intent intent = openRow(home, "床号：A-103");
        Activity detail = open(intent);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // The detail shows the call number, bed, person, time and state, plus a "开始服务" action for
        // a waiting call.
        assertTrue(texts.toString(), texts.containsAll(List.of("呼叫编号：HJ20240603005", "服务地点：床号A-103",
                "服务人员：张丽", "服务时间：2024-06-03 10:15:00", "状态：待服务", "开始服务")));

        clickText(detail.getWindow().getDecorView(), "开始服务");
        settle();
        // Starting the service closes the detail screen, so the same intent is opened again to see
        // the new state.
        assertTrue(detail.isFinishing());
        detail = open(intent);
        texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("状态：服务中", "结束服务")));

        clickText(detail.getWindow().getDecorView(), "结束服务");
        settle();
        detail = open(intent);
        texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("状态：服务完成"));
        // Once the call is finished, the status action button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_service_status).getVisibility());
    }

    @Test
    public void listRowButtonFinishesARunningCall() {
        Activity home = open(signIn("13800000002"));
        // call 3: 李强's running call, bed B-201
        View row = row(home, R.id.rv_call_list, "床号：B-201");
        assertTrue(texts(row).contains("状态:服务中"));
        // The row's own button finishes the running call without opening the detail screen.
        row.findViewById(R.id.tv_status_complate).performClick();
        settle();
        // the list reloads from the backend
        row = row(home, R.id.rv_call_list, "床号：B-201");
        assertTrue(texts(row).toString(), texts(row).contains("状态:服务完成"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_status_complate).getVisibility());
    }

    @Test
    public void changePersonAssignsTheCall() {
        Activity home = open(signIn("13800000001"));
        // call 1: unassigned, the only 待分配 one of org 1
        Intent intent = openRow(home, "状态:待分配");
        Activity detail = open(intent);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("服务人员：无"));
        detail.findViewById(R.id.tv_service_changePerson).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceCallModifyPersonActivity.class.getName(), pick.getComponent().getClassName());
        Activity person = open(pick);
        // Child 2 of the title bar is used as the submit action.
        View submit = ((ViewGroup) person.findViewById(R.id.tv_title)).getChildAt(2);

        submit.performClick();
        // Submitting with no person chosen is refused with a toast, and the screen stays open.
        assertEquals("请选择要分配的人员", ShadowToast.getTextOfLatestToast());
        row(person, R.id.rv_select_person, "李强").performClick();
        submit.performClick();
        settle();
        assertTrue(person.isFinishing());

        detail = open(intent);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // After assignment the call reads as waiting with the chosen person, and it can now be
        // started.
        assertTrue(texts.toString(), texts.containsAll(List.of("服务人员：李强", "状态：待服务", "开始服务")));
    }

    /** Taps the home list's row holding the given text; returns the intent it starts. */
    private static Intent openRow(Activity home, String text) {
        // The row is found by text, so the text must match exactly one call.
        row(home, R.id.rv_call_list, text).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CallServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
