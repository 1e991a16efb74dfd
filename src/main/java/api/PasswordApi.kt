package api

import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.PublicParkingLogin
import br.com.dormerix.zonaazul.model.User
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Login and password calls (OrderEventHandler, ContactSender's PasswordRepository, SubmitPhoneLambda).
 * No caller shows the paths or the parameter names: the ones here are the plainest reading of the
 * callers' argument names.
 */
interface PasswordApi {

    /** The eight LoginCommand values in order: provider, token, email, document, password, (unset), phone, code. */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("provider") provider: String?,
        @Field("token") token: String?,
        @Field("email") email: String?,
        @Field("document") document: String?,
        @Field("password") password: String?,
        @Field("extra") extra: String?,
        @Field("phone") phone: String?,
        @Field("code") code: String?
    ): Call<User>

    @POST("logout")
    fun reset(): Call<Void>

    @FormUrlEncoded
    @POST("password")
    fun sendPair(@Field("password") first: String?, @Field("newPassword") second: String?): Call<Void>

    @FormUrlEncoded
    @POST("password/forgot")
    fun sendNameValue(@Field("name") name: String?, @Field("value") value: String?): Call<Message>

    @FormUrlEncoded
    @POST("login/token")
    fun sendToken(@Field("token") token: String?): Call<PublicParkingLogin>

    @FormUrlEncoded
    @POST("password/phone")
    fun sendPassword(@Field("phone") phone: String?, @Field("maskedPhone") maskedPhone: String?): Call<Message>

    @FormUrlEncoded
    @POST("password/phone/resend")
    fun resendPassword(@Field("phone") phone: String?, @Field("maskedPhone") maskedPhone: String?): Call<Message>
}
