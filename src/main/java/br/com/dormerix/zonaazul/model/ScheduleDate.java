/*
 * Holds an immutable index and date that are equal only when both values match, so identical start
 * options match in equality checks and hashed collections. It is parceled as the int index
 * followed by the date as a Serializable.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * A start time the activation screen offers: its index in the schedule's times and the date;
 * index -1 with no date stands for "now".
 */
public class ScheduleDate implements Comparable, Parcelable {
    private final int index;
    private final Date date;

    public static final Creator<ScheduleDate> CREATOR = new Creator<ScheduleDate>() {
        @Override
        public ScheduleDate createFromParcel(Parcel in) {
            // Reads index and then date, the order writeToParcel writes them, and passes them
            // straight to the public constructor.
            return new ScheduleDate(in.readInt(), (Date) in.readSerializable());
        }

        @Override
        public ScheduleDate[] newArray(int size) {
            return new ScheduleDate[size];
        }
    };

    public ScheduleDate(int index, Date date) {
        this.index = index;
        this.date = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeSerializable(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() { return index; }
    public Date getDate() { return date; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScheduleDate)) return false;
        ScheduleDate other = (ScheduleDate) o;
        // Objects.equals lets a null date match another null date, so two index -1 entries without
        // a date are equal.
        return index == other.index && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(index, date);
    }
}
