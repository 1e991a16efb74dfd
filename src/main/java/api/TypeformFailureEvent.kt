package api

import result.ApiResult
import retrofit2.Response

/** Marking the ad form answered failed for the request requestId. */
class TypeformFailureEvent(@JvmField val requestId: TypeformRequest?, response: Response<*>?, throwable: Throwable?) :
    ApiResult(requestId, response, throwable)
