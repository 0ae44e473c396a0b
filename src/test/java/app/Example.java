/*
 * Runs the library end to end once and prints rather than asserts. It checks network availability,
 * sends the same pairs by GET and then POST to a local echo server, then installs the plugin stub
 * and binds to it.
 */
package app;

import android.app.Application;

import app.plugin2.PluginBinder;
import app.plugin2.StubPlugin;
import app.util.request.HttpRequest;
import app.util.request.StubServer;
import app.util2.NameValuePair;
import app.util2.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Runs the library under Robolectric, the Android host here: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void run() throws Exception {
        // Sends log output, AppLog's included, to standard out so it shows in the test run.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("network available: " + NetworkUtil.isNetworkAvailable(application));

        StubServer server = new StubServer();
        List<NameValuePair> pairs = List.of(new NameValuePair("city", "Zürich"), new NameValuePair("days", "3"));
        System.out.println(HttpRequest.request(application, HttpRequest.HttpMethod.GET, server.url("/echo"), pairs));
        System.out.println(HttpRequest.request(application, HttpRequest.HttpMethod.POST, server.url("/echo"), pairs));
        // The server is stopped before the plugin part, which does not use it.
        server.stop();

        // Install must come before bind; with no service answering the action, bind returns false
        // and the listener never fires.
        StubPlugin.install(application, "app.plugin.SYNC");
        PluginBinder binder = new PluginBinder(application, "app.plugin.SYNC");
        binder.setListener((action, state) -> System.out.println("plugin " + action + ": " + state));
        binder.bind();
        // Connection callbacks are posted to the main looper, so nothing prints until it is idled.
        ShadowLooper.idleMainLooper();
    }
}
