/*
 * A Runnable that acts on a FineAppealDocumentActivity according to action: DOCUMENTS shows the
 * loading view, REQUEST sets the flow type and requests details, and any other value hides the
 * loading view.
 */
package app.base

import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity

class FineAppealDocumentTask(
    val activity: FineAppealDocumentActivity,
    val action: Int
) : Runnable {

    companion object {
        const val DOCUMENTS: Int = 0
        const val REQUEST: Int = 1
    }

    override fun run() {
        when (action) {
            DOCUMENTS -> activity.binding.loadingView.show()
            REQUEST -> {
                activity.flowType = "ORDER"
                activity.requestDetails(false)
            }
            else -> activity.binding.loadingView.hide()
        }
    }
}
