/*
 * Carries a registration plate, a has-insurer flag and a user id across Android components as a
 * Parcelable. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InsurerQuestion implements Parcelable {
    private Boolean hasInsurer;
    private String registrationPlate;
    private Long userId;

    public static final Creator<InsurerQuestion> CREATOR = new Creator<InsurerQuestion>() {
        @Override
        public InsurerQuestion createFromParcel(Parcel in) {
            return new InsurerQuestion(in);
        }

        @Override
        public InsurerQuestion[] newArray(int size) {
            return new InsurerQuestion[size];
        }
    };

    public InsurerQuestion(Parcel in) {
        // The read order is string, int, long, matching writeToParcel. Changing one side alone
        // shifts every later read.
        this.registrationPlate = in.readString();
        this.hasInsurer = in.readInt() != 0;
        this.userId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.registrationPlate);
        // The flag travels as an int, so a null hasInsurer is written as 0 and comes back as
        // false, never as null.
        dest.writeInt(this.hasInsurer != null && this.hasInsurer ? 1 : 0);
        dest.writeLong(this.userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getHasInsurer() {
        return hasInsurer;
    }

    public String getRegistrationPlate() {
        return registrationPlate;
    }

    public Long getUserId() {
        return userId;
    }
}
