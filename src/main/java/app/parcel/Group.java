/*
 * Collects an array of ActionCard entries, two bitmaps and an array of EntryInfo children, written
 * as four numbered fields of a framed parcel object. Both arrays are compared element by element
 * through the ActionCard and EntryInfo equals methods and hashed by content. Equality here
 * therefore reaches down through cards into CardContent and through entries into Record.
 */
package app.parcel;

import static app.util.Check.equal;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Group extends ParcelBase {
    public ActionCard[] entries;
    public Bitmap cover;
    public Bitmap background;
    public EntryInfo[] children;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Group)) {
            return false;
        }

        final Group object = (Group)obj;
        return
            Arrays.equals(entries, object.entries) &&
            equal(cover, object.cover) &&
            equal(background, object.background) &&
            Arrays.equals(children, object.children);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(entries), cover, background, Arrays.hashCode(children)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Fields 1 and 4 are typed arrays and fields 2 and 3 single bitmaps; the reader matches
        // against this numbering.
        ParcelWriter.writeTypedArray(parcel, 1, entries, flags);
        ParcelWriter.writeParcelable(parcel, 2, cover, flags);
        ParcelWriter.writeParcelable(parcel, 3, background, flags);
        ParcelWriter.writeTypedArray(parcel, 4, children, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Group> CREATOR = new ParcelCreator(2);
}
