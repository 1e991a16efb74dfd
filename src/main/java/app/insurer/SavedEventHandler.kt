/*
 * Handles one-argument callbacks from the saved insurer screen, chosen by kind: a menu item, a
 * string passed to MultiTaskCoroutine, a loading result, a bonus value, or an expiration month.
 * Each branch acts on the activity or its view model. Apart from the string case, each branch then
 * launches SavedActivityCoroutine with its own kind to show or hide the bottom sheet. Bonus and
 * month changes go through a view model setter and are then saved.
 */
package app.insurer

import android.content.Intent
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.model.SubMenu
import app.ui.MultiTaskCoroutine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.api.callback.PlateHolder

class SavedEventHandler(
    val activity: InsurerSavedActivity,
    val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
        0 -> {
                val item = p1 as SubMenu
                val id = item.id
                // The id is matched against InsuranceOption values in order. An id that matches
                // none of them does nothing, and the sheet is not hidden.
                if (id == InsuranceOption.Quote.value) {
                    // These are the same steps as the "NEW" action in SavedActionHandler, with the
                    // sheet hidden afterwards.
                    activity.intent.putExtra("autoOpenNewQuote", true)
                    activity.setResult(-1, activity.getIntent())
                    activity.finish()
                    activity.animateSlideInLeft()
                    activity.scope.launch {
                        SavedActivityCoroutine(kind = 5, activity = activity)
                    }
                } else if (id == InsuranceOption.Change.value) {
                    val intent = Intent().setClass(
                        activity,
                        InsuranceListActivity::class.java,
                    )
                    intent.putExtra("REQUEST_CODE", 130)
                    activity.insuranceListLauncher.launch(intent)
                    activity.animateSlideFromTop()
                    activity.scope.launch {
                        SavedActivityCoroutine(kind = 6, activity = activity)
                    }
                } else if (id == InsuranceOption.Delete.value) {
                    // Kind 7 hides the sheet, then reopens it on the delete dialog.
                    activity.scope.launch {
                        SavedActivityCoroutine(kind = 7, activity = activity)
                    }
                } else if (id == InsuranceOption.HelpCenter.value) {
                    activity.openHelpCenter("INSURER", "INSURANCE")
                    activity.scope.launch {
                        SavedActivityCoroutine(kind = 8, activity = activity)
                    }
                }
            }

        1 -> {
                val value = p1 as String
                activity.scope.launch(block = MultiTaskCoroutine(activity, value, null, 15))
            }

        2 -> {
                if (p1 as Boolean) {
                    activity.onLoadingFinished()
                    // The plate is null when no vehicle is selected. The holder is kept on the
                    // activity and also posted on the EventBus default bus.
                    activity.pendingDebitRequest = PlateHolder(activity.selectedVehicle?.registrationPlate)
                    EventBus.getDefault().post(activity.pendingDebitRequest)
                }
                // The sheet is hidden whether or not the Boolean was true.
                activity.scope.launch {
                    SavedActivityCoroutine(kind = 2, activity = activity)
                }
            }

        3 -> {
                val value = p1 as String?
                if (value != null) {
                    // toInt throws NumberFormatException unless the text is a decimal integer such
                    // as "20". A null value skips the update but still hides the sheet.
                    activity.viewModel.setBonus(value.toInt())
                    activity.viewModel.save()
                }
                activity.scope.launch {
                    SavedActivityCoroutine(kind = 3, activity = activity)
                }
            }

        else -> {
                val month = p1 as Int
                activity.viewModel.setExpirationMonth(month)
                activity.viewModel.save()
                activity.scope.launch {
                    SavedActivityCoroutine(kind = 4, activity = activity)
                }
            }

        }
        return Unit
    }
}
