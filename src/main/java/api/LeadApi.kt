/*
 * Posts a lead as JSON from a coroutine and returns the whole Response, so callers check its
 * status and body themselves.
 */
package api

import br.com.dormerix.zonaazul.model.ClubeLeadRequest
import br.com.dormerix.zonaazul.model.MessageResult

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LeadApi {

    @Headers("Content-Type: application/json")
    @POST("leads")
    suspend fun createLead(@Body body: ClubeLeadRequest): Response<MessageResult>
}
