/*
 * Wraps one int index and writes it as field 1 of a framed parcel object; Tile takes one as its
 * header and compares through this equals.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Index extends ParcelBase {
    public int index;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Index)) {
            return false;
        }

        final Index object = (Index)obj;
        return
            equal(index, object.index);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            index
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 gets a hand-written header declaring 4 bytes, and the raw writeInt right after
        // fills exactly that; an extra write between them would break the declared size.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(index);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Index> CREATOR = new ParcelCreator(9);
}
