/*
 * Posts card data as a caller-built request body, labelled text/plain by a fixed header, and
 * parses the reply as CardTokenized.
 */
package api

import br.com.dormerix.zonaazul.model.form.CardTokenized

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CardTokenizerApi {

    @Headers("Content-Type: text/plain")
    @POST("card-tokenizer")
    fun card(@Body body: RequestBody?): Call<CardTokenized>
}
