/*
 * Turns an implicit service intent into an explicit one by asking the package manager which
 * services answer it and naming the first match's package and class.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

public class IntentResolver
{
    /**
     * Returns a copy of the intent naming the first service that answers it, or null when none does.
     */
    public static Intent resolveExplicitIntent(Context context, Intent implicitIntent)
    {
        // With several matches the first in the returned list wins; flags 0 asks for no extra
        // match data.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (services.isEmpty())
            return null;

        ServiceInfo info = services.get(0).serviceInfo;
        // The copy keeps the action, data and extras and leaves the caller's intent unchanged.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(info.packageName, info.name));
        return explicitIntent;
    }
}
