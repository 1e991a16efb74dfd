package app.ui.callbacks

import app.api.callback.FlagText
import app.api.callback.ResendOtpHolder
import app.util.DeviceSessionManager
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.model.ResendOtp
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch

/**
 * kind 0 and 1 = launch the code action, 2 = resend the code, 3 = back, 4 = help,
 * other = whether the bottom sheet is visible.
 */
class OtpValidateCodeCallback(
    private val activity: OTPValidateCodeActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Every kind returns Unit except the last, which returns a Boolean. Callers read the result
     * only for that kind.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Callback kind 0 runs action kind 1, and callback kind 1 runs action kind 0. Only
                // kind 1 also hides the keyboard.
                // (the code action it launched, OtpValidateCodeAction kind 1, is found nowhere)
                Unit
            }
            1 -> {
                // (the code action it launched, OtpValidateCodeAction kind 0, is found nowhere)
                activity.keyboardController?.hide()
                Unit
            }
            2 -> {
                activity.hasRequestError.value = false
                // The error flag and device session are reset before loading starts and the resend
                // is posted.
                DeviceSessionManager.getInstance(activity).reset()
                activity.loadingState.value = true
                if (activity.isVerify) {
                    val resendOtp = ResendOtp()
                    val value = activity.rawPhoneNumber
                    // "+55" is added unless already present, so "11987654321" becomes
                    // "+5511987654321". A null number gives "+55null".
                    resendOtp.phoneNumber = if (value != null && value.startsWith("+55")) activity.rawPhoneNumber else "+55" + activity.rawPhoneNumber
                    val event = ResendOtpHolder()
                    event.resendOtp = resendOtp
                    activity.retryEvent = event
                    EventBus.getDefault().post(activity.retryEvent)
                } else {
                    // The non-verify path posts the raw number with a false flag and no "+55"
                    // prefix.
                    activity.currentRequest = FlagText(activity.rawPhoneNumber, false)
                    EventBus.getDefault().post(activity.currentRequest)
                }
                Unit
            }
            3 -> {
                activity.onBackPressedDispatcher.onBackPressed()
                Unit
            }
            4 -> {
                activity.openHelpCenter("OTP", null)
                Unit
            }
            else -> activity.modalBottomSheetState.isVisible
        }
    }
}
