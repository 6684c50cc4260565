/*
 * Covers where the app goes at launch and after login, registration, and the login screen's input
 * rules. splashTarget launches the manifest's launcher activity, moves the main looper clock
 * forward past the splash delay and returns the intent it started. login requests a code, picks a
 * platform in the dialog, enters the code the backend recorded for that phone and returns the next
 * screen's intent. register does the same on the register screen. Sign-ins persist between steps,
 * so the order of steps within a test matters.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.brirono.careworkmanager.ui.activity.LoginWithPhoneActivity;
import com.brirono.careworkmanager.ui.activity.OaBrowserActivity;
import com.brirono.careworkmanager.ui.activity.RegisterActivity;
import com.brirono.careworkmanager.widget.BrowserView;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start routing, login, register; and the login screen's input rules. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void splashRoutesByLoginAndPlatform() {
        // This runs before any sign-in, so the launch goes to the phone login screen.
        assertEquals(LoginWithPhoneActivity.class.getName(), splashTarget().getComponent().getClassName());

        signIn("13800000002");
        assertEquals(HomeActivity.class.getName(), splashTarget().getComponent().getClassName());

        // A login on the OA platform is stored, so the next launch goes straight to the OA screen
        // with the stored credentials as extras.
        login("13800000003", "OA平台");
        Intent oa = splashTarget();
        assertEquals(OaBrowserActivity.class.getName(), oa.getComponent().getClassName());
        assertEquals("wangfang", oa.getStringExtra("loginName"));
        assertEquals("oa2024", oa.getStringExtra("password"));
        assertEquals(3, oa.getIntExtra("userId", 0));
    }

    @Test
    public void loginOpensHomeOrOaPage() throws Exception {
        Intent home = login("13800000002", "护工平台");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        settle();
        ViewPager pager = homeActivity.findViewById(R.id.vp_home_pager);
        // The home pager has three pages, and their three tab labels are all shown.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(homeActivity.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "值班", "我的")));

        Intent oa = login("13800000003", "OA平台");
        assertEquals(OaBrowserActivity.class.getName(), oa.getComponent().getClassName());
        OaBrowserActivity oaActivity = Robolectric.buildActivity(OaBrowserActivity.class, oa).setup().get();
        String url = ((BrowserView) oaActivity.findViewById(R.id.wv_oa_browser)).getUrl();
        // The OA screen loads the backend's oa/login URL with loginName as the first query
        // parameter.
        assertTrue(url, url.startsWith(backend.url() + "oa/login?loginName=wangfang&"));
        // The page is fetched from the backend to confirm that the URL signs in as the expected
        // account.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("当前用户：王芳（wangfang）"));
    }

    @Test
    public void registerThenSignIn() {
        LoginWithPhoneActivity login = Robolectric.setupActivity(LoginWithPhoneActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());

        RegisterActivity register = register(started.intent, "13922223333");
        assertTrue(register.isFinishing());
        // The register screen's result is handed back to the login screen, which then fills in the
        // registered phone.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());
        assertEquals("13922223333", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals(HomeActivity.class.getName(), login("13922223333", "护工平台").getComponent().getClassName());

        // Registering the same phone a second time is refused, and the register screen stays open.
        assertFalse(register(started.intent, "13922223333").isFinishing());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    /** Input rules: the code request refuses a short phone, a wrong code shows the server's message. */
    @Test
    public void loginRefusesShortPhoneAndWrongCode() {
        LoginWithPhoneActivity login = Robolectric.setupActivity(LoginWithPhoneActivity.class);
        EditText phone = login.findViewById(R.id.et_login_phone);
        // A 10-digit phone is refused, and the backend records no code for it.
        phone.setText("1380000000");
        login.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode("1380000000"));

        phone.setText("13800000004");
        login.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        assertEquals(login.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        String code = backend.lastCode("13800000004");
        ((EditText) login.findViewById(R.id.et_valide_code)).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login_commit).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** InputTextHelper: the login button is enabled only with an 11-digit phone and a 4-digit code. */
    @Test
    public void loginButtonNeedsFullPhoneAndCode() {
        LoginWithPhoneActivity login = Robolectric.setupActivity(LoginWithPhoneActivity.class);
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText code = login.findViewById(R.id.et_valide_code);
        View button = login.findViewById(R.id.btn_login_commit);
        // The button stays disabled until the phone has 11 digits and the code has 4; shortening
        // the phone disables it again.
        assertFalse(button.isEnabled());
        phone.setText("13800000001");
        assertFalse(button.isEnabled());
        code.setText("123");
        assertFalse(button.isEnabled());
        code.setText("1234");
        assertTrue(button.isEnabled());
        phone.setText("1380000000");
        assertFalse(button.isEnabled());
    }

    /** Registers the phone through the register screen with the code the backend sent. */
    private static RegisterActivity register(Intent intent, String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(phone);
        register.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        ((EditText) register.findViewById(R.id.et_register_code)).setText(backend.lastCode(phone));
        register.findViewById(R.id.btn_register_commit).performClick();
        settle();
        return register;
    }

    /** Launches the manifest's launcher and returns the screen it opens after its delay. */
    private static Intent splashTarget() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash;
        try {
            // The launcher class is resolved by name from the launch intent, so the test follows
            // whichever activity the manifest names.
            splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Moving the main looper forward by 1500 ms lets the splash screen's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Signs in through the login screen on the platform picked in its dialog; returns the screen it opens. */
    private static Intent login(String phone, String platform) {
        LoginWithPhoneActivity login = Robolectric.setupActivity(LoginWithPhoneActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        // The countdown view being disabled shows that the code request was accepted.
        assertFalse(login.findViewById(R.id.cv_register_countdown).isEnabled());
        login.findViewById(R.id.layout_slect_platform).performClick();
        clickText(dialog(), platform);
        clickText(dialog(), "确定");
        // The chosen platform's name is shown on the login screen after confirming the dialog.
        assertEquals(platform, ((TextView) login.findViewById(R.id.tv_selectPlat)).getText().toString());
        ((EditText) login.findViewById(R.id.et_valide_code)).setText(backend.lastCode(phone));
        login.findViewById(R.id.btn_login_commit).performClick();
        settle();
        return shadowOf(login).getNextStartedActivity();
    }
}
