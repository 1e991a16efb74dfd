package br.com.dormerix.zonaazul.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

/**
 * Runtime permission checks and requests (location, camera, notifications, exact alarms), the
 * state of the location providers, and the short vibrations that confirm or flag an action.
 */
public abstract class PermissionUtils {

    /** The request code of location requests; the screens' onRequestPermissionsResult check it. */
    public static final int LOCATION_REQUEST_CODE = 123;

    /** The location permissions the app asks for. */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_LOCATION = LOCATION_PERMISSIONS;
    public static final String[] LOCATION_PERMISSION = LOCATION_PERMISSIONS;
    public static final String[] DEFAULT_PERMISSION = LOCATION_PERMISSIONS;

    /** Vibration patterns (off/on milliseconds): a double pulse for errors, one short pulse else. */
    public static final long[] ERROR = {0, 80, 80, 80};
    public static final long[] ERROR_PIN = ERROR;
    public static final long[] DEFAULT = {0, 40};
    public static final long[] DEFAULT_FEEDBACK = DEFAULT;
    public static final long[] DEFAULT_TYPE = DEFAULT;
    public static final long[] SEEN_KEY = DEFAULT;

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Location while in the background; before Android 10 the foreground grant covers it. */
    public static boolean hasBackgroundLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return hasLocationPermission(context);
        return granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    /** Posting notifications; before Android 13 no grant is needed. */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true;
        return granted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether exact alarms may be set (always before Android 12). */
    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return manager != null && manager.canScheduleExactAlarms();
    }

    public static boolean hasAlarmPermission(Context context) {
        return canScheduleExactAlarms(context);
    }

    public static boolean hasPermission(Context context) {
        return canScheduleExactAlarms(context);
    }

    /** Asks for [permissions] with the location request code, and notes that location was asked. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        AppUtils.saveBoolean(activity, "LOCATION_PERMISSION_PROMPTED", true);
        ActivityCompat.requestPermissions(activity, permissions, LOCATION_REQUEST_CODE);
    }

    public static void requestPermission(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions);
    }

    /** Whether location permission was asked for before on this install. */
    public static boolean isLocationPrompted(Context context) {
        return AppUtils.getPrefBoolean(context, "LOCATION_PERMISSION_PROMPTED");
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether the device's location setting is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = locationManager(context);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = locationManager(context);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        LocationManager manager = locationManager(context);
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Vibrates with [pattern], where the device has a vibrator. */
    public static void feedback(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
    }

    public static void performFeedback(Context context, long[] pattern) {
        feedback(context, pattern);
    }

    public static void perform(Context context, long[] pattern) {
        feedback(context, pattern);
    }

    public static void check(Context context, long[] pattern) {
        feedback(context, pattern);
    }

    public static void showError(Context context, long[] pattern) {
        feedback(context, pattern);
    }

    public static void markSeen(Context context, long[] pattern) {
        feedback(context, pattern);
    }
}
