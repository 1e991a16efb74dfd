package app.base

import app.api.callback.FlagText
import app.api.callback.LabelText
import app.util.DeviceSessionManager
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Mode 0 takes the chosen device type as a String. Any other mode takes a Boolean confirm flag.
 */
class ValidateDeviceHandler(private val activity: ValidateDeviceTypeActivity, private val mode: Int) :
  Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    when (mode) {
      0 -> {
        activity.deviceType.value = it as String
        activity.scope.launch(block = ValidateDeviceTask(activity, 1))
      }
      else -> {
        val deviceType = activity.deviceType
        if (it as Boolean) {
          activity.loading.value = true
          if (deviceType.value == "phone") {
            // On the phone path the masked e-mail is cleared and a device session starts before
            // the phone code request is posted.
            activity.trustedDeviceSheet?.maskedEmail = null
            DeviceSessionManager.from(activity).start()
            activity.phoneCodeRequest = FlagText(activity.user?.phoneNumber, false)
            EventBus.getDefault().post(activity.phoneCodeRequest)
          } else {
            // Prefer the full e-mail, fall back to the masked one
            val email = activity.trustedDeviceSheet?.email ?: activity.trustedDeviceSheet?.maskedEmail
            activity.emailCodeRequest = LabelText(email)
            EventBus.getDefault().post(activity.emailCodeRequest)
          }
        } else {
          // On false, the current type is selected again. A null deviceType throws on this cast.
          activity.selectDeviceType(deviceType.value as String)
        }
        // Task mode 0 runs after either branch.
        activity.scope.launch(block = ValidateDeviceTask(activity, 0))
      }
    }
  }
}
