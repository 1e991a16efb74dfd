package datastore.preferences

import androidx.lifecycle.q0_2
import app.flow.EventCollector
import coroutines.ScopeSupport
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Suspending block shared by several operations chosen by [kind]: 0 runs [block] and sets
 * the flag on its result, 1 runs [block] on a copy of the given preferences, and any other
 * kind runs [block] for the given collector inside a new scope.
 */
class PreferencesEditCoroutine(
    val block: suspend (Any?) -> Any?,
    val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val p = value as CacheEditor
                val b = this.block(p) as CacheEditor
                (b.prefs.modified as AtomicBoolean).set(true)
                b
            }

            1 -> {
                val p = value as CacheEditor
                // Kind 1 edits a copy, so the given preferences stay untouched. The copy is
                // returned, and block's result is ignored.
                val newPreferences = CacheEditor(p.snapshot().toMutableMap(), false)
                this.block(newPreferences)
                newPreferences
            }

            else -> {
                val p = value as EventCollector
                ScopeSupport.withScope(q0_2(p, this.block as Function2<*, *, *>, null))
                Unit
            }
        }
    }
}
