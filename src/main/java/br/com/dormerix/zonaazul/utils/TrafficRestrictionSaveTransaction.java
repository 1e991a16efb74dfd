/*
 * A Realm transaction that sets a day's traffic restriction record. It first deletes any
 * TrafficRestrictionToday whose `createdAt` equals the given date. It then stores a new record
 * only when the status is "SUSPENDED", so any other status, null included, just clears that day.
 */
package br.com.dormerix.zonaazul.utils;

import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;

import io.realm.Realm;

import java.util.Date;

public final class TrafficRestrictionSaveTransaction implements Realm.Transaction {
    public final Date createdAt;
    public final String status;
    public final String description;

    public TrafficRestrictionSaveTransaction(String status, String description, Date createdAt) {
        this.createdAt = createdAt;
        this.status = status;
        this.description = description;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        TrafficRestrictionToday trafficRestrictionToday = (TrafficRestrictionToday) realm.where(TrafficRestrictionToday.class).equalTo("createdAt", this.createdAt).findFirst();
        if (trafficRestrictionToday != null) {
            trafficRestrictionToday.deleteFromRealm();
        }
        String str = this.status;
        // Uses exact, case-sensitive equality, so "suspended" counts as no suspension.
        if (str == null || !str.equals("SUSPENDED")) {
            return;
        }
        realm.copyToRealm(new TrafficRestrictionToday(str, this.description, this.createdAt));
    }
}
