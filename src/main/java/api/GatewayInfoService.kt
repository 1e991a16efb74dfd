package api

import br.com.dormerix.zonaazul.model.GatewayInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * ItemIdLabelSubscriber's one call (label first, item id second): the card gateway of the payment
 * type, answered to app.adapters2.CameraConfig (a Callback<GatewayInfo>). No caller shows the path.
 */
interface GatewayInfoService {
    @GET("gateway/info")
    fun m(@Query("label") label: String?, @Query("itemId") itemId: Long?): Call<GatewayInfo>
}
