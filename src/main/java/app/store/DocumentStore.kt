/*
 * Wraps single-record operations in RoomTransactions.performBlocking calls on the shared database,
 * each with a task object built from the arguments. loadItem, loadState and loadNames pass true,
 * false, while every other method passes false, true, including the two counting ones.
 */
package app.store

import app.core.RoomTransactions
import app.data.SessionController
import app.support.ScreenLambda
import app.ui.StoreTask
import app.work.WorkState

class DocumentStore(val database: SessionController) {
    val cache = BaseComposeActivity(5)
    val helper = DocumentHelper()

    fun loadItem(id: String): BookingAvailabilityCards? =
        RoomTransactions.performBlocking(database, true, false, ScreenLambda(id, 11)) as BookingAvailabilityCards?

    fun saveTimestamp(timestamp: Long, id: String) {
        RoomTransactions.performBlocking(database, false, true, TimedUpdate(1, timestamp, id))
    }

    /**
     * The result is cast to Number, so a null result throws instead of giving zero.
     */
    fun countByState(state: WorkState, id: String): Int =
        (RoomTransactions.performBlocking(database, false, true, StoreTask(18, state, id)) as Number).toInt()

    fun saveCount(count: Int, id: String) {
        RoomTransactions.performBlocking(database, false, true, CountUpdate(id, count, 1))
    }

    fun loadState(id: String): WorkState? =
        RoomTransactions.performBlocking(database, true, false, ScreenLambda(id, 12)) as WorkState?

    fun saveValue(value: Int, id: String) {
        // This uses the same task class as saveCount, but it is built with the value first and
        // with no third argument.
        RoomTransactions.performBlocking(database, false, true, CountUpdate(value, id))
    }

    /**
     * This uses the same task class as saveTimestamp, with 0 instead of 1 as its first argument.
     */
    fun countFor(key: Long, id: String): Int =
        (RoomTransactions.performBlocking(database, false, true, TimedUpdate(0, key, id)) as Number).toInt()

    fun delete(id: String) {
        RoomTransactions.performBlocking(database, false, true, ScreenLambda(id, 19))
    }

    fun loadNames(name: String): List<*> =
        RoomTransactions.performBlocking(database, true, false, ScreenLambda(name, 20)) as List<*>
}
