package api

import result.ApiResult
import retrofit2.Response

/** The monthly-parking migration could not be confirmed for the request. */
class MigrateConfirmFailedEvent(request: Any?, response: Response<*>? = null, error: Throwable? = null) :
    ApiResult(request, response, error)
