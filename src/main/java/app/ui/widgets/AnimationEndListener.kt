/*
 * Runs the start and end side effects of the slide animations for several sheets and dialogs,
 * picking the widget type from the `kind` code given at construction. An owner builds one listener
 * per animation, passing whether that animation hides it, and attaches it to the Animation it
 * starts; the framework then calls onAnimationStart and onAnimationEnd. On start an overlay on the
 * owner is made visible under a per-kind condition. On end, a hiding sheet's blocker and view are
 * hidden and the view is detached from the activity's content root, and for most kinds the owner's
 * animating or dismissing flag is cleared. All state read and written here belongs to the owner;
 * the listener keeps only its three constructor values.
 */
package app.ui.widgets

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import app.dispatch.AnalyticsTracker
import app.installment.InstallmentSheetListener
import bottomsheet.PaymentOptionsInsuranceBottomSheet
import app.payment.PaymentPresenter
import app.ui.widgets.TagPagerState
import app.sheet.BottomSheetLayout
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.jalravo.R

/**
 * One listener for several sheets. `kind` picks the target type: 0 ComboSelectorView, 1
 * RetrieveMessageView, 2 BottomSheetLayout, 3 TagPagerState, 4 PaymentPresenter, 5
 * PaymentOptionsInsuranceBottomSheet, 6 CancelDialog, any other ProductBuyDialog. A mismatched target throws
 * ClassCastException.
 */
