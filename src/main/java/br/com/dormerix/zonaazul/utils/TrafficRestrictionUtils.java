/*
 * Helpers for a plate-based traffic restriction. The remote schedule "start-end|start-end" is
 * parsed into four hours and cached in static fields. A vehicle's restricted weekday comes from
 * its plate's last digit, and from these a status string is worked out for the current hour.
 * Alarms that broadcast to TrafficRestrictionNotificationService are keyed by a date-plus-type id,
 * and notifications are posted with the type as their id. A day's suspension is saved to and read
 * from Realm under that day's midnight `createdAt`.
 */
package br.com.dormerix.zonaazul.utils;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.base.BaseActivity2;

import br.com.dormerix.zonaazul.activity.MainActivity;
import br.com.dormerix.zonaazul.activity.MainPlusActivity;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.service.TrafficRestrictionNotificationService;
import br.com.jalravo.R;

import push.VibrationPattern;

import app.report.ErrorReporter;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;

import androidx.core.app.NotificationCompat;

public abstract class TrafficRestrictionUtils {

    /**
     * Returned as-is while the remote string equals `cachedSchedule`, so every caller shares this
     * one array.
     */
    public static int[] cachedHours;
    public static String cachedSchedule;

    /**
     * The PendingIntent is rebuilt with the same request code, target and extra used when
     * scheduling, so the alarm manager matches and cancels that alarm. The notification posted
     * with the type as its id is removed too.
     */
    public static void cancelAlarm(int i, Context c, Date date) {
        Intent intent = new Intent(c, TrafficRestrictionNotificationService.class);
        intent.putExtra("TYPE_ALARM", i);
        // The id comes from the date, so the date passed here must be the one passed to
        // `scheduleAlarm`.
        int notificationId = notificationId(i, date);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(i);
    }

