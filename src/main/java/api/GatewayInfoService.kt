package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * ItemIdLabelSubscriber's one call (label first, item id second). No caller shows the path or the
 * answer's type (its callback, app.adapters2.CameraConfig, is not written): plainest choice, the raw body.
 */
interface GatewayInfoService {
    @GET("gateway/info")
    fun m(@Query("label") label: String?, @Query("itemId") itemId: Long?): Call<ResponseBody>
}
