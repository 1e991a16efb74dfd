package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A registration plate standard the vehicle form offers: id 0 is the default (old) standard,
 * 1 the Mercosul one; name is the button's label. Kept across recreation as a Parcelable.
 */
public class VehiclePlateType implements Parcelable {

    private final int id;
    private final String name;

    public VehiclePlateType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected VehiclePlateType(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehiclePlateType> CREATOR = new Creator<VehiclePlateType>() {
        @Override
        public VehiclePlateType createFromParcel(Parcel in) {
            return new VehiclePlateType(in);
        }

        @Override
        public VehiclePlateType[] newArray(int size) {
            return new VehiclePlateType[size];
        }
    };
}
