package api

import br.com.dormerix.zonaazul.model.KeyValue

import retrofit2.Call

import retrofit2.http.GET

/**
 * The list of option types that TypesEventHandler loads (posted as OptionListEvent).
 */
interface TypesApi {

    @GET("types")
    fun getTypes(): Call<List<KeyValue>>
}
