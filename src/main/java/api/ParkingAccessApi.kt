/*
 * Declares Retrofit endpoints for parking access: the dashboard, a pre-checkout, creating, reading
 * and cancelling an order, and a paged statement list. The two create calls send their request
 * objects as bodies through the Retrofit converter.
 */
package api

import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessDashboard
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrderRequest
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckoutRequest
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ParkingAccessApi {
    /**
     * Get the parking access dashboard
     */
    @GET("parking-access/dashboard")
    fun getDashboard(): Call<ParkingAccessDashboard>

    /**
     * The body parameter is non-null, so Kotlin forbids passing null here.
     */
    @POST("parking-access/pre-checkout")
    fun createPreCheckout(@Body parkingAccessPreCheckoutRequest: ParkingAccessPreCheckoutRequest): Call<ParkingAccessPreCheckout>

    /**
     * Create a parking access order
     */
    @POST("parking-access/order")
    fun createOrder(@Body parkingAccessOrderRequest: ParkingAccessOrderRequest): Call<ParkingAccessOrder>

    @GET("parking-access/order/{id}")
    fun getOrder(@Path("id") orderId: Long?): Call<ParkingAccessOrder>

    @DELETE("parking-access/order/{id}")
    fun cancelOrder(@Path("id") orderId: Long?): Call<Void>

    /**
     * Get parking access statements
     */
    @GET("statement/items")
    fun getStatements(@Query("page") page: Int?): Call<ParkingAccessStatement>
}
