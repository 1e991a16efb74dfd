package listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity

/** The insurance form's document picker (kind 3): a picked file goes on to the policy upload; a cancelled pick changes nothing. */
class ImagePickerResultHandler(private val activity: InsurerFormActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.handleSelectedImage(result.data?.data)
        }
    }
}
