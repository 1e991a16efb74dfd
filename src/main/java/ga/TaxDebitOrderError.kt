package ga

import result.ApiResult
import retrofit2.Response

/** A FetchOrderRequest failed: the request, and the response or the throwable. */
class TaxDebitOrderError(request: Any?, response: Response<*>?, error: Throwable?) : ApiResult(request, response, error)
