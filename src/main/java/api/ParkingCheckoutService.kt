package api

import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.ParkingOrderRequest
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ParkingCheckoutSubscriber's calls (base_parking_url; answers as ApiCallback6 kinds 19-27 read them).
 * Where the same call is in ParkingApi its path is used; checkout and businessCard have no caller that
 * shows a path (plainest names). Checkouts come back raw: the subscriber's converters parse them by status.
 */
interface ParkingCheckoutService {
    @GET("order/{id}")
    fun order(@Path("id") id: Long?): Call<ParkingOrder>

    @POST("order/pre-checkout")
    fun preCheckout(@Body body: ParkingCheckoutRequest?): Call<ResponseBody>

    @POST("order/checkout")
    fun checkout(@Body body: ParkingCheckoutRequest?): Call<ResponseBody>

    @POST("order")
    fun order(@Body body: ParkingOrderRequest?): Call<ParkingOrder>

    @DELETE("order/{id}")
    fun cancelOrder(@Path("id") id: Long?): Call<Void>

    @POST("garages")
    fun garages(@Body body: BusinessCardBody?): Call<List<BusinessCard>>

    @POST("zletric/places")
    fun electricRecharging(@Body body: BusinessCardBody?): Call<List<BusinessCard>>

    @GET("garages/phone")
    fun businessCard(@Query("phone") phone: String?): Call<BusinessCard>

    @GET("estapar/dashboard")
    fun dashboard(@Query("registrationPlate") registrationPlate: String?): Call<List<SubmenuDashboard>>
}
