package callbacks

import app.api.callback.ImageUploaded
import app.api.callback.VehicleDebitHolder2
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.greenrobot.eventbus.EventBus

/**
 * The end of an insurance policy file's upload (kind 8), on the main thread: once sent, the file
 * is registered with the request (policyUploadRequest, answered by UploadFinished); a failed
 * upload lets the user pick the file again and shows the generic error.
 */
class UploadCallback(
    private val request: VehicleDebitRequest?,
    private val event: ImageUploaded,
    private val kind: Int,
    private val activity: InsurerFormActivity
) : (Boolean, Int, String?, String) -> Unit {

    override fun invoke(success: Boolean, code: Int, message: String?, url: String) {
        activity.runOnUiThread {
            if (success) {
                activity.policyUploadRequest = VehicleDebitHolder2(request)
                EventBus.getDefault().post(activity.policyUploadRequest)
            } else {
                activity.policyVisible.value = true
                activity.hideLoading()
                DialogUtils.show(activity, activity.screenName)
            }
        }
    }
}
