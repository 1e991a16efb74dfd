/*
 * Declares the Retrofit endpoints for roadside assistance: what a plate has hired, fetching or
 * creating an assistance order, and pricing a package before checkout. Every method is a suspend
 * call returning Response, so HTTP error statuses come back as a non-successful Response and are
 * not thrown.
 */
package api

import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import br.com.dormerix.zonaazul.model.insurance.assistance.request.AssistanceOrderRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AssistanceService {

    @GET("assistance/hired/{registrationPlate}")
    suspend fun getHiredAssistance(@Path("registrationPlate") registrationPlate: String?): Response<HiredAssistance>

    @GET("assistance/order/{id}")
    suspend fun getAssistanceOrder(@Path("id") orderId: Long?): Response<Order>

    @POST("assistance/order")
    suspend fun createAssistanceOrder(@Body body: AssistanceOrderRequest): Response<Order>

    /**
     * The orderId argument is sent as the packageId query. Retrofit leaves out a query parameter
     * whose value is null.
     */
    @GET("assistance/pre-checkout")
    suspend fun getAssistancePreCheckout(@Query("packageId") orderId: Long?, @Query("type") assistanceType: String?): Response<Assistance>
}
