/*
 * Wraps a single registration plate so plate lists can pass it between screens as a Parcelable;
 * the parcel holds just that one string, and the Parcel constructor reads it back the same way.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vehicle plate offered in a plate list (a booking's vehicle, the insurance quote's vehicles):
 * its registration plate.
 */
public class VehiclePlate implements Parcelable {
    private String registrationPlate;

    /**
     * Android finds this CREATOR by name to rebuild a plate from a parcel.
     */
    public static final Creator<VehiclePlate> CREATOR = new Creator<VehiclePlate>() {
        @Override
        public VehiclePlate createFromParcel(Parcel in) {
            return new VehiclePlate(in);
        }

        @Override
        public VehiclePlate[] newArray(int size) {
            return new VehiclePlate[size];
        }
    };

    public VehiclePlate(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }

    /**
     * Reads the single string that writeToParcel writes; a null plate comes back as null.
     */
    protected VehiclePlate(Parcel in) {
        this.registrationPlate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.registrationPlate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRegistrationPlate() { return registrationPlate; }
}
