/*
 * Runs one step on a VehicleFinesDetailActivity chosen by id: 0 calls updateView(false), 1 hides
 * the loading button's loading state, and any other id shows it.
 */
package app.base

import br.com.dormerix.zonaazul.activity.VehicleFinesDetailActivity

class VehicleFinesDetailRunnable(
    private val activity: VehicleFinesDetailActivity,
    private val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                activity.updateView(false)
            }
            1 -> {
                activity.binding.loadingButton.hideLoading()
            }
            else -> {
                activity.binding.loadingButton.showLoading()
            }
        }
    }
}
