package app.nps

import app.base.BaseActivity2

/**
 * Delayed start of the NPS flow that BaseActivity2.showNpsIfDue schedules (kind 2): the review
 * screen, in its ambassador form when the business flag is set.
 */
class NpsRunnable(private val activity: BaseActivity2, private val isAmbassador: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2 && !activity.isFinishing) {
            activity.openNpsFlow(null, false, isAmbassador)
        }
    }
}
