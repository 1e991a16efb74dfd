/*
 * Declares Retrofit endpoints for settling charged-back payments: listing them, creating, reading
 * and cancelling an order, resending its invoice and fetching a receipt. It also declares the
 * payment/3ds steps for an order: fingerprint, challenge and cancel. Every payment/3ds call is
 * addressed by the same orderId and category pair, so the steps for one order must reuse that
 * pair. Methods returning Call<Void> report only the HTTP status; the others map the body to a
 * model.
 */
package api

import br.com.dormerix.zonaazul.model.ChargebackOrderRequest
import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PagedResult
import br.com.dormerix.zonaazul.model.PaymentChallenge
import br.com.dormerix.zonaazul.model.PaymentFingerprint
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ChargebackApi {
    @GET("payment/chargedback/list")
    fun listChargebacks(): Call<PagedResult<History>>

    @POST("payment/chargedback/order")
    fun createChargebackOrder(@Body request: ChargebackOrderRequest?): Call<Order>

    @GET("payment/chargedback/order/{id}")
    fun getChargebackOrder(@Path("id") orderId: Long?): Call<Order>

    @DELETE("payment/chargedback/order/{id}")
    fun cancelChargebackOrder(@Path("id") orderId: Long?): Call<Void>

    @POST("payment/chargedback/order/{id}/resend/invoice")
    fun resendChargebackInvoice(@Path("id") orderId: Long?): Call<Void>

    /**
     * type is a path segment, so its value selects part of the endpoint URL.
     */
    @GET("payment/chargedback/{type}/{id}")
    fun getChargebackReceipt(
            @Path("type") type: String?,
            @Path("id") id: Long?): Call<HistoryReceipt>

    /**
     * The Kotlin parameter type is sent as the category path segment. Submit steps return the
     * updated Order, so the caller sees the order's state after each step.
     */
    @POST("payment/3ds/{orderId}/{category}/fingerprint")
    fun submitFingerprint(
            @Path("orderId") orderId: Long?,
            @Path("category") type: String?,
            @Body body: PaymentFingerprintBody): Call<Order>

    @GET("payment/3ds/{orderId}/{category}/fingerprint")
    fun getFingerprint(
            @Path("orderId") orderId: Long?,
            @Path("category") type: String?): Call<PaymentFingerprint>

    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/challenge")
    fun submitChallenge(
            @Path("orderId") orderId: Long?,
            @Path("category") type: String?,
            @Field("transStatus") transStatus: String?): Call<Order>

    @GET("payment/3ds/{orderId}/{category}/challenge")
    fun getChallenge(
            @Path("orderId") orderId: Long?,
            @Path("category") type: String?): Call<PaymentChallenge>

    /**
     * forced is a form field, and a null value is left out of the body.
     */
    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/cancel")
    fun cancelAuthentication(
            @Path("orderId") orderId: Long?,
            @Path("category") type: String?,
            @Field("forced") forced: Boolean?): Call<Void>
}
