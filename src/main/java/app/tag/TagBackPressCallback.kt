/*
 * Handles the system back press for several tag screens, with the integer kind given at
 * construction choosing the behavior. Each kind casts the host to one specific activity class, so
 * a kind that does not match the host's real class throws ClassCastException. Most kinds just
 * finish the activity and then apply its exit transition. Kind 1 first unwinds the dashboard's
 * pager, then its vehicle sheet, and only then finishes.
 */
package app.tag

import androidx.activity.OnBackPressedCallback
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.activity.tag.TagReplaceActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import app.ui.widgets.VehicleSelectSheet
import app.ui.widgets.TagPagerState

/**
 * Constructed enabled (true), so it takes every back press while registered; kind selects which
 * screen's logic runs.
 */
class TagBackPressCallback(private val kind: Int, private val host: BaseActivity2) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = host as TagCheckoutActivity
                activity.finish()
                activity.applyExitTransition()
            }
            1 -> {
                val activity = host as TagDashboardActivity
                val pager: TagPagerState? = activity.pagerState
                // A visible pager consumes the back press: it steps back one page, and it is
                // dismissed only when already on the first page.
                if (pager != null && pager.isVisible) {
                    val position = pager.currentPosition
                    if (position > 0) {
                        // Without the second page, going back from the third page skips over it
                        val step = if (!pager.secondPageVisible && position == 2) 2 else 1
                        // E.g. at position 2 with the second page hidden, step is 2 and the pager
                        // animates to position 0; at position 3 it goes to 2.
                        pager.viewPager.setCurrentItem(position - step, true)
                    } else {
                        pager.dismiss(true)
                    }
                } else {
                    // With no visible pager, an open vehicle sheet is closed first; the activity
                    // finishes only when the sheet is already closed.
                    val sheet: VehicleSelectSheet = activity.vehicleBottomSheetLegacy
                    if (sheet.open) {
                        sheet.hide()
                    } else {
                        activity.finish()
                        activity.applyExitTransition()
                    }
                }
            }
            2 -> {
                val activity = host as TagDeliveryStatusActivity
                activity.finish()
                activity.applyExitTransition()
            }
            3 -> {
                val activity = host as TagPortabilityActivity
                activity.finish()
                activity.applyExitTransition()
            }
            4 -> {
                val activity = host as TagReleaseActivity
                activity.finish()
                activity.applyExitTransition()
            }
            5 -> {
                val activity = host as TagReplaceActivity
                activity.finish()
                activity.applyExitTransition()
            }
            6 -> {
                val activity = host as TagRequestActivity
                activity.finish()
                activity.applyExitTransition()
            }
            else -> {
                // Any kind other than 0 through 6, negatives included, lands here and expects a
                // TagRequestConfirmationActivity.
                val activity = host as TagRequestConfirmationActivity
                activity.finish()
                activity.applyExitTransition()
            }
        }
    }
}
