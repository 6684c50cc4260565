/*
 * Checks the Me tab for different accounts: the profile header, badge counts, which rows each role
 * sees, switching to OA, logout, and settings leading to the about screen. meTab signs in first
 * and then builds the home screen with no extras, as the app does when it starts already signed
 * in, and taps the Me tab. shownText folds visibility into the read value, so one string
 * comparison checks both whether a badge is hidden and what number it shows.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.AboutActivity;
import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.brirono.careworkmanager.ui.activity.LoginWithPhoneActivity;
import com.brirono.careworkmanager.ui.activity.OaBrowserActivity;
import com.brirono.careworkmanager.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Me tab (tab 2 of the home screen): profile header and badges, switching to OA, logout,
 * settings → about.
 */
public class MeTabTest extends AppTestBase {

    /** Signs in, opens the home screen (as the app does when it starts signed in) and taps the Me tab. */
    private static HomeActivity meTab(String phone) {
        // The sign-in has to come before the home screen is built, so the screen starts as a
        // signed-in launch.
        signIn(phone);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.tv_home_tab_me).performClick();
        settle();
        return activity;
    }

    /** The text of the view with this id, or "GONE" when it is not shown. */
    private static String shownText(HomeActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Only VISIBLE counts as shown; both INVISIBLE and GONE read as "GONE".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "GONE";
    }

    @Test
    public void headerAndBadgesShowTheProfileAndTheBackendCounts() {
        HomeActivity home = meTab("13800000001");

        assertEquals("张丽", shownText(home, R.id.tv_user_name));
        // Sex and phone share one view, separated by five spaces.
        assertEquals("女     13800000001", shownText(home, R.id.tv_user_sex_phone));
        // 张丽: own waiting claim 4; org 1 waiting claims 1 and 4; her order 10 to contact; order 1 unassigned
        assertEquals("1", shownText(home, R.id.tv_my_sl_num));
        assertEquals("2", shownText(home, R.id.tv_my_sl_manager_num));
        assertEquals("1", shownText(home, R.id.tv_my_apply_num));
        assertEquals("1", shownText(home, R.id.tv_my_apply_manager_num));
    }

    @Test
    public void switchToOaOpensTheOaScreenWithTheStoredAccount() {
        // 王芳 has an OA account (signing in lands on OA; the app restarted on the carer platform opens home).
        HomeActivity home = meTab("13800000003");

        // Switching asks for confirmation; the OA screen is started only after "确定" is tapped in
        // the dialog.
        home.findViewById(R.id.layout_switch).performClick();
        clickText(dialog(), "确定");

        Intent oa = shadowOf(home).getNextStartedActivity();
        assertEquals(OaBrowserActivity.class.getName(), oa.getComponent().getClassName());
        assertEquals("wangfang", oa.getStringExtra("loginName"));
        // The default of -1 makes a missing userId extra fail the check instead of matching.
        assertEquals(3, oa.getIntExtra("userId", -1));
        // The stored platform becomes 2 and the home screen finishes, so the OA screen replaces
        // the home screen instead of stacking on top of it.
        assertEquals(2, SpUtil.getInt("platform"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheStoredLoginAndOpensTheLoginScreen() {
        HomeActivity home = meTab("13800000002");

        home.findViewById(R.id.tv_exit).performClick();

        assertEquals(LoginWithPhoneActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout clears both the login flag and the stored user info, which reads back as an empty
        // string.
        assertFalse(SpUtil.getBoolean("isLogin"));
        assertEquals("", SpUtil.getString("userInfo"));
    }

    @Test
    public void settingsAboutShowsTheVersion() {
        HomeActivity home = meTab("13800000002");

        home.findViewById(R.id.layout_set).performClick();
        Intent setting = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen is built from the captured intent, so it starts exactly as the tap
        // launched it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        settings.findViewById(R.id.sb_setting_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("v1.1.52", text(screen, R.id.tv_version));
    }

    @Test
    public void rowsAndBadgesFollowTheRole() {
        // 李强 is not in charge: no review rows, and a zero count hides its badge.
        HomeActivity home = meTab("13800000002");

        // These two rows show for every role; layout_3 and layout_4 are hidden for a user who is
        // not in charge.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_1).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_bed_status).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_4).getVisibility());
        assertEquals("男     13800000002", shownText(home, R.id.tv_user_sex_phone));
        assertEquals("1", shownText(home, R.id.tv_my_sl_num));
        // The organisation badge is hidden, not shown as 0, for this user.
        assertEquals("GONE", shownText(home, R.id.tv_my_sl_manager_num));
    }
}
