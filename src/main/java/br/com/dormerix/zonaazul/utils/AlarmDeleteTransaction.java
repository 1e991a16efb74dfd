package br.com.dormerix.zonaazul.utils;

import br.com.dormerix.zonaazul.model.Alarm;

import io.realm.Realm;

/** Removes one stored alarm (its system alarm was cancelled, or has fired). */
public final class AlarmDeleteTransaction implements Realm.Transaction {

    public final Alarm alarm;

    public AlarmDeleteTransaction( final Alarm alarm ) {
        this.alarm = alarm;
    }

    @Override
    public void execute( Realm realm ) {
        alarm.deleteFromRealm();
    }
}
