/*
 * The brand or bank behind a payment method, stored in Realm and parceled along with it. The
 * Parcel constructor reads name and then imageUrl, the same order writeToParcel writes them.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * The card brand or bank that processes a payment method, with the logo shown beside it.
 */
public class Processor extends RealmObject implements Parcelable {
    private String name;
    private String imageUrl;

    public static final Creator<Processor> CREATOR = new Creator<Processor>() {
        @Override
        public Processor createFromParcel(Parcel in) {
            return new Processor(in);
        }

        @Override
        public Processor[] newArray(int size) {
            return new Processor[size];
        }
    };

    /**
     * Realm needs this public no-argument constructor to create its own instances.
     */
    public Processor() {
    }

    /**
     * A Parcel holds no field names, so swapping these two reads would put the name into imageUrl
     * and the reverse.
     */
    protected Processor(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
}
