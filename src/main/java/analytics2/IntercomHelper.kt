package analytics2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.User
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration

/**
 * The help center's side of Intercom: the signed-in user is logged in to it once (KEY_LOGGED in
 * the PREFERENCES_INTERCOM preferences that App hands over before Intercom starts), and the chat
 * opens as that user.
 */
object IntercomHelper {
    @JvmStatic
    val preferences: SharedPreferences?
        get() = AnalyticsTracker.preferences

    /** Logs [user] in to Intercom by id and email, unless already logged in; no user, nothing. */
    @JvmStatic
    fun registerUser(source: String?, user: User?) {
        val id = user?.id ?: return
        if (preferences?.getBoolean("KEY_LOGGED", false) == true) return
        val registration = Registration.create().withUserId(id.toString())
        user.email?.let { registration.withEmail(it) }
        Intercom.client().loginIdentifiedUser(registration, object : IntercomStatusCallback {
            override fun onSuccess() {
                preferences?.edit()?.putBoolean("KEY_LOGGED", true)?.apply()
            }

            override fun onFailure(intercomError: IntercomError) {
                Log.w("IntercomHelper", "login failed: " + intercomError.errorMessage)
            }
        })
    }

    /** Opens the Intercom chat (its messages) for [user], logging the user in first. */
    @JvmStatic
    fun openChat(context: Context, user: User?) {
        registerUser(null, user)
        Intercom.client().present(IntercomSpace.Messages)
    }
}
