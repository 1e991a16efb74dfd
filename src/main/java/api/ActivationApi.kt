/*
 * Declares the Retrofit endpoints for a parking activation: preparing options at a location,
 * creating, reading, extending, stopping and cancelling a coupon activation, completing
 * micro-insurance, checking funds, fetching the heat map and searching addresses. Each method only
 * builds a Retrofit Call, and nothing is sent until the caller executes or enqueues it.
 * Form-encoded methods send their @Field arguments in the body, and @Path arguments are placed
 * into the URL. The methods that take an id in the path act on an activation the server already
 * holds.
 */
package api

import br.com.dormerix.zonaazul.model.ActivationFunds
import br.com.dormerix.zonaazul.model.ActivationOptions
import br.com.dormerix.zonaazul.model.CompleteActivation
import br.com.dormerix.zonaazul.model.HeatMap
import br.com.dormerix.zonaazul.model.PrepareLocation
import java.math.BigDecimal
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ActivationApi {
    /**
     * Every argument is nullable, and Retrofit leaves a null field out of the form body, so a
     * caller sends only the fields that apply, for example the wallet fields only when paying by
     * wallet. Some wire names differ from the parameter names: zoneId goes out as zoneTypeId and
     * microInsuranceProduct as microInsuranceProductId. Renaming a parameter changes nothing on
     * the wire, but changing the annotation string changes the request.
     */
    @FormUrlEncoded
    @POST("cad/activation")
    fun createActivation(
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?,
        @Field("locationId") locationId: String?,
        @Field("quantity") quantity: Int?,
        @Field("zoneTypeId") zoneId: Long?,
        @Field("scheduledAt") scheduledAt: String?,
        @Field("paymentMethodId") paymentMethodId: Long?,
        @Field("paymentType") paymentType: String?,
        @Field("productId") productId: Long?,
        @Field("accuracy") accuracy: Float?,
        @Field("vehicleId") vehicleId: Long?,
        @Field("imei") imei: String?,
        @Field("udid") udid: String?,
        @Field("reparking") reparking: Boolean?,
        @Field("tfa") tfa: String?,
        @Field("redeemCode") redeemCode: String?,
        @Field("token") token: String?,
        @Field("tokenType") tokenType: String?,
        @Field("type") type: String?,
        @Field("walletCardProcessor") walletCardProcessor: String?,
        @Field("walletCardType") walletCardType: String?,
        @Field("walletAuthorizationAmount") walletAuthorizationAmount: BigDecimal?,
        @Field("deviceData") deviceData: String?,
        @Field("SDKTransactionID") sdkTransactionID: String?,
        @Field("SDKAppID") sdkAppID: String?,
        @Field("SDKReferenceNumber") sdkReferenceNumber: String?,
        @Field("SDKEphemeralPublicKey") sdkEphemeralPublicKey: String?,
        @Field("messageVersion") messageVersion: String?,
        @Field("microInsuranceProductId") microInsuranceProduct: Long?
    ): Call<CompleteActivation>

    /**
     * Retrofit rejects a null path value with IllegalArgumentException when it builds the request,
     * so a null id never reaches the server.
     */
    @GET("cad/activation/{id}")
    fun getActivation(@Path("id") id: Long?): Call<CompleteActivation>

    /**
     * Takes the same payment fields as createActivation but no location, vehicle, quantity or
     * scheduling fields; the id in the path picks the activation.
     */
    @FormUrlEncoded
    @POST("cad/activation/{id}/extend")
    fun extendActivation(
        @Path("id") id: Long?,
        @Field("paymentMethodId") paymentMethodId: Long?,
        @Field("paymentType") paymentType: String?,
        @Field("productId") productId: Long?,
        @Field("imei") imei: String?,
        @Field("udid") udid: String?,
        @Field("tfa") tfa: String?,
        @Field("redeemCode") redeemCode: String?,
        @Field("token") token: String?,
        @Field("tokenType") tokenType: String?,
        @Field("walletCardProcessor") walletCardProcessor: String?,
        @Field("walletCardType") walletCardType: String?,
        @Field("walletAuthorizationAmount") walletAuthorizationAmount: BigDecimal?,
        @Field("deviceData") deviceData: String?,
        @Field("SDKTransactionID") sdkTransactionID: String?,
        @Field("SDKAppID") sdkAppID: String?,
        @Field("SDKReferenceNumber") sdkReferenceNumber: String?,
        @Field("SDKEphemeralPublicKey") sdkEphemeralPublicKey: String?,
        @Field("messageVersion") messageVersion: String?,
        @Field("microInsuranceProductId") microInsuranceProduct: Long?
    ): Call<CompleteActivation>

    @POST("cad/activation/{id}/stop")
    fun stopActivation(
        @Path("id") id: Long?
    ): Call<CompleteActivation>

    /**
     * A null query argument is dropped from the URL rather than sent empty.
     */
    @GET("cad/activation/funds")
    fun getActivationFunds(
        @Query("vehicleId") vehicleId: Long?,
        @Query("imei") imei: String?,
        @Query("udid") udid: String?
    ): Call<ActivationFunds>

    /**
     * Sends position, vehicle, device ids, preferred wallet and type, and returns
     * ActivationOptions rather than an activation.
     */
    @FormUrlEncoded
    @POST("cad/activation/prepare")
    fun prepareActivation(
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?,
        @Field("vehicleId") vehicleId: Long?,
        @Field("accuracy") accuracy: Float?,
        @Field("imei") imei: String?,
        @Field("udid") udid: String?,
        @Field("preferredWallet") preferredWallet: String?,
        @Field("type") type: String?
    ): Call<ActivationOptions>

    /**
     * The id sits under the coupon path segment, yet the response maps to the same
     * CompleteActivation model as the other activation calls.
     */
    @POST("cad/activation/coupon/{id}/cancel")
    fun cancelCouponActivation(
        @Path("id") id: Long?
    ): Call<CompleteActivation>

    /**
     * Returns the CAD (Cartão Azul Digital) heat map
     */
    @GET("cad/heat-map")
    fun getHeatMap(): Call<List<HeatMap>>

    /**
     * The Kotlin parameter paymentMethodId is sent under the field name preferredPaymentMethodId.
     */
    @FormUrlEncoded
    @POST("cad/activation/{id}/micro-insurance")
    fun completeMicroInsurance(
            @Path("id") id: Long?,
            @Field("microInsuranceProductId") microInsuranceProduct: Long?,
            @Field("answer") answer: String?,
            @Field("preferredPaymentMethodId") paymentMethodId: Long?,
            @Field("preferredWallet") preferredWallet: String?
    ): Call<CompleteActivation>

    /**
     * Uses a form POST for a lookup: free text plus an optional position and accuracy, answered
     * with a list of PrepareLocation.
     */
    @FormUrlEncoded
    @POST("cad/activation/address")
    fun searchAddressLocations(
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?,
        @Field("accuracy") accuracy: Float?,
        @Field("text") text: String?
    ): Call<List<PrepareLocation>>
}
