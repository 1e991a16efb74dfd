/*
 * A Parcelable with no fields. writeToParcel writes a single int, 1, and the CREATOR reads that
 * int back and discards it, so every unparcelled copy is a fresh empty instance.
 */
package br.com.dormerix.zonaazul.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

public final class GarageBooked implements Parcelable
{
    public static final int $stable = 0;
    public static final Parcelable.Creator<GarageBooked> CREATOR = new Creator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<GarageBooked>
    {
        @Override
        public final GarageBooked createFromParcel(Parcel parcel)
        {
            // Reading the int the writer put in keeps the parcel's read position aligned for any
            // data that follows.
            parcel.readInt();
            return new GarageBooked();
        }

        @Override
        public final GarageBooked[] newArray(int size)
        {
            return new GarageBooked[size];
        }
    }
}
