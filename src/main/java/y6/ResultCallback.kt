package y6

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleBrandActivity

/**
 * The answer of a screen that the insurer quote's brand search opens (kind 6): a pick (RESULT_OK) goes on to the
 * search's own caller, and the search closes; any other answer leaves it open.
 */
class ResultCallback(private val activity: InsurerQuoteSearchVehicleBrandActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        activity.setResult(Activity.RESULT_OK, result.data)
        activity.finish()
        activity.animateFadeInSlow()
    }
}
