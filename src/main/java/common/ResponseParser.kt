package common

import result.ApiResult
import result.ResultFailure
import result.ResultSuccess
import retrofit2.Response

/**
 * Turns a Retrofit answer into the outcome the view models and suspend lambdas hand on: the body
 * of a 2xx answer as a [ResultSuccess], any other answer as a [ResultFailure] whose ApiResult is
 * tagged with [type] (the class the caller asked for) and keeps the response and its error body.
 */
object ResponseParser {
    @JvmStatic
    fun parse(response: Response<*>, type: Class<*>): Any {
        return if (response.isSuccessful) {
            ResultSuccess(response.body())
        } else {
            ResultFailure(ApiResult(type, response, null))
        }
    }
}
