package app.ui.widgets

import android.view.View
import app.sheet.BottomSheetLayout
import app.sheet.ConfirmDocumentSheet
import br.com.dormerix.zonaazul.view.SelectCityBottomSheet
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus

/**
 * Keeps a sheet's own state in step with its [BottomSheetBehavior]: a drag that settles the sheet
 * is recorded in [BottomSheetLayout.currentState], and a drag that hides it closes the sheet as
 * [BottomSheetLayout.hide] does (the block behind it fades out). [kind] tells the sheets apart.
 */
class BottomSheetStateCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (target is SelectCityBottomSheet) {
            onCitySheetState(target, newState)
            return
        }
        if (target is SelectVehicleBottomSheet) {
            target.state = newState
            // Closed by its add-new footer (TaggedDispatcher kind 8): the screen's vehicle registration opens.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && target.addRequested) {
                target.addRequested = false
                ((target.activity ?: AppUtils.findActivity(target.context)) as? BaseActivity2)?.openVehicleRegister()
            }
            return
        }
        val sheet = target as? BottomSheetLayout ?: return
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                if (sheet.currentState != BottomSheetBehavior.STATE_HIDDEN) sheet.hide()
                // The document sheet tells its listener how it was dismissed: 1 primary button,
                // 0 secondary button, 2 (its default) any other way.
                if (kind == 5) (sheet as ConfirmDocumentSheet).listener.onIndexSelected(sheet.dismissType)
            }
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED ->
                sheet.currentState = newState
        }
    }

    /**
     * The city sheet (kind 3) takes its search answers while it is out: it joins the bus when expanded and leaves it
     * when collapsed or hidden, with the loader off and no keyboard for a late answer.
     */
    private fun onCitySheetState(sheet: SelectCityBottomSheet, newState: Int) {
        val bus = EventBus.getDefault()
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> if (!bus.isRegistered(sheet)) bus.register(sheet)
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                if (bus.isRegistered(sheet)) bus.unregister(sheet)
                sheet.suppressKeyboard = true
                sheet.binding.loadingView.hide()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
