/*
 * Describes a snapshot with name and path strings, a cached flag, a byte payload and an int
 * version, written as five numbered fields of a framed parcel object. payload is the only array,
 * so it alone is compared with Arrays.equals and hashed by content. The other fields go through
 * the shared equal check.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Snapshot2 extends ParcelBase {
    public String name;
    public String path;
    public boolean cached;
    public byte[] payload;
    public int version;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Snapshot2)) {
            return false;
        }

        final Snapshot2 object = (Snapshot2)obj;
        return
            equal(name, object.name) &&
            equal(path, object.path) &&
            equal(cached, object.cached) &&
            Arrays.equals(payload, object.payload) &&
            equal(version, object.version);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            name, path, cached, Arrays.hashCode(payload), version
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        ParcelWriter.writeString(parcel, 2, path);
        // Field 3 is the boolean, sent as a 4-byte int of 1 or 0 after its own header.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(cached ? 1 : 0);
        ParcelWriter.writeByteArray(parcel, 4, payload);
        // version closes the object as field 5 with the same header-then-int pattern, so
        // finishObject must come after it.
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(version);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Snapshot2> CREATOR = new ParcelCreator(10);
}
