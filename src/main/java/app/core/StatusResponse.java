/*
 * Parcelable status code and message. writeToParcel writes both as numbered fields inside one
 * object header, and CREATOR rebuilds instances.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class StatusResponse extends ParcelableBase {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new IndexedParcelCreator(23);
    public final String message;
    public final int statusCode;

    public StatusResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position goes to finishObject, so these two calls must stay paired around
        // the field writes.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // The header for field 1 is written by hand, so it must come directly before its int
        // value.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
