/*
 * Runs one suspend call chosen by kind. Kind 0 waits for release in a press gesture scope, kind 1
 * waits on the held ReleaseAwaiter, and any other kind awaits the SuspendGate passed as first.
 */
package parking.monthly.ui

import androidx.compose.foundation.gestures.PressGestureScope
import app.gesture.ReleaseAwaiter
import app.gesture.SuspendGate

internal class GestureSuspendLambda(
    private val kind: Int,
    private val receiver: ReleaseAwaiter? = null
) {
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                (first as PressGestureScope).tryAwaitRelease()
                Unit
            }
            1 -> {
                // Kind 1 needs a non-null receiver, or this throws NullPointerException.
                receiver!!.awaitRelease()
                Unit
            }
            else -> (first as SuspendGate).await()
        }
    }
}
