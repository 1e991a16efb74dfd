/*
 * Carries an array of bitmaps as one typed-array field of a framed parcel object. Equality and
 * hashing work element by element over the array.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class BitmapList extends ParcelBase {
    public Bitmap[] images;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BitmapList)) {
            return false;
        }

        final BitmapList object = (BitmapList)obj;
        return
            Arrays.equals(images, object.images);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode(images) hashes the contents, matching the element-wise Arrays.equals
        // above; the array's own identity hash would give equal lists different hashes.
        return Arrays.hashCode(new Object[] {
            Arrays.hashCode(images)
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The array is written under field number 2, not 1, so whatever reads this object must
        // look for that number.
        ParcelWriter.writeTypedArray(parcel, 2, images, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    /**
     * Unlike several other types here, the creator is a SecondaryCreator given an integer, and the
     * fields it reads must match those written above.
     */
    public static final Parcelable.Creator<BitmapList> CREATOR = new SecondaryCreator(4);
}
