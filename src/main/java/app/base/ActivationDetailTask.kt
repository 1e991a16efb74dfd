/*
 * Runnable whose mode picks one action on an ActivationDetailActivity: 0 hides the overlay, then
 * refreshes, 1 marks the timer finished, 2 shows progress, any other mode hides it.
 */
package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity

class ActivationDetailTask(private val activity: ActivationDetailActivity, private val mode: Int) : Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        activity.binding.overlay.visibility = View.GONE
        activity.refreshData(false)
      }
      1 -> activity.timerFinished = true
      2 -> activity.binding.progressView.show()
      else -> activity.binding.progressView.hide()
    }
  }
}
