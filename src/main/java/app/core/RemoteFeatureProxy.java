/*
 * Binder proxy that writes a BinderWrapper and DetectorOptions into a request and reads back a
 * DetectedFeature array.
 */
package app.core;

import analytics.RemoteProxy;
import android.os.IBinder;
import android.os.Parcel;
import remote.BinderWrapper;

public final class RemoteFeatureProxy extends RemoteProxy {
    public RemoteFeatureProxy(IBinder iBinder, String str, int i10) {
        super(iBinder, str, i10);
    }

    public final DetectedFeature[] detectFeatures(BinderWrapper wrapper, DetectorOptions detectorOptions) {
        Parcel newRequestByVariant = newRequestByVariant();
        int flags = FlagsHolder.flags;
        newRequestByVariant.writeStrongBinder(wrapper);
        // Non-null marker before the parcelable options.
        newRequestByVariant.writeInt(1);
        detectorOptions.writeToParcel(newRequestByVariant, 0);
        // Sent with transaction code 1; createTypedArray returns null when the reply encodes a
        // null array, so callers must handle a null result.
        Parcel transactForReplyByVariant = transactForReplyByVariant(newRequestByVariant, 1);
        DetectedFeature[] detectedFeatureArr = transactForReplyByVariant.createTypedArray(DetectedFeature.CREATOR);
        // Recycled only after the array has been read out.
        transactForReplyByVariant.recycle();
        return detectedFeatureArr;
    }
}
