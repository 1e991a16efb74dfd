/*
 * Holds the log tag built by z8.y_2.g and a helper that launches a9.n0_2 with the given
 * controllers, spec and listener on a fresh CoroutineScope over dispatcher.
 */
package app.support

import app.store.p_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG: String = z8.y_2.g("WorkConstraintsTracker")

/**
 * The scope is not kept, so the returned Job is the only handle for cancelling the launched work.
 */
fun createTrackerFlow(
    controllers: ConstraintControllers,
    spec: p_2?,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsListener,
): Job =
    CoroutineScope(dispatcher).launch(
        block = a9.n0_2(
            controllers,
            spec,
            listener,
            null,
            5
        ) as suspend CoroutineScope.() -> Unit
    )
