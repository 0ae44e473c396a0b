/*
 * Tests PluginBinder against the plugin stub: binding, recovery after a system drop, manual
 * unbind, and binding with nothing installed. Each listener call is recorded as "action state
 * hasService" in heard, so both the order of events and whether a service was set at callback time
 * are checked. Connection callbacks only arrive after the main looper is idled.
 */
package app.plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginBinderTest
{
    private static final String ACTION = "app.plugin.SYNC";

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so heard starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    private PluginBinder listenedBinder() {
        final PluginBinder binder = new PluginBinder(application, ACTION);
        binder.setListener((action, state) ->
                heard.add(action + " " + state + " " + (binder.getService() != null)));
        return binder;
    }

    @Test
    public void bindsTheInstalledPluginAndRebindsAfterASystemDrop() {
        ComponentName component = StubPlugin.install(application, ACTION);
        PluginBinder binder = listenedBinder();

        assertTrue(binder.bind());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(ACTION + " CONNECTED true"), heard);

        // The first bound connection is the one PluginBinder passed to bindService; calling its
        // onServiceDisconnected imitates the system killing the plugin.
        shadowOf(application).getBoundServiceConnections().get(0)
                .onServiceDisconnected(component);
        ShadowLooper.idleMainLooper();
        // After DISCONNECTED_SYS with no service, a fresh CONNECTED must follow without any call
        // from the test, so PluginBinder rebinds by itself.
        assertEquals(List.of(ACTION + " CONNECTED true", ACTION + " DISCONNECTED_SYS false",
                ACTION + " CONNECTED true"), heard);
        assertNotNull(binder.getService());
    }

    @Test
    public void unbindReleasesTheConnectionAndReportsAManualDisconnect() {
        StubPlugin.install(application, ACTION);
        PluginBinder binder = listenedBinder();
        binder.bind();
        ShadowLooper.idleMainLooper();

        // Robolectric later posts an onServiceDisconnected that a device never sends after unbind.
        binder.unbind();
        assertEquals(List.of(ACTION + " CONNECTED true", ACTION + " DISCONNECTED_MANUAL false"),
                heard);
        // Exactly one connection must have been unbound; a second unbind would count two.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        assertNull(binder.getService());
    }

    @Test
    public void bindFailsQuietlyWhenNoPluginAnswers() {
        PluginBinder binder = listenedBinder();

        // With no service answering ACTION, bind returns false; idling afterwards proves that no
        // callback was queued either.
        assertFalse(binder.bind());
        ShadowLooper.idleMainLooper();
        assertTrue(heard.isEmpty());
        assertNull(binder.getService());
    }
}
