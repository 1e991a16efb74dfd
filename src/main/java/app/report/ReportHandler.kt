package app.report

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

/** "Report a problem" (the PIX help options): opens the support chat's messages. */
object ReportHandler {
    @JvmStatic
    fun report() {
        Intercom.client().present(IntercomSpace.Messages)
    }
}
