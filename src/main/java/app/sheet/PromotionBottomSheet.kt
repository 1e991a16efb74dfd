/*
 * Shows a Google Pay promotion in a bottom sheet and logs analytics as it opens and closes. A
 * caller sets promotion, through setPromotion or the field, and then calls showPromotion, which
 * does nothing while promotion is null. Otherwise showPromotion resets payWithGooglePay, logs the
 * screen, wires the close, Google Pay, other-payment and terms buttons to PromotionClickListener
 * kinds 2 to 5, and shows the sheet. hide logs which choice was made and posts DispatchRunnable
 * kind 5 on the main thread 300 ms later.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.CustomBottomSheetPromotionBinding
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.promotion.BottomSheet
import br.com.jalravo.R
import kotlin.jvm.JvmOverloads

class PromotionBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    val binding: CustomBottomSheetPromotionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_bottom_sheet_promotion, this, true)

    var eventListener: PromotionEventListener? = null
    /**
     * Cleared on every showPromotion and read by hide to pick the analytics event, so it must be
     * set to true before hide runs for the Google Pay event to be logged.
     */
    @JvmField
    var payWithGooglePay: Boolean = false
    @JvmField
    var promotion: BottomSheet? = null

    init {
        binding.block.setOnClickListener(PromotionClickListener(this, 0))
        binding.dialog.setOnClickListener(PromotionClickListener(this, 1))
    }

    override fun hide() {
        super.hide()
        AnalyticsTracker.getInstance(context).logEvent(if (payWithGooglePay) "gpay_promo_pay_with" else "gpay_promo_pay_another")
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 5), 300)
    }

    /** The promotion the next showPromotion shows (the product list's setter form). */
    fun setPromotion(promotion: BottomSheet?) {
        this.promotion = promotion
    }

    fun showPromotion() {
        if (promotion == null) return
        this.block = binding.block
        this.dialog = binding.dialog
        payWithGooglePay = false
        AnalyticsTracker.getInstance(context).logScreen(
            null,
            AnalyticsTracker.screenName(null, R.string.screen_gpay_promotion_confirmation, context)
        )
        binding.closeButton.setOnClickListener(PromotionClickListener(this, 2))
        binding.googlePayButton.setOnClickListener(PromotionClickListener(this, 3))
        binding.otherPaymentButton.setOnClickListener(PromotionClickListener(this, 4))
        binding.termsButton.setOnClickListener(PromotionClickListener(this, 5))
        show()
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
