package api

import br.com.dormerix.zonaazul.model.TollPlanner

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The toll service (base_toll_url) of the toll planner: the routes between an origin and a
 * destination, through the stops between them, with the tolls a vehicle of that many axles pays
 * (TollEventHandler; the answer is handed on as DebitListLoaded).
 */
interface TollApi {

    @GET("routes")
    fun calculateRoute(
        @Query("origin") origin: String?,
        @Query("destination") destination: String?,
        @Query("waypoints") waypoints: String?,
        @Query("axles") axles: Int?,
    ): Call<List<TollPlanner>>
}
