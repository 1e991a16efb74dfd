package br.com.dormerix.zonaazul.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Runs screen work later on the main thread: FuelingCodeActivity's status poll after 2.5 s, its
 * location retries, and keyboard/dialog steps that must follow the current UI task.
 */
object UiScheduler {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs [action] on the main thread after [delayMillis]. With [skipIfFinishing] the action is
     * dropped when [activity] is finishing or destroyed by then; with false (what the callers pass)
     * it always runs.
     */
    @JvmStatic
    fun runDelayed(activity: Activity, action: () -> Unit, delayMillis: Long, skipIfFinishing: Boolean) {
        mainHandler.postDelayed({
            if (!skipIfFinishing || !(activity.isFinishing || activity.isDestroyed)) {
                action()
            }
        }, delayMillis)
    }
}
