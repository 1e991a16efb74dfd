package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.RealmObject;

/**
 * Today's traffic-restriction (rodízio) state of the user's city: its status ("SUSPENDED" when the
 * city suspended the restriction for the day), a description and the restricted area's polygon
 * as [lat, lng] pairs. The API returns it; a suspended day is kept in Realm keyed to the local
 * midnight it was fetched for (createdAt), see TrafficRestrictionSaveTransaction.
 */
public class TrafficRestrictionToday extends RealmObject implements Parcelable {
    private String status;
    private String description;
    private Date createdAt;
    private List<List<Float>> polygon;

    public static final Creator<TrafficRestrictionToday> CREATOR = new Creator<TrafficRestrictionToday>() {
        @Override
        public TrafficRestrictionToday createFromParcel(Parcel in) {
            return new TrafficRestrictionToday(in);
        }

        @Override
        public TrafficRestrictionToday[] newArray(int size) {
            return new TrafficRestrictionToday[size];
        }
    };

    public TrafficRestrictionToday() {
    }

    public TrafficRestrictionToday(String status, String description, Date createdAt) {
        this.status = status;
        this.description = description;
        this.createdAt = createdAt;
    }

    @SuppressWarnings("unchecked")
    protected TrafficRestrictionToday(Parcel in) {
        this.status = in.readString();
        this.description = in.readString();
        long time = in.readLong();
        this.createdAt = time == -1L ? null : new Date(time);
        int size = in.readInt();
        if (size >= 0) {
            this.polygon = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                List<Float> point = new ArrayList<>();
                in.readList(point, Float.class.getClassLoader());
                this.polygon.add(point);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeLong(this.createdAt == null ? -1L : this.createdAt.getTime());
        if (this.polygon == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.polygon.size());
            for (List<Float> point : this.polygon) {
                dest.writeList(point);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() { return status; }
    public String getDescription() { return description; }
    public Date getCreatedAt() { return createdAt; }
    public List<List<Float>> getPolygon() { return polygon; }
}
