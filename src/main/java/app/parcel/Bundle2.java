/*
 * Groups three nested parcelables, a CountHolder, a Footer and an Extras, and writes each as its
 * own numbered field inside one framed object. Equality and hashing go through each member's own
 * equals and hashCode. A change to how CountHolder compares therefore changes how Bundle2
 * compares.
 */
package app.parcel;

import static app.util.Check.equal;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelBase;
import app.core.ParcelWriter;

import java.util.Arrays;

public final class Bundle2 extends ParcelBase {
    public CountHolder header;
    public Footer footer;
    public Extras extras;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Bundle2)) {
            return false;
        }

        final Bundle2 object = (Bundle2)obj;
        return
            equal(header, object.header) &&
            equal(footer, object.footer) &&
            equal(extras, object.extras);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            header, footer, extras
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field numbers 1 to 3 follow declaration order; renumbering them changes what the reading
        // Creator finds where.
        ParcelWriter.writeParcelable(parcel, 1, header, flags);
        ParcelWriter.writeParcelable(parcel, 2, footer, flags);
        ParcelWriter.writeParcelable(parcel, 3, extras, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    public static final Parcelable.Creator<Bundle2> CREATOR = new SecondaryCreator(0);
}
