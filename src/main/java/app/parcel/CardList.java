/*
 * Carries an array of Item objects as field 1 of a framed parcel object, comparing and hashing the
 * array by its elements so lists with matching items are equal.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class CardList extends ParcelBase {
    public Item[] items;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CardList)) {
            return false;
        }

        final CardList object = (CardList)obj;
        return
            Arrays.equals(items, object.items);
    }

    @Override
    public int hashCode() {
        // Content hashing keeps the hash in step with Arrays.equals; an empty array and a null
        // array compare unequal and also hash differently, 1 versus 0 before wrapping, so 32
        // versus 31.
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(items)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeTypedArray(parcel, 1, items, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<CardList> CREATOR = new ParcelCreator(1);
}
