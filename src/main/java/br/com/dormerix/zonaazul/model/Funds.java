/*
 * Holds the user's balance as a Realm object that can also be passed between screens as a
 * Parcelable. writeToParcel and the parcel constructor must keep the same four-field order. Only
 * the last-known CAD count and its time have setters.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import io.realm.RealmObject;

/**
 * The user's balance: the amount, the parking credits (CADs) the server reports, and the last
 * CAD count the app saw with when it saw it.
 */
public class Funds extends RealmObject implements Parcelable {
    private Float amount;
    private Integer cads;
    private Integer lastKnownCads;
    private Date lastKnownCadsTime;

    public static final Creator<Funds> CREATOR = new Creator<Funds>() {
        @Override
        public Funds createFromParcel(Parcel in) {
            return new Funds(in);
        }

        @Override
        public Funds[] newArray(int size) {
            return new Funds[size];
        }
    };

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public Funds() {
    }

    protected Funds(Parcel in) {
        ClassLoader loader = Funds.class.getClassLoader();
        // Fields are read in the same order writeToParcel writes them, and readValue returns null
        // for a field written as null. So a missing amount or CAD count comes back as null, not
        // zero.
        this.amount = (Float) in.readValue(loader);
        this.cads = (Integer) in.readValue(loader);
        this.lastKnownCads = (Integer) in.readValue(loader);
        this.lastKnownCadsTime = (Date) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.amount);
        dest.writeValue(this.cads);
        dest.writeValue(this.lastKnownCads);
        // writeValue stores the Date as a Serializable, so readValue above gets a Date back.
        dest.writeValue(this.lastKnownCadsTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getAmount() { return amount; }
    public Integer getCads() { return cads; }
    public Integer getLastKnownCads() { return lastKnownCads; }
    public void setLastKnownCads(Integer lastKnownCads) { this.lastKnownCads = lastKnownCads; }
    public Date getLastKnownCadsTime() { return lastKnownCadsTime; }
    public void setLastKnownCadsTime(Date lastKnownCadsTime) { this.lastKnownCadsTime = lastKnownCadsTime; }
}
