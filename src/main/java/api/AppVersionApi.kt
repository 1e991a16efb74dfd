package api

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Checks whether this version of the app is still supported (AppVersionChecker). A supported
 * version gets an empty success; otherwise the error body is the AppVersion to show.
 */
interface AppVersionApi {

    @GET("version")
    fun checkVersion(@Query("version") version: String): Call<Void>
}
