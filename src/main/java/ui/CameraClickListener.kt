package ui

import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.ValidateDocumentCameraActivity
import br.com.dormerix.zonaazul.activity.ValidateDocumentConfirmationActivity

/**
 * The document camera's buttons: 0 goes back; 1 takes the picture and opens its preview
 * (result 101, which hands the picture back to the document screen).
 */
class CameraClickListener(val activity: ValidateDocumentCameraActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            activity.onBackPressed()
            return
        }
        activity.takePicture { file ->
            val intent = Intent(activity, ValidateDocumentConfirmationActivity::class.java)
                .putExtra("pictureFile", file)
                .putExtra("documentType", activity.documentType)
                .putExtra("supportedModes", activity.supportedModes)
            activity.startActivityForResult(intent, 101)
            activity.animateForward()
        }
    }
}
