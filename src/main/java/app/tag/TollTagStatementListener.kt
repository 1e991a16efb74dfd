/*
 * Listens on the toll statement screen for vehicle selection and for activity results. A result
 * with request code 405 and result code -1 (RESULT_OK) asks for a monthly statement. The returned
 * timestamp is split into month and year, then combined with the selected plate and the email into
 * a TollStatementForm, which is stored on the activity and posted on the default EventBus. Result
 * code 5 from any request other than 372 is passed back to the caller, and the screen finishes.
 */
package app.tag

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.TollTagStatementMonthlyBody
import br.com.dormerix.zonaazul.model.Vehicle
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import app.api.callback.TollStatementForm
import app.ui.widgets.HeaderEventListener
import app.ui.widgets.ItemEventListener

class TollTagStatementListener(@JvmField val activity: TollTagStatementActivity) : ItemEventListener, HeaderEventListener, ActivityResultCallback<Any?> {

    override fun onItemSelected(view: View, item: Comparable?) {
        // The item must be a Vehicle; any other Comparable throws ClassCastException.
        activity.selectVehicle(item as Vehicle)
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val resultCode = activityResult.resultCode
        val data = activityResult.data
        val requestCode: Int? = data?.getIntExtra("REQUEST_CODE", -1)
        if (requestCode == null || requestCode != 405 || resultCode != -1) {
            if ((requestCode == null || requestCode != 372) && resultCode == 5) {
                activity.setResult(5, data)
                activity.finish()
                activity.applyExitTransition()
            }
        } else {
            // Loading is shown even when the timestamp is missing or not positive, in which case
            // nothing is posted.
            activity.showLoading()
            var monthlyReceipts = -1L
            if (data != null) {
                monthlyReceipts = data.getLongExtra("monthly_receipts", -1L)
            }
            val email = data?.getStringExtra("email")
            if (monthlyReceipts > 0L) {
                val calendar = Calendar.getInstance()
                calendar.time = Date(monthlyReceipts)
                // Calendar.MONTH is zero-based, so a January timestamp gives 0 + 1 = 1.
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)
                val plate = activity.selectedVehicle?.registrationPlate
                val body = TollTagStatementMonthlyBody(month, year, plate, email)
                val form = TollStatementForm()
                form.statementBody = body
                activity.balanceStatementRef = form
                EventBus.getDefault().post(activity.balanceStatementRef)
            }
        }
    }
}
