/*
 * Searches articles by tag, category and text, one page at a time, and fetches one article by its
 * slug.
 */
package api

import br.com.dormerix.zonaazul.model.Magazine
import br.com.dormerix.zonaazul.model.MagazineArticle

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

interface MagazineApi {

    /**
     * Null filters are left out of the query; showAggs and page are always sent.
     */
    @GET("article/search")
    fun search(
        @Query("tag") tags: String?,
        @Query("category") categories: String?,
        @Query("q") qsearch: String?,
        @Query("showAggs") aggs: Boolean,
        @Query("page") page: Int
    ): Call<Magazine>

    @GET("article")
    fun article(@Query("slug") slug: String): Call<MagazineArticle>
}
