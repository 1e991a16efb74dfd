/*
 * Describes a card's content as strings, two pending intents, a main image, an array of thumbnails
 * and Metadata, written as nine numbered fields of one framed parcel object. equals and hashCode
 * run over the same nine fields. thumbnails is the only array, so it alone is compared with
 * Arrays.equals and hashed by content. ActionCard holds one of these as its detail and compares it
 * through this equals.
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

public final class CardContent extends ParcelBase {
    public String name;
    public String label;
    public String description;
    public PendingIntent primaryIntent;
    public String url;
    public PendingIntent secondaryIntent;
    public Bitmap image;
    /**
     * Compared element by element and hashed by content, so two instances holding separate but
     * matching thumbnail arrays are equal.
     */
    public Bitmap[] thumbnails;
    public Metadata metadata;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CardContent)) {
            return false;
        }

        final CardContent object = (CardContent)obj;
        return
            equal(name, object.name) &&
            equal(label, object.label) &&
            equal(description, object.description) &&
            equal(primaryIntent, object.primaryIntent) &&
            equal(url, object.url) &&
            equal(secondaryIntent, object.secondaryIntent) &&
            equal(image, object.image) &&
            Arrays.equals(thumbnails, object.thumbnails) &&
            equal(metadata, object.metadata);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            name, label, description, primaryIntent, url,
            secondaryIntent, image, Arrays.hashCode(thumbnails), metadata
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        ParcelWriter.writeString(parcel, 2, label);
        ParcelWriter.writeString(parcel, 3, description);
        ParcelWriter.writeParcelable(parcel, 4, primaryIntent, flags);
        ParcelWriter.writeString(parcel, 5, url);
        ParcelWriter.writeParcelable(parcel, 6, secondaryIntent, flags);
        ParcelWriter.writeParcelable(parcel, 7, image, flags);
        // thumbnails is written as a typed array while image above goes as a single parcelable;
        // their field numbers 7 and 8 keep the two apart for the reader.
        ParcelWriter.writeTypedArray(parcel, 8, thumbnails, flags);
        ParcelWriter.writeParcelable(parcel, 9, metadata, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<CardContent> CREATOR = new ParcelCreator(28);
}
