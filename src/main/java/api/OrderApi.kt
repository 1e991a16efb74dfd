package api

import br.com.dormerix.zonaazul.model.BankDebitIssuer
import br.com.dormerix.zonaazul.model.FuelProducts
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderFundsAvailable
import br.com.dormerix.zonaazul.model.PaymentTypesResult
import br.com.dormerix.zonaazul.model.ProductAndPaymentTypeResult
import br.com.dormerix.zonaazul.model.ProductList
import br.com.dormerix.zonaazul.model.PurchaseToCancel
import br.com.dormerix.zonaazul.model.WalletOrderRequest
import java.math.BigDecimal

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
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

    // EventRequestHandler2's calls below: no file names their paths; each is inferred from the
    // method's name under this interface's prefix (README, "Inferred API paths"). Form keys are
    // the ones ActivationApi and WalletOrderRequest use for the same data; a null is left out.

    /** Pays an existing order (ProductListActivity): method, card token, wallet and 3DS data. */
    @FormUrlEncoded
    @POST("order/{id}/checkout")
    fun checkoutOrder(
        @Field("paymentMethodId") methodId: Long?,
        @Path("id") orderId: Long?,
        @Field("tfa") tfa: String?,
        @Field("redeemCode") redeemCode: String?,
        @Field("paymentType") paymentType: String?,
        @Field("token") token: String?,
        @Field("tokenType") tokenType: String?,
        @Field("cardProcessor") cardProcessor: String?,
        @Field("cardType") cardType: String?,
        @Field("authorizationAmount") authorizationAmount: Double?,
        @Field("deviceData") deviceData: String?,
        @Field("SDKTransactionID") sdkTransactionID: String?,
        @Field("SDKAppID") sdkAppID: String?,
        @Field("SDKReferenceNumber") sdkReferenceNumber: String?,
        @Field("SDKEphemeralPublicKey") sdkEphemeralPublicKey: String?,
        @Field("messageVersion") messageVersion: String?,
        @Field("cpf") cpf: String?,
        @Field("agency") agency: String?,
        @Field("account") account: String?
    ): Call<Order>

    /** The product list (ProductListActivity): the wallet the device can pay with and the product type shown. */
    @GET("order/products")
    fun sendPair(
        @Query("preferredPaymentMethodId") preferredPaymentMethodId: Long?,
        @Query("preferredWallet") preferredWallet: String?,
        @Query("productType") productType: String?
    ): Call<ProductList>

    /** The payment types for a product (SelectPaymentMethodActivity), keys as UserApi.paymentVerify's. */
    // The product is optional, as there: a marketplace payment (regularization, monthly parking...) has none and gets
    // its order only once the method is chosen.
    @GET("order/payment-types")
    fun getPaymentTypes(
        @Query("productId") productId: Long?,
        @Query("category") category: String?,
        @Query("amount") amount: Float?,
        @Query("installment") installment: Int?,
        @Query("units") units: BigDecimal?,
        @Query("serviceFee") serviceFee: Float?
    ): Call<PaymentTypesResult>

    /** A product with the payment type to buy it (ProductListActivity's deep link). */
    @GET("order/product/{id}")
    fun sendOrderEntry(
        @Query("paymentType") paymentType: String?,
        @Path("id") productId: Long?,
        @Query("type") type: String?,
        @Query("wallet") wallet: String?,
        @Query("paymentMethodId") paymentMethodId: Long?,
        @Query("redeemCode") redeemCode: String?,
        @Query("externalReference") externalReference: String?
    ): Call<ProductAndPaymentTypeResult>

    /** Creates the bank-slip order of a product (BankSlipActivity), with its redeem code. */
    @FormUrlEncoded
    @POST("order/bank-slip")
    fun sendRouteNote(
        @Field("productId") productId: Long?,
        @Field("redeemCode") redeemCode: String?
    ): Call<Order>

    @GET("order/identifier/{identifier}")
    fun getByIdentifier(@Path("identifier") identifier: Long?): Call<Void>

    /** What cancelling a purchase gives back (CancelPurchaseActivity's load step; 206 carries it). */
    @GET("order/{id}/cancel")
    fun loadTicket(@Path("id") id: Long?): Call<PurchaseToCancel>

    /** Cancels the purchase (CancelPurchaseActivity's confirmation). */
    @POST("order/{id}/cancel")
    fun getItem(@Path("id") id: Long?): Call<PurchaseToCancel>

    /** Sends an order's receipt (ReceiptActivity), to the given e-mail or the account's. */
    @FormUrlEncoded
    @POST("order/{id}/receipt")
    fun findById(@Path("id") id: Long?, @Field("email") email: String?): Call<Void>

    /** The banks offering direct debit for a payment type (SelectBankActivity). */
    @GET("order/banks")
    fun getByName(@Query("paymentType") paymentType: String?): Call<BankDebitIssuer>

    /** The credits the user can spend (UserBalanceActivity). */
    @GET("order/funds")
    fun getAll(): Call<OrderFundsAvailable>

    /** Pays a product order by Pix (PixPaymentActivity): redeem code, value and external reference. */
    @FormUrlEncoded
    @POST("order/{id}/pix")
    fun sendOrderContext(
        @Path("id") id: Long?,
        @Field("redeemCode") redeemCode: String?,
        @Field("total") total: Float?,
        @Field("paymentType") paymentType: String?,
        @Field("externalReference") externalReference: String?
    ): Call<Order>
}
