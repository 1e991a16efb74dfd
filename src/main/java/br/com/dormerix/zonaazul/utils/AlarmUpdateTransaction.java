package br.com.dormerix.zonaazul.utils;

import android.content.Context;

import br.com.dormerix.zonaazul.model.Activation;
import br.com.dormerix.zonaazul.model.Alarm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Brings the stored alarms up to date before they are scheduled again: alarms whose activation is
 * no longer stored are cancelled and removed; the others take the given smooth flag.
 */
public final class AlarmUpdateTransaction implements Realm.Transaction {

    public final RealmResults<Alarm> alarms;
    public final Context context;
    public final boolean smooth;

    public AlarmUpdateTransaction( final RealmResults<Alarm> alarms, final Context context, final boolean smooth ) {
        this.alarms = alarms;
        this.context = context;
        this.smooth = smooth;
    }

    @Override
    public void execute( Realm realm ) {
        for ( Alarm alarm : new ArrayList<>( alarms ) ) {
            Long activationId = alarm.getActivationId();
            if ( activationId == null || realm.where( Activation.class ).equalTo( "id", activationId ).findFirst() == null ) {
                AlarmScheduler.cancelAlarm( context, activationId != null ? activationId : 0, alarm.getTimerId(), false );
                alarm.deleteFromRealm();
            } else {
                alarm.setSmooth( smooth );
            }
        }
    }
}
