/*
 * Stored in Realm and passed between screens as a Parcelable: the parcel constructor reads the
 * fields in the same order writeToParcel writes them, and the nullable ones (the dates and
 * extensionToleranceTime) go through writeValue and readValue so that null survives.
 * getLiveRemainingTime turns the stored seconds into a countdown measured from referenceDate.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A vehicle's parking activation. Times are in seconds as the server sends them; remainingTime was
 * the time left at referenceDate, the moment the activation was received.
 */
public class Activation extends RealmObject implements Parcelable {
    /**
     * Realm's primary key: at most one stored Activation per id.
     */
    @PrimaryKey
    private long id;
    private String status;
    private Date startDate;
    private Date referenceDate;
    private long totalTime;
    private long remainingTime;
    private Long extensionToleranceTime;
    private Order pendingOrder;

    public static final Creator<Activation> CREATOR = new Creator<Activation>() {
        @Override
        public Activation createFromParcel(Parcel in) {
            return new Activation(in);
        }

        @Override
        public Activation[] newArray(int size) {
            return new Activation[size];
        }
    };

    public Activation() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected Activation(Parcel in) {
        // One loader for the readValue calls below, which restore the Date and Long values or
        // null.
        ClassLoader loader = Activation.class.getClassLoader();
        this.id = in.readLong();
        this.status = in.readString();
        this.startDate = (Date) in.readValue(loader);
        this.referenceDate = (Date) in.readValue(loader);
        this.totalTime = in.readLong();
        this.remainingTime = in.readLong();
        this.extensionToleranceTime = (Long) in.readValue(loader);
        // pendingOrder is a Parcelable of its own and may be absent, in which case it reads back
        // as null.
        this.pendingOrder = in.readParcelable(Order.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.status);
        dest.writeValue(this.startDate);
        dest.writeValue(this.referenceDate);
        dest.writeLong(this.totalTime);
        dest.writeLong(this.remainingTime);
        dest.writeValue(this.extensionToleranceTime);
        dest.writeParcelable(this.pendingOrder, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the written values, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * The time left now, in milliseconds: the remaining time less what has passed since
     * referenceDate. Negative once the activation has run out.
     */
    public long getLiveRemainingTime() {
        // For example, a remainingTime of 600 seconds and a referenceDate 120 000 ms ago give 600
        // 000 − 120 000 = 480 000 ms, which is eight minutes.
        long remaining = remainingTime * 1000L;
        // Without a reference moment nothing is subtracted, so the full stored time is returned.
        if (referenceDate == null) return remaining;
        return remaining - (System.currentTimeMillis() - referenceDate.getTime());
    }

    public long getId() { return id; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public Date getReferenceDate() { return referenceDate; }
    public void setReferenceDate(Date referenceDate) { this.referenceDate = referenceDate; }
    public long getTotalTime() { return totalTime; }
    public long getRemainingTime() { return remainingTime; }
    public Long getExtensionToleranceTime() { return extensionToleranceTime; }
    public Order getPendingOrder() { return pendingOrder; }
}
