/*
 * Handles callbacks from the OTP code screen: one kind takes the typed code and sends it on, and
 * another flags a request error. For a typed code, the code is stored, the keyboard hidden and
 * loading turned on. Then either an OTP verification or a login request is built, kept on the
 * activity and posted on the event bus, and an analytics event is recorded.
 */
package app.ui.callbacks

import app.api.callback.LoginCommand
import app.api.callback.OtpVerification
import app.dispatch.AnalyticsTracker
import app.ui.MultiTaskCoroutine
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.model.VerifyOtp
import org.greenrobot.eventbus.EventBus

internal class OtpValidationCallback(
    private val activity: OTPValidateCodeActivity,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kind 1 (the typed code, from the screen's code fields) builds and posts the request. Any
     * other kind only raises the error flag.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val code = p1 as String
                // The coroutine step that kind 0 handed the code to (MultiTaskCoroutine kind 11) is found
                // nowhere, and nothing creates kind 0.
                return Unit
            }
            1 -> {
                val code = p1 as String
                // The code is stored first because both branches below read it back from
                // verificationCode with a String cast.
                activity.verificationCode.value = code
                val keyboardController = activity.keyboardController
                keyboardController?.hide()
                activity.loadingState.value = true
                if (activity.isVerify) {
                    // The number must carry the +55 country code
                    var phoneNumberRaw = activity.rawPhoneNumber
                    // Example: 11987654321 becomes +5511987654321, while a number that already
                    // contains +55 is sent as it is.
                    phoneNumberRaw = if (phoneNumberRaw != null && phoneNumberRaw.contains(
                            "+55",
                            false
                        )
                    ) {
                        activity.rawPhoneNumber
                    } else {
                        (
                            "+55" +
                            activity.rawPhoneNumber
                        )
                    }
                    val verification = VerifyOtp()
                    verification.phoneNumber = phoneNumberRaw
                    verification.otp = activity.verificationCode.value as String
                    val verifyRequest = OtpVerification()
                    verifyRequest.verification = verification
                    // The request is kept on the activity and that same object is posted, so the
                    // activity holds a reference to what was sent.
                    activity.validationRequest = verifyRequest
                    EventBus.getDefault().post(activity.validationRequest)
                } else {
                    // Unlike the verify branch, the number goes through replace with "+55" and an
                    // empty replacement. A null number stays null.
                    var phoneNumberRaw = activity.rawPhoneNumber
                    phoneNumberRaw = if (phoneNumberRaw != null) {
                        // Example: +5511987654321 becomes 11987654321; every occurrence of +55 is
                        // removed.
                        phoneNumberRaw.replace("+55", "", false)
                    } else {
                        null
                    }
                    // isSending is set only on this login path, not on the verify path.
                    activity.isSending = true
                    activity.loginTag = LoginCommand(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        phoneNumberRaw,
                        activity.verificationCode.value as String
                    )
                    EventBus.getDefault().post(activity.loginTag)
                }
                // The submit event is recorded on both paths, after the request has been posted.
                AnalyticsTracker.getInstance(activity).trackEvent(
                    activity.screenName,
                    "phone-validation",
                    "click",
                    "submit",
                    null,
                    false
                )
                return Unit
            }
            else -> {
                // The argument must be a Long even though only the flag is set; anything else
                // throws before the flag changes.
                p1 as Long
                activity.hasRequestError.value = true
                return Unit
            }
        }
    }
}
