package app.base

import android.util.Log
import app.api.callback.SocialLoginForm
import br.com.dormerix.zonaazul.model.SocialLoginBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.greenrobot.eventbus.EventBus

/**
 * The social account sheet's Google sign-in result (AccountActionHandler): kind 0 gets the
 * profile (email, name, token, socialProvider) and connects it as connectSocialAccount does,
 * with the Google token; kind 1 gets the error text and shows it.
 */
class SignInCallback(private val activity: BaseActivity2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val profile = value as Map<*, *>
            val form = SocialLoginForm()
            form.provider = profile["socialProvider"] as String?
            form.body = SocialLoginBody(profile["token"] as String?, profile["email"] as String?)
            // Kept so the reply's handler recognises it by identity.
            activity.socialLogin = form
            EventBus.getDefault().post(form)
            return
        }
        Log.i("SOCIAL:", "sign-in failed: $value")
        activity.hideLoading()
        DialogUtils.showError(1, activity, value as String?, activity.logTag)
    }
}
