/*
 * Hands the outcome of a policy upload and the vehicle sheet's picks back to InsurerActivity,
 * reading and writing its fields directly. invoke first moves to the UI thread. From there it
 * either hides the loader and shows the screen's error dialog, or builds the policy request from
 * the selected vehicle and posts it on the EventBus. The sheet callbacks collapse the sheet before
 * they change the vehicle.
 */
package ui;

import app.ui.widgets.VehicleCallback;
import br.com.dormerix.zonaazul.activity.InsurerActivity;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import events.PolicyUploadRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import org.greenrobot.eventbus.EventBus;

/**
 * The insurer landing's callbacks, by kind: 0 the policy file's upload ended (sent: the file is added to the
 * vehicle, POST insurance-policy/file-import/add; failed: the error shows), 9 the vehicle sheet (a picked vehicle's
 * insurance loads).
 */
public final class InsurerCallback implements Function4<Boolean, Integer, String, String, Unit>, VehicleCallback {
    private final InsurerActivity activity;
    private final int kind;

    public InsurerCallback(InsurerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean success, Integer code, String message, String url) {
        // runOnUiThread keeps the loader, the dialog and the activity's fields on the UI thread,
        // whichever thread calls invoke.
        activity.runOnUiThread(() -> {
            InsurerActivity a = activity;
            Vehicle vehicle = a.vehicleSelected;
            // A null success counts as a failure. So does having no selected vehicle, since there
            // is then no plate to tie the upload to.
            if (!Boolean.TRUE.equals(success) || vehicle == null) {
                a.binding.loadingView.hide();
                DialogUtils.show(a, a.screenName);
                return;
            }
            VehicleDebitRequest request = new VehicleDebitRequest(vehicle.getRegistrationPlate(), vehicle.getRenavam(),
                    vehicle.getOwnersDocument(), vehicle.getState());
            request.setImage(a.uploadedImage);
            a.uploadRequest = new PolicyUploadRequest(request);
            EventBus.getDefault().post(a.uploadRequest);
        });
        return Unit.INSTANCE;
    }

    @Override
    public void onVehicleSelected(Vehicle vehicle) {
        // The sheet collapses first, and refreshInsurance then works from the newly stored
        // vehicle.
        activity.selectVehicleBottomSheet.collapse();
        activity.vehicleSelected = vehicle;
        activity.refreshInsurance();
    }

    @Override
    public void onIdSelected(Long id) {
        activity.selectVehicleBottomSheet.collapse();
        // Only an id arrives here, so vehicleSelected is left as it is and handleVehicleId gets
        // the id.
        activity.handleVehicleId(id);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReset() {
    }
}