    public static void scheduleAlarm(int type, Context c, Date date) {
        int firstHour;
        // With the extra role one configured hour serves every type. Otherwise `type` must be 0–3,
        // since it indexes the four schedule hours.
        if (AppUtils.getPrefBoolean(c, "ROLE_TRAFFIC_RESTRICTION_EXTRA")) {
            firstHour = (int) AppUtils.getLongConfig("traffic_restriction_alert_hour");
        } else {
            firstHour = getScheduleHours()[type];
        }

        try {

            // -1 marks an hour that is missing or could not be parsed, so no alarm is set.
            if (firstHour == -1) return;

            // The end of the second range falls on the next day when it is earlier than its start
            boolean isNextDay = type == 3 && firstHour < getScheduleHours()[type - 1];

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // The id is taken before the move to the next day, so `cancelAlarm` with the same
            // original date still matches. With schedule "7-10|17-2", type 3 has hour 2, which is
            // below 17, so the alarm moves to the next day at 2:00.
            int notificationId = notificationId(type, calendar.getTime());
            if (isNextDay) calendar.add(DAY_OF_MONTH, 1);

            calendar.set(HOUR_OF_DAY, firstHour);
            calendar.set(MINUTE, 0);
            calendar.set(SECOND, 0);

            // Times already passed today are skipped and never moved to tomorrow.
            if (Calendar.getInstance().compareTo(calendar) <= 0) {
                long triggerTime = calendar.getTimeInMillis();
                Intent intent = new Intent(c, TrafficRestrictionNotificationService.class);
                intent.putExtra("TYPE_ALARM", type);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(c, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

                // Without permission for exact alarms nothing is scheduled.
                if (PermissionUtils.canScheduleExactAlarms(c)) {
                    am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, pendingIntent), pendingIntent);
                }

            }
        } catch (SecurityException e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public static void showNotification(int type, Context c, String title, String body) {
        // A tap opens MainPlusActivity for the "ROLE_BETA_PRO" role and MainActivity otherwise.
        Intent intent = AppUtils.getPrefBoolean(c, "ROLE_BETA_PRO") ? new Intent(c, MainPlusActivity.class) : new Intent(c, MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = c.getString(R.string.traffic_restriction_channel_id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, channelId);

        builder.setPriority(2);
        builder.setAutoCancel(true);
        builder.setDefaults(3);
        builder.setSmallIcon(R.drawable.logo_notification);
        builder.setColor(c.getColor(R.color.background_splash));
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setVibrate(VibrationPattern.pattern);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        builder.setContentIntent(pIntent);

        Notification notification = builder.build();
        // FLAG_ONLY_ALERT_ONCE
        notification.flags |= 8;

        try {
            NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is `type`, which is the id `cancelAlarm` removes. Each type therefore keeps
            // at most one notification, and a new one replaces the old.
            notificationManager.notify(type, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TrafficRestrictionToday getTodayRestriction() {
        int currentDay = Calendar.getInstance().get(DAY_OF_MONTH);
        int dayOfWeek = Calendar.getInstance().get(DAY_OF_WEEK);
        TrafficRestrictionToday todayRestriction = null;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());
        calendar.set(HOUR_OF_DAY, 0);
        calendar.set(MINUTE, 0);
        calendar.set(SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        Realm realm = Realm.getDefaultInstance();
        // Looks up by today's midnight, the same key `saveRestriction` writes.
        TrafficRestrictionToday trafficRestrictionToday = realm.where(TrafficRestrictionToday.class).equalTo("createdAt", today).findFirst();

        if (trafficRestrictionToday != null) {
            Calendar cal = Calendar.getInstance();

            cal.setTime(trafficRestrictionToday.getCreatedAt());
            int savedDayOfWeek = cal.get(DAY_OF_WEEK);
            int savedDayOfMonth = cal.get(DAY_OF_MONTH);

            // Also checks that the stored date is today's weekday and day of the month. Otherwise
            // todayRestriction stays null.
            if (savedDayOfWeek == dayOfWeek && savedDayOfMonth == currentDay) {
                TrafficRestrictionToday weekday = trafficRestrictionToday;
                todayRestriction = weekday;
            }
        }

        if (todayRestriction != null) {
            // The detached copy stays readable after the Realm closes below.
            todayRestriction = realm.copyFromRealm(todayRestriction);
        }

        realm.close();

        return todayRestriction;
    }

    public static int notificationId(int type, Date date) {
        // Appends the type digit to the "yyMMdd" date key, giving a seven-digit int for types 0–9.
        // This keeps alarms for different days and types apart.
        String keyDate = DateUtils.format("yyMMdd", date);
        return Integer.parseInt(keyDate + type);
    }

    public static String getRestrictionStatus(BaseActivity2 activity, Vehicle vehicle) {
        SharedPreferences prefs = AppUtils.getPrefs(activity, "PREFS_UTILS");
        boolean isExtra = prefs.getBoolean("ROLE_TRAFFIC_RESTRICTION_EXTRA", false);
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        int[] scheduleHours = getScheduleHours();
        int firstStartHour = scheduleHours[0];
        int firstEndHour = scheduleHours[1];
        int secondStartHour = scheduleHours[2];
        int secondEndHour = scheduleHours[3];
        // Example: with "7-10|17-20" and a plate ending in 1 (weekday 2), on that day hour 8 gives
        // TODAY_ACTIVE_EARLY. Hour 6 gives TODAY_EARLY, hour 12 gives TODAY, hour 18 gives
        // TODAY_ACTIVE and hour 21 gives TODAY.
        boolean secondScheduleCrossesMidnight = secondEndHour < secondStartHour;

        if (vehicle == null) {
            return "INACTIVE";
        } else {
            TrafficRestrictionToday trafficRestrictionToday = getTodayRestriction();

            // A saved suspension overrides both the extra role and the schedule and returns
            // "SUSPENDED".
            if (trafficRestrictionToday != null && trafficRestrictionToday.getStatus().equals("SUSPENDED")) {
                return trafficRestrictionToday.getStatus();
            } else if (isExtra) {
                // Plate digit parity must match the parity of the day of week
                boolean isSameAsCurrentDay = (getPlateLastDigit(vehicle) % 2 == 0) == (currentDayOfWeek % 2 == 0);
                return !isSameAsCurrentDay ? "INACTIVE" : "TODAY_ACTIVE";
            } else if (getRestrictionWeekday(vehicle) == currentDayOfWeek) {
                if (currentHour >= firstStartHour && currentHour < firstEndHour) {
                    return "TODAY_ACTIVE_EARLY";
                } else if (currentHour < secondStartHour || !secondScheduleCrossesMidnight && currentHour >= secondEndHour) {
                    return currentHour < firstStartHour ? "TODAY_EARLY" : "TODAY";
                } else {
                    return "TODAY_ACTIVE";
                }
            } else {
                // A second range that crosses midnight, as in "17-2", keeps the restriction active
                // into the early hours of the next weekday, before its end hour.
                return secondScheduleCrossesMidnight && getRestrictionWeekday(vehicle) == currentDayOfWeek - 1 && currentHour < secondEndHour ? "TODAY_ACTIVE" : "INACTIVE";
            }
        }
    }

    public static int getPlateLastDigit(Vehicle vehicle) {
        if (vehicle != null && vehicle.getRegistrationPlate() != null) {
            String plate = vehicle.getRegistrationPlate();
            // A null or empty plate, or a last character that is not a digit, gives 0. That digit
            // maps to the same weekday as plate digit 0.
            if (plate.length() <= 0) {
                return 0;
            } else {
                int digit = 0;

                try {
                    digit = Integer.parseInt(plate.substring(plate.length() - 1));
                } catch (Exception e) {
                }

                return digit;
            }
        } else {
            return 0;
        }
    }

    // Schedule format: "start-end|start-end"; missing or invalid hours are -1
    public static int[] getScheduleHours() {
        String schedule = AppUtils.getRemoteString("traffic_restriction_schedule");
        // Hit while the remote string is unchanged. The array is parsed again only when the string
        // changes.
        if (schedule.equals(cachedSchedule)) {
            return cachedHours;
        }
        int firstStartHour = -1;
        int firstEndHour = -1;
        int secondStartHour = -1;
        int secondEndHour = -1;

        try {
            String[] ranges = schedule.split("\\|");

            try {
                if (ranges.length > 0 && !ranges[0].isEmpty()) {
                    // "7-10|17-20" gives {7,10,17,20}, and "7-10" gives {7,10,-1,-1}. "7" gives
                    // {7,-1,-1,-1}, because `firstRange[1]` throws after the start is set and the
                    // second range is then skipped.
                    String[] firstRange = ranges[0].split("-");
                    firstStartHour = Integer.parseInt(firstRange[0]);
                    firstEndHour = Integer.parseInt(firstRange[1]);
                }

                if (ranges.length > 1 && !ranges[1].isEmpty()) {
                    String[] secondRange = ranges[1].split("-");
                    secondStartHour = Integer.parseInt(secondRange[0]);
                    secondEndHour = Integer.parseInt(secondRange[1]);
                }
            } catch (Exception e) {

            }
        } catch (Exception e) {
        }

        int[] result = new int[]{firstStartHour, firstEndHour, secondStartHour, secondEndHour};
        // Cached even when parsing failed, so a bad string keeps returning the same -1 values.
        cachedSchedule = schedule;
        cachedHours = result;

        return result;
    }

    public static void saveRestriction(String status, String description, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Truncates to midnight so the record lands under the key that `getTodayRestriction`
        // queries.
        calendar.set(HOUR_OF_DAY, 0);
        calendar.set(MINUTE, 0);
        calendar.set(SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        Realm realm = Realm.getDefaultInstance();

        try {
            TrafficRestrictionSaveTransaction saveTransaction = new TrafficRestrictionSaveTransaction(status, description, today);

            // Runs the delete-then-insert synchronously, and the `finally` block closes the Realm
            // even when it throws.
            realm.executeTransaction(saveTransaction);
        } finally {
            realm.close();
        }
    }

    public static String formatHours(boolean isFirst) {
        int[] hours = getScheduleHours();

        // {7,10,17,20} gives "7h - 10h" for the first range and "17h - 20h" for the second.
        // Missing hours show as "-1h".
        return isFirst ? String.format("%1$sh - %2$sh", hours[0], hours[1]) : String.format("%1$sh - %2$sh", hours[2], hours[3]);
    }

    public static int getRestrictionWeekday(Vehicle v) {
        int dig = getPlateLastDigit(v);

        // Returns Calendar weekday values: digits 1–2 map to 2 (Monday) through 7–8 to 5
        // (Thursday), and 9 or 0 map to 6 (Friday). The 0 default is no weekday value, so it never
        // matches today.
        switch (dig) {
            case 0:
            case 9:
                return 6;
            case 1:
            case 2:
                return 2;
            case 3:
            case 4:
                return 3;
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
                return 5;
            default:
                return 0;
        }
    }
}
