package screens

import android.view.View
import adapters.ActivationBalanceHeaderItem
import adapters.LifecycleListener
import java.util.Locale

/**
 * The taxes list's footer (kind 26: the disclaimer, which ends in a "learn more" link): a tap
 * opens the help center on the screen's tax type.
 */
class TaxActionCallback(private val activity: BaseTaxesActivity, private val kind: Int) : LifecycleListener {

    override fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int) {
        if (kind == 26) activity.openHelpCenter(activity.taxType?.uppercase(Locale.ROOT), null)
    }
}
