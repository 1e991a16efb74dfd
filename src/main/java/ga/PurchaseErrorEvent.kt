package ga

import result.ApiResult
import retrofit2.Response

/** A PurchaseRequest failed: the request, and the response or the throwable (412: out of the served cities). */
class PurchaseErrorEvent(request: Any?, response: Response<*>?, error: Throwable?) : ApiResult(request, response, error)
