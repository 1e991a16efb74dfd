package base

import android.view.View
import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity

/**
 * Buttons of the fine appeal document screen: 0 (primary) offers the appeal's payment options,
 * 1 (the collapsed confirmation sheet) expands it, 2 (fee) explains the service fee, 3 closes.
 */
class DocumentClickListener(private val activity: FineAppealDocumentActivity, private val id: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> activity.openPaymentOptions()
            1 -> activity.expandDocumentSheet()
            2 -> activity.showFeeInfo()
            else -> activity.onBackPressed()
        }
    }
}
