/*
 * Declares the city and dashboard service endpoints: listing, searching, reading and changing
 * cities, creating debits, reading balances and refreshing the session token. Retrofit leaves a
 * nullable query or form value out of the request when it is null.
 */
package api

import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.CityChangeRequest
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.VehicleDebitRequest

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CityApi {

    /**
     * device and bundle are always sent; without a location the position parameters drop out.
     */
    @GET("cities")
    fun getCities(
        @Query("device") device: String,
        @Query("bundle") app: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("accuracy") accuracy: Float?
    ): Call<List<City>>

    /**
     * Takes either identifier; whichever is null is omitted from the query.
     */
    @GET("cities/detail")
    fun getCity(
        @Query("cityId") cityId: String?,
        @Query("cityCode") cityCode: String?
    ): Call<City>

    @POST("cities/change")
    fun changeCity(@Body cityChangeRequest: CityChangeRequest): Call<City>

    /**
     * Same parameters as getCities, but sent as a form-encoded POST body with the search text in
     * q.
     */
    @FormUrlEncoded
    @POST("cities/search")
    fun search(
        @Field("q") query: String?,
        @Field("device") device: String,
        @Field("bundle") app: String,
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?,
        @Field("accuracy") accuracy: Float?
    ): Call<List<City>>

    @POST("dashboard")
    fun createDebit(@Body request: VehicleDebitRequest): Call<List<Dashboard>>

    /**
     * Posts the debit to one existing dashboard and returns just that one, where createDebit
     * returns a list.
     */
    @POST("dashboard/{dashboardId}")
    fun createPendingDebit(@Path("dashboardId") id: String, @Body request: VehicleDebitRequest): Call<Dashboard>

    @GET("balance")
    fun getBalance(): Call<List<Product>>

    /**
     * Trades the session's refresh token for a new one, which the reply's X-Auth-Token header
     * carries (ApiClientInterceptor, on an expired session).
     */
    @FormUrlEncoded
    @POST("user/refresh-token")
    fun refreshToken(@Field("refreshToken") refreshToken: String): Call<Void>
}
