/*
 * Two-argument callback bound to the OTP activity. Kind 2 stores a digit string at a position in
 * codeDigits. Kinds 0 and 1 and any other value delegate to the activity's top-bar,
 * bottom-sheet-field and sheet-root renderers, passing the Composer and the Int through unchanged.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity

class OtpValidateLambda(
    val activity: OTPValidateCodeActivity,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val self = this.activity
        when (this.kind) {
            2 -> {
                val p1 = p1 as Int
                val p2 = p2 as String
                // The first argument is taken as the position and the second as the text stored
                // there.
                self.codeDigits[p1] = p2
                return Unit
            }
            0 -> return OTPValidateCodeActivity.invokeTopBar(self, p1 as Composer, p2 as Int)
            1 -> return OTPValidateCodeActivity.invokeBottomSheetField(self, p1 as Composer, p2 as Int)
            else -> return OTPValidateCodeActivity.invokeSheetRoot(self, p1 as Composer, p2 as Int)
        }
    }
}
