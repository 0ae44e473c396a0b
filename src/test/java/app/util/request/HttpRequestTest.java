/*
 * Runs HttpRequest.request against a fresh StubServer for each test, started before it and stopped
 * after it. It checks the code and message of each ResponseResult for a good request, a missing
 * path, null parameters and an unreachable server.
 */
package app.util.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.util.request.HttpRequest.HttpMethod;
import app.util2.NameValuePair;
import app.util2.ResponseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The second value tests encoding: the space must become "+" and the ü its UTF-8 bytes,
     * percent-encoded.
     */
    private final List<NameValuePair> pairs = List.of(new NameValuePair("a", "1"), new NameValuePair("b", "x ü"));
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void getAndPostSendTheirPairs() {
        ResponseResult get = HttpRequest.request(context, HttpMethod.GET, server.url("/echo"), pairs);
        // On success the code is 3 and the message is the echoed reply.
        assertEquals(3, get.getCode());
        // GET puts the pairs in the query with a trailing "&". Each line of the reply comes back
        // ended by "\r\n", though the server ends it with "\n".
        assertEquals("GET /echo?a=1&b=x+%C3%BC&\r\n", get.getMessage());

        ResponseResult post = HttpRequest.request(context, HttpMethod.POST, server.url("/echo"), pairs);
        assertEquals(3, post.getCode());
        // POST sends the pairs as the body, with no trailing "&", so the body appears as the
        // second line.
        assertEquals("POST /echo\r\na=1&b=x+%C3%BC\r\n", post.getMessage());
    }

    @Test
    public void failuresGiveTheirCodes() {
        ResponseResult missing = HttpRequest.request(context, HttpMethod.GET, server.url("/missing"), pairs);
        // A 404 from the server gives code 1 and an empty message.
        assertEquals(1, missing.getCode());
        assertEquals("", missing.getMessage());

        // POST with null pairs gives code 2.
        assertEquals(2, HttpRequest.request(context, HttpMethod.POST, server.url("/echo"), null).getCode());

        server.stop();
        // With the server stopped the connection fails, which also gives code 1, the same code as
        // the 404.
        assertEquals(1, HttpRequest.request(context, HttpMethod.GET, server.url("/echo"), pairs).getCode());
    }
}
