/*
 * Describes a card with a numeric level, text strings, two bitmaps, a launch intent and a nested
 * CardContent, serialized as eight numbered fields inside one framed parcel object. equals and
 * hashCode cover exactly the same eight fields, so cards that compare equal also hash equally.
 * Group relies on this equals when it compares its arrays of cards.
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

public final class ActionCard extends ParcelBase {
    public int level;
    public String title;
    public Bitmap icon;
    public Bitmap largeIcon;
    public String text;
    public String subText;
    public PendingIntent contentIntent;
    /**
     * detail is a CardContent, so its own equals decides part of card equality here.
     */
    public CardContent detail;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ActionCard)) {
            return false;
        }

        final ActionCard object = (ActionCard)obj;
        return
            equal(level, object.level) &&
            equal(title, object.title) &&
            equal(icon, object.icon) &&
            equal(largeIcon, object.largeIcon) &&
            equal(text, object.text) &&
            equal(subText, object.subText) &&
            equal(contentIntent, object.contentIntent) &&
            equal(detail, object.detail);
    }

    @Override
    public int hashCode() {
        // level is autoboxed to Integer so it can sit in the Object array beside the reference
        // fields.
        return Arrays.hashCode(new Object[] {
            level, title, icon, largeIcon, text, subText,
            contentIntent, detail
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must reach finishObject at the end, and every field
        // write must sit between the two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The int has no helper writer, so a header for field 1 declaring 4 bytes is written by
        // hand, and the writeInt right after must follow it directly so the size matches.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(level);
        ParcelWriter.writeString(parcel, 2, title);
        ParcelWriter.writeParcelable(parcel, 3, icon, flags);
        ParcelWriter.writeParcelable(parcel, 4, largeIcon, flags);
        ParcelWriter.writeString(parcel, 5, text);
        ParcelWriter.writeString(parcel, 6, subText);
        ParcelWriter.writeParcelable(parcel, 7, contentIntent, flags);
        ParcelWriter.writeParcelable(parcel, 8, detail, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<ActionCard> CREATOR = new ParcelCreator(27);
}
