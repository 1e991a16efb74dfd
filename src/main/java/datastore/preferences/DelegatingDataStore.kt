/*
 * Forwards data to the wrapped store. Each transform is wrapped in a kind-0
 * PreferencesEditCoroutine, which marks the block's result as modified.
 */
package datastore.preferences

import app.flow.EventFlow
import storage.UpdatableStore

class DelegatingDataStore(@JvmField val delegate: UpdatableStore) : UpdatableStore {

    override val data: EventFlow<*>
        get() = this.delegate.data

    override suspend fun transform(transform: suspend (Any?) -> Any?): Any? {
        val editPreferences = PreferencesEditCoroutine(transform, 0)
        return this.delegate.transform(editPreferences)
    }
}
