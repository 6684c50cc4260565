/*
 * Shared harness for the app's Robolectric tests. It provides one backend per test class with both
 * server hosts pointed at it, a sign-in that reads the issued code back from the backend, and
 * helpers that open screens, lay them out, read and tap their texts and drive pull gestures.
 * settle is the pivot: every step that triggers requests calls it so that tests see the replies.
 */
package com.brirono.careworkmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.careworkmanager.http.server.ReleaseServer;
import com.brirono.careworkmanager.http.server.TestServer;
import com.brirono.careworkmanager.ui.activity.LoginWithPhoneActivity;
import com.hjq.http.EasyConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInBackend;

/**
 * What the app's tests share: the stand-in backend for the test class, sign-in through the login
 * screen, waiting for the app's requests (replies arrive from OkHttp's threads on the main looper),
 * opening screens (destroyed after each test) and reading and using what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInBackend backend;

    /** Screens opened by a test; destroyed after it so they leave EventBus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        backend = StandInBackend.start();
        // Both hosts are set, so requests reach the backend whichever server configuration the app
        // uses.
        ReleaseServer.host = backend.url();
        TestServer.host = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        // The network is restored first so that a test which took it down does not leave the next
        // test offline.
        network(true);
        for (ActivityController<?> controller : opened) {
            // pause, stop and destroy walk each screen back through its lifecycle in order.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the main looper until no request is queued or running and every reply has been handled. */
    protected static void settle() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A finished call is no longer counted, but its reply may still be waiting on the main
            // looper, and handling that reply may start another request. So the looper is idled
            // and the count checked a second time before returning.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                // Each pass waits 10 ms, so after 1000 passes the method gives up, roughly 10
                // seconds plus the time spent idling the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests did not finish");
    }

    /** Signs in on the carer platform through the login screen; returns the intent of the screen it opens. */
    protected static Intent signIn(String phone) {
        LoginWithPhoneActivity login = Robolectric.setupActivity(LoginWithPhoneActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.cv_register_countdown).performClick();
        settle();
        ((EditText) login.findViewById(R.id.et_valide_code)).setText(backend.lastCode(phone));
        login.findViewById(R.id.btn_login_commit).performClick();
        settle();
        // Robolectric returns null here if the login screen started no activity.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Builds the screen with this intent, sets it up and settles; it is destroyed after the test. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is tracked before settling, so the screen is still destroyed after the
        // test even if settle throws.
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** Opens the screen the intent names, as {@link #open(Class, Intent)} does. */
    protected static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without an explicit
            // component fails here.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out the screen, tall enough that its lists hold all their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 6000 px of height gives a RecyclerView room to lay out every row, since it creates child
        // views only for rows that fit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
    }

    /** The rows of the list, in order, after laying the screen out. */
    protected static List<View> rows(Activity activity, int listId) {
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first row of the list that shows the given text, or null. */
    protected static View findRow(Activity activity, int listId, String text) {
        for (View row : rows(activity, listId)) {
            // contains compares whole strings, so text must equal one view's complete text,
            // including any label such as 电话：.
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The first row of the list that shows the given text; there must be one. */
    protected static View row(Activity activity, int listId, String text) {
        View row = findRow(activity, listId, text);
        if (row == null) {
            throw new AssertionError("no row with " + text);
        }
        return row;
    }

    /** The text of the screen's view with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A downward drag on the screen's refresh layout, as a user pulls to refresh; then settles. */
    protected static void pullDown(Activity activity) {
        layout(activity);
        // From 100 to 300, the finger moves 200 px down from near the top of the laid-out screen.
        drag(activity, 100, 300);
    }

    /** An upward drag at the end of the list, as a user loads more; then settles. */
    private static void pullUp(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(activity);
        drag(activity, 300, 100);
    }

    private static void drag(Activity activity, int fromY, int toY) {
        // Every drag targets rl_home_refresh, so a screen driven by these gestures needs a refresh
        // layout with that id.
        View refresh = activity.findViewById(R.id.rl_home_refresh);
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and x 500; the move and the up follow 50 and 100
        // ms later, both at toY.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, toY, 0));
        settle();
    }

    /** Loads more once with the network down, then once it is back; returns the rows the list then holds. */
    protected static int loadMoreAfterAFailure(Activity activity, int listId) {
        network(false);
        // The first pull goes to the unreachable host; the second shows whether loading more works
        // once the host is back, and the returned count reflects that.
        pullUp(activity, listId);
        network(true);
        pullUp(activity, listId);
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Takes the network down (the app's requests go to a port nobody listens on) or brings it back. */
    protected static void network(boolean up) {
        ReleaseServer.host = up ? backend.url() : "http://127.0.0.1:1/api/";
        // TestServer copies ReleaseServer's value, so both hosts always switch together.
        TestServer.host = ReleaseServer.host;
    }

    /** Every visible text under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children, so text inside a
        // hidden panel is not reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Traversal is depth-first with the parent before its children, and empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the visible view under root whose text is the given one, as a user taps it. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text. The first match in depth-first order wins, so among
        // duplicates the view earlier in the tree is the one clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the dialog shown last. */
    protected static View dialog() {
        // The decor view of the latest dialog Robolectric recorded holds the content view that a
        // dialog builder's createContentView returned.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
