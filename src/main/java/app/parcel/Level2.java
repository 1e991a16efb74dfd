/*
 * Wraps a single int level and writes it as field 1 of a framed parcel object, with equality and
 * hash taken from that one value.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Level2 extends ParcelBase {
    public int level;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Level2)) {
            return false;
        }

        final Level2 object = (Level2)obj;
        return
            equal(level, object.level);
    }

    @Override
    public int hashCode() {
        // The int is boxed to Integer inside the array, so a level of 5 hashes to 31 + 5 = 36.
        return Arrays.hashCode(new Object[] {
            level
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The 4-byte header for field 1 must come right before the raw int so the declared size
        // matches what is written.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(level);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Level2> CREATOR = new SecondaryCreator(7);
}
