package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A card of the home dashboard as the server sends it (its id, how it opens and its texts), kept in Realm.
 */
public class Dashboard extends RealmObject implements Parcelable {
    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private String subtitle;
    private String url;
    private String contentKey;
    private String style;
    private String status;
    private String inboxId;
    private Vehicle vehicle;
    private ProfileDataRequirement profileDataRequirement;

    public static final Creator<Dashboard> CREATOR = new Creator<Dashboard>() {
        @Override
        public Dashboard createFromParcel(Parcel in) {
            return new Dashboard(in);
        }

        @Override
        public Dashboard[] newArray(int size) {
            return new Dashboard[size];
        }
    };

    public Dashboard() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected Dashboard(Parcel in) {
        ClassLoader loader = Dashboard.class.getClassLoader();
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.url = in.readString();
        this.contentKey = in.readString();
        this.style = in.readString();
        this.status = in.readString();
        this.inboxId = in.readString();
        this.vehicle = in.readParcelable(loader);
        this.profileDataRequirement = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.url);
        dest.writeString(this.contentKey);
        dest.writeString(this.style);
        dest.writeString(this.status);
        dest.writeString(this.inboxId);
        dest.writeParcelable(this.vehicle, flags);
        dest.writeParcelable(this.profileDataRequirement, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getUrl() { return url; }
    public String getContentKey() { return contentKey; }
    public String getStyle() { return style; }
    public String getStatus() { return status; }
    public String getInboxId() { return inboxId; }
    public Vehicle getVehicle() { return vehicle; }
    public ProfileDataRequirement getProfileDataRequirement() { return profileDataRequirement; }
}
