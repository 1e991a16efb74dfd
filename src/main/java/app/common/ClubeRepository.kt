package app.common

import api.LeadApi
import br.com.dormerix.zonaazul.model.ClubeLeadRequest
import br.com.dormerix.zonaazul.model.MessageResult
import retrofit2.Response

/**
 * The club's calls over LeadApi. [kind] is the tag the view model factory builds it with (23).
 */
class ClubeRepository(val api: LeadApi, val kind: Int) {

    /** Registers the user's interest in the club offer [input] (the screen's content key). */
    suspend fun createLead(input: String): Response<MessageResult> = api.createLead(ClubeLeadRequest(input))
}
