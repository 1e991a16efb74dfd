/*
 * Wraps a single int count and writes it as field 1 of a framed parcel object; Bundle2 uses one as
 * its header and compares through this equals.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class CountHolder extends ParcelBase {
    public int count;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CountHolder)) {
            return false;
        }

        final CountHolder object = (CountHolder)obj;
        return
            equal(count, object.count);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            count
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // A hand-built header for field 1 declares 4 bytes, matching the int written next, so
        // nothing may be written between these two calls.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(count);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<CountHolder> CREATOR = new SecondaryCreator(1);
}
