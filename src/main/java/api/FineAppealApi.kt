/*
 * Declares the fine-appeal endpoints: the home screen, appeal orders, and appeal items with their
 * download, removal and sharing.
 */
package api

import br.com.dormerix.zonaazul.model.FineAppeal
import br.com.dormerix.zonaazul.model.FineAppealBody
import br.com.dormerix.zonaazul.model.FineAppealDashboard
import br.com.dormerix.zonaazul.model.FineAppealOrderBody
import br.com.dormerix.zonaazul.model.Order

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FineAppealApi {
    @GET("fine-appeal/home")
    fun home(): Call<FineAppealDashboard>

    /**
     * Overloaded with the POST below: an id reads an existing order, while a FineAppealOrderBody
     * creates one.
     */
    @GET("fine-appeal/order/{id}")
    fun order(@Path("id") id: Long?): Call<Order>

    @POST("fine-appeal/order")
    fun order(@Body order: FineAppealOrderBody): Call<Order>

    @POST("fine-appeal/order/{id}/cancel")
    fun cancelOrder(@Path("id") id: Long?): Call<Void>

    @POST("fine-appeal/create")
    fun create(@Body request: FineAppealBody): Call<FineAppeal>

    /**
     * The preferred payment method and wallet are optional queries, dropped when null.
     */
    @GET("fine-appeal/item/{id}")
    fun item(
        @Path("id") id: Long?,
        @Query("preferredPaymentMethodId") preferredPaymentMethodId: Long?,
        @Query("preferredWallet") preferredWallet: String?
    ): Call<FineAppeal>

    /**
     * type goes as a query parameter; the file arrives as a raw ResponseBody that the caller reads
     * and closes.
     */
    @GET("fine-appeal/item/{id}/download")
    fun download(@Path("id") id: Long?, @Query("type") type: String): Call<ResponseBody>

    @DELETE("fine-appeal/item/{id}")
    fun remove(@Path("id") id: Long?): Call<Void?>

    /**
     * The map is serialized as the JSON body.
     */
    @POST("fine-appeal/item/{id}/share")
    fun share(@Path("id") id: Long?, @Body map: HashMap<String, String>): Call<Void?>
}
