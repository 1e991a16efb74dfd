package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.CallbackDispatcher
import app.base.CallbackRouter
import app.events2.BookingAvailabilityCards
import app.sheet.ActivationWarningSheet
import app.sheet.AddressSearchSheet
import app.sheet.BottomSheetLayout
import app.sheet.BuyBlockedSheet
import app.sheet.ConfirmationSheet
import app.sheet.DocumentFormatSheet
import app.sheet.FuelTypeSheet
import app.sheet.HelpListSheet
import app.sheet.MaintenanceServiceSheet
import app.sheet.MicroInsuranceReceiptSheet
import app.sheet.OdometerBannerSheet
import app.sheet.UploadProgressSheet
import app.sheet.WarningValidationSheet
import app.ui.widgets.ComboSelectorView
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchBankActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOpinionScaleActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormRatingActivity
import br.com.dormerix.zonaazul.utils.FormState
import br.com.dormerix.zonaazul.view.CustomMaskedText
import br.com.dormerix.zonaazul.view.ScaleCounterView
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.dormerix.zonaazul.view.StarsCounterView
import br.com.dormerix.zonaazul.view.StarsView
import br.com.jalravo.R

/**
 * Click listener shared by several views, sheets and activities; [type] selects
 * the action and [target] is the object it acts on.
 */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * The type code fixes which branch runs, and each branch casts target to the class that branch
     * expects, so pairing a type with a target of another class throws ClassCastException on the
     * first click.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as () -> Unit)()
            }

            1 -> {
                val comboSelector = target as ComboSelectorView
                // Single-select combos ignore the click here. Only multi-select ones slide open.
                if (comboSelector.multiSelect) {
                    comboSelector.animateSlide(true)
                }
            }

            2 -> {
                val customMaskedText = target as CustomMaskedText
                val editText = customMaskedText.binding.input
                // The keyboard is requested only if the inner input actually took focus.
                // "input_method" is the input method service name, and flag 1 is SHOW_IMPLICIT, so
                // the system may still decline to show it.
                if (editText.requestFocus()) {
                    (customMaskedText.context.getSystemService("input_method") as InputMethodManager)
                        .showSoftInput(editText, 1)
                }
            }

            3 -> {
                target as ScaleCounterView
                val viewId = view.id
                // Ids scale1..scale5 (the options' roots) map to 1..5. Any other id yields 0, which is still stored and
                // shown.
                val scaleSelection = when (viewId) {
                    R.id.scale1 -> 1
                    R.id.scale2 -> 2
                    R.id.scale3 -> 3
                    R.id.scale4 -> 4
                    R.id.scale5 -> 5
                    else -> 0
                }
                // The counter is stored before the binding redraws, so both always hold the same
                // value, for example 3 after a tap on scale3.
                target.counter = scaleSelection
                target.binding.showCount(scaleSelection)
                // The form is marked answered only when a listener is set, and that listener must
                // be a BookingAvailabilityCards whose target is a ZulFormOpinionScaleActivity.
                target.listener?.let {
                    val formInt = (it as BookingAvailabilityCards).target

                    (formInt as ZulFormOpinionScaleActivity).formField?.properties?.buttonVisibilityMode
                    // Mark the form question as answered.
                    FormState.answered.value = true
                }
            }

            4 -> {
                target as SelectVehicleBottomSheet
                // The click does not act at once. It posts timeoutRunnable on the sheet's handler
                // to run 300 ms later, and each click posts another run without removing earlier
                // ones.
                target.handler.postDelayed(target.timeoutRunnable, 300)
            }

            5 -> {
                target as VehicleSelectSheet
                target.hide()
            }

            6 -> {
                target as StarsCounterView
                val starViewId = view.id
                // The ids are offset by one: star0 maps to 1, and star4 maps to 5, so a tap on
                // star2 stores and shows 3.
                val starSelection = when (starViewId) {
                    R.id.star0 -> 1
                    R.id.star1 -> 2
                    R.id.star2 -> 3
                    R.id.star3 -> 4
                    R.id.star4 -> 5
                    else -> 0
                }
                target.counter = starSelection
                target.binding.showRating(starSelection)
                // This works like type 3, but the listener must be a CallbackRouter whose obj is a
                // ZulFormRatingActivity before the answer flag is raised.
                target.listener?.let {
                    val formInt = (it as CallbackRouter).obj

                    (formInt as ZulFormRatingActivity).formField?.properties?.buttonVisibilityMode
                    // Mark the form question as answered.
                    FormState.answered.value = true
                }
            }

            7 -> {
                target as StarsView
                val viewId = view.id
                // Here the ids star1..star5 map to 1..5 directly. Unlike types 3 and 6, no form
                // state is touched; the value is reported only through selectedListener, if one is
                // set.
                val starSelection = when (viewId) {
                    R.id.star1 -> 1
                    R.id.star2 -> 2
                    R.id.star3 -> 3
                    R.id.star4 -> 4
                    R.id.star5 -> 5
                    else -> 0
                }
                target.stars = starSelection
                target.binding.showStars(starSelection)
                target.selectedListener?.onStepChanged(starSelection)
            }

            // Kinds 8-12 were media3 player-control internals (obfuscated private classes of the
            // library) that R8 merged in here; no app code builds them, so they fall to else.
            13 -> {
                target as InsurerQuoteSearchBankActivity
                // Types 13 to 16 each close their own insurer quote search screen through its
                // normal back handling.
                target.onBackPressed()
            }

            14 -> {
                target as InsurerQuoteSearchCompanyActivity
                target.onBackPressed()
            }

            15 -> {
                target as InsurerQuoteSearchValueActivity
                target.onBackPressed()
            }

            16 -> {
                target as InsurerQuoteSearchVehicleModelActivity
                target.onBackPressed()
            }

            17 -> {
                target as ActivationWarningSheet
                target.hide()
            }

            18 -> {
                target as BottomSheetLayout
                // This is the only sheet branch that sets confirm to false, so hiding this sheet
                // reads as a dismissal rather than a confirmation.
                target.confirm = false
                target.hide()
            }

            19 -> {
                target as BuyBlockedSheet
                // In each of these sheet branches, confirm is set before hide() is called, so the
                // flag is already in place when hide() runs.
                target.confirm = true
                target.hide()
            }

            20 -> {
                target as ConfirmationSheet
                // The whole branch, hiding included, does nothing when the banner or its action is
                // null.
                target.banner?.action?.let {
                    // The sheet hides even when no listener is set. Sharing happens only when the
                    // listener is a CallbackDispatcher wrapping an UploadGalleryActivity.
                    target.hide()
                    val listener = target.listener
                    if (listener != null) {
                        // The action is read again with !!. It was non-null one check earlier,
                        // inside the let.
                        val link = target.banner?.action!!
                        val activityInt = (listener as CallbackDispatcher).target
                        (activityInt as UploadGalleryActivity).shareReferralCode("Compartilhe", link, false)
                    }
                }
            }

            21 -> {
                target as DocumentFormatSheet
                target.confirm = true
                target.hide()
            }

            22 -> {
                target as FuelTypeSheet
                target.confirm = true
                target.hide()
            }

            23 -> {
                target as HelpListSheet
                // A help list without a button ignores the click and stays open.
                if (target.hasButton) {
                    target.confirm = true
                    target.hide()
                }
            }

            24 -> {
                target as MaintenanceServiceSheet
                target.confirm = true
                target.hide()
            }

            25 -> {
                target as MicroInsuranceReceiptSheet
                target.confirm = true
                target.hide()
            }

            26 -> {
                target as OdometerBannerSheet
                target.confirm = true
                target.hide()
            }

            27 -> {
                target as AddressSearchSheet
                // The keyboard is hidden at once, and searchTask is posted to run 300 ms later.
                target.hideKeyboard()
                target.handler.postDelayed(target.searchTask, 300)
            }

            28 -> {
                target as UploadProgressSheet
                // The picked image is cleared before the activity is told to refresh, so the
                // refresh sees no image. The sheet is hidden last, and the listener, when present,
                // must be a CallbackRouter wrapping an UploadGalleryActivity.
                target.imageFile = null
                target.listener?.let {
                    val activityInt = (it as CallbackRouter).obj
                    (activityInt as UploadGalleryActivity).refreshUploadStatus()
                }
                target.hide()
            }

            else -> {
                // Every type code not matched above ends here, including 8 to 12 and any negative
                // or larger value, so the target must then be a WarningValidationSheet.
                target as WarningValidationSheet
                target.close()
            }
        }
    }
}
