/*
 * Static helpers that check permissions, settings and installed components. They also turn
 * resource names from a push payload into resource ids, URIs and channel ids. Name lookups fall
 * back instead of failing: an unknown small icon becomes the app icon, an unknown action icon a
 * transparent drawable, and an unknown sound a null URI. The channel-id helpers supply the ids
 * that ObsalioNotificationHelper chooses between.
 */
package com.obsalio;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

final class ObsalioUtils {

    private ObsalioUtils() {
    }

    static boolean doesHaveVibratePermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either fine or coarse location is enough.
     */
    static boolean doesHaveLocationPermission(final Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true only if this app itself declares a receiver for that action, since the query is
     * limited to its own package.
     */
    static boolean doesHaveWebContentReceiver(final Context context) {
        Intent intent = new Intent("com.obsalio.web.content.SHOW");
        intent.setPackage(context.getPackageName());

        List<ResolveInfo> broadcastList = context
                .getPackageManager()
                .queryBroadcastReceivers(
                        intent,
                        PackageManager.GET_INTENT_FILTERS);

        return broadcastList != null && !broadcastList.isEmpty();
    }

    /**
     * Probes for the Play services location class by name. A ClassNotFoundException yields false.
     */
    static boolean isLocationLibraryAvailable() {
        try {
            Class.forName("com.google.android.gms.location.LocationServices");
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * From KitKat on, the LOCATION_MODE integer is compared with LOCATION_MODE_OFF. Earlier
     * versions treat a non-empty list of allowed providers as on. An exception reading either
     * setting counts as off.
     */
    static boolean isLocationSettingOn(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (mode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (final Exception e) {
                return false;
            }
        } else {
            try {
                String mode = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(mode);
            } catch (final Exception e) {
                return false;
            }
        }
    }

    static int getSmallIconId(final Context context, final String smallIconName) {
        if (TextUtils.isEmpty(smallIconName)) {
            return context.getApplicationInfo().icon;
        }

        int icon = getDrawableResId(context, smallIconName);
        return (icon != 0) ? icon : context.getApplicationInfo().icon;
    }

    static int getActionIconId(final Context context, final String actionIconName) {
        if (TextUtils.isEmpty(actionIconName)) {
            return R.drawable.obsalio_ic_action_transparent;
        }

        int icon = getDrawableResId(context, actionIconName);
        return (icon != 0) ? icon : R.drawable.obsalio_ic_action_transparent;
    }

    /**
     * getIdentifier returns 0 when the app's package has no drawable of that name, and the icon
     * helpers above treat 0 as not found.
     */
    static int getDrawableResId(Context context, final String drawableName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(drawableName, "drawable",
                context.getPackageName());
    }

    static CharSequence getApplicationTitle(final Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }

    static Uri getSoundUri(final Context context, final String soundName) {
        String packageName = context.getPackageName();
        Uri soundUri = null;
        Resources resources = context.getResources();
        if (resources.getIdentifier(soundName, "raw", packageName) != 0) {
            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/raw/" + soundName);
        }
        return soundUri;
    }

    /**
     * Rebuilds the launch intent as an explicit intent for the launcher class, loaded by name in
     * this process. The new intent keeps only that component. Returns null when there is no launch
     * intent or the class cannot be loaded.
     */
    static Intent getLauncherActivityIntent(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            String launcherClassName = intent.getComponent().getClassName();
            try {
                Class<?> appLuncherclass = Class.forName(launcherClassName);
                intent = new Intent(context, appLuncherclass);
            } catch (final ClassNotFoundException e) {
                intent = null;
            }
        }

        return intent;
    }

    /**
     * Calls checkOpNoThrow with OP_POST_NOTIFICATION through reflection. Versions before KitKat
     * and any reflection failure report true; otherwise only MODE_ALLOWED counts as enabled.
     */
    static boolean isNotificationEnabled(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> appOpsManagerClass = AppOpsManager.class;
            int value = (Integer) appOpsManagerClass
                    .getMethod("checkOpNoThrow",
                            new Class[]{Integer.TYPE, Integer.TYPE, String.class})
                    .invoke(appOpsManager,
                            (Integer) appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class),
                            Process.myUid(),
                            context.getPackageName());

            return value == AppOpsManager.MODE_ALLOWED;
        } catch (final Exception e) {
            // Reflection unavailable: treat notifications as enabled
        }

        return true;
    }

    /**
     * Flag 0 asks for no extra details, and NameNotFoundException is the only sign that the
     * package is missing.
     */
    static boolean isApplicationInstalled(final Context context, final String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    static boolean isVersionOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Channel ids are the package name plus a suffix, for example com.example.default.
     * ObsalioNotificationHelper pairs this id with getChannelName and gives the other ids their
     * own names.
     */
    static String getChannelId(final Context context) {
        return context.getPackageName() + ".default";
    }

    static String getSilentChannelId(final Context context) {
        return context.getPackageName() + ".default_silent";
    }

    static String getOnlyVibrateChannelId(final Context context) {
        return context.getPackageName() + ".only_vibrate";
    }

    static String getOnlySoundChannelId(final Context context) {
        return context.getPackageName() + ".only_sound";
    }

    static String getChannelName() {
        return "default";
    }
}
