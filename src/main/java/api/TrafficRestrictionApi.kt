package api

import br.com.dormerix.zonaazul.model.TrafficRestrictionToday
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The traffic-restriction service (base_traffic_restriction), as its handler
 * app.api.callback.OrderStatusListener calls it.
 */
interface TrafficRestrictionApi {

    /** Today's restriction for the plate (TrafficRestrictionActivity's daily check). */
    @GET("today")
    fun fetchOrder(@Query("plate") plate: String?): Call<TrafficRestrictionToday>

    /** Links the vehicle to the order; answers the order's list. */
    @POST("order/{orderId}/vehicle/{vehicleId}")
    fun assignVehicle(@Path("orderId") orderId: String?, @Path("vehicleId") vehicleId: String?): Call<List<Any?>>
}
