/*
 * Declares the Retrofit calls for the help center: the full category list, and a single category
 * looked up by name or by id. The first two hit the same path and differ only in the category
 * query and in the response type Retrofit parses.
 */
package api

import br.com.dormerix.zonaazul.model.help.center.HelpCategories
import br.com.dormerix.zonaazul.model.help.center.HelpCategory

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HelpCenterService {

    @GET("helpcenter/categories")
    fun getHelpCategories(): Call<HelpCategories?>?

    @GET("helpcenter/categories")
    fun getHelpCategoryByName(@Query("category") category: String?): Call<HelpCategory?>?

    @GET("helpcenter/categories/{id}")
    fun getHelpCategory(@Path("id") id: Long?, @Query("category") category: String?): Call<HelpCategory?>?

}
