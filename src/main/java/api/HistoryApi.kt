package api

import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.PagedResult

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The purchase history and its receipts (HistoryEventHandler). A null argument is left out of the
 * query string.
 */
interface HistoryApi {

    @GET("history")
    fun getHistory(@Query("page") page: Int?): Call<PagedResult<History>>

    @GET("history/product/{type}")
    fun getProductHistory(@Path("type") type: String?, @Query("page") page: Int?): Call<PagedResult<History>>

    @GET("history/{type}")
    fun getHistoryByType(@Path("type") type: String?, @Query("page") page: Int?): Call<PagedResult<History>>

    /**
     * A history item's receipt, with the static map of where it happened at the given zoom, size and
     * pixel scale (all optional).
     */
    @GET("history/receipt/{type}/{id}/map")
    fun getReceipt(
        @Path("type") type: String?,
        @Path("id") id: Long?,
        @Query("zoom") zoom: Int?,
        @Query("width") width: Int?,
        @Query("height") height: Int?,
        @Query("scale") scale: Int?
    ): Call<HistoryReceipt>

    @GET("history/receipt/{type}/{id}/item")
    fun getReceiptItem(
        @Path("type") type: String?,
        @Path("id") id: Long?,
        @Query("channel") channel: String?
    ): Call<Void>

    @GET("history/receipt/{type}/{id}")
    fun getReceiptDetail(
        @Path("type") type: String?,
        @Path("id") id: Long?,
        @Query("channel") channel: String?,
        @Query("walletId") walletId: Long?
    ): Call<Void>
}
