// Stand-in for the plugin app, which can't be had here: a plugin service installed in Robolectric's Android.
package app.plugin2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import app.sync.ipc.IDataPluginSync;

public class StubPlugin extends IDataPluginSync.Stub
{
    /**
     * Registers a service that answers the action and hands this plugin's binder to bindService for it;
     * returns that service's component.
     */
    public static ComponentName install(Application application, String action)
    {
        ComponentName component = new ComponentName("app.plugin.stub", "app.plugin.stub.PluginService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForService(component, new IntentFilter(action));
        shadowOf(application).setComponentNameAndServiceForBindService(component, new StubPlugin());
        return component;
    }
}
