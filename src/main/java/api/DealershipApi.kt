package api

import br.com.dormerix.zonaazul.model.Automaker
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.BusinessCardBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The dealership service (base_dealership_url) that App hands to the dealership handler: the
 * automakers the brand picker lists (AutomakersRequest) and the dealerships of a brand near a point,
 * a page at a time (BusinessCardHolder's BusinessCardBody: brand, position, radius, limit, offset, size).
 */
interface DealershipApi {

    @GET("automakers")
    fun getAutomakers(): Call<List<Automaker>>

    @POST("dealerships")
    fun getDealerships(@Body body: BusinessCardBody): Call<List<BusinessCard>>
}
