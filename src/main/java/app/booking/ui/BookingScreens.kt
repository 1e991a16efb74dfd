package app.booking.ui

import android.app.Activity
import android.view.View
import androidx.compose.runtime.Composer
import app.api.callback.CcbPreviewRequest
import br.com.dormerix.zonaazul.activity.CBBTermsActivity
import br.com.dormerix.zonaazul.model.CCBPreviewRequest
import org.greenrobot.eventbus.EventBus

/**
 * The CCB terms screen's two buttons. Kind 0 (primary) accepts the terms: the screen closes with
 * RESULT_OK for the purchase that opened it. Kind 1 (secondary) asks for the CCB's PDF preview of
 * this purchase (ResponseBodyEvent2 answers requestToken and the screen opens the PDF).
 */
class BookingScreens(private val activity: CBBTermsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
                activity.animateSlideInLeft()
            }
            else -> {
                activity.binding.loading.show()
                activity.requestToken = CcbPreviewRequest(
                    CCBPreviewRequest(activity.category, activity.productOrder, activity.selectedMonthlyPayment)
                )
                EventBus.getDefault().post(activity.requestToken)
            }
        }
    }

    companion object {
        /**
         * DispatchingFunction2 kinds 3 and 2: the booking screens' primary and secondary content
         * slots. Their frames are not in the tree; the content runs as given.
         */
        @JvmStatic
        fun primaryContent(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?) {
            content?.invoke(composer, changed)
        }

        @JvmStatic
        fun secondaryContent(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?) {
            content?.invoke(composer, changed)
        }
    }
}
