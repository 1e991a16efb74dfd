/*
 * Describes a display tile made of an Index header, several strings, photo and thumbnail bitmaps,
 * a launch intent and an int position, written as ten numbered fields of a framed parcel object.
 * Unlike the other types here, every field is final and set once through the constructor. The
 * references compared in equals and hashCode therefore cannot be reassigned after construction.
 * TileList carries arrays of these and compares them through this equals.
 */
package app.parcel;

import static app.util.Check.equal;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Tile extends ParcelBase {
    public final Index header;
    public final String title;
    public final String subtitle;
    public final String caption;
    public final Bitmap photo;
    public final String tag;
    public final PendingIntent launchIntent;
    public final String badge;
    public final Bitmap thumbnail;
    /**
     * position is the only primitive field and the last one written, as field 10.
     */
    public final int position;

    /**
     * Nothing is checked, so any argument, null included, is stored exactly as given.
     */
    public Tile(Index header, String title, String subtitle, String caption, Bitmap photo, String tag,
            PendingIntent launchIntent, String badge, Bitmap thumbnail, int position) {
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.photo = photo;
        this.tag = tag;
        this.launchIntent = launchIntent;
        this.badge = badge;
        this.thumbnail = thumbnail;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Tile)) {
            return false;
        }

        final Tile object = (Tile)obj;
        return
            equal(header, object.header) &&
            equal(title, object.title) &&
            equal(subtitle, object.subtitle) &&
            equal(caption, object.caption) &&
            equal(photo, object.photo) &&
            equal(tag, object.tag) &&
            equal(launchIntent, object.launchIntent) &&
            equal(badge, object.badge) &&
            equal(thumbnail, object.thumbnail) &&
            equal(position, object.position);
    }

    @Override
    public int hashCode() {
        // The ten fields go into the array in declaration order, with position boxed to Integer so
        // it sits beside the references.
        return Arrays.hashCode(new Object[] {
            header, title, subtitle, caption, photo, tag,
            launchIntent, badge, thumbnail, position
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The Index header goes first as field 1, so field numbers run 1 to 10 in declaration
        // order.
        ParcelWriter.writeParcelable(parcel, 1, header, flags);
        ParcelWriter.writeString(parcel, 2, title);
        ParcelWriter.writeString(parcel, 3, subtitle);
        ParcelWriter.writeString(parcel, 4, caption);
        ParcelWriter.writeParcelable(parcel, 5, photo, flags);
        ParcelWriter.writeString(parcel, 6, tag);
        ParcelWriter.writeParcelable(parcel, 7, launchIntent, flags);
        ParcelWriter.writeString(parcel, 8, badge);
        ParcelWriter.writeParcelable(parcel, 9, thumbnail, flags);
        // position is an int, so it needs a hand-built 4-byte header for field 10, and the
        // writeInt right after fills it.
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(position);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Tile> CREATOR = new ParcelCreator(8);
}
