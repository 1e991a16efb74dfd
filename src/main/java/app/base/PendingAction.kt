package app.base

import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.model.MicroInsurance

/** Kind 2: the activation detail's micro insurance banner that opens by itself, shown in its sheet. */
class PendingAction(val activity: ActivationDetailActivity, val microInsurance: MicroInsurance?, val kind: Int) : Runnable {
    override fun run() {
        val banner = microInsurance?.banner ?: return
        activity.microInsuranceSheet?.banner = banner
        activity.microInsuranceSheet?.show()
    }
}
