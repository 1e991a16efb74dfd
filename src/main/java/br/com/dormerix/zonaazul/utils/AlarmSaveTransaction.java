package br.com.dormerix.zonaazul.utils;

import br.com.dormerix.zonaazul.model.Alarm;

import io.realm.Realm;

import java.util.Date;

/** Stores the alarm scheduleAlarm set, replacing an earlier one under the same timerId. */
public final class AlarmSaveTransaction implements Realm.Transaction {

    public final int timerId;
    public final long activationId;
    public final Date triggerDate;
    public final int type;
    public final boolean smooth;

    public AlarmSaveTransaction( final int timerId, final long activationId, final Date triggerDate, final int type, final boolean smooth ) {
        this.timerId = timerId;
        this.activationId = activationId;
        this.triggerDate = triggerDate;
        this.type = type;
        this.smooth = smooth;
    }

    @Override
    public void execute( Realm realm ) {
        realm.copyToRealmOrUpdate( new Alarm( timerId, activationId, triggerDate, type, smooth ) );
    }
}
