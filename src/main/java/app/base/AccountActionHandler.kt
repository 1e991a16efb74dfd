package app.base

import android.view.View
import auth.CredentialResultHandler
import br.com.dormerix.zonaazul.model.SocialAccount
import br.com.dormerix.zonaazul.utils.Utils
import br.com.dormerix.zonaazul.utils.ViewClickListener
import br.com.jalravo.R
import common.CityStringsLoader
import credentials.CredentialRequest
import googleid.GoogleIdOption
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ConfigListener
import listeners.ItemSelectedListener
import org.json.JSONObject
import storage.RealmHelper
import app.base.BaseActivity2

/**
 * Handles click, config, selection and Realm transaction callbacks for one activity.
 */
class AccountActionHandler(@JvmField val activity: BaseActivity2) : Realm.Transaction, ViewClickListener,
    ConfigListener, ItemSelectedListener {

    override fun onViewClick(view: View) {
        val id = view.id
        val activity = this.activity
        // email_button opens the email flow with true and new_account with false. Other ids are
        // ignored.
        if (id != R.id.email_button) {
            if (id != R.id.new_account) {
                return
            }
            activity.openEmailFlow(false)
            return
        }
        activity.openEmailFlow(true)
    }

    override fun execute(realm: Realm) {
        RealmHelper.getInstance(activity)
        RealmHelper.clear(realm, true)
    }

    override fun onConfigLoaded() {
        val json: JSONObject? = Utils.getRemoteJson("cities_strings")
        val raw = json?.toString()
        val activity = this.activity
        // raw is null when the remote JSON is absent. It is saved before reload so the loader
        // reads the new value.
        Utils.saveString(activity, "CITY_STRINGS", "citiesStringsRaw", raw)
        CityStringsLoader.reload(activity)
    }

    override fun onItemSelected(view: View?, item: br.com.dormerix.zonaazul.model.Comparable?) {
        val type = (item as SocialAccount).type
        // Only Google accounts start a credential request.
        if (type != "Google") {
            return
        }
        val activity = this.activity
        val onSuccess = SignInCallback(activity, 0)
        val onFailure = SignInCallback(activity, 1)
        val resultHandler = CredentialResultHandler(13)
        val serverClientId = activity.getString(R.string.default_web_client_id)
        // An empty client id fails here, before any request or coroutine is created.
        if (serverClientId.length <= 0) {
            throw IllegalArgumentException("serverClientId should not be empty")
        }
        val option = GoogleIdOption(serverClientId)
        val options = ArrayList<GoogleIdOption>()
        options.add(option)
        val request = CredentialRequest(options.toList())
        // The credential request is launched on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            resultHandler.requestCredential(activity, request, onSuccess, onFailure)
        }
    }

}
