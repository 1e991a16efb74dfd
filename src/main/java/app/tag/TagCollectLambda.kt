/*
 * Collects a request screen's view-model event flow into an ActivityEventCollector: kind 0 handles
 * the confirmation screen and any other kind the request screen.
 */
package app.tag

import app.base.BaseActivity2
import app.callbacks.ActivityEventCollector
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import kotlinx.coroutines.CoroutineScope

class TagCollectLambda(private val kind: Int, private val host: BaseActivity2) {
    /**
     * The Nothing return type means this never completes normally; it ends only through
     * cancellation or an exception.
     */
    suspend fun invoke(scope: CoroutineScope): Nothing = when (kind) {
        0 -> {
            val activity = host as TagRequestConfirmationActivity
            activity.viewModel.events.collect(ActivityEventCollector(activity, 26))
        }
        else -> {
            val activity = host as TagRequestActivity
            activity.viewModel.events.collect(ActivityEventCollector(activity, 25))
        }
    }
}
