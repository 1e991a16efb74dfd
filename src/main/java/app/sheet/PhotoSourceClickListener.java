/*
 * Click handler for the upload gallery sheet that records or reports the photo choice and then
 * closes the sheet. Action 0 asks the UploadGalleryActivity behind the listener to refresh its
 * upload status. Action 1 stores "TYPE_LIBRARY" in selectedFileName and any other action stores
 * "TYPE_CAMERA". Each value is set before close runs.
 */
package app.sheet;

import android.view.View;

import br.com.dormerix.zonaazul.activity.UploadGalleryActivity;

import app.events2.BookingAvailabilityCards;

public final class PhotoSourceClickListener implements View.OnClickListener {
    public final int action;
    public final UploadGallerySheet owner;

    public PhotoSourceClickListener(UploadGallerySheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UploadGallerySheet owner = this.owner;
        switch (action) {
            case 0:
                PollMarker pollMarker = owner.listener;
                if (pollMarker != null) {
                    // The listener must be a BookingAvailabilityCards targeting an UploadGalleryActivity,
                    // or these casts throw ClassCastException.
                    UploadGalleryActivity uploadGalleryActivity = (UploadGalleryActivity) ((BookingAvailabilityCards) pollMarker).target;
                    int i = UploadGalleryActivity.NO_FLAGS;
                    uploadGalleryActivity.refreshUploadStatus();
                }
                // The sheet closes even when no listener is set.
                owner.close();
                return;
            case 1:
                owner.selectedFileName = "TYPE_LIBRARY";
                owner.close();
                return;
            default:
                owner.selectedFileName = "TYPE_CAMERA";
                owner.close();
                return;
        }
    }
}
