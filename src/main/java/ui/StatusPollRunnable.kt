package ui

import br.com.dormerix.zonaazul.activity.ValidateDocumentActivity

/** While a document is processing, asks its status again, without the loading view (kind 11). */
class StatusPollRunnable(private val activity: ValidateDocumentActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.requestStatus(false)
    }
}
