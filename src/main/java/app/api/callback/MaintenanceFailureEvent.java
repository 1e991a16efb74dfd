package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class MaintenanceFailureEvent extends ApiResult {
    /**
     * Forwards all three constructor arguments unchanged to ApiResult.
     */
    public MaintenanceFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
