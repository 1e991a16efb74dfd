package api

import br.com.dormerix.zonaazul.model.InboxItem
import br.com.dormerix.zonaazul.model.InboxReceiveBody
import br.com.dormerix.zonaazul.model.PagedResult

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The inbox (HelpSubscriber, on base_inbox_url): a message, marking it read, and reporting
 * messages received. markRead succeeds with 205.
 */
interface InboxApi {

    /** The user's inbox messages, newest first (the inbox sheet's list). */
    @GET("inbox")
    fun list(): Call<PagedResult<InboxItem>>

    @GET("inbox/{id}")
    fun fetchItem(@Path("id") id: String?): Call<InboxItem>

    @PUT("inbox/{id}/read")
    fun markRead(@Path("id") id: String?, @Body body: Map<String, String?>): Call<Void>

    @POST("inbox/received")
    fun receive(@Body body: InboxReceiveBody?): Call<Void>
}
