/*
 * Declares the toll tag service's endpoints: tag activation and replacement, per-plate dashboards
 * and statements, transaction disputes, billing configuration, checkout and credit orders,
 * recharge offers, tag orders, portability and shipment addresses. Some endpoints appear twice
 * with the same path and body: once as a Call for callback code and once as a suspend function
 * returning Response for coroutines. Suspend methods hand back the Response even on an HTTP error
 * status, so callers test isSuccessful themselves.
 */
package api

import br.com.dormerix.zonaazul.model.BillingConfigurationBody
import br.com.dormerix.zonaazul.model.CancelTagRequest
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.LastAddressesDelivered
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.RechargeOptions
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.UploadUrl
import br.com.dormerix.zonaazul.model.TagEarlyRechargeOptions
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.TagPortabilityBody
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.TaxCheckout
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TollTagCreditBody
import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody
import br.com.dormerix.zonaazul.model.TollTagPreCheckoutBody
import br.com.dormerix.zonaazul.model.TollTagActivateBody
import br.com.dormerix.zonaazul.model.TollTagActivateStatus
import br.com.dormerix.zonaazul.model.TollTagBillingConfiguration
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.TollTagDashboardItem
import br.com.dormerix.zonaazul.model.TollTagStatementBody
import br.com.dormerix.zonaazul.model.TollTagStatementMonthlyBody
import br.com.dormerix.zonaazul.model.TollTagValidate
import br.com.dormerix.zonaazul.model.TransactionDisputeBody
import br.com.dormerix.zonaazul.model.UserAddress

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TollTagApi {

    /**
     * Replacement reasons for a tag, fetched from a coroutine.
     */
    @GET("tag/replaceReasons")
    suspend fun getReplaceReasons(): Response<List<TagReason>>

    /**
     * The serial number fills the path and the activation data goes in the JSON body.
     */
    @POST("tag/{serialNumber}/activate")
    fun activateTag(
        @Path("serialNumber") serialNumber: String,
        @Body body: TollTagActivateBody,
    ): Call<TollTagActivateStatus>

    /**
     * Declares no body, so Retrofit posts an empty one.
     */
    @POST("tag/{serialNumber}/validate")
    fun validateTag(
        @Path("serialNumber") serialNumber: String,
    ): Call<TollTagValidate>

    /**
     * Same request as fetchDashboard; this form returns a Call for callback code.
     */
    @GET("home/{registrationPlate}")
    fun getDashboard(
        @Path("registrationPlate") registrationPlate: String,
    ): Call<TollTagDashboard>

    @GET("home/{registrationPlate}")
    suspend fun fetchDashboard(
        @Path("registrationPlate") registrationPlate: String,
    ): Response<TollTagDashboard>

    /**
     * Reads one statement entry by id; the result has the same type that addTransactionDispute
     * returns.
     */
    @GET("account/statement/{id}")
    fun getStatementById(
        @Path("id") id: Long?,
    ): Call<TollTagDashboardItem>

    /**
     * Takes the time zone as a required X-TimeZone header, next to the statement filter in the
     * body.
     */
    @POST("account/statement")
    fun getStatement(
        @Body body: TollTagStatementBody,
        @Header("X-TimeZone") timeZone: String,
    ): Call<TollTagDashboard>

    @POST("account/statement/email")
    fun sendStatementEmail(
        @Body body: TollTagStatementMonthlyBody,
    ): Call<Void>

    /**
     * Reasons for a placeType, returned as KeyValue pairs.
     */
    @GET("account/dispute/reasons")
    fun getDisputeReasons(
        @Query("placeType") placeType: String,
    ): Call<List<KeyValue>>

    @POST("account/tag-transaction/dispute/add")
    fun addTransactionDispute(
        @Body body: TransactionDisputeBody,
    ): Call<TollTagDashboardItem>

    /**
     * No body is declared, so Retrofit posts an empty one, and the JSON content type comes from
     * the fixed header. The reply is an UploadUrl, as with getPortabilityUploadUrl.
     */
    @Headers("Content-Type: application/json")
    @POST("account/tag-transaction/{transactionId}/dispute/upload-url")
    fun createDisputeUploadUrl(
        @Path("transactionId") transactionId: String,
    ): Call<UploadUrl>

    /**
     * Writes the configuration from the body and returns a TollTagBillingConfiguration, the type
     * that getBillingConfiguration reads per plate.
     */
    @PUT("account/billing-configuration")
    fun updateBillingConfiguration(
        @Body body: BillingConfigurationBody
    ): Call<TollTagBillingConfiguration>

    @GET("account/billing-configuration")
    fun getBillingConfiguration(
        @Query("registrationPlate") registrationPlate: String
    ): Call<TollTagBillingConfiguration>

    /**
     * Same endpoint as submitCheckout; the Call form is for callback code.
     */
    @POST("checkout/finish")
    fun submitCheckoutCall(@Body body: TagCheckoutBody): Call<TagOrderFinish>

    @POST("checkout/finish")
    suspend fun submitCheckout(@Body body: TagCheckoutBody): Response<TagOrderFinish>

    /**
     * getCheckoutStatus and getCheckoutOrder request the same path but parse the reply into
     * different types: TagOrderFinish here and Order there. getCreditOrder fixes the category to
     * TAG and parses TaxDebitOrder.
     */
    @GET("checkout/status/{category}/{id}")
    suspend fun getCheckoutStatus(
        @Path("category") category: String,
        @Path("id") id: Long?,
    ): Response<TagOrderFinish>

    @GET("checkout/status/{category}/{id}")
    fun getCheckoutOrder(
        @Path("category") category: String,
        @Path("id") id: Long?,
    ): Call<Order>

    /**
     * PATCH with no body, so Retrofit sends an empty one; only the status matters.
     */
    @PATCH("checkout/{category}/{id}/cancel")
    fun cancelCheckout(
        @Path("category") category: String,
        @Path("id") id: Long?,
    ): Call<Void>

    /**
     * The path is built from category and id, as for the status and cancel calls.
     */
    @POST("checkout/{category}/{id}/resend/invoice")
    fun resendInvoice(
        @Path("category") category: String,
        @Path("id") id: Long?
    ): Call<Void>

    /**
     * The CancelTagRequest body says what to cancel; no reply body is parsed.
     */
    @POST("account/tag/cancel")
    fun cancelTag(@Body body: CancelTagRequest): Call<Void>

    /** What a tag credit costs (the older credit screen, TollTagAddCreditActivity). */
    @POST("credit/pre-checkout")
    fun creditPreCheckout(@Body body: TollTagPreCheckoutBody?): Call<TaxCheckout>

    /** A paid tag credit: the order made. */
    @POST("credit")
    fun addCredit(@Body body: TollTagCreditBody?): Call<TaxDebitOrder>

    /** A tag credit order as it stands. */
    @GET("checkout/status/TAG/{id}")
    fun getCreditOrder(@Path("id") id: Long?): Call<TaxDebitOrder>

    /**
     * Takes a TagCheckoutBody, the same body submitCheckout posts to finish, while
     * creditPreCheckout uses its own body type.
     */
    @POST("checkout/pre-checkout")
    suspend fun preCheckout(@Body body: TagCheckoutBody): Response<TaxCheckout>

    @GET("checkout/recharge-options")
    suspend fun getRechargeOptions(): Response<RechargeOptions>

    @GET("checkout/early-recharge-options")
    suspend fun getEarlyRechargeOptions(): Response<TagEarlyRechargeOptions>

    @GET("checkout/automatic-recharge-offer")
    suspend fun getAutomaticRechargeOffer(): Response<SimpleText>

    /**
     * The plates come back as a plain list of strings.
     */
    @GET("account/active-user-tag-plates")
    suspend fun getActiveUserTagPlates(): Response<List<String>>

    @GET("tag-order/{id}")
    suspend fun getTagOrder(
        @Path("id") id: Long?,
    ): Response<TagOrder>

    /**
     * Same path as getShipmentAddress, without the quantity and paymentType queries.
     */
    @GET("address/{zipCode}")
    suspend fun getAddress(
        @Path("zipCode") zipCode: String,
    ): Response<UserAddress>

    /**
     * Response<Void>: success is read from the status alone.
     */
    @POST("account/portability/{tagOrderId}")
    suspend fun createPortability(
        @Path("tagOrderId") tagOrderId: Long?,
        @Body body: TagPortabilityBody,
    ): Response<Void>

    @GET("shipment/last-addresses-delivered")
    suspend fun getLastAddressesDelivered(): Response<List<LastAddressesDelivered>>

    /**
     * Posts an empty body, as createDisputeUploadUrl does, with the tag order id and plate in the
     * path.
     */
    @Headers("Content-Type: application/json")
    @POST("account/portability/{tagOrderId}/{registrationPlate}/upload-url")
    suspend fun getPortabilityUploadUrl(
        @Path("tagOrderId") tagOrderId: Long?,
        @Path("registrationPlate") registrationPlate: String,
    ): Response<UploadUrl>

    /** The zip code's address with the shipment of a tag order: its fee for the quantity and wallet payment type. */
    @GET("address/{zipCode}")
    fun getShipmentAddress(
        @Path("zipCode") zipCode: String,
        @Query("quantity") quantity: Int?,
        @Query("paymentType") paymentType: String?,
    ): Call<UserAddress>

    /** A paid tag order (the older order form, TollTagRegisterActivity): the order made. */
    @POST("tag-order")
    fun purchaseTag(@Body body: TollTagOrderRequestBody?): Call<Order>

    /** The delivery data (recipient, phone, address) of the tag order already made. */
    @PUT("tag-order")
    fun updateTagOrderAddress(@Body body: TollTagOrderRequestBody?): Call<Void>
}
