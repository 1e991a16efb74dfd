/*
 * Retrofit declaration of the payment endpoints. It covers chargeback history and orders, the 3DS
 * fingerprint and challenge steps for an order, and payment methods with adding, confirming,
 * deleting and restoring, plus wallet setup, credit and draft payment. Each 3DS call puts the
 * order id and a category in the path and offers a read and a post for the fingerprint and for the
 * challenge, plus a form-encoded cancel. Form-encoded methods send each argument as a text field
 * under the key written in its @Field.
 */
package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.ChargebackOrderRequest;
import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.model.HistoryReceipt;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PagedResult;
import br.com.dormerix.zonaazul.model.PaymentChallenge;
import br.com.dormerix.zonaazul.model.PaymentFingerprint;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Endpoints: Chargeback / Devolução
 */

public interface PaymentApi {

    /**
     * Takes no arguments, so the request carries no page or size value.
     */
    @GET("payment/chargedback/list")
    Call<PagedResult<History>> getList();

    /**
     * The type and the id both go in the path: type "x" with id 5 gives payment/chargedback/x/5. A
     * null for either makes Retrofit throw.
     */
    @GET("payment/chargedback/{type}/{id}")
    Call<HistoryReceipt> getDetail(@Path("type") String type, @Path("id") Long id);

    /**
     * Reads one chargeback order by id; cancel below sends DELETE to the same path.
     */
    @GET("payment/chargedback/order/{id}")
    Call<Order> getOrder(@Path("id") Long id);

    /**
     * Posts the request body and answers with an Order, the type that getOrder also returns.
     */
    @POST("payment/chargedback/order")
    Call<Order> order(@Body ChargebackOrderRequest body);

    /**
     * Only the order id in the path is sent; no body is declared.
     */
    @POST("payment/chargedback/order/{id}/resend/invoice")
    Call<Void> resendRequestInvoice(@Path("id") Long id);

    @DELETE("payment/chargedback/order/{id}")
    Call<Void> cancel(@Path("id") Long id);

    /**
     * The path key orderId takes the Java argument id, and the category segment follows it.
     */
    @GET("payment/3ds/{orderId}/{category}/fingerprint")
    Call<PaymentFingerprint> getPaymentFingerprint(@Path("orderId") Long id,
                                                   @Path("category") String category);

    /**
     * The fingerprint result goes in the body, and the answer is an Order, the same type the
     * chargeback order calls return.
     */
    @POST("payment/3ds/{orderId}/{category}/fingerprint")
    Call<Order> postPaymentFingerprint(@Path("orderId") Long id,
                                       @Path("category") String category,
                                       @Body PaymentFingerprintBody paymentFingerprintBody);

    /**
     * Same path as the fingerprint calls except for the final challenge segment.
     */
    @GET("payment/3ds/{orderId}/{category}/challenge")
    Call<PaymentChallenge> getPaymentChallenge(@Path("orderId") Long id,
                                               @Path("category") String category);

    /**
     * The Java argument challengeData is sent under the form key transStatus.
     */
    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/challenge")
    Call<Order> postPaymentChallenge(@Path("orderId") Long id,
                                     @Path("category") String category,
                                     @Field("transStatus") String challengeData);

    /**
     * forced is sent as "true" or "false", and a null leaves the field out.
     */
    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/cancel")
    Call<Void> cancelFingerprint(@Path("orderId") Long id,
                                 @Path("category") String category,
                                 @Field("forced") Boolean forced);

    // PaymentEventHandler's calls below: no file names their paths; each is inferred from the
    // method's name under this interface's prefix (README, "Inferred API paths"). The product keys
    // (productId, category, amount, installment, units) and the 3DS keys are UserApi's for the same
    // data; a null is left out of the form.

    /**
     * Adds a card (CreatePaymentMethodActivity's FormData): its type, the gateway's token, the
     * product it pays, the holder and the 3DS data; 409 means it is already registered.
     */
    @FormUrlEncoded
    @POST("payment/checkout")
    Call<PaymentMethod> checkout(@Field("type") String type,
                                 @Field("token") String token,
                                 @Field("gateway") String gateway,
                                 @Field("active") Boolean active,
                                 @Field("productId") Long productId,
                                 @Field("category") String category,
                                 @Field("amount") Float amount,
                                 @Field("installment") Integer installment,
                                 @Field("orderId") String orderId,
                                 @Field("cardNumberLength") Integer cardNumberLength,
                                 @Field("holderName") String holderName,
                                 @Field("document") String document,
                                 @Field("cardReplaceNeeded") Boolean cardReplaceNeeded,
                                 @Field("units") BigDecimal units,
                                 @Field("deviceData") String deviceData,
                                 @Field("SDKTransactionID") String sdkTransactionId,
                                 @Field("SDKAppID") String sdkAppId,
                                 @Field("SDKReferenceNumber") String sdkReferenceNumber,
                                 @Field("SDKEphemeralPublicKey") String sdkEphemeralPublicKey,
                                 @Field("messageVersion") String messageVersion);

    /**
     * The only field is number, with the Long written as a decimal string.
     */
    @FormUrlEncoded
    @POST("payment/credit")
    Call<Void> applyCredit(@Field("number") Long number);

    /**
     * Removes the method whose id restorePaymentMethod later takes to bring it back.
     */
    @DELETE("payment/method/{id}")
    Call<Void> deletePaymentMethod(@Path("id") Long id);

    /** Puts a deleted card back (PaymentMethodsEditActivity's undo). */
    @POST("payment/method/{id}/restore")
    Call<PaymentMethod> restorePaymentMethod(@Path("id") Long id);

    /** A wallet (Google Pay) method for a product (SelectPaymentMethodActivity's WALLET flow). */
    @FormUrlEncoded
    @POST("payment/method/wallet")
    Call<PaymentMethod> createWalletPaymentMethod(@Field("wallet") String wallet,
                                                  @Field("productId") Long productId,
                                                  @Field("category") String category,
                                                  @Field("amount") Float amount,
                                                  @Field("installment") Integer installment,
                                                  @Field("units") BigDecimal units);

    /** A saved card checked against the product it pays (CreatePaymentMethod, ValidatePayment). */
    @FormUrlEncoded
    @POST("payment/method/{id}/confirm")
    Call<PaymentMethod> confirmPayment(@Path("id") Long paymentMethodId,
                                       @Field("productId") Long productId,
                                       @Field("category") String category,
                                       @Field("amount") Float amount,
                                       @Field("installment") Integer installment,
                                       @Field("units") BigDecimal units,
                                       @Field("serviceFee") Float serviceFee);

    /** Pays a product order with the balance (SelectPaymentMethodActivity's BALANCE flow). */
    @FormUrlEncoded
    @POST("payment/draft/{id}")
    Call<PaymentMethod> payDraft(@Path("id") Long draftId,
                                 @Field("category") String category,
                                 @Field("amount") Float amount);

}
