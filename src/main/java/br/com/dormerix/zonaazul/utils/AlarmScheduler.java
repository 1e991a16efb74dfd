/*
 * Keeps per-activation timer alarms in AlarmManager in step with Alarm rows in the default Realm.
 * Each activation can get up to three alarms, types 0, 1 and 2, which fire 0, 10 or 20 minutes
 * before its remaining time ends, and each type can be switched off in the ALARM_PREFERENCES file.
 * One int timerId serves as the PendingIntent request code, the notification id and the row key,
 * so scheduleAlarm and cancelAlarm must build it the same way. Bulk updates and resets run as one
 * Realm transaction over all stored rows.
 */
package br.com.dormerix.zonaazul.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import br.com.dormerix.zonaazul.activity.ActivationDetailActivity;
import br.com.dormerix.zonaazul.model.Activation;
import br.com.dormerix.zonaazul.model.Alarm;
import br.com.dormerix.zonaazul.service.TimerDoneService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class AlarmScheduler {

    /**
     * The PendingIntent is rebuilt with the same class and request code as in scheduleAlarm.
     * PendingIntent matching compares those and ignores extras, so both the scheduled alarm and
     * the notification with id timerId are cancelled. With removeStored the Alarm row is deleted
     * too; a failure there is swallowed and the Realm is still closed.
     */
    public static void cancelAlarm( Context context, long activationId, int timerId, boolean removeStored ) {

        Intent intent = new Intent( context, TimerDoneService.class );
        intent.putExtra( "timerId", timerId );
        intent.putExtra( "activationId", activationId );

        PendingIntent pendingIntent = PendingIntent.getBroadcast( context, timerId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE );

        AlarmManager alarmManager = ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE );
        alarmManager.cancel( pendingIntent );

        NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel( timerId );

        if ( removeStored ) {

            Realm realm = Realm.getDefaultInstance();

            try {

                Alarm alarm = realm.where( Alarm.class ).equalTo( "timerId", timerId ).findFirst();

                if ( alarm != null ) {

                    realm.executeTransaction( new AlarmDeleteTransaction( alarm ) );
                }

            } catch( Exception ignored ) {

            } finally {

                realm.close();
            }
        }
    }

    /**
     * Used only by cancelScheduledAlarm, which does nothing while alarmManager is null.
     */
    public static PendingIntent pendingIntent;
    public static AlarmManager alarmManager;

    public static void cancelScheduledAlarm() {

        if ( alarmManager != null ) {

            alarmManager.cancel( pendingIntent );
        }
    }

    /**
     * A null id does nothing; otherwise every stored Alarm goes, with the id and the activity, to
     * one AlarmResetTransaction.
     */
    public static void resetAlarms( ActivationDetailActivity context, Long activationId ) {

        if ( activationId == null ) return;

        Realm realm = Realm.getDefaultInstance();

        try {

            RealmResults<Alarm> alarms = realm.where( Alarm.class ).findAll();

            if ( alarms != null ) {

                realm.executeTransaction( new AlarmResetTransaction( alarms, activationId, context ) );
            }

        } finally {

            realm.close();
        }
    }

    public static void updateAllAlarms( Context context, boolean smooth ) {

        Realm realm = Realm.getDefaultInstance();

        try {

            RealmResults<Alarm> alarms = realm.where( Alarm.class ).findAll();

            if ( alarms != null ) {

                realm.executeTransaction( new AlarmUpdateTransaction( alarms, context, smooth ) );
            }

        } finally {

            realm.close();
        }
    }

    public static void scheduleAlarm( Context context, Activation activation, int type ) {

        // Minutes before the end: type 0 gives 0, type 1 gives 10, and type 2 or any other value
        // gives 20.
        int notificationType;

        switch( type ) {
            case 0:
                notificationType = 0;
                break;
            case 1:
                notificationType = 10;
                break;
            case 2:
            default:
                notificationType = 20;
                break;
        }

        if ( activation == null ) return;

        // With 25 minutes left and type 2 the delay is 25 - 20 = 5 minutes, or 300000 ms. Zero or
        // less means that point has already passed, and then, as for a disabled type, nothing is
        // set or stored.
        long time = activation.getLiveRemainingTime() - ( notificationType * 60 * 1000 );
        if ( time <= 0 || !isAlarmEnabled( context, type ) ) return;

        // The type digit is appended to the activation id, e.g. id 42 with type 1 becomes 421.
        // This serves as request code, notification id and stored key. An id whose key does not
        // fit in an int gets no alarm.
        long timerKey = Long.parseLong( String.format( Locale.getDefault(), "%d%d", activation.getId(), type ) );
        if ( timerKey > Integer.MAX_VALUE ) return;
        int timerId = ( int ) timerKey;
        long activationId = activation.getId();

        Intent mIntent = new Intent( context, TimerDoneService.class );
        mIntent.putExtra( "timerId", timerId );
        mIntent.putExtra( "activationId", activationId );

        PendingIntent mPendingIntent = PendingIntent.getBroadcast( context, timerId, mIntent, PendingIntent.FLAG_IMMUTABLE );

        AlarmManager alarmManager = ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE );
        final Date triggerDate = new Date( new Date().getTime() + time );

        try {

            // Returning here, when PermissionUtils.canScheduleExactAlarms is false, also skips
            // saving the Alarm row.
            if ( !PermissionUtils.canScheduleExactAlarms( context ) ) {

                return;
            }

            // setAlarmClock fires at the exact time even while the device idles; the same
            // PendingIntent doubles as the clock's show intent.
            alarmManager.setAlarmClock( new AlarmManager.AlarmClockInfo( triggerDate.getTime(), mPendingIntent ), mPendingIntent );

        } catch( SecurityException ex ) {

            // A SecurityException is only reported, and the row below is still saved.
            FirebaseCrashlytics.getInstance().recordException( ex );
        }

        Realm realm = Realm.getDefaultInstance();

        // An existing row's smooth flag is carried over; the row is copied out of Realm so it can
        // still be read after this instance closes.
        Alarm storedAlarm = realm.where( Alarm.class ).equalTo( "timerId", timerId ).findFirst();

        boolean isSmooth = false;

        if ( storedAlarm != null ) {

            storedAlarm = realm.copyFromRealm( storedAlarm );

            isSmooth = storedAlarm.isSmooth();
        }

        realm.close();

        Realm realmTransaction = Realm.getDefaultInstance();

        try {

            // Writes the row with the new trigger date and type, with smooth false for a first
            // alarm.
            realmTransaction.executeTransaction( new AlarmSaveTransaction( timerId, activation.getId(), triggerDate, type, isSmooth ) );

        } finally {

            realmTransaction.close();
        }
    }

    public static void scheduleAllAlarms( Context context ) {

        updateAllAlarms( context, false );

        Realm defaultRealm = Realm.getDefaultInstance();
        // Copied out before closing, since each scheduleAlarm call opens its own Realm instances.
        List<Activation> activations = defaultRealm.copyFromRealm( defaultRealm.where( Activation.class ).findAll() );
        defaultRealm.close();

        if ( activations == null || activations.size() <= 0 ) return;

        for ( Activation activation : activations ) {

            // All three types are tried; scheduleAlarm skips those that are disabled, already
            // past, or whose key exceeds an int.
            scheduleAlarm( context, activation, 0 );
            scheduleAlarm( context, activation, 1 );
            scheduleAlarm( context, activation, 2 );
        }
    }

    public static void requestExactAlarmPermission( Context context ) {

        // The settings screen opens only from Build.VERSION_CODES.S on, and only while exact
        // alarms are not allowed.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {

            if ( !PermissionUtils.canScheduleExactAlarms( context ) ) {

                Intent intent = new Intent();
                intent.setAction( Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM );
                context.startActivity( intent );
            }
        }
    }

    public static boolean isAlarmEnabled( Context context, int type ) {

        SharedPreferences settings = context.getSharedPreferences( "ALARM_PREFERENCES", Context.MODE_PRIVATE );
        // The key is the type as text, "0" to "2"; a type never set counts as enabled.
        return settings.getBoolean( String.valueOf( type ), true );
    }

    public static void setAlarmEnabled( Context context, int type, boolean enabled ) {

        SharedPreferences settings = context.getSharedPreferences( "ALARM_PREFERENCES", Context.MODE_PRIVATE );
        // apply updates the in-memory preferences at once, so the rescheduling below already sees
        // the new value.
        settings.edit().putBoolean( String.valueOf( type ), enabled ).apply();

        scheduleAllAlarms( context );
    }
}
