package db

import result.ApiResult
import retrofit2.Response

/**
 * A fueling status request failed: the request, and the response or the throwable. recoverable
 * (error meta "recoverable": true): the error screen's back returns to the caller instead of
 * closing the fueling flow.
 */
class FuelingErrorEvent(request: Any?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error)
