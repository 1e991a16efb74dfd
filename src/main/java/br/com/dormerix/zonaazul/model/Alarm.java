package br.com.dormerix.zonaazul.model;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A parking-time alarm that AlarmScheduler set, kept in Realm under its timerId (the activation id
 * followed by the type digit) so it can be found again to cancel or reschedule it.
 */
public class Alarm extends RealmObject {
    @PrimaryKey
    private Integer timerId;
    private Long activationId;
    private Date triggerDate;
    private Integer type;
    private boolean smooth;

    public Alarm() {
    }

    public Alarm(Integer timerId, Long activationId, Date triggerDate, Integer type, boolean smooth) {
        this.timerId = timerId;
        this.activationId = activationId;
        this.triggerDate = triggerDate;
        this.type = type;
        this.smooth = smooth;
    }

    public Integer getTimerId() { return timerId; }
    public Long getActivationId() { return activationId; }
    public Date getTriggerDate() { return triggerDate; }
    public void setTriggerDate(Date triggerDate) { this.triggerDate = triggerDate; }
    public Integer getType() { return type; }
    public boolean isSmooth() { return smooth; }
    public void setSmooth(boolean smooth) { this.smooth = smooth; }
}
