/*
 * Keeps one mutable list, entries, that is used in two ways. The constructor taking trackers fills
 * it with e9.d_2 objects, which observeMatching filters per spec and combines into one flow. The
 * other methods treat it as p6.a_2 cues kept sorted by start time b, each with an optional end
 * time d. c inserts cues in start order, e drops cues that are over, a returns what is active at a
 * time, and d and b find the next and previous times at which that changes. Every method
 * dereferences entries with !!, so after the no-argument constructor entries must be assigned
 * before any call.
 */
package app.support

import android.net.ConnectivityManager
import android.os.Build
import app.core.oe_2
import app.store.p_2
import hm.d2_2
import hm.u0_2
import app.flow.y_2
import kotlinx.coroutines.flow.Flow

class ConstraintControllers : m5.a_2 {
    @JvmField
    var entries: ArrayList<Any?>? = null

    constructor(trackers: f9.i_2) {
        // Seven entries are always added, four of them sharing trackers.d. The eighth is null
        // below API 28, and filterNotNullTo drops it, so observeMatching never sees a null.
        entries = arrayOf<e9.d_2?>(
            e9.c_2(trackers.b, 0),
            e9.c_2(trackers.c),
            e9.c_2(trackers.e, 4),
            e9.c_2(trackers.d, 2),
            e9.c_2(trackers.d, 3),
            e9.f_2(trackers.d),
            e9.e_2(trackers.d),
            when {
                Build.VERSION.SDK_INT >= 28 -> {
                    val systemService = (trackers.a.getSystemService("connectivity") as ConnectivityManager)
                    ConnectivityController(systemService)
                }
                else -> null
            }
        ).filterNotNullTo(ArrayList<Any?>())
    }

    constructor()

    // Drops cues before cueTime, keeping the preceding cue while it is still active.
    override fun e(cueTime: Long) {
        val entries = entries!!
        // Example with cues (start 0, end 5), (10, 15), (20, 25): e(17) gives idx 2, and the cue
        // at 10 ended at 15 < 17, so indices 0 and 1 are cleared. e(12) clears only index 0 and
        // keeps the cue at 10, because its end of 15 is not yet reached.
        val idx = indexOfAfter(cueTime)
        if (idx == 0) {
            return
        }
        val lastCue = entries[idx - 1] as p6.a_2
        val startBeforeCue =
            lastCue.d
                .let { endTimeUs ->
                    when {
                        endTimeUs == TIME_UNSET || endTimeUs >= cueTime -> false
                        else -> true
                    }
                }
        entries.subList(
            0,
            if (startBeforeCue) idx else (idx - 1),
        )
            .clear()
    }

    /**
     * Linear scan returning the first index whose start is strictly greater than cueTime, or
     * entries.size if there is none. A cue starting exactly at cueTime counts as already started.
     * The result is correct only while entries stay sorted by start, as c keeps them.
     */
    fun indexOfAfter(cueTime: Long): Int {
        val entries = entries!!
        for (i in entries.indices) {
            if (cueTime < (entries[i] as p6.a_2).b) {
                return i
            }
        }
        return entries.size
    }

    fun observeMatching(spec: p_2): Flow<*> {
        val entries = entries!!
        // The flows keep the constructor's order among the entries that accept spec, and spec.j is
        // handed to each entry's a.
        val flows = entries
            .filter { (it as e9.d_2).c(spec) }
            .map { (it as e9.d_2).a(spec.j) }
            .toList()
            .toTypedArray()
        return y_2.k(CombinedFlow(flows, 0))
    }

    /**
     * Uses the latest cue starting at or before timeUs, and its end is exclusive: with a single
     * cue (10, 15), a(12) returns its a, but a(15) returns d2_2.e.
     */
    override fun a(timeUs: Long): u0_2<*> {
        val entries = entries!!
        val index = indexOfAfter(timeUs)
        if (index == 0) {
            return d2_2.e
        }

        val lastCue = entries[index - 1] as p6.a_2
        val endTimeUs = lastCue.d
        if (endTimeUs != TIME_UNSET && timeUs >= endTimeUs) {
            return d2_2.e
        }

        return lastCue.a
    }

