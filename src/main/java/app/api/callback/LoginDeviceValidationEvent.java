package app.api.callback;

import api.ApiFailure;
import retrofit2.Response;

/**
 * Posted for a login (LoginCommand) that the server answers by asking to validate this device
 * first. The trusted-device sheet travels in the error body's meta, which the screens read.
 */
public final class LoginDeviceValidationEvent extends ApiFailure {
    public LoginDeviceValidationEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
