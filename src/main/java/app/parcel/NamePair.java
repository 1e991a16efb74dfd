/*
 * Holds a primary and a secondary string, written as fields 1 and 2 of a framed parcel object, and
 * compares and hashes both.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class NamePair extends ParcelBase {
    public String primary;
    public String secondary;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NamePair)) {
            return false;
        }

        final NamePair object = (NamePair)obj;
        return
            equal(primary, object.primary) &&
            equal(secondary, object.secondary);
    }

    @Override
    public int hashCode() {
        // Position in the array matters, so swapping primary and secondary generally changes the
        // hash, in line with equals, which also treats the two slots as distinct.
        return Arrays.hashCode(new Object[] {
            primary, secondary
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 always carries primary and field 2 secondary; a reader relying on these numbers
        // breaks if they are swapped.
        ParcelWriter.writeString(parcel, 1, primary);
        ParcelWriter.writeString(parcel, 2, secondary);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<NamePair> CREATOR = new ParcelCreator(4);
}
