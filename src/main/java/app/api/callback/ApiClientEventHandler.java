/*
 * Subscribes to request events on the EventBus and turns each into at most one Retrofit call,
 * mostly on OtpApi and a few on UserApi. Most calls are enqueued with a callback that gets a
 * number, this handler and the original event, so the answer can be matched back to its request.
 * The constructor builds the UserApi, stores its collaborators and registers with the bus last.
 * Two handlers can skip the network. A set BooleanEvent flag posts a failure result at once, and a
 * device token is sent only for a logged-in user whose stored token differs from the new one.
 */
package app.api.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import analytics.FirebaseTokenCallback;
import api.OtpApi;
import app.adapters2.SilentCallback;
import events.DeleteAccountRequest;
import events.FingerprintRequest;
import app.session2.SessionManager2;
import app.fueling.MultiTypeDelegate;
import br.com.dormerix.zonaazul.App;
import br.com.jalravo.R;
import br.com.dormerix.zonaazul.api.UserApi;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.VehicleBody;
import br.com.dormerix.zonaazul.utils.AppUtils;
import events.PlateRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ApiClientEventHandler {

    /**
     * Used here only for the service locator and the application context that holds the token
     * preferences.
     */
    public final App app;
    /**
     * Used here to register this handler and to post the result of a skipped BooleanEvent request.
     */
    public final EventBus eventBus;

    /**
     * OtpApi given by the caller; every call below that does not go through userApi goes through
     * this one.
     */
    public final OtpApi apiService;
    /** The vehicle delete (DurationHolder2) is UserApi's; built like App builds the handlers' APIs. */
    public final UserApi userApi;

    public ApiClientEventHandler(App app, OtpApi apiService, EventBus eventBus) {
        this.app = app;
        this.apiService = apiService;
        // UserApi is built here from the service locator with the base_url resource and 60, not
        // taken from the caller like apiService.
        this.userApi = app.getServiceLocator().buildService(R.string.base_url, 60).create(UserApi.class);
        this.eventBus = eventBus;
        // Fields are assigned before eventBus.register(this), so they are already set when this instance
        // is passed out.
        eventBus.register(this);
    }

    @Subscribe
    public void onEvent(UserSession event) {
        apiService.updateUser(event.token, event.user).enqueue(new ApiCallback(5, this, event));
    }

    @Subscribe
    public void onEvent(UserHolder event) {
        apiService.saveUser(event.user).enqueue(new ApiCallback(15, this, event));
    }

    @Subscribe
    public void onEvent(BooleanEvent event) {
        // Skips the request and posts an empty result
        if (event.flag) {
            // The result carries the event as its request and null for both response and error, so
            // subscribers can tell which request it answers; success is then set to false on it.
            CallFailureA callFailureA = new CallFailureA(event, null, null);
            callFailureA.success = false;
            eventBus.post(callFailureA);
            return;
        }

        // Only reached when flag is false.
        apiService.get().enqueue(new ApiCallback(16, this, event));
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
        apiService.getProfile().enqueue(new ApiCallback(17, this, event));
    }

    @Subscribe
    public void onEvent(EmptyEventC event) {
        apiService.getPreferences().enqueue(new ApiCallback(18, this, event));
    }

    @Subscribe
    public void onEvent(VehicleEvent2 event) {
        apiService.addVehicle(event.vehicle).enqueue(new ApiCallback(19, this, event));
    }

    @Subscribe
    public void onEvent(VehicleBodyHolder event) {
        VehicleBody body = event.body;

        // Sends only the fields of the body that are set and not empty
        HashMap<String, Object> payload = new HashMap<>();
        // getDeclaredFields lists only fields declared on the body's own class, not inherited
        // ones; setAccessible lets private fields be read.
        for(Field field : body.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                // Null values and empty strings are left out, and every other value goes in under
                // the field's name; e.g. fields holding "ABC", "" and null give a one-entry map.
                if (field.get(body) != null && !"".equals(field.get(body))) {
                    payload.put(field.getName(), field.get(body));
                }
            } catch (Exception e) {
                // A field that cannot be read is printed and skipped; the loop goes on with the
                // remaining fields.
                e.printStackTrace();
            }
        }

        long id = event.vehicleId;
        // The filtered map is sent in place of the VehicleBody itself, together with the vehicle
        // id from the event.
        apiService.updateVehicle(id, payload).enqueue(new ApiCallback(20, this, event));
    }

    @Subscribe
    public void onEvent(PlateRequest event) {
        userApi.validateVehiclePlate(event.plate).enqueue(new ApiCallback(30, this, event));
    }

    @Subscribe
    public void onEvent(DurationHolder2 event) {
        // The event's duration field is the argument handed to removeVehicle.
        userApi.removeVehicle(event.duration).enqueue(new ApiCallback(21, this, event));
    }

    @Subscribe
    public void onEvent(StringPair2 event) {
        apiService.updateCredentials(event.first, event.second).enqueue(new ApiCallback(22, this, event));
    }

    @Subscribe
    public void onEvent(SummaryRequest event) {
        // getSummary is the only call here answered by ApiCallback5 rather than ApiCallback.
        apiService.getSummary().enqueue(new ApiCallback5(29, this, event));
    }

    @Subscribe
    public void onEvent(MapHolder event) {
        apiService.updateSettings(event.map).enqueue(new ApiCallback(0, this, event));
    }

    @Subscribe
    public void onEvent(DeviceInfoHolder event) {
        User user = SessionManager2.getCurrentUser();
        boolean isLogged = user != null;
        // With no user, userId falls back to 0; the isLogged check below still stops the send in
        // that case.
        long userId = user != null ? user.getId() : 0;
        String nationalToken = event.token;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences("LOGOUT_PREFS_DOCUMENT", Context.MODE_PRIVATE);
        // The key is per user, e.g. user 42 reads TOKEN_FIREBASE_NATIONAL_SAVED_42; with nothing
        // stored the result is null, which counts as a changed token.
        String nationalTokenSaved = sharedPreferences.getString("TOKEN_FIREBASE_NATIONAL_SAVED_" + userId, null);

        // Sends the token only when a user is logged in and the token changed
        if(isLogged && !nationalToken.equals(nationalTokenSaved)) {
            // The token is handed to AppUtils with the same userId before the request is enqueued.
            AppUtils.saveFirebaseNationalToken(nationalToken, userId, app);
            Log.i("ApiClient: ", "sendFirebaseToken");
            // FirebaseTokenCallback gets the userId and token along with the event; the platform
            // argument is the fixed string ANDROID.
            apiService.registerDevice(event.deviceId, "ANDROID", event.token).enqueue(new FirebaseTokenCallback(this, userId, nationalToken, event));
        }
    }

    @Subscribe
    public void onEvent(ResendOtpHolder event) {
        // The OTP screens wait for this answer (ApiCallback 8: OtpAuthResultEvent / LoginRequestFailed).
        apiService.resendOtp(event.resendOtp).enqueue(new ApiCallback(8, this, event));
    }

    @Subscribe
    public void onEvent(EmptyEventA2 event) {
        // SilentCallback gets neither this handler nor the event; ResendOtpHolder2 below uses the
        // same SilentCallback(7).
        apiService.setPrepaid(true).enqueue(new SilentCallback(7));
    }

    @Subscribe
    public void onEvent(CodeValue event) {
        apiService.validateCode(event.code).enqueue(new ApiCallback(1, this, event));
    }

    @Subscribe
    public void onEvent(LabelHolder event) {
        apiService.saveLabel(event.label).enqueue(new ApiCallback(2, this, event));
    }

    @Subscribe
    public void onEvent(EmptyRequest event) {
        apiService.getAddress().enqueue(new ApiCallback(3, this, event));
    }

    @Subscribe
    public void onEvent(UserAddressHolder event) {
        apiService.saveAddress(event.address).enqueue(new ApiCallback(4, this, event));
    }

    @Subscribe
    public void onEvent(AddressHolder event) {
        apiService.updateAddress(event.address).enqueue(new ApiCallback(6, this, event));
    }

    @Subscribe
    public void onEvent(BaseHolder event) {
        // The delegate is cast to the raw retrofit2.Callback type so enqueue accepts it; it gets
        // this handler and 10 but not the event.
        apiService.getSettings().enqueue((retrofit2.Callback) new MultiTypeDelegate(this, 10));
    }

    @Subscribe
    public void onEvent(FlagText event) {
        apiService.requestCode(event.name).enqueue(new ApiCallback(7, this, event));
    }

    @Subscribe
    public void onEvent(ResendOtpHolder2 event) {
        // Nobody waits for this answer, unlike ResendOtpHolder's.
        apiService.requestOtp(event.resendOtp).enqueue(new SilentCallback(7));
    }

    @Subscribe
    public void onEvent(OtpVerification event) {
        apiService.verifyOtp(event.verification).enqueue(new ApiCallback(9, this, event));
    }

    @Subscribe
    public void onEvent(LabelText event) {
        apiService.requestEmailCode(event.label).enqueue(new ApiCallback(10, this, event));
    }

    @Subscribe
    public void onEvent(PlateNoteRequest event) {
        apiService.updatePlateNote(event.id, event.note).enqueue(new ApiCallback(11, this, event));
    }

    @Subscribe
    public void onEvent(FingerprintRequest event) {
        // The card check with its 3DS data; ApiCallback 12 answers PaymentMethodStatusResultEvent.
        userApi.paymentVerification(event.methodId, event.securityCode, event.deviceData, event.sdkTransactionId,
                        event.sdkAppId, event.sdkReferenceNumber, event.sdkEphemeralPublicKey, event.messageVersion)
                .enqueue(new ApiCallback(12, this, event));
    }

    @Subscribe
    public void onEvent(DeleteAccountRequest event) {
        // The signed-in user's account deletion; ApiCallback 31 answers DeleteAccountSuccessEvent or DeleteAccountErrorEvent.
        userApi.getRequestDelete().enqueue(new ApiCallback(31, this, event));
    }

    @Subscribe
    public void onEvent(EmailValidationRequest event) {
        // Whether the e-mail has an account; ApiCallback 32 answers EmailValidatedEvent or EmailValidationErrorEvent.
        userApi.validate(null, event.email).enqueue(new ApiCallback(32, this, event));
    }

    @Subscribe
    public void onEvent(PaymentMethodRequest event) {
        // All seven payment fields are read from the event and passed in this order.
        userApi.paymentVerify(event.paymentMethodId, event.verifyAmount, event.productId, event.category,
                        event.amount, event.installment, event.units)
                .enqueue(new ApiCallback(13, this, event));
    }

    @Subscribe
    public void onEvent(TokenHolder3 event) {
        apiService.sendToken(event.token).enqueue(new ApiCallback(14, this, event));
    }
}
