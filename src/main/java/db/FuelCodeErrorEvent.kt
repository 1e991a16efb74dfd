package db

import result.ApiResult
import retrofit2.Response

/**
 * Starting fueling with the code failed: the request, and the response or the throwable. The
 * screen shows the server's title/message unless the server marked the error as an acknowledged
 * warning (error meta "acknowledgeWarning": true).
 */
class FuelCodeErrorEvent(request: FuelCodeCall?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error) {

    @JvmField
    val acknowledgeWarning: Boolean = meta?.get("acknowledgeWarning") == true
}
