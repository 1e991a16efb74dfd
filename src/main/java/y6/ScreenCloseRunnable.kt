package y6

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleBrandActivity

/** The insurer quote's brand search leaving after its back press (kind 20), once the keyboard had time to close. */
class ScreenCloseRunnable(private val activity: InsurerQuoteSearchVehicleBrandActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.finish()
        activity.animateFadeInSlow()
    }
}
