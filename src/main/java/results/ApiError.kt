package results

import retrofit2.Response

/**
 * A call's failure: the parser for its error body, the response (null when the call threw) and
 * the throwable (null when the server answered with an error status).
 */
class ApiError(val parser: Any?, val response: Response<*>?, val throwable: Throwable?)
