package ui

import br.com.dormerix.zonaazul.activity.ValidateDocumentActivity
import br.com.dormerix.zonaazul.model.UploadImage
import br.com.dormerix.zonaazul.utils.DialogUtils
import events.AddDocumentRequest
import org.greenrobot.eventbus.EventBus

/**
 * The end of a document picture's upload (kind 1), on the main thread: once sent, the progress
 * shows 100% and the picture is added as the screen's document (addDocumentRequest); a failed
 * upload shows the generic error and the document is open again.
 */
class UploadCallback(
    private val activity: ValidateDocumentActivity,
    private val image: UploadImage?,
    private val kind: Int
) : (Boolean, Int, String?, String) -> Unit {

    override fun invoke(success: Boolean, code: Int, message: String?, url: String) {
        activity.runOnUiThread {
            if (success) {
                activity.uploadProgress = 100
                activity.binding.uploadProgressBar.progress = 100
                activity.binding.uploadProgressText.text = "100%"
                activity.addDocumentRequest = AddDocumentRequest(activity.documentType, image, activity.uploadRequest?.body)
                EventBus.getDefault().post(activity.addDocumentRequest)
            } else {
                activity.binding.loadingView.hide()
                DialogUtils.show(activity, activity.logTag)
                activity.updateStatus("OPEN", null)
            }
        }
    }
}
