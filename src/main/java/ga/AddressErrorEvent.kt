package ga

import result.ApiResult
import retrofit2.Response

/** An AddressRequest failed: the request, and the response or the throwable. */
class AddressErrorEvent(request: Any?, response: Response<*>?, error: Throwable?) : ApiResult(request, response, error)
