package db

import result.ApiResult
import retrofit2.Response

/** A PrepareRequest failed: the request, and the response or the throwable; the dashboard shows its error in place. */
class PaymentRequestEvent(request: PrepareRequest?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error)
