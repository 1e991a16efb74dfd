package app.dispatch2

import app.ui.widgets.DismissListener
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.jalravo.typeform.PresignedUrlResponse

/**
 * By [kind]: 3 a notification's dismiss listener: ActivationDetailActivity's "activation canceled"
 * banner after a repark closed, and the repark goes on to a new activation; 18 an upload's result
 * (UploadTask.onResult): the Zul form's file went (or failed to go) to the presigned URL [arg], and
 * ZulFormUploadActivity is told on its UI thread.
 */
class TaskHandler(@JvmField val target: Any, @JvmField val kind: Int, @JvmField val arg: Any? = null) :
    DismissListener, (Boolean, Int, String?, String) -> Unit {

    /** The upload callback's form: (kind, screen, presigned URL response). */
    constructor(kind: Int, target: Any, arg: Any?) : this(target, kind, arg)

    override fun onDismiss() {
        when (kind) {
            3 -> (target as ActivationDetailActivity).openNewActivation()
        }
    }

    override fun invoke(success: Boolean, code: Int, message: String?, url: String) {
        when (kind) {
            18 -> {
                val activity = target as ZulFormUploadActivity
                activity.runOnUiThread { activity.onUploadResult(success, arg as PresignedUrlResponse?) }
            }
        }
    }
}
