package events;

import result.ApiResult;
import retrofit2.Response;

/** The insurance quote request (POST insurer/userQuote) failed. */
public class InsurerQuoteErrorEvent extends ApiResult {

    public InsurerQuoteErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
