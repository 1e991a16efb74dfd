package api

import br.com.dormerix.zonaazul.model.FuelProducts
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.WalletOrderRequest

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    /**
     * Overloaded by parameter type: a Long id does a GET, and a WalletOrderRequest body does a
     * POST.
     */
    @GET("order/{id}")
    fun order(@Path("id") id: Long?): Call<Order>

    @DELETE("order/{id}")
    fun cancelOrder(@Path("id") id: Long?): Call<Order>

    @POST("order/{id}/resend-invoice")
    fun resendInvoice(@Path("id") id: Long?): Call<Void?>

    @POST("order")
    fun order(@Body body: WalletOrderRequest): Call<Order>

    /**
     * Any null preference is left out of the query string.
     */
    @GET("order/products")
    fun products(
        @Query("preferredPaymentMethodId") preferredPaymentMethodId: Long?,
        @Query("preferredWallet") preferredWallet: String?,
        @Query("selectedWallet") selectedWallet: String?
    ): Call<FuelProducts>
}
