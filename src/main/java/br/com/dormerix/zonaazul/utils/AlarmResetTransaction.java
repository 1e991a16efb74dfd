package br.com.dormerix.zonaazul.utils;

import android.content.Context;

import br.com.dormerix.zonaazul.model.Alarm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The alarms of one activation that ended or stopped: each is cancelled (system alarm and shown
 * notification) and removed from the store.
 */
public final class AlarmResetTransaction implements Realm.Transaction {

    public final RealmResults<Alarm> alarms;
    public final long activationId;
    public final Context context;

    public AlarmResetTransaction( final RealmResults<Alarm> alarms, final long activationId, final Context context ) {
        this.alarms = alarms;
        this.activationId = activationId;
        this.context = context;
    }

    @Override
    public void execute( Realm realm ) {
        for ( Alarm alarm : new ArrayList<>( alarms ) ) {
            if ( alarm.getActivationId() != null && alarm.getActivationId() == activationId ) {
                AlarmScheduler.cancelAlarm( context, activationId, alarm.getTimerId(), false );
                alarm.deleteFromRealm();
            }
        }
    }
}
