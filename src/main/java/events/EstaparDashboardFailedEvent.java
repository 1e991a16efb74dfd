package events;

import result.ApiResult;
import retrofit2.Response;

/** An EstaparDashboardRequest failed: request, response and throwable, as ApiResult reads them. */
public final class EstaparDashboardFailedEvent extends ApiResult {

    public EstaparDashboardFailedEvent(EstaparDashboardRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
