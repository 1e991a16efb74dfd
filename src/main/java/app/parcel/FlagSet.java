/*
 * Pairs a boolean flag with an int array and writes them as fields 1 and 2 of a framed parcel
 * object; the array is compared and hashed by content.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class FlagSet extends ParcelBase {
    public boolean flag;
    public int[] indices;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FlagSet)) {
            return false;
        }

        final FlagSet object = (FlagSet)obj;
        return
            equal(flag, object.flag) &&
            Arrays.equals(indices, object.indices);
    }

    @Override
    public int hashCode() {
        // flag is boxed to Boolean and the array is reduced to its content hash first, so two sets
        // with equal flags and matching index arrays hash the same, as equals requires.
        return Arrays.hashCode(new Object[] {
            flag, Arrays.hashCode(indices)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // The flag travels as the int 1 or 0 behind a 4-byte header for field 1.
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.writeIntArray(parcel, 2, indices);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<FlagSet> CREATOR = new ParcelCreator(3);
}
