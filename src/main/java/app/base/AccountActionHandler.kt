/*
 * Acts as one listener object for an account screen and forwards each event to the activity it
 * holds. Footer clicks choose which account screen opens. A Realm transaction clears session data
 * through SessionManager2. A remote-config callback stores the cities strings JSON and reloads
 * CityStringsLoader from it. Picking a Google social account builds a credential request and hands
 * it, with two SignInCallback handlers, to balanceHandleCredential on the main dispatcher.
 */
package app.base

import android.view.View
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import app.ui.balanceHandleCredential
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import br.com.dormerix.zonaazul.model.SocialAccount
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigListener
import br.com.jalravo.R
import common.CityStringsLoader
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.widgets.FooterEventListener
import app.ui.widgets.ItemEventListener
import org.json.JSONObject
import app.session2.SessionManager2
import app.base.BaseActivity2

class AccountActionHandler(@JvmField val activity: BaseActivity2) : Realm.Transaction, FooterEventListener,
    RemoteConfigListener, ItemEventListener {

    override fun onFooterClick(view: View) {
        val id = view.id
        val activity = this.activity
        // The email button opens the account screen with true and the new-account footer opens it
        // with false; any other view id is ignored.
        if (id != R.id.email_button) {
            if (id != R.id.new_account) {
                return
            }
            activity.openAccountScreen(false)
            return
        }
        activity.openAccountScreen(true)
    }

    override fun execute(realm: Realm) {
        // The instance is fetched with the activity before the static cleanRealm runs inside this
        // transaction, and the returned instance is not kept.
        SessionManager2.getInstance(activity)
        SessionManager2.cleanRealm(realm, true)
    }

    override fun onRemoteConfigReady() {
        val json: JSONObject? = AppUtils.getRemoteJson("cities_strings")
        // A missing remote key gives a null JSON object, so null is passed to saveString before
        // the loader reloads.
        val raw = json?.toString()
        val activity = this.activity
        AppUtils.saveString(activity, "CITY_STRINGS", "citiesStringsRaw", raw)
        CityStringsLoader.reload(activity)
    }

    override fun onItemSelected(view: View?, item: br.com.dormerix.zonaazul.model.Comparable?) {
        // Any item that is not a SocialAccount throws ClassCastException here, and types other
        // than Google return without effect.
        val type = (item as SocialAccount).type
        if (type != "Google") {
            return
        }
        val activity = this.activity
        // The second argument tells the two callbacks apart: 0 serves as the success handler and 1
        // as the failure handler.
        val onSuccess = SignInCallback(activity, 0)
        val onFailure = SignInCallback(activity, 1)
        val serverClientId = activity.getString(R.string.default_web_client_id)
        // An empty client id stops the flow with IllegalArgumentException before any request is
        // built.
        if (serverClientId.length <= 0) {
            throw IllegalArgumentException("serverClientId should not be empty")
        }
        val option = GetGoogleIdOption.Builder().setServerClientId(serverClientId).build()
        val options = ArrayList<CredentialOption>()
        options.add(option)
        val request = GetCredentialRequest(options.toList())
        // The suspend call runs in a new CoroutineScope on Dispatchers.Main, so this method
        // returns before the credential result arrives.
        CoroutineScope(Dispatchers.Main).launch {
            balanceHandleCredential(activity, request, onSuccess, onFailure)
        }
    }

}
