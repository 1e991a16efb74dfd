/*
 * Serves as a two-argument function whose kind picks the behaviour: kinds 0 to 2 return activity
 * content built from a Composer and an Int, and any other kind reads the arguments as an action
 * key and an optional string value. Keys call an activity method with the value, choose a dialog
 * and show the bottom sheet, launch the insurer list, or finish with a result, and unknown keys do
 * nothing.
 */
package app.insurer

import android.content.Intent
import androidx.compose.runtime.Composer
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import kotlinx.coroutines.launch

class SavedActionHandler(
    val activity: InsurerSavedActivity,
    val kind: Int,
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
        0 -> return InsurerSavedActivity.screenContent(activity, p1 as Composer, p2 as Int)

        1 -> return InsurerSavedActivity.toolbarContent(activity, p1 as Composer, p2 as Int)

        2 -> return InsurerSavedActivity.bottomSheetContent(activity, p1 as Composer, p2 as Int)

        }
        // Remaining kind: an action key with its optional value
        val data = p1 as String?
        val v = p2 as String?
        when (data) {
            "POLICY" -> activity.openInsurancePolicy(v)
            "WHATSAPP" -> activity.openWhatsApp(null, v)
            "PHONE" -> activity.dialPhone(v)
            "BONUS", "MONTH",
            "DELETE" -> {
                // The dialog is the FilterOption entry whose value equals the key, or null when
                // none matches. It is set before the sheet is shown, so the sheet opens on that
                // content.
                activity.activeDialog.value =
                    FilterOption.entries.firstOrNull { option -> data == option.value }
                activity.scope.launch {
                    SavedActivityCoroutine(kind = 9, activity = activity)
                }
            }

            "EDIT" -> {
                val intent = Intent().setClass(
                    activity,
                    InsuranceListActivity::class.java,
                )
                // SavedResultCallback kind 0 updates the insurer only when the returned data
                // carries a REQUEST_CODE of 130.
                intent.putExtra("REQUEST_CODE", 130)
                activity.insuranceListLauncher.launch(intent)
                activity.animateSlideFromTop()
            }

            "NEW" -> {
                // The extra goes on the activity's own intent, which is then handed back as the
                // RESULT_OK (-1) result, so the caller sees autoOpenNewQuote set to true.
                activity.intent.putExtra("autoOpenNewQuote", true)
                activity.setResult(-1, activity.getIntent())
                activity.finish()
                activity.animateSlideInLeft()
            }

            else -> Unit
        }
        return Unit
    }
}
