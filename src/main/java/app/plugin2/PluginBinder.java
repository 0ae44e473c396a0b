/*
 * Binds to a service located through an intent action, wraps the returned binder as
 * IDataPluginSync, and reports each connection change to an optional listener tagged with that
 * action. Register the listener with setListener before bind, or the CONNECTED callback is missed.
 * getService returns the interface only between onServiceConnected and the next disconnect or
 * unbind. The bound flag decides whether a disconnect counts as system-caused, and therefore
 * whether bind is called again.
 */
package app.plugin2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import app.log2.Logger;
import app.service.IntentResolver;
import app.sync.ipc.IDataPluginSync;

public class PluginBinder
{
    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED_MANUAL,
        DISCONNECTED_SYS,
        FAILED_CONNECT
    };

    public interface StateListener {
        void onStateChanged(String action, ConnectionState state);
    }

    /**
     * The same action string builds the bind intent and is passed back to the listener, so one
     * listener can tell several binders apart.
     */
    private String action = "";
    private StateListener listener;
    private Context context;
    /**
     * bind sets this true and unbind false; while true, a disconnect is reported as DISCONNECTED_SYS
     * and triggers a rebind.
     */
    private boolean bound = false;
    private boolean autoRebind = false;

    public PluginBinder(Context context, String action)
    {
        this.context = context;
        this.action = action;
        // No setter is shown for autoRebind, so after construction it stays true and rebinding
        // depends only on bound.
        this.autoRebind = true;
    }
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    private ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try {
                // If the conversion throws, service keeps its previous value and the listener
                // hears FAILED_CONNECT instead of CONNECTED.
                IDataPluginSync sync = IDataPluginSync.Stub.asInterface(service);
                PluginBinder.this.service = sync;
                if (listener != null)
                    listener.onStateChanged(action, ConnectionState.CONNECTED);
            }
            catch (Exception ex) {
                if (listener != null)
                    listener.onStateChanged(action, ConnectionState.FAILED_CONNECT);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Logger.logInfoMessage("onServiceDisconnected: " + name.toString());
            service = null;
            if (listener != null) {
                // With bound still true, unbind was never called, so the drop came from the
                // system.
                listener.onStateChanged(action,
                        bound ? ConnectionState.DISCONNECTED_SYS : ConnectionState.DISCONNECTED_MANUAL);
            }

            // rebind automatically after the system dropped the connection
            if (autoRebind && bound)
                bind();
        }
    };

    private IDataPluginSync service;

    public boolean bind()
    {
        // Set before the attempt, so bound stays true even when bindService fails or throws.
        bound = true;
        boolean result = false;
        try
        {
            Intent intent = new Intent(action);
            intent.putExtra("A_BIND", true);

            // From Lollipop on, bindService rejects implicit service intents, so the action is
            // resolved to an explicit component first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                intent = IntentResolver.resolveExplicitIntent(context, intent);

            // BIND_AUTO_CREATE starts the service if it is not running; a false return or a caught
            // exception makes bind return false.
            result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ex) {
            Logger.logInfoMessage("Failed bindPlugin: " + ex.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Releases the connection; the listener hears DISCONNECTED_MANUAL, and no rebind follows.
     */
    public void unbind()
    {
        // Cleared first so that any later onServiceDisconnected reports DISCONNECTED_MANUAL and
        // does not trigger a rebind.
        bound = false;
        try {
            context.unbindService(connection);
        }
        catch (Exception ex) {
            Logger.logInfoMessage("Failed unbindPlugin: " + ex.getLocalizedMessage());
        }
        service = null;
        // The framework does not call onServiceDisconnected for an unbindService call, so the
        // listener is notified here directly.
        if (listener != null)
            listener.onStateChanged(action, ConnectionState.DISCONNECTED_MANUAL);
    }

    public IDataPluginSync getService() {
        return service;
    }
}
