package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Ticket failure; all constructor arguments pass through to ApiResult untouched.
 */
public final class TicketFailedEvent extends ApiResult {
    public TicketFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
