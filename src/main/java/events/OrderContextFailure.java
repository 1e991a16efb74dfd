package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The order built from the screen's OrderContext was refused: request, response (406 carries a link and its label in the error body's meta) and throwable, as ApiResult reads them.
 */
public final class OrderContextFailure extends ApiResult {

    public OrderContextFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
