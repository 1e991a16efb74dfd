package db

import result.ApiResult
import retrofit2.Response

/**
 * The status poll failed: the request, and the response or the throwable; acknowledgeWarning as
 * in FuelCodeErrorEvent (error meta "acknowledgeWarning": true).
 */
class FuelStatusErrorEvent(request: FuelStatusCall?, response: Response<*>?, error: Throwable?) :
    ApiResult(request, response, error) {

    @JvmField
    val acknowledgeWarning: Boolean = meta?.get("acknowledgeWarning") == true
}
