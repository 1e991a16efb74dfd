package br.com.dormerix.zonaazul.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Whether the user silenced the alerts of an activation: one kept in Realm per activationId.
 */
public class Snooze extends RealmObject {
    @PrimaryKey
    private Long activationId;
    private boolean snoozed;

    public Snooze() {
    }

    public Long getActivationId() { return activationId; }
    public void setActivationId(Long activationId) { this.activationId = activationId; }
    public boolean getSnoozed() { return snoozed; }
    public void setSnoozed(boolean snoozed) { this.snoozed = snoozed; }
}
