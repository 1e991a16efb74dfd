package base

import android.app.Activity
import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.UploadCameraActivity

/**
 * The vehicle picture camera's buttons: 0 closes, 1 takes the picture and answers the gallery
 * (RESULT_OK with the slot, uploadMask, and the file, imagePath), 2 goes back to the gallery to pick
 * a picture there.
 */
class UploadCameraClickListener(val activity: UploadCameraActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 1) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        activity.takePicture { file ->
            activity.photoFile = file
            activity.isCaptured = true
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("uploadMask", activity.uploadMask).putExtra("imagePath", file.path),
            )
            activity.finish()
        }
    }
}
