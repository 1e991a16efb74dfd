/*
 * Rewrites one stored work spec and is run inside runInTransaction by DispatchingAction. The new
 * spec keeps the old spec's state, period count, enqueue time, retention and override, and its
 * generation is the old one plus one. It then passes through the schedulers and is written back,
 * after which the tags for the id are written.
 */
package app.background

import androidx.work.impl.WorkDatabase
import app.core.RoomTransactions
import app.queries.TagQuery
import app.store.WorkSpec
import app.store.WorkSpecUpdate
import app.utils.WorkSpecs

class WorkSpecReplaceTask(
    val database: WorkDatabase,
    val oldWorkSpec: WorkSpec,
    val newWorkSpec: WorkSpec,
    val schedulers: List<Scheduler>,
    val workSpecId: String,
    val tags: Set<String>,
    val isRunning: Boolean,
) : Runnable {
    override fun run() {
        val workSpecDao = database.workSpecDao()
        val workTagDao = database.workTagDao()

        // need to preserve some of these fields
        var replacement = newWorkSpec.copy(
            state = oldWorkSpec.state,
            periodCount = oldWorkSpec.periodCount,
            lastEnqueueTime = oldWorkSpec.lastEnqueueTime,
            minimumRetentionDuration = oldWorkSpec.minimumRetentionDuration,
            generation = oldWorkSpec.generation + 1,
            scheduleOverride = oldWorkSpec.scheduleOverride,
            scheduleOverrideGeneration = oldWorkSpec.scheduleOverrideGeneration,
        )

        // A new spec whose override generation is exactly 1 brings its own override, and the
        // generation copied from the old spec is raised by one, e.g. 3 becomes 4.
        if (newWorkSpec.scheduleOverrideGeneration == 1) {
            replacement.scheduleOverride = newWorkSpec.scheduleOverride
            replacement.scheduleOverrideGeneration++
        }

        replacement = WorkSpecs.applyScheduling(
            schedulers,
            replacement,
        )
        RoomTransactions.perform(workSpecDao.database, false, true, WorkSpecUpdate(workSpecDao, replacement, 1))
        RoomTransactions.perform(workTagDao.database, false, true, TagQuery(workSpecId, 22))
        workTagDao.insertTags(workSpecId, tags)
        // For work that is not running, markScheduled receives -1L, and TagQuery 10 runs for the
        // id.
        if (!isRunning) {
            workSpecDao.markScheduled(-1L, workSpecId)
            val progressDao = database.v()
            RoomTransactions.perform(progressDao.database, false, true, TagQuery(workSpecId, 10))
        }
    }
}
