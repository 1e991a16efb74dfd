/*
 * Declares the HTTP calls on the user resource and its sub-paths: profile create, read and update,
 * document and plate checks, opt-in and feedback flags, device registration, address,
 * payment-method verification, vehicles and one-time-code requests. Each method only builds a
 * retrofit2.Call, and nothing is sent until the caller executes or enqueues it. Every path is
 * resolved against the base URL of the Retrofit instance that creates the implementation. Calls
 * typed Void discard the response body, so the status code alone is the result.
 */
package br.com.dormerix.zonaazul.api;

import br.com.dormerix.zonaazul.model.Document;
import br.com.dormerix.zonaazul.model.OTPAuth;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentMethodStatus;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.dormerix.zonaazul.model.Vehicle;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * Sends the user as the request body, with the provider in the Social-Provider header.
     * Retrofit leaves out any utm_ query parameter passed as null, so callers can send only the
     * campaign values they have.
     */
    @POST("user")
    retrofit2.Call<User> post(
            @retrofit2.http.Header("Social-Provider") String provider,
            @Body User body,
            @Query("utm_source") String utmSource,
            @Query("utm_medium") String utmMedium,
            @Query("utm_campaign") String utmCampaign,
            @Query("utm_term") String utmTerm,
            @Query("utm_content") String utmContent
    );

    @GET("user")
    retrofit2.Call<User> get();

    @PUT("user")
    retrofit2.Call<User> put(@Body User user);

    /**
     * A null document or email is dropped from the query string, so one can be sent without the
     * other.
     */
    @GET("user/validate")
    retrofit2.Call<Void> validate(
            @Query("document") String document,
            @Query("email") String email
    );

    /**
     * Form-encoded, so the document travels as a field in the request body rather than in the URL
     * as it does in validate.
     */
    @FormUrlEncoded
    @POST("user/validate-document")
    retrofit2.Call<Document> validateDocument(@Field("document") String document);

    @GET("user/request-delete")
    retrofit2.Call<Void> getRequestDelete();

    @POST("user/opt-in")
    retrofit2.Call<Void> acceptTerms();

    /**
     * score is a primitive int, so it is always sent, and a score of 0 goes out as 0 rather than
     * being left out.
     */
    @FormUrlEncoded
    @POST("user/nps")
    retrofit2.Call<Void> nps(@Field("score") int score);

    @FormUrlEncoded
    @POST("user/device")
    retrofit2.Call<Void> sendDevice(
            @Field("udid") String installationId,
            @Field("platform") String platform,
            @Field("pushToken") String pushId
    );

    @PUT("user/review-requested")
    retrofit2.Call<Void> userReviewRequested();

    /**
     * accept is written into the query string as true or false.
     */
    @POST("user/brand-ambassador-requested")
    retrofit2.Call<Void> userAmbassadorRequested(@Query("accept") boolean accept);

    @GET("user/address")
    retrofit2.Call<UserAddress> getAddress();

    /**
     * The zip code becomes a path segment, and Retrofit percent-encodes it before building the
     * URL.
     */
    @GET("user/address/form/{zipcode}")
    retrofit2.Call<UserAddress> getAddressByZipCode(@Path("zipcode") String zipCode);

    @POST("user/address")
    retrofit2.Call<Void> postAddress(@Body UserAddress address);

    @PUT("user/address")
    retrofit2.Call<Void> putAddress(@Body UserAddress address);

    @DELETE("user/address")
    retrofit2.Call<Void> deleteAddress();

    /**
     * Null boxed fields (Float, Long, Integer, BigDecimal) are left out of the form, and non-null
     * ones are sent as text. For example, a verifyAmount of 1.5f is sent as 1.5.
     */
    @FormUrlEncoded
    @POST("user/payment/{id}/verify")
    retrofit2.Call<PaymentMethod> paymentVerify(
            @Path("id") Long paymentMethodId,
            @Field("verifyAmount") Float verifyAmount,
            @Field("productId") Long productId,
            @Field("category") String category,
            @Field("amount") Float amount,
            @Field("installment") Integer installment,
            @Field("units") BigDecimal units
    );

    @FormUrlEncoded
    @POST("user/payment/{id}/request-verification")
    retrofit2.Call<PaymentMethodStatus> paymentVerification(
            @Path("id") Long paymentMethodId,
            @Field("securityCode") String securityCode,
            @Field("deviceData") String deviceData,
            @Field("SDKTransactionID") String sDKTransactionID,
            @Field("SDKAppID") String sDKAppID,
            @Field("SDKReferenceNumber") String sDKReferenceNumber,
            @Field("SDKEphemeralPublicKey") String sDKEphemeralPublicKey,
            @Field("messageVersion") String messageVersion
    );

    @GET("user/payment/{id}/verification-status")
    retrofit2.Call<PaymentMethodStatus> getPaymentStatus(
            @Path("id") Long paymentMethodId,
            @Query("category") String category
    );

    @POST("user/vehicle")
    retrofit2.Call<Vehicle> addVehicle(@Body Vehicle body);

    @FormUrlEncoded
    @POST("user/request-otp")
    retrofit2.Call<OTPAuth> otpAuth(@Field("phoneNumber") String ddiDdd);

    /**
     * The body is a map rather than a Vehicle, so the caller chooses which keys go into the PATCH.
     * The header fixes the content type to JSON.
     */
    @Headers("Content-Type: application/json")
    @PATCH("user/vehicle/{id}")
    retrofit2.Call<Vehicle> updateVehicle(
            @Path("id") long id,
            @Body Map<String, Object> body
    );

    @DELETE("user/vehicle/{id}")
    retrofit2.Call<Void> removeVehicle(@Path("id") long id);

    @FormUrlEncoded
    @POST("user/vehicle/validate")
    retrofit2.Call<Void> validateVehiclePlate(@Field("registrationPlate") String registrationPlate);
}
