/*
 * Declares what a display host must supply: tag, id and entry sets, bounds, flags, payload,
 * tracker, binding to a target and listener registration on an executor. Only the first two
 * members have default bodies, and every implementer must supply the rest.
 */
package app.display

import android.graphics.Rect

import analytics.FocusTracker

import app.dispatch.ExecutorCallback

import java.util.concurrent.Executor

interface DisplayHost {

    /**
     * By default it returns the receiver itself, so a host that does not override this acts as its
     * own implementation.
     */
    fun getImplementation(): DisplayHost? {
        return this
    }

    /**
     * The default stores the value in MessagingConfig.config, which is reached through the type
     * rather than this instance, so the last call from any host wins.
     */
    fun setConfig(value: com.google.firebase.messaging.s_2) {
        MessagingConfig.config = value
    }

    fun getTags(): Set<Any>

    fun getLifecycle(): androidx.lifecycle.i0_2

    fun getCount(): Int

    fun getLabel(): String

    fun getBounds(): Rect

    fun getFlags(): Int

    fun getPayload(): Any

    fun getTracker(): FocusTracker

    fun getItemsAt(index: Int): List<Any?>

    fun bindTo(target: BindingTarget?)

    fun getIds(): Set<Any>

    fun addListener(executor: Executor, listener: ExecutorCallback)

    fun getName(): String

    fun getOffset(index: Int): Int

    fun getEntries(): Set<Any>
}
