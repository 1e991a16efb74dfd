/*
 * Stores an invite code, its title and its share link in Realm and carries them between Android
 * components as a Parcelable. writeToParcel writes the three strings as code, title, shareUrl, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. There are
 * no setters, so the values come from Realm or from a parcel.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * The user's invite code, with the title shown for it and the link that shares it.
 */
public class Referral extends RealmObject implements Parcelable {
    private String code;
    private String title;
    private String shareUrl;

    public static final Creator<Referral> CREATOR = new Creator<Referral>() {
        @Override
        public Referral createFromParcel(Parcel in) {
            return new Referral(in);
        }

        @Override
        public Referral[] newArray(int size) {
            return new Referral[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Referral() {
    }

    /**
     * Reads in writeToParcel's order, and a null string comes back as null.
     */
    protected Referral(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() { return code; }
    public String getTitle() { return title; }
    public String getShareUrl() { return shareUrl; }
}
