/*
 * Handles clicks for the maintenance parts sheet, taking its branch from the action code set at
 * construction. Every branch works on detailView's shared state: its binding, items, date, review,
 * editedItem and partsAdapter. Action 0 leaves editing and restores the original items, date label
 * and odometer. Action 1 asks the dashboard activity to confirm a deletion. Action 2 validates the
 * form, builds and posts a MaintenanceRequest, then resets and dismisses the sheet. Action 3 only
 * hides the keyboard and action 4 also dismisses. Any other code opens the edit view and may ask
 * the activity to reload the item.
 */
package app.sheet

import android.content.Intent
import android.view.View
import app.api.callback.MaintenanceHolder
import regions.StateList
import app.databinding.FormFieldBinding
import br.com.dormerix.zonaazul.activity.MaintenanceDashboardActivity
import br.com.dormerix.zonaazul.activity.dialog.ConfirmationMessageDialog
import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.model.MaintenanceRequest
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/** A click listener for some Maintenance Detail Select Parts modal bottom sheet items. */
class MaintenanceDetailClickListener(val detailView: MaintenanceSelectPartsSheet, val action: Int) : View.OnClickListener {
    /** Process click events. */
    override fun onClick(view: View) {
        // These are declared outside the when so that branch 1 and the else branch can fill them;
        // they last only for this call.
        var viewID: Long? = null
        var selectedReviewKM: Any? = null
        when (action) {
            0 -> {
                with(detailView) {
                    hideKeyboard()

                    isEditMode = true

                    with(binding) {
                        title.text = "Detalhes da revisão"

                        isLoaded = false

                        // quando é para cancelar a edicao, volto para o status de visualizacao
                        view.visibility = View.GONE
                        odometerInput.isEnabled = false

                        headerCancel.visibility = View.VISIBLE
                        maintenanceDetailCheckAll.visibility = View.GONE

                        maintenanceDetailSubmit.visibility = View.VISIBLE
                    }

                    review = null

                    // quando cancelo a edicao, devo recarregar a lista de itens do mes com os itens originais
                    items = existingItems
                    // The adapter gets the original list again, so it no longer shows the list
                    // used while editing.
                    partsAdapter?.updateItems(items)

                    date = editedItem?.date
                    if (date != null) {
                        // Calendar.MONTH is zero-based, which matches the index into
                        // StateList.months. A date in March gives 2, so the label is months[2], a
                        // slash and the year.
                        val cal = Calendar.getInstance()
                        cal.setTime(date!!)
                        val year = cal.get(Calendar.YEAR)
                        val month = cal.get(Calendar.MONTH)

                        val selectedDate = "${StateList.months[month]}/${year}"

                        binding.dateText.setText(selectedDate)
                    }

                    // This is null when there is no edited item or it has no odometer; either way
                    // the value is a String or null, which the cast below accepts.
                    selectedReviewKM = editedItem?.odometer?.toString()
                    binding.odometerInput.setText(selectedReviewKM as String?)
                }
            }
            1 -> {
                // Nothing happens without a listener. With one, the host activity must be
                // MaintenanceDashboardActivity or the cast throws.
                detailView.listener?.let { listener ->
                    with(detailView) {
                        viewID = editedItem?.id
                        val maintenanceDashboardActivity =
                            activity as MaintenanceDashboardActivity
                        val intent = Intent(maintenanceDashboardActivity, ConfirmationMessageDialog::class.java)
                        intent.putExtra("title", maintenanceDashboardActivity.getString(R.string.global_confirmation))
                        intent.putExtra("description", "Tem certeza que deseja excluir esse registro de revisão?")
                        intent.putExtra("buttonYes", maintenanceDashboardActivity.getString(R.string.global_yes))
                        intent.putExtra("buttonNo", maintenanceDashboardActivity.getString(R.string.global_no))
                        // revisionId is the edited item's id, or null when there is no edited
                        // item; the dialog's result goes back to the activity under request code
                        // 741.
                        intent.putExtra("revisionId", viewID)
                        maintenanceDashboardActivity.startActivityForResult(intent, 741)
                    }
                }
            }
            2 -> {
                with(detailView) {
                    val binding: FormFieldBinding = this.binding
                    val keypad: BottomSheetLayout = this.keypad
                    val adapter = partsAdapter
                    var errorMessage: Int? = null

                    // The date is checked first, so at most one error shows. No date flags
                    // detailDate; a date with an empty odometer flags detailOdometer; only both
                    // present make isValid true.
                    val isValid = date?.let {
                        binding.odometerInput.text.let { text ->
                            if (!text.isNullOrEmpty()) true
                            else {
                                errorMessage = R.string.maintenance_detail_fields_km_warning
                                binding.detailOdometer.setBackgroundColor(context.getColor(R.color.error))
                                false
                            }
                        }
                    } ?: run {
                        errorMessage = R.string.maintenance_detail_fields_date_warning
                        binding.detailDate.setBackgroundColor(context.getColor(R.color.error))
                        false
                    }

                    errorMessage?.let {
                        DialogUtils.showError(0, context, context.getString(it), null)
                    }

                    if (isValid) {
                        hideKeyboard()
                        var km: Long? = null

                        if (binding.odometerInput.text != null && binding.odometerInput.text!!.isNotEmpty()) {
                            val displayKm: String = binding.odometerInput.text.toString()
                            // Only dots and spaces are removed, so "12.345" becomes 12345; any
                            // other non-digit left in the text makes toLong throw.
                            val cleanKm = displayKm.replace(".", "").replace(" ", "")

                            km = cleanKm.toLong()
                        }

                        var parts = mutableListOf<CarPartReview?>()

                        // Only adapter items marked selected are sent. With no adapter or no items
                        // the list stays empty.
                        if (adapter != null && adapter.items != null && adapter.items!!.isNotEmpty()) {
                            parts = adapter.items!!.map { it as CarPartReview? }.filter {
                                it?.selected == true
                            }.toMutableList()
                        }

                        // The id is editedItem's, or null when there is none; date is read here,
                        // before it is cleared below.
                        val maintenanceItemData = MaintenanceRequest(editedItem?.id, date, km, parts)

                        // With no listener nothing is posted, but the reset and dismiss below
                        // still run.
                        listener?.let { listener ->
                            val maintenanceDashboardActivity =
                                activity as MaintenanceDashboardActivity

                            // The loading bar is shown and the event stored on the activity before
                            // the EventBus call.
                            with(maintenanceDashboardActivity) {
                                this.binding.loadingView.show()
                                saveMaintenanceEvent = MaintenanceHolder(selectedVehicle?.registrationPlate, maintenanceItemData)

                                EventBus.getDefault().post(saveMaintenanceEvent)
                            }
                        }

                        // The reset comes after the request is built, so clearing the adapter and
                        // date does not change the values already passed to MaintenanceRequest.
                        adapter?.updateItems(null)
                        review = null

                        date = null

                        // The keypad is hidden only when it is expanded, and before the sheet
                        // itself is dismissed.
                        if (keypad.isExpanded()) keypad.hide()

                        dismiss()
                    }
                }
            }
            3 -> {
                with(detailView) {
                    hideKeyboard()
                }
            }
            4 -> {
                with(detailView) {
                    hideKeyboard()

                    // Unlike action 3, this branch also dismisses the sheet.
                    dismiss()
                }
            }
            else -> {
                with(detailView) {
                    hideKeyboard()
                    val keypad = detailView.keypad

                    // This sets isLoaded to true and enables the odometer, the reverse of what
                    // action 0 does.
                    isLoaded = true

                    with(binding) {
                        title.text = "Editar revisão"

                        odometerInput.isEnabled = true

                        view.visibility = View.GONE

                        maintenancePlus.visibility = View.VISIBLE

                        maintenanceDetailStorage.show()
                    }

                    listener?.let { listener ->
                        val maintenanceDashboardActivity =
                            activity as MaintenanceDashboardActivity
                        // viewID becomes the edited item's id, or null. Only a non-null id sets
                        // loadMode to DETAIL and calls onConnectivityChanged(false), so with no
                        // edited item the activity is not asked to reload.
                        viewID = if(detailView.editedItem != null) detailView.editedItem!!.id else null


                        with(maintenanceDashboardActivity) {
                            this.maintenanceItemId = viewID

                            if (this.maintenanceItemId != null) {
                                loadMode = "DETAIL"
                                onConnectivityChanged(false)
                            }
                        }
                    }

                    // As in action 2, an expanded keypad is closed last.
                    if (keypad.isExpanded()) keypad.hide()
                }
            }
        }
    }
}
