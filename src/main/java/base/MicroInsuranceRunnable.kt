package base

import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.model.MicroInsurance

/** The activation's micro-insurance offer that opens by itself: hides the loading and shows the offer sheet with its banner. */
class MicroInsuranceRunnable(
    private val activity: ActivationDetailActivity,
    private val insurance: MicroInsurance,
    val kind: Int,
) : Runnable {

    override fun run() {
        activity.hideLoading()
        activity.progressSheet?.apply { banner = insurance.banner }?.show()
    }
}
