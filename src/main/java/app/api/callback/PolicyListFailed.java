package app.api.callback;

import events.InsurersErrorEvent;
import retrofit2.Response;

/**
 * Failure event that ResponseCallback posts for the insurer list: the request, and the response or the throwable.
 */
public final class PolicyListFailed extends InsurersErrorEvent {
    public PolicyListFailed(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
