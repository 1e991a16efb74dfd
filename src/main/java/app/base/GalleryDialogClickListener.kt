/*
 * Handles a dialog button, with the action chosen by code. Code 0 asks for the permissions passed
 * in obj, using request code 10. Any other code needs an UploadGalleryActivity and an UploadMask.
 * It hides the loader, stores the vehicle id and mask position as the activity's adRequestId,
 * posts that pair on EventBus and dismisses the dialog.
 */
package app.base

import android.content.DialogInterface
import app.api.callback.LongStringPair
import org.greenrobot.eventbus.EventBus
import androidx.core.app.ActivityCompat
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.model.UploadMask

class GalleryDialogClickListener : DialogInterface.OnClickListener {

    private val context: BaseActivity2
    private val obj: Any?
    private val code: Int

    constructor(context: BaseActivity2, obj: Any?, code: Int) {
        this.context = context
        this.obj = obj
        this.code = code
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (code) {
            // obj must be an Array<String> here, or the cast throws.
            0 -> ActivityCompat.requestPermissions(context, obj as Array<String>, 10)
            else -> {
                val activity = context as UploadGalleryActivity
                activity.binding.loading.hide()
                val mask = obj as UploadMask
                activity.adRequestId = LongStringPair(activity.vehicle?.id, mask.position)
                EventBus.getDefault().post(activity.adRequestId)
                dialog!!.dismiss()
            }
        }
    }

}
