/*
 * Holds one long value, written as field 1 of a framed parcel object, with equality and hash taken
 * from it.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

/**
 * Timestamp wraps a timestamp value.
 */
public final class Timestamp extends ParcelBase {
    public long timestamp;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Timestamp)) {
            return false;
        }

        final Timestamp object = (Timestamp)obj;
        return
            equal(timestamp, object.timestamp);
    }

    @Override
    public int hashCode() {
        // The long is boxed to Long, whose hash XORs its high and low 32 bits, so a timestamp of 1
        // gives 31 + 1 = 32.
        return Arrays.hashCode(new Object[] {
            timestamp
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // A long takes 8 bytes, so the header for field 1 declares 8 rather than the 4 used for
        // int fields, and writeLong must follow it directly.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Timestamp> CREATOR = new SecondaryCreator(5);
}
