/*
 * Declares a binder contract with no methods for talking to a sync plugin. Stub is the service
 * side and registers itself under DESCRIPTOR. asInterface hands back that same object within one
 * process and wraps a binder from elsewhere in Proxy.
 */
package app.sync.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The plugin's binder interface, in the form AIDL gives an interface with no methods.
 */
public interface IDataPluginSync extends IInterface
{
    public static abstract class Stub extends Binder implements IDataPluginSync
    {
        /**
         * Both sides must use this exact string, since queryLocalInterface looks the interface up
         * by it.
         */
        private static final String DESCRIPTOR = "app.sync.ipc.IDataPluginSync";

        public Stub() {
            // Without this attachment queryLocalInterface would find nothing, and even an
            // in-process caller would get a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null, the local interface where there is one, else a proxy for the remote binder.
         */
        public static IDataPluginSync asInterface(IBinder obj)
        {
            if (obj == null)
                return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataPluginSync)
                return (IDataPluginSync) local;
            // Proxy only keeps the binder; with no methods there are no transactions for it to
            // send.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IDataPluginSync
        {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy itself.
                return remote;
            }
        }
    }
}
