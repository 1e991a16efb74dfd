/*
 * Carries the schedulable times and a nullable includeNow flag through a Parcel. Both directions
 * share one layout: a presence byte, then the list's size and each Date as a Serializable, which
 * appear only when the list exists, and then the flag through writeValue. For example, two times
 * with includeNow true are written as 1, 2, date, date, true.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * When an activation may start: the times it can be scheduled for and whether "now" is offered
 * too (read with Gson).
 */
public class Schedule implements Parcelable {
    private List<Date> times;
    private Boolean includeNow;

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        // A zero byte means the list was null, so times stays null. An empty list arrives as byte
        // 1 with size 0 and is rebuilt as an empty list.
        if (in.readByte() != 0) {
            int size = in.readInt();
            this.times = new ArrayList<>(size);
            for (int i = 0; i < size; i++) this.times.add((Date) in.readSerializable());
        }
        // readValue returns the boxed Boolean that writeValue stored, or null.
        this.includeNow = (Boolean) in.readValue(Schedule.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (times != null ? 1 : 0));
        if (times != null) {
            dest.writeInt(times.size());
            for (Date time : times) dest.writeSerializable(time);
        }
        dest.writeValue(this.includeNow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Date> getTimes() { return times; }
    public Boolean getIncludeNow() { return includeNow; }
}
