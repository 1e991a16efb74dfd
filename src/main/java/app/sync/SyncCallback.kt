package app.sync

import app.session.NpsPrompt

/**
 * Delayed task of BaseActivity2.showNpsSurvey: kind 2 runs an hour after a survey started and
 * lets the next survey start again.
 */
class SyncCallback(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            NpsPrompt.hasStarted = false
        }
    }
}
