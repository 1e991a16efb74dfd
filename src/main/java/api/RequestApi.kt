package api

import retrofit2.Call

import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Forwards an event, by its id, to the server (ApiEventForwarder). Only the status matters.
 */
interface RequestApi {

    @POST("events/{id}")
    fun send(@Path("id") id: String?): Call<Void>
}
