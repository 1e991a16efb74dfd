package api

import result.ApiResult
import retrofit2.Response

/** The summary of a monthly-parking migration could not be loaded for the request. */
class MigrateSummaryFailedEvent(request: Any?, response: Response<*>? = null, error: Throwable? = null) :
    ApiResult(request, response, error)
