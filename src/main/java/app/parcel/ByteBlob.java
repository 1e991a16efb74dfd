/*
 * Wraps a raw byte array as field 1 of a framed parcel object. Equality compares the bytes rather
 * than the array reference, and the hash is built from the contents to agree with it.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class ByteBlob extends ParcelBase {
    public byte[] data;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ByteBlob)) {
            return false;
        }

        final ByteBlob object = (ByteBlob)obj;
        return
            Arrays.equals(data, object.data);
    }

    @Override
    public int hashCode() {
        // The content hash of data is wrapped once more in an Object array, so the result is 31
        // plus that hash rather than the content hash itself; only agreement with equals matters.
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(data)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeByteArray(parcel, 1, data);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<ByteBlob> CREATOR = new SecondaryCreator(3);
}
