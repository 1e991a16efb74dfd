package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;
import io.realm.RealmObject;

/**
 * Profile data that a dashboard card asks the user to complete before it opens; type names what.
 */
public class ProfileDataRequirement extends RealmObject implements Parcelable {
    private String type;

    public static final Creator<ProfileDataRequirement> CREATOR = new Creator<ProfileDataRequirement>() {
        @Override
        public ProfileDataRequirement createFromParcel(Parcel in) {
            return new ProfileDataRequirement(in);
        }

        @Override
        public ProfileDataRequirement[] newArray(int size) {
            return new ProfileDataRequirement[size];
        }
    };

    public ProfileDataRequirement() {
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected ProfileDataRequirement(Parcel in) {
        ClassLoader loader = ProfileDataRequirement.class.getClassLoader();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() { return type; }
}
