package db

import result.ApiResult
import retrofit2.Response

/** The fuel menu request failed: the request, and the response or the throwable. */
class FuelMenuErrorEvent(request: FuelMenuCall?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error)
