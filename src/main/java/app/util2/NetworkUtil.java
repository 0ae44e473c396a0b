/*
 * Reports whether the device has an active network that is both available and connected; a missing
 * ConnectivityManager or no active network gives false.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil
{
    public static boolean isNetworkAvailable(Context context)
    {
        //check connected network

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Short-circuiting stops at the first false check, so isAvailable and isConnected are
        // never called on a null network info.
        return connectivityManager != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
