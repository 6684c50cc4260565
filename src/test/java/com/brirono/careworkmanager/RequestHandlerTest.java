/*
 * Feeds hand-built OkHttp responses to RequestHandler.requestSucceed and checks that each mix of
 * HTTP status and envelope code gives either the parsed data or a specific exception type and
 * message. handle builds the response in memory, so no network is involved. assertFails runs one
 * case and compares the thrown type and message.
 */
package com.brirono.careworkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.model.RequestHandler;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.TokenException;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RequestHandler: the HTTP status and the envelope's code decide between the data and each failure. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    /**
     * The generic type HttpData<Boolean> is what makes the "data" field parse to a Boolean.
     */
    private static final Type TYPE = new TypeToken<HttpData<Boolean>>() {}.getType();

    @Test
    public void mapsResponsesToDataOrFailures() throws Exception {
        HttpData<?> data = (HttpData<?>) handle(200, "{\"code\":200,\"msg\":\"操作成功\",\"data\":true}");
        assertEquals(Boolean.TRUE, data.getData());

        // Envelope code 1001 gives a TokenException whose message is the app's own account-error
        // string, not the server's message.
        assertFails(TokenException.class, RuntimeEnvironment.getApplication().getString(R.string.http_account_error),
                200, "{\"code\":1001,\"msg\":\"登录已过期\",\"data\":null}");
        // Any other non-200 envelope code gives a ResultException carrying the server's msg as its
        // message.
        assertFails(ResultException.class, "验证码错误", 200, "{\"code\":500,\"msg\":\"验证码错误\",\"data\":null}");
        // An HTTP 500 gives a ResponseException with the generic server-error string, even though
        // the body is valid JSON.
        assertFails(ResponseException.class, RuntimeEnvironment.getApplication().getString(R.string.http_server_error),
                500, "{\"code\":500,\"msg\":\"服务器内部错误\",\"data\":null}");
        // A body that is not JSON gives a DataException.
        assertFails(DataException.class,
                RuntimeEnvironment.getApplication().getString(R.string.http_data_explain_error), 200, "<html>");
    }

    private static Object handle(int status, String body) throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/api/employee/login").build())
                .protocol(Protocol.HTTP_1_1)
                .code(status)
                .message("status " + status)
                .body(ResponseBody.create(MediaType.get("application/json; charset=utf-8"), body))
                .build();
        return new RequestHandler().requestSucceed(null, response, TYPE);
    }

    private static void assertFails(Class<? extends Exception> type, String message, int status, String body) {
        try {
            handle(status, body);
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail("no " + type.getSimpleName() + " for " + status + " " + body);
        } catch (Exception e) {
            // The body is used as the assertion message, so a failure shows which case went wrong.
            assertSame(body, type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }
}
