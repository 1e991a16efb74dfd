package api

import result.ApiResult
import retrofit2.Response

/**
 * Failure event base of the handlers that name it: the request event, the response and the
 * throwable, as ApiResult reads them.
 */
open class ApiFailure(sender: Any?, response: Response<*>?, throwable: Throwable?) :
    ApiResult(sender, response, throwable) {
    /** The failure of a call whose error results.ApiError carries. */
    constructor(error: results.ApiError) : this(error, error.response, error.throwable)
}
