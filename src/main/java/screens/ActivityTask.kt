package screens

import br.com.dormerix.zonaazul.activity.labs.LabsNavigationStackActivity

/** The Labs navigation screen's first load is over (kind 20): the loading hides. */
class ActivityTask(private val activity: LabsNavigationStackActivity, private val kind: Int) : Runnable {
    override fun run() = activity.hideLoading()
}
