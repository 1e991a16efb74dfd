package ga

import result.ApiResult
import retrofit2.Response

/** A CreditRequest failed: the request, and the response or the throwable; errorCode is the error body's code. */
class CreditPaymentError(request: Any?, response: Response<*>?, error: Throwable?) : ApiResult(request, response, error) {
    @JvmField val errorCode: String? = errorType
}
