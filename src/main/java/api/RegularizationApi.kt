/*
 * Declares Retrofit endpoints that look up a vehicle's regularizations by plate and create, reread
 * and cancel a regularization order. createRegularizationOrder returns the Order whose id the get
 * and delete calls take; the delete reports only the HTTP status.
 */
package api

import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.Regularization
import br.com.dormerix.zonaazul.model.RegularizationOrderRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RegularizationApi {

    /**
     * Searches all regularizations placed on a vehicle
     */
    @GET("regularization/all")
    fun searchRegularizations(@Query("registrationPlate") registrationPlate: String?): Call<Regularization>

    /**
     * Creates a regularization order
     */
    @POST("regularization/order")
    fun createRegularizationOrder(@Body request: RegularizationOrderRequest?): Call<Order>

    /**
     * Gets the order content again
     */
    @GET("regularization/order/{id}")
    fun getRegularizationOrder(@Path("id") orderId: Long?): Call<Order>

    /**
     * Cancels an order
     */
    @DELETE("regularization/order/{id}")
    fun cancelRegularizationOrder(@Path("id") orderId: Long?): Call<Void?>
}
