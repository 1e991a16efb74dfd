package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.ChargebackOrderRequest;
import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.model.HistoryReceipt;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PagedResult;
import br.com.dormerix.zonaazul.model.PaymentChallenge;
import br.com.dormerix.zonaazul.model.PaymentFingerprint;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;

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
     * No paging parameters are sent, although the result is a PagedResult.
     */
    @GET("payment/chargedback/list")
    Call<PagedResult<History>> getList();

    /**
     * Both segments are required. A null type or id throws when the request is built.
     */
    @GET("payment/chargedback/{type}/{id}")
    Call<HistoryReceipt> getDetail(@Path("type") String type, @Path("id") Long id);

    @GET("payment/chargedback/order/{id}")
    Call<Order> getOrder(@Path("id") Long id);

    @POST("payment/chargedback/order")
    Call<Order> order(@Body ChargebackOrderRequest body);

    @POST("payment/chargedback/order/{id}/resend/invoice")
    Call<Void> resendRequestInvoice(@Path("id") Long id);

    @DELETE("payment/chargedback/order/{id}")
    Call<Void> cancel(@Path("id") Long id);

    /**
     * The four 3DS calls share the {orderId}/{category} prefix. The Java parameter is named id but
     * binds to orderId.
     */
    @GET("payment/3ds/{orderId}/{category}/fingerprint")
    Call<PaymentFingerprint> getPaymentFingerprint(@Path("orderId") Long id,
                                                   @Path("category") String category);

    @POST("payment/3ds/{orderId}/{category}/fingerprint")
    Call<Order> postPaymentFingerprint(@Path("orderId") Long id,
                                       @Path("category") String category,
                                       @Body PaymentFingerprintBody paymentFingerprintBody);

    @GET("payment/3ds/{orderId}/{category}/challenge")
    Call<PaymentChallenge> getPaymentChallenge(@Path("orderId") Long id,
                                               @Path("category") String category);

    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/challenge")
    Call<Order> postPaymentChallenge(@Path("orderId") Long id,
                                     @Path("category") String category,
                                     @Field("transStatus") String challengeData);

    /**
     * A null forced value is omitted by Retrofit, leaving the form body empty.
     */
    @FormUrlEncoded
    @POST("payment/3ds/{orderId}/{category}/cancel")
    Call<Void> cancelFingerprint(@Path("orderId") Long id,
                                 @Path("category") String category,
                                 @Field("forced") Boolean forced);

}