class AnimationEndListener(val shouldHide: Boolean, val target: KeyEvent.Callback, val kind: Int) :
    Animation.AnimationListener {

    private fun handleEnd(animation: Animation) {}
    private fun handleStart(animation: Animation) {}

    /**
     * Lets a FrameLayout owner pass its arguments in view-first order; it only reorders them into
     * the primary constructor, so the layout becomes `target`.
     */
    constructor(layout: FrameLayout, shouldHide: Boolean, kind: Int ) : this(shouldHide, layout, kind ){}

    override fun onAnimationEnd(animation: Animation) {
        // Kinds 0 to 5 act when `shouldHide` is true. Kind 6 and the fallback branch act only when
        // it is false, and they hide the blocker and send the dialog a back press instead of
        // detaching a view.
        when (kind) {
            0 -> {
                val h =  target as ComboSelectorView
                if (shouldHide) {
                    h.binding.blocker.visibility = View.GONE
                    h.visibility = View.GONE
                    // Uses `!!` on the activity, so the selector's activity must be set before a
                    // hide animation ends; kind 1 uses a null-safe call instead.
                    h.activity!!.findViewById<ViewGroup>(android.R.id.content)?.removeView(h)
                    val b = h.dismissEventListener
                    if (b != null) {
                        // The dismiss listener must be an InstallmentSheetListener, or the cast
                        // throws. Its `dialog` supplies the screen origin and the screen name used
                        // below.
                        b as InstallmentSheetListener
                        val installmentSheet = b.dialog
                        var show = false
                        val hasInterest = installmentSheet.selectedMonthlyPayment?.hasInterest
                        if (hasInterest != null && hasInterest) {
                            show = installmentSheet.selectedMonthlyPayment?.interestRate != null
                        }
                        // The dialog has no interest details panel and no finish-on-close flag, so of the
                        // close handling only this is left: with a known origin, the payment
                        // confirmation screen is logged.
                        if (installmentSheet.screenOrigin != null) {
                            // The screen name is built from the stored origin plus the
                            // payment-confirmation string resource and kept on the sheet, then
                            // logged; getInstance is asserted non-null.
                            installmentSheet.screenName = AnalyticsTracker.screenName(
                                installmentSheet.screenOrigin!!,
                                R.string.screen_payment_confirmation, installmentSheet
                            )
                            AnalyticsTracker.getInstance(installmentSheet)!!.logScreen(installmentSheet, installmentSheet.screenName)
                        }
                    }
                }
                // Cleared whether or not the sheet was hidden, so the end of a show animation also
                // re-enables the selector's next animate call.
                h.animating = false
                return
            }
            1->{
                val h = target as RetrieveMessageView
                if (shouldHide) {
                    h.binding.blocker.visibility = View.GONE
                    h.visibility = View.GONE
                    h.activity?.let { it.findViewById<ViewGroup>(android.R.id.content) }?.removeView(h)
                    // Runs after the view is removed from the content root, so the dismiss
                    // listener is called with the sheet already detached.
                    h.dismissEventListener?.dismiss()
                }
                h.isAnimating = false
                return
            }
            2 -> {
                if (shouldHide) {
                    val b = target as BottomSheetLayout
                    // Kind 2 only toggles the layout's `block`, which may be null; no view is
                    // removed and no flag is cleared.
                    val linearLayout = b.block
                    linearLayout?.visibility = View.GONE
                }
                return
            }
            3 -> {
                val h = target as TagPagerState
                if (shouldHide) {
                    h.binding.blocker.visibility = View.GONE
                    h.visibility = View.GONE
                    h.activity.findViewById<ViewGroup>(android.R.id.content)?.removeView(h)
                }
                h.animating = false
                return
            }
            4 -> {
                val p = target as PaymentPresenter
                if (shouldHide) {
                    p.binding.blocker.visibility = View.GONE
                    p.visibility = View.GONE
                    p.activity.findViewById<ViewGroup>(android.R.id.content)?.removeView(p)
                    // The presenter's dismiss callback fires only on the hiding path, after
                    // removal, and not at all when `callback` is null.
                    p.callback?.onDismiss()
                }
                p.animating = false
                return
            }
            5 -> {
                val p = target as PaymentOptionsInsuranceBottomSheet
                if (shouldHide) {
                    p.binding.blocker.visibility = View.GONE
                    p.visibility = View.GONE
                    p.activity.findViewById<ViewGroup>(android.R.id.content)?.removeView(p)
                }
                p.animating = false
                return
            }
            6 -> {
                val d = target as CancelDialog
                // For dialogs the test is inverted: only the end of an animation built with
                // `shouldHide` false hides the blocker and forwards a back press to the dialog.
                if (!shouldHide) {
                    d.binding.blocker.visibility = View.GONE
                    d.onBackPressed()
                }
                d.dismissing = false
                return
            }
            else -> {
                val d = target as ProductBuyDialog
                if (!shouldHide) {
                    d.binding.blocker.visibility = View.GONE
                    d.onBackPressed()
                }
                d.animating = false
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
        // Start handling only ever makes an overlay visible. For kinds 0, 1, 3, 4 and 5 the test
        // is the owner's showing flag rather than `shouldHide`; RetrieveMessageView, for one, sets
        // that flag before it starts the animation.
        when (kind ) {
            0 -> {
                val h = target as ComboSelectorView
                if (h.shown) {
                    h.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            1 -> {
                val h = target as RetrieveMessageView
                if (h.isShowing) {
                    h.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            2 -> {
                // Kind 2 shows `block` only for a showing animation, mirroring the end branch that
                // hides it only for a hiding one.
                if (!shouldHide) {
                    val b = target as BottomSheetLayout
                    val linearLayout = b.block
                    linearLayout?.visibility = View.VISIBLE
                }
                return
            }
            3 -> {
                val h =  target as TagPagerState
                if (h.showing) {
                    h.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            4 -> {
                val p = target as PaymentPresenter
                if (p.showing) {
                    p.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            5 -> {
                val p = target as PaymentOptionsInsuranceBottomSheet
                if (p.showing) {
                    p.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            6 -> {
                // Dialog kinds raise the blocker only when `shouldHide` is true, the reverse of
                // their end branches.
                if (shouldHide) {
                    val d = target as CancelDialog
                    d.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
            else -> {
                if (shouldHide) {
                    val d = target as ProductBuyDialog
                    d.binding.blocker.visibility = View.VISIBLE
                }
                return
            }
        }
    }

}
