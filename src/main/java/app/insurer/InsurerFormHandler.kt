/*
 * Handles the insurance form's step callbacks, with kind choosing the branch. The navigation calls
 * chain the steps: kind 4 stores the insurer and plate and moves to the due date step, kind 0
 * stores the expiration month and moves to the bonus step, and kind 1 submits; the numbered logs
 * print the parameters after each step. The other kinds set the bonus, run a MultiTaskCoroutine,
 * or either finish the screen or open a PDF picker.
 */
package app.insurer

import android.app.Activity
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.launch
import app.insurance.InsuranceStep
import app.navigation.ActivityCallback
import app.ui.MultiTaskCoroutine
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.model.Insurer

// kind selects which form callback this instance handles
class InsurerFormHandler(
    val activity: InsurerFormActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // The input is converted through its string form, so a non-numeric value throws
                // NumberFormatException and null sets a null month.
                val month = input?.toString()
                activity.viewModel.setExpirationMonth(month?.toInt())
                Log.i("FORM>>", "1: " + activity.viewModel.toParams())
                activity.navController.navigate(InsuranceStep.Bonus.route(), ActivityCallback(10))
            }
            1 -> {
                val certificateOnly = input as Boolean
                activity.hideKeyboard()
                // Certificate-only submissions clear any bonus chosen earlier before the form is
                // sent.
                if (certificateOnly) {
                    activity.viewModel.setBonus(null)
                }
                Log.i("FORM>>", "2: " + activity.viewModel.toParams())
                activity.viewModel.submitForm()
            }
            2 -> {
                val bonus = input as Int
                activity.viewModel.setBonus(bonus)
                activity.coroutineScope.launch { InsurerFormCoroutine(activity, 1).execute() }
            }
            3 -> {
                val value = input as String
                activity.coroutineScope.launch { MultiTaskCoroutine(activity, value, 14).execute() }
            }
            4 -> {
                val insurer = input as Insurer
                val viewModel = activity.viewModel
                val insurerId = insurer.insurerId
                val vehicle = activity.vehicle
                // The plate is null when the activity has no vehicle.
                viewModel.updateInsurerAndPlate(insurerId, vehicle?.registrationPlate)
                activity.navController.navigate(InsuranceStep.DueDate.route(), ActivityCallback(11))
                Log.i("FORM>>", "0: " + activity.viewModel.toParams())
            }
            else -> {
                val returnOnly = input as Boolean
                if (returnOnly) {
                    // Returns the activity's own launching intent as the RESULT_OK data.
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                    activity.finishTransition()
                } else {
                    // Opens a chooser for local PDF documents; the picked file comes back through
                    // imagePickerLauncher, and the read grant lets the returned URI be opened.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "application/pdf"
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val launcher = activity.imagePickerLauncher
                    val chooser = Intent.createChooser(intent, "Selecione o documento")
                    launcher.launch(chooser)
                }
            }
        }
    }
}
