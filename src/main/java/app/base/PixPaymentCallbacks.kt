/*
 * Acts as both the completion callback of the Google Pay readiness task and the item listener of
 * the Pix payment options sheet. A successful readiness result decides whether the activity sets
 * up the Google Pay button. Option selections branch on the BasicOption type to show a cancel
 * confirmation, show the help list, or file a report.
 */
package app.base

import android.util.Log
import android.view.View
import app.dispatch.AnalyticsTracker
import app.report.ReportHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.Comparable
import br.com.jalravo.R

class PixPaymentCallbacks(private val activity: PixPaymentActivity) : OnCompleteListener<Boolean>, ItemEventListener {

    override fun onComplete(completedTask: Task<Boolean>) {
        try {
            // getResult rethrows only an ApiException, which is logged below. Other task failures
            // are not caught here, and a null result skips setup.
            completedTask.getResult(ApiException::class.java)?.let {
                activity.setupGooglePayButton(it as Boolean)
            }
        } catch (e: ApiException) {
            Log.w("GooglePay>>", "exception: " + e)
        }
    }

    override fun onItemSelected(view: View, item: Comparable?) {
        // The item must be a BasicOption or null. Null and unknown types do nothing.
        when ((item as BasicOption?)?.type) {
            "CANCEL" -> {
                // Tracks the cancel screen before the sheet is shown.
                AnalyticsTracker.getInstance(activity).track(activity, AnalyticsTracker.screenName(null, R.string.screen_pix_cancel, activity))
                activity.cancelSlideConfirmBottomSheet.let {
                    // The banner is set before render so the sheet draws the cancel title and
                    // text.
                    it.banner = (Banner(activity.getString(R.string.payment_pix_cancel_sheet_title), activity.getString(R.string.payment_pix_cancel_sheet_text)))
                    it.render()
                }
            }
            "HOW_TO" -> {
                // Uses the same help sheet setup as code 1 of PixPaymentClickListener.
                activity.helpListBottomSheet.let {
                    it.button = activity.getString(R.string.global_cancel_payment_button_title)
                    it.title = activity.getString(R.string.payment_pix_help_title)
                    it.helpList = activity.helpItems
                    it.show()
                }
            }
            "REPORT" -> ReportHandler.report()
        }
    }

}
