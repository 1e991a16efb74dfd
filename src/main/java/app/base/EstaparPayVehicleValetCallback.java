/*
 * A no-argument callback bound to the valet request activity, which runs one of three actions
 * chosen by `action`. Action 0 closes the screen and schedules a delayed reset. Action 1 builds a
 * parking checkout request, logs it and posts it on the default `EventBus`. Any other value clears
 * the activity's `parkingCheckoutState`. Action 0 schedules action 2, and action 2 falls into that
 * last clearing branch.
 */
package app.base;

import android.os.Bundle;

import br.com.dormerix.zonaazul.activity.EstaparPayRequestVehicleValetActivity;
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel;
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest;
import br.com.dormerix.zonaazul.model.Vehicle;

import app.api.callback.ParkingCheckoutHolder;
import app.dispatch.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EstaparPayVehicleValetCallback implements Function0 {

    public final int action;
    public final EstaparPayRequestVehicleValetActivity activity;

    public EstaparPayVehicleValetCallback(EstaparPayRequestVehicleValetActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Actions 0 and 1 return `Unit.INSTANCE`. The default branch returns `null`.
        switch (action) {
            case 0:
                EstaparPayRequestVehicleValetActivity activity = this.activity;
                EstaparPayValetViewModel viewModel = (EstaparPayValetViewModel) activity.viewModel.getValue();
                // Passes a 1000 ms delay and a fresh callback with action 2 to the view model.
                // That callback's default branch clears `parkingCheckoutState`. This call comes
                // before the back press and `closeScreen`, so the reset is handed over while the
                // activity is still open.
                viewModel.changeScreenStateAfterDelay(1000L, new EstaparPayVehicleValetCallback(activity, 2));
                activity.getOnBackPressedDispatcher().onBackPressed();
                activity.closeScreen();
                return Unit.INSTANCE;
            case 1:
                EstaparPayRequestVehicleValetActivity activity2 = this.activity;
                int i2 = EstaparPayRequestVehicleValetActivity.DEFAULT_FLAGS;
                // The loading indicator is shown before the request is built and posted.
                activity2.showLoading();
                String barcode = activity2.barcode;
                Vehicle vehicle = activity2.vehicle;
                // A missing vehicle yields a null plate instead of an exception. The request is
                // then built with a null plate and the activity's `barcode`.
                String registrationPlate = vehicle != null ? vehicle.getRegistrationPlate() : null;
                // Stored on the activity as well as posted. The same `pendingRequest` object is
                // what reaches the `EventBus`.
                activity2.pendingRequest = new ParkingCheckoutHolder(new ParkingCheckoutRequest(barcode, registrationPlate, null, null, 12, null));

                Bundle bundle = new Bundle();
                Vehicle vehicle2 = activity2.vehicle;
                bundle.putString("registration_plate", vehicle2 != null ? vehicle2.getRegistrationPlate() : null);
                AnalyticsTracker t = AnalyticsTracker.getInstance(activity2);
                t.logEvent(bundle, "click_request_vehicle");

                // Posted only after the analytics event is logged. Subscribers on the default bus
                // receive the holder that wraps the checkout request.
                EventBus.getDefault().post(activity2.pendingRequest);
                return Unit.INSTANCE;
            default:
                this.activity.parkingCheckoutState.setValue(null);
                return null;
        }
    }
}
