package app.base

import androidx.biometric.BiometricPrompt
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.SecurityConstants

/**
 * Result of BaseActivity2.startBiometricAuth's prompt, on the activity's worker thread. With a
 * password the unlocked cipher seals it and the sealed value is handed to onCredentialsSaved for
 * the screen to keep under fingerprintKey; without one the value kept there is opened and the
 * secret is handed on. Any failure goes to onBiometricFailed with the password.
 */
class BiometricCallback(private val activity: BaseActivity2, private val password: String?) :
    BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val cipher = result.cryptoObject?.cipher
        val key = activity.fingerprintKey
        try {
            if (cipher == null || key == null) {
                activity.onBiometricFailed(password)
            } else if (password != null) {
                activity.onCredentialsSaved(SecurityConstants.seal(cipher, password))
            } else {
                val sealed = AppUtils.getPrefs(activity, AppUtils.PREFS_UTILS).getString(key, null)
                if (sealed == null) activity.onBiometricFailed(null) else activity.onCredentialsSaved(SecurityConstants.open(cipher, sealed))
            }
        } catch (e: Exception) {
            activity.onBiometricFailed(password)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        activity.onBiometricFailed(password)
    }
}
