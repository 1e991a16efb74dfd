package events;

import app.api.callback.AddedRequest;

/** Deletes the vehicle's policy (DELETE insurance-policy/{registrationPlate}, as AddedRequest). */
public final class PolicyDeleteRequest extends AddedRequest {
    public PolicyDeleteRequest(String registrationPlate) {
        super(registrationPlate);
    }
}
