/*
 * Declares Retrofit endpoints under the user path; each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Model objects and maps go out through the
 * converter, while @FormUrlEncoded methods send named form fields and leave out any null field
 * value. Four methods post to the same user/request-otp path and differ only in what they send and
 * how the answer is typed.
 */
package api

import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentMethodStatus
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VerifyOtp
import br.com.dormerix.zonaazul.model.ResendOtp
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's account calls that ApiClientEventHandler makes for its events (user, profile,
 * address, vehicles, devices, one-time codes), and the code request of the phone login.
 */
interface OtpApi {

    /**
     * The only call here that carries its own Authorization header, taken from token; a null token
     * leaves the header out.
     */
    @PUT("user")
    fun updateUser(@Header("Authorization") token: String?, @Body user: User?): Call<User>

    @POST("user")
    fun saveUser(@Body user: User?): Call<User>

    @GET("user")
    fun get(): Call<User>

    /**
     * Call<Void>: only the status matters, and the answer's body is discarded.
     */
    @GET("user/profile")
    fun getProfile(): Call<Void>

    @GET("user/preferences")
    fun getPreferences(): Call<Void>

    @POST("user/vehicle")
    fun addVehicle(@Body vehicle: Vehicle?): Call<Vehicle>

    @PATCH("user/vehicle/{id}")
    fun updateVehicle(@Path("id") id: Long, @Body payload: Map<String, @JvmSuppressWildcards Any>): Call<Vehicle>

    /**
     * The first argument goes out as current and the second as password, so callers must keep that
     * order.
     */
    @FormUrlEncoded
    @PUT("user/credentials")
    fun updateCredentials(@Field("current") first: String?, @Field("password") second: String?): Call<Void>

    @GET("user/summary")
    fun getSummary(): Call<ResponseBody>

    /**
     * Each map entry becomes a form field; Retrofit rejects a null map or a null entry value.
     */
    @FormUrlEncoded
    @PUT("user/settings")
    fun updateSettings(@FieldMap map: Map<String, @JvmSuppressWildcards Any>?): Call<Void>

    @POST("user/resend-otp")
    fun resendOtp(@Body resendOtp: ResendOtp?): Call<OTPAuth>

    /**
     * The flag is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("user/prepaid")
    fun setPrepaid(@Field("prepaid") prepaid: Boolean): Call<Void>

    @FormUrlEncoded
    @POST("user/validate-code")
    fun validateCode(@Field("code") code: String?): Call<Void>

    @FormUrlEncoded
    @POST("user/label")
    fun saveLabel(@Field("label") label: String?): Call<UserAddress>

    @GET("user/address")
    fun getAddress(): Call<UserAddress>

    @POST("user/address")
    fun saveAddress(@Body address: UserAddress?): Call<Void>

    @PUT("user/address")
    fun updateAddress(@Body address: UserAddress?): Call<Void>

    @GET("user/settings")
    fun getSettings(): Call<ResponseBody>

    /** A FlagText's code request (its flag, a changed number, is the screen's own): the code's OTPAuth. */
    @FormUrlEncoded
    @POST("user/request-otp")
    fun requestCode(@Field("phoneNumber") phoneNumber: String?): Call<OTPAuth>

    /**
     * Same path as requestCode, but sends a ResendOtp as a serialized body instead of a form
     * field.
     */
    @POST("user/request-otp")
    fun requestOtp(@Body resendOtp: ResendOtp?): Call<OTPAuth>

    @POST("user/verify-otp")
    fun verifyOtp(@Body verification: VerifyOtp?): Call<Void>

    /**
     * A LabelText's request (the device validation by e-mail): the code goes to the e-mail given, and the
     * answer is the sheet that tells where it went (ValidateAccountEmail shows it).
     */
    @FormUrlEncoded
    @POST("user/request-otp")
    fun requestEmailCode(@Field("email") email: String?): Call<TrustedDeviceSheet>

    @FormUrlEncoded
    @PUT("user/plate/{id}/note")
    fun updatePlateNote(@Path("id") id: Long?, @Field("note") note: String?): Call<PaymentMethodStatus>

    /**
     * Any null argument is left out of the form, so only the readings given are sent.
     */
    @FormUrlEncoded
    @POST("user/fueling")
    fun registerFueling(
        @Field("vehicleId") vehicleId: Long?,
        @Field("liters") liters: Double?,
        @Field("stationId") stationId: Long?,
        @Field("fuelType") fuelType: String?,
        @Field("pricePerLiter") pricePerLiter: Double?,
        @Field("odometer") odometer: Int?,
        @Field("total") total: Double?
    ): Call<PaymentMethod>

    @FormUrlEncoded
    @POST("user/token")
    fun sendToken(@Field("token") token: String?): Call<Void>

    /**
     * platform is non-null and always sent; a null udid or push token is dropped.
     */
    @FormUrlEncoded
    @POST("user/device")
    fun registerDevice(
        @Field("udid") deviceId: String?,
        @Field("platform") platform: String,
        @Field("pushToken") token: String?
    ): Call<Void>

    /** The phone login's code request; the caller parses the body itself (ResponseParser). */
    @FormUrlEncoded
    @POST("user/request-otp")
    fun request(@Field("phoneNumber") phoneNumber: String?): Call<ResponseBody>
}
