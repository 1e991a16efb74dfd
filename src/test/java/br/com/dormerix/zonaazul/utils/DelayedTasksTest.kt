/*
 * Posts DelayedTasks.postDelayed tasks on the main looper of a Robolectric activity and advances
 * virtual time. It shows that a task runs exactly when its delay is reached, that cancelDelayed
 * with the returned handler stops it, and that finishing the activity drops a task still pending.
 */
package br.com.dormerix.zonaazul.utils

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DelayedTasksTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var runs = 0

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun runsAfterTheDelayOnlyWhileTheScreenLivesAndCancelsWhenAsked() {
        DelayedTasks.postDelayed(activity, { runs++ }, 600L, false)
        // At 599 of the 600 ms, the task must not have run yet.
        idle(599)
        assertEquals(0, runs)
        idle(1)
        assertEquals(1, runs)

        val handler = DelayedTasks.postDelayed(activity, { runs++ }, 300L, true)
        DelayedTasks.cancelDelayed(handler)
        idle(300)
        assertEquals(1, runs)

        DelayedTasks.postDelayed(activity, { runs++ }, 300L, false)
        activity.finish()
        idle(300)
        assertEquals(1, runs)
    }
}
