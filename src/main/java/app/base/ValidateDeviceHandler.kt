/*
 * Callbacks for the device validation screen, with mode choosing the role. Mode 0 records the
 * chosen validation type and opens the confirmation sheet. Mode 1 takes a Boolean; on true it sets
 * loading and posts a request on the EventBus for either the phone number or the e-mail, and in
 * every case it then closes the sheet. The request objects are kept on the activity as well as
 * posted.
 */
package app.base

import app.api.callback.FlagText
import app.api.callback.LabelText
import app.util.DeviceSessionManager
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ValidateDeviceHandler(private val activity: ValidateDeviceTypeActivity, private val mode: Int) :
  Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    when (mode) {
      0 -> {
        activity.validationType.value = it as String
        // launch runs the show on the activity's coroutine scope because the sheet state's show
        // and hide are suspend functions.
        activity.coroutineScope.launch(block = ValidateDeviceTask(activity, 1))
      }
      else -> {
        val deviceType = activity.validationType
        if (it as Boolean) {
          activity.isLoading.value = true
          if (deviceType.value == "phone") {
            // The phone path drops maskedEmail from the sheet and starts the device session before
            // posting the phone number.
            activity.trustedDeviceSheet = activity.trustedDeviceSheet?.copy(maskedEmail = null)
            DeviceSessionManager.from(activity).start()
            activity.phoneRequestId = FlagText(activity.currentUser?.phoneNumber, false)
            EventBus.getDefault().post(activity.phoneRequestId)
          } else {
            // Prefer the full e-mail, fall back to the masked one
            val email = activity.trustedDeviceSheet?.email ?: activity.trustedDeviceSheet?.maskedEmail
            activity.emailRequestId = LabelText(email)
            EventBus.getDefault().post(activity.emailRequestId)
          }
        } else {
          activity.validationType.value = deviceType.value as String
        }
        // Reached on both true and false, so the sheet closes either way.
        activity.coroutineScope.launch(block = ValidateDeviceTask(activity, 0))
      }
    }
  }

  // The screen's calls: picking a type (mode 0), approving the sheet's address (mode 1, true),
  // and its help button (the help center on the device validation topic).
  companion object {
    @JvmStatic fun validateDeviceClick(activity: ValidateDeviceTypeActivity, type: String?) = ValidateDeviceHandler(activity, 0).invoke(type)
    @JvmStatic fun approveClick(activity: ValidateDeviceTypeActivity, type: String?) = ValidateDeviceHandler(activity, 1).invoke(true)
    @JvmStatic fun helpClick(activity: ValidateDeviceTypeActivity) = activity.openHelpCenter("OTP", null)
  }
}

/** Mode 1 opens the confirmation sheet, mode 0 closes it. */
fun ValidateDeviceTask(activity: ValidateDeviceTypeActivity, mode: Int): suspend CoroutineScope.() -> Unit = {
  if (mode == 1) activity.modalBottomSheetState.show() else activity.modalBottomSheetState.hide()
}
