package api

import br.com.dormerix.zonaazul.model.Corporate
import br.com.dormerix.zonaazul.model.CorporateBody
import br.com.dormerix.zonaazul.model.Order

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's company account (HandlerForTimeline): the account, joining one with a code, and the
 * orders of joining, reading and leaving it.
 */
interface CorporateApi {

    @GET("corporate")
    fun getCorporate(): Call<Corporate>

    @POST("corporate/{code}")
    fun joinCorporate(@Path("code") code: String?, @Body corporateBody: CorporateBody?): Call<Order>

    @GET("corporate/{id}")
    fun getCorporateDetail(@Path("id") id: Long?): Call<Order>

    @DELETE("corporate/{id}")
    fun leaveCorporate(@Path("id") id: Any?): Call<Order>
}