    override fun d(timeUs: Long): Long {
        val entries = entries!!
        if (entries.isEmpty()) {
            return Long.MIN_VALUE
        }

        // If the requested time is before the first cue then the first cue is the next one.
        if (timeUs < (entries[0] as p6.a_2).b) {
            return (entries[0] as p6.a_2).b
        }

        // Else we're looking for the first cue that starts after timeUs.
        for (i in 1 until entries.size) {
            val cue = (entries[i] as p6.a_2)
            val startTime = cue.b
            // endTime reads b as well, so it equals startTime. With cues (0, 5), (10, 15), d(3)
            // returns 5 and d(7) returns 10.
            val endTime = cue.b

            if (timeUs < startTime) {
                val prevCueEndTime = (entries[i - 1] as p6.a_2).d

                // The end of the previous cue comes first if it falls inside the gap.
                return when {
                    (prevCueEndTime != TIME_UNSET && prevCueEndTime > timeUs && prevCueEndTime < endTime) -> prevCueEndTime
                    else -> endTime
                }
            }
        }

        // With the same cues, d(12) returns 15 and d(20) returns Long.MIN_VALUE.
        return when {
            // No later start time, so only the end of the last cue can still be ahead.
            (entries[entries.size - 1] as p6.a_2).d != TIME_UNSET && timeUs < (entries[entries.size - 1] as p6.a_2).d -> (entries[entries.size - 1] as p6.a_2).d
            else -> Long.MIN_VALUE
        }
    }

    override fun clear() {
        entries!!.clear()
    }

    /**
     * Returns the latest start or end time at or before timeUs. With cues (0, 5), (10, 15): b(3)
     * is 0, b(7) is 5, b(10) is 10, b(12) is 10 and b(20) is 15, while b(-1) or an empty list
     * gives TIME_UNSET.
     */
    override fun b(timeUs: Long): Long {
        val entries = entries!!
        if (entries.isEmpty() || timeUs < (entries[0] as p6.a_2).b) {
            return TIME_UNSET
        }
        for (i in 1 until entries.size) {
            val cueTime = (entries[i] as p6.a_2).b
            if (timeUs == cueTime) {
                return cueTime
            }
            if (timeUs < cueTime) {
                val lastEndTime = (entries[i - 1] as p6.a_2).d
                return when {
                    (lastEndTime != TIME_UNSET && lastEndTime <= timeUs) -> lastEndTime
                    else -> (entries[i - 1] as p6.a_2).b
                }
            }
        }
        val lastEndTime = (entries.last() as p6.a_2).d
        return when {
            (lastEndTime != TIME_UNSET && timeUs >= lastEndTime) -> lastEndTime
            else -> (entries.last() as p6.a_2).b
        }
    }

    override fun c(cue: p6.a_2, timeUs: Long): Boolean {
        val entries = entries!!
        val cueTimeUs = cue.b
        oe_2.f(cueTimeUs != TIME_UNSET)
        // True while the new cue is active at timeUs and not covered by a later-starting cue.
        var endTask = cueTimeUs <= timeUs && (cue.d == TIME_UNSET || timeUs < cue.d)
        // Scanning backwards places the cue after every entry with the same or an earlier start,
        // so equal starts keep their insertion order. Example with starts 0, 10, 20 and an
        // open-ended cue at 5: timeUs 8 inserts at index 1 and returns true, while timeUs 12 also
        // inserts at index 1 but returns false, since the cue at 10 has begun.
        var i = entries.size - 1
        while (i >= 0) {
            if (cueTimeUs >= (entries[i] as p6.a_2).b) {
                entries.add(i + 1, cue)
                return endTask
            }
            if ((entries[i] as p6.a_2).b <= timeUs) {
                endTask = false
            }
            i--
        }
        entries.add(0, cue)
        return endTask
    }

    companion object {
        /**
         * Equals Long.MIN_VALUE + 1. It marks an unset time and stays distinct from the
         * Long.MIN_VALUE that d returns.
         */
        private const val TIME_UNSET = -9223372036854775807L
    }
}
