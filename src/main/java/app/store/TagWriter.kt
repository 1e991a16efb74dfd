/*
 * Writes a set of tags for one id with one performBlocking call per tag, so an empty set makes no
 * call.
 */
package app.store

import app.core.RoomTransactions
import app.data.SessionController
import app.ui.StoreTask

class TagWriter(val database: SessionController) {
    val cache = BaseComposeActivity(6)

    // Each tag is written in its own transaction
    fun addTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            val sheet = SavedSheetState(tag, id)
            RoomTransactions.performBlocking(database, false, true, StoreTask(20, this, sheet))
        }
    }
}
