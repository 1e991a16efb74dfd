/*
 * Holds three strings and a Metadata value, written as four numbered fields of a framed parcel
 * object. equals and hashCode cover the same four fields. EntryInfo uses a Record as its target,
 * so these methods decide part of EntryInfo equality.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Record extends ParcelBase {
    public String title;
    public String subtitle;
    public String footnote;
    /**
     * media has the same Metadata type that CardContent carries and is compared through its own
     * equals.
     */
    public Metadata media;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Record)) {
            return false;
        }

        final Record object = (Record)obj;
        return
            equal(title, object.title) &&
            equal(subtitle, object.subtitle) &&
            equal(footnote, object.footnote) &&
            equal(media, object.media);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            title, subtitle, footnote, media
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, title);
        ParcelWriter.writeString(parcel, 2, subtitle);
        ParcelWriter.writeString(parcel, 3, footnote);
        // The three strings take fields 1 to 3, and media follows them as field 4.
        ParcelWriter.writeParcelable(parcel, 4, media, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Record> CREATOR = new ParcelCreator(7);
}
