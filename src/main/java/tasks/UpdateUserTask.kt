package tasks

import android.util.Log
import br.com.dormerix.zonaazul.model.User
import com.google.android.gms.common.api.GoogleApiClient

/**
 * The profile screen's follow-up to a saved profile ([result] is the user the server returned,
 * execute gets the e-mail the profile had before): a changed e-mail means the sign-in credential
 * the device keeps under the old one is stale, and it is replaced through [apiClient], Google's
 * sign-in client. Sign-in services are not rebuilt here and the screen holds no client, so the
 * change is only logged; the session's user itself is kept by SessionManager2 on the same
 * UserSuccess event.
 */
class UpdateUserTask {
    var result: User? = null
    var apiClient: GoogleApiClient? = null

    fun execute(previousEmail: String?) {
        val user = result ?: return
        if (user.email != previousEmail) {
            Log.i("UpdateUserTask", "sign-in e-mail changed" + if (apiClient == null) ", no sign-in client to update" else "")
        }
    }
}
