package app.password

import api.PasswordApi
import br.com.dormerix.zonaazul.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The forgot-password calls over PasswordApi ([target]; SubmitPhoneLambda calls it directly for the
 * phone variant). [kind] is the tag the view model factory builds it with (17).
 */
class PasswordRepository(val target: PasswordApi?, val kind: Int) {

    /** Sends the password recovery e-mail for the account of [document] and [email]. */
    suspend fun sendRecovery(document: String, email: String): Response<Message>? = withContext(Dispatchers.IO) {
        try {
            target?.sendNameValue(document, email)?.execute()
        } catch (e: Exception) {
            null
        }
    }
}
