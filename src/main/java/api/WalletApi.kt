/*
 * Declares the wallet's Retrofit calls; each returns an unsent Call.
 */
package api

import br.com.dormerix.zonaazul.model.FuelProducts
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.WalletOrderRequest

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The wallet's calls (ActivationRequestHandler, on base_wallet): its products, wallet orders,
 * reservations and a vehicle's orders. A null query value is left out.
 */
interface WalletApi {

    /**
     * Answers the FuelProducts for the given payment method, code and wallet.
     */
    @GET("wallet/products")
    fun getOrder(
        @Query("paymentMethodId") paymentMethodId: Long?,
        @Query("code") code: String?,
        @Query("wallet") wallet: String?
    ): Call<FuelProducts>

    @POST("wallet/order")
    fun createWalletOrder(@Body request: WalletOrderRequest?): Call<Order>

    @GET("wallet/reservation/{id}")
    fun getReservation(@Path("id") reservationId: Long?): Call<Order>

    /**
     * A form post: a null value leaves the field out and sends an empty form.
     */
    @FormUrlEncoded
    @POST("wallet/value")
    fun sendValue(@Field("value") value: Long?): Call<Order>

    /**
     * Call<Void>: only the status is read, and the answer's body is discarded.
     */
    @GET("wallet/vehicle/{id}/orders")
    fun getVehicleOrders(@Path("id") vehicleId: Long?): Call<Void>
}
