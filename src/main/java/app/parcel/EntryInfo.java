/*
 * Holds an entry with a priority, an enabled flag, key and value strings, a Source and a target
 * Record, written as six numbered fields of a framed parcel object. equals covers the same six
 * fields as hashCode. Group keeps arrays of these and compares them through this equals.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class EntryInfo extends ParcelBase {
    public int priority;
    public boolean enabled;
    public String key;
    public String value;
    public Source source;
    public Record target;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof EntryInfo)) {
            return false;
        }

        final EntryInfo object = (EntryInfo)obj;
        return
            equal(priority, object.priority) &&
            equal(enabled, object.enabled) &&
            equal(key, object.key) &&
            equal(value, object.value) &&
            equal(source, object.source) &&
            equal(target, object.target);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            priority, enabled, key, value, source, target
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(priority);
        // A boolean has no direct writer here, so it is sent as a 4-byte int under field 2: true
        // becomes 1 and false becomes 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 3, key);
        ParcelWriter.writeString(parcel, 4, value);
        ParcelWriter.writeParcelable(parcel, 5, source, flags);
        // target is a Record, so equality of entries also depends on Record.equals, which reaches
        // into its Metadata.
        ParcelWriter.writeParcelable(parcel, 6, target, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<EntryInfo> CREATOR = new ParcelCreator(29);
}
