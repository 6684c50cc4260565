/*
 * Starts HomeActivity with the intent signIn returns, switches to the duty tab and presses the
 * duty button twice. After each press it checks the button label, the state label and the
 * dutyStatus the backend holds. dutyStatus reads the employee record over HTTP with OkHttp,
 * outside the app, so the test sees what the backend stored rather than only the screen.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The duty tab starts and ends duty. */
public class DutyTest extends AppTestBase {

    @Test
    public void startThenEndDuty() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class, signIn("13800000002")).setup().get();
        settle();
        home.findViewById(R.id.tv_home_tab_duty).performClick();
        TextView button = home.findViewById(R.id.tv_duty_status);
        TextView state = home.findViewById(R.id.tv_duty_ing);
        assertEquals("开始值班", button.getText().toString());
        assertEquals("休息中", state.getText().toString());

        button.performClick();
        settle();
        assertEquals("结束值班", button.getText().toString());
        assertEquals("值班中", state.getText().toString());
        // Starting duty stores status 1 for employee 2; ending it below stores 2.
        assertEquals(1, dutyStatus(2));

        button.performClick();
        settle();
        assertEquals("开始值班", button.getText().toString());
        assertEquals("休息中", state.getText().toString());
        assertEquals(2, dutyStatus(2));
    }

    /** The employee's duty status as the backend holds it. */
    private static int dutyStatus(int employeeId) throws Exception {
        // The employee id goes both into the path and into the userId header.
        Request request = new Request.Builder().url(backend.url() + "employee/getEmployeeInfo/" + employeeId)
                .header("userId", employeeId + "").build();
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Reads data.dutyStatus; a body that is not JSON or lacks the field throws and fails
            // the test.
            return body.getAsJsonObject("data").get("dutyStatus").getAsInt();
        }
    }
}
