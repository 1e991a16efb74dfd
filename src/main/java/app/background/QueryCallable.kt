/*
 * Runs one of two jobs when called, chosen by type: branch 0 reads work data for an id, and any
 * other type schedules a callable on an executor.
 */
package app.background

import app.core.RoomTransactions
import app.dispatch.DelayedAction
import app.executors.TaskExecutor
import app.futures.CallbackFuture
import app.queries.TagQuery
import java.util.concurrent.Callable

class QueryCallable(val target: Any?, val payload: Any?, val type: Int, val extra: Any?) : Callable<Any?> {

    override fun call(): Any? {
        when (type) {
            0 -> {
                // Adds the TagQuery result for the id to the caller's list, so the payload list
                // changes as a side effect. It then returns the spec row, which may be null.
                val processor = target as TokenHolder
                val tags = payload as ArrayList<Any?>
                val id = extra as String
                val workDatabase = processor.workDatabase
                val workTagDao = workDatabase.workTagDao()
                tags.addAll(
                    RoomTransactions.perform(
                        workTagDao.database,
                        true,
                        false,
                        TagQuery(id, 21)
                    ) as List<Any?>
                )
                return workDatabase.workSpecDao().loadItem(id)
            }

            else -> {
                // Wraps the callable and future in a DelayedAction and returns the Future from
                // submit, not the callable's result.
                val taskExecutor = target as TaskExecutor
                val callable = payload as Callable<*>
                val future = extra as CallbackFuture
                return taskExecutor.executor.submit(
                    DelayedAction(
                        13,
                        callable,
                        future
                    )
                )
            }
        }
    }
}
