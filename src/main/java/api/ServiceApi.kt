package api

import br.com.dormerix.zonaazul.model.SocialLoginBody
import br.com.dormerix.zonaazul.model.User

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Signing in with a social account (ServiceEventSubscriberB); the provider goes in the
 * Social-Provider header, as UserApi.post sends it.
 */
interface ServiceApi {

    @POST("user/social-login")
    fun socialLogin(@Header("Social-Provider") provider: String?, @Body body: SocialLoginBody?): Call<User>
}
