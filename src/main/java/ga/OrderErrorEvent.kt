package ga

import result.ApiResult
import retrofit2.Response

/** A PreCheckoutRequest failed: the request, and the response or the throwable. */
class OrderErrorEvent(request: Any?, response: Response<*>?, error: Throwable?) : ApiResult(request, response, error)
