/*
 * Acts as a single-argument function whose behaviour is picked by factoryIndex, applying the
 * stored key to whatever scope object the caller passes in. Most branches draw a circle coloured
 * from the key's bits. Others forward the key with a cast scope to helper functions, store it as a
 * preference, return it unchanged, or use it as a time bound in a WorkManager workspec query whose
 * rows become WorkSpec objects. The caller must pass a scope of the type the chosen branch casts
 * to.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters

import app.prefs.PreferenceEditor
import app.settings.PreferenceKeys

/**
 * The key is one Long read differently per branch: as packed colour bits, as an enqueue-time lower
 * bound, or as a stored preference value.
 */
class LazyItemContent(
    private val key: Long,
    private val factoryIndex: Int
) : (Any?) -> Any? {

    /**
     * A scope of the wrong type for the chosen branch throws ClassCastException at the cast; the
     * drawing branches return Unit.
     */
    override fun invoke(scope: Any?): Any? {
        // Indexes 0, 1, 4, 5 and 13 share the else branch's body, so any index outside 0 to 14
        // also draws a circle.
        return when (factoryIndex) {
            // Reinterprets the key's 64 bits as a packed Compose colour without conversion;
            // drawCircle is left to its default radius and centre.
            0 -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }

            1 -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }

            // Forwards the key and the scope cast to CacheDrawScope to f and returns whatever f
            // returns.
            2 -> {
                androidx.compose.foundation.text.f(key, scope as CacheDrawScope)
            }

            // Forwards the key and the scope cast to SemanticsPropertyReceiver to b and returns
            // its result.
            3 -> {
                androidx.compose.foundation.text.b(key, scope as SemanticsPropertyReceiver)
            }

            4 -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }

            5 -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }

            6 -> {
                // Work specs enqueued since the given time that have finished, newest first
                val connection = scope as SQLiteConnection

                // The templates ${2}, ${3} and ${5} expand to the literal text 2, 3 and 5, so the
                // filter compares the stored state integer with those three constants; the single
                // placeholder is the enqueue-time bound.
                val stmt = connection.prepare(
                    "SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (${2}, ${3}, ${5}) ORDER BY last_enqueue_time DESC"
                )
                try {

                    // SQLite parameters are 1-based; the key is the inclusive lower bound, in the
                    // same units as last_enqueue_time.
                    stmt.bindLong(1, key)

                    // All column indexes are resolved once before stepping; a missing column
                    // throws here, before any row is read.
                    val colId =
                        getColumnIndexOrThrow(stmt, "id")

                    val colState =
                        getColumnIndexOrThrow(stmt, "state")

                    val colWorkerClassName =
                        getColumnIndexOrThrow(stmt, "worker_class_name")

                    val colInputMergerClassName =
                        getColumnIndexOrThrow(stmt, "input_merger_class_name")

                    val colInput =
                        getColumnIndexOrThrow(stmt, "input")

                    val colOutput =
                        getColumnIndexOrThrow(stmt, "output")

                    val colInitialDelay =
                        getColumnIndexOrThrow(stmt, "initial_delay")

                    val colIntervalDuration =
                        getColumnIndexOrThrow(stmt, "interval_duration")

                    val colFlexDuration =
                        getColumnIndexOrThrow(stmt, "flex_duration")

                    val colRunAttemptCount =
                        getColumnIndexOrThrow(stmt, "run_attempt_count")

                    val colBackoffPolicy =
                        getColumnIndexOrThrow(stmt, "backoff_policy")

                    val colBackoffDelayDuration =
                        getColumnIndexOrThrow(stmt, "backoff_delay_duration")

                    val colLastEnqueueTime =
                        getColumnIndexOrThrow(stmt, "last_enqueue_time")

                    val colMinimumRetentionDuration =
                        getColumnIndexOrThrow(stmt, "minimum_retention_duration")

                    val colScheduleRequestedAt =
                        getColumnIndexOrThrow(stmt, "schedule_requested_at")

                    val colRunInForeground =
                        getColumnIndexOrThrow(stmt, "run_in_foreground")

                    val colOutOfQuotaPolicy =
                        getColumnIndexOrThrow(stmt, "out_of_quota_policy")

                    val colPeriodCount =
                        getColumnIndexOrThrow(stmt, "period_count")

                    val colGeneration =
                        getColumnIndexOrThrow(stmt, "generation")

                    val colNextScheduleTimeOverride =
                        getColumnIndexOrThrow(stmt, "next_schedule_time_override")

                    val colNextScheduleTimeOverrideGeneration =
                        getColumnIndexOrThrow(stmt, "next_schedule_time_override_generation")

                    val colStopReason =
                        getColumnIndexOrThrow(stmt, "stop_reason")

                    val colTraceTag =
                        getColumnIndexOrThrow(stmt, "trace_tag")

                    val colBackoffOnSystemInterruptions =
                        getColumnIndexOrThrow(stmt, "backoff_on_system_interruptions")

                    val colRequiredNetworkType =
                        getColumnIndexOrThrow(stmt, "required_network_type")

                    val colRequiredNetworkRequest =
                        getColumnIndexOrThrow(stmt, "required_network_request")

                    val colRequiresCharging =
                        getColumnIndexOrThrow(stmt, "requires_charging")

                    val colRequiresDeviceIdle =
                        getColumnIndexOrThrow(stmt, "requires_device_idle")

                    val colRequiresBatteryNotLow =
                        getColumnIndexOrThrow(stmt, "requires_battery_not_low")

                    val colRequiresStorageNotLow =
                        getColumnIndexOrThrow(stmt, "requires_storage_not_low")

                    val colTriggerContentUpdateDelay =
                        getColumnIndexOrThrow(stmt, "trigger_content_update_delay")

                    val colTriggerMaxContentDelay =
                        getColumnIndexOrThrow(stmt, "trigger_max_content_delay")

                    val colContentUriTriggers =
                        getColumnIndexOrThrow(stmt, "content_uri_triggers")

                    // Stays empty when no row matches, so an empty list is returned rather than
                    // null.
                    val result = mutableListOf<WorkSpec>()

                    // Each step() advances one row in the query's newest-first order, so the list
                    // keeps that order.
                    while (stmt.step()) {

                        // Arguments are positional and follow WorkSpec's constructor order, not
                        // the lookup order above. Integer flag columns become true when non-zero.
                        // Only trace_tag and backoff_on_system_interruptions are checked for NULL,
                        // so only those two can be null in the result. Constraints receives the
                        // network request blob before the network type.
                        result += WorkSpec(

                            stmt.getText(colId),

                            WorkTypeConverters.intToState(
                                stmt.getLong(colState).toInt()
                            ),

                            stmt.getText(colWorkerClassName),

                            stmt.getText(colInputMergerClassName),

                            Data.fromByteArray(
                                stmt.getBlob(colInput)
                            ),

                            Data.fromByteArray(
                                stmt.getBlob(colOutput)
                            ),

                            stmt.getLong(colInitialDelay),

                            stmt.getLong(colIntervalDuration),

                            stmt.getLong(colFlexDuration),

                            Constraints(
                                WorkTypeConverters.toNetworkRequest(
                                    stmt.getBlob(colRequiredNetworkRequest)
                                ),

                                WorkTypeConverters.intToNetworkType(
                                    stmt.getLong(colRequiredNetworkType).toInt()
                                ),

                                stmt.getLong(colRequiresCharging).toInt() != 0,

                                stmt.getLong(colRequiresDeviceIdle).toInt() != 0,

                                stmt.getLong(colRequiresBatteryNotLow).toInt() != 0,

                                stmt.getLong(colRequiresStorageNotLow).toInt() != 0,

                                stmt.getLong(colTriggerContentUpdateDelay),

                                stmt.getLong(colTriggerMaxContentDelay),

                                WorkTypeConverters.byteArrayToSetOfTriggers(
                                    stmt.getBlob(
                                        colContentUriTriggers
                                    )
                                )
                            ),

                            stmt.getLong(colRunAttemptCount).toInt(),

                            WorkTypeConverters.intToBackoffPolicy(
                                stmt.getLong(colBackoffPolicy).toInt()
                            ),

                            stmt.getLong(colBackoffDelayDuration),

                            stmt.getLong(colLastEnqueueTime),

                            stmt.getLong(colMinimumRetentionDuration),

                            stmt.getLong(colScheduleRequestedAt),

                            stmt.getLong(colRunInForeground).toInt() != 0,

                            WorkTypeConverters.intToOutOfQuotaPolicy(
                                stmt.getLong(colOutOfQuotaPolicy).toInt()
                            ),

                            stmt.getLong(colPeriodCount).toInt(),

                            stmt.getLong(colGeneration).toInt(),

                            stmt.getLong(colNextScheduleTimeOverride),

                            stmt.getLong(colNextScheduleTimeOverrideGeneration).toInt(),

                            stmt.getLong(colStopReason).toInt(),

                            if (stmt.isNull(colTraceTag))
                                null
                            else
                                stmt.getText(colTraceTag),

                            if (stmt.isNull(colBackoffOnSystemInterruptions))
                                null
                            else
                                stmt.getLong(colBackoffOnSystemInterruptions).toInt() != 0
                        )
                    }

                    // The list is the value of the try block and so the branch's result.
                    result
                } finally {
                    // Runs even when a column lookup or row conversion throws, so the prepared
                    // statement is never left open.
                    stmt.close()
                }
            }

            7 -> {
                // Returns the key unchanged and ignores the scope.
                key
            }

            // Branches 8 to 12 only cast the scope to the type each callee takes and forward the
            // key; each callee's result is returned as is.
            8 -> {
                io.intercom.android.sdk.m5.components.avatar.h(key, scope as DrawScope)
            }

            9 -> {
                io.intercom.android.sdk.m5.helpcenter.ui.c(key, scope as Context)
            }

            10 -> {
                io.intercom.android.sdk.m5.helpcenter.ui.components.d(key, scope as CacheDrawScope)
            }

            11 -> {
                io.intercom.android.sdk.m5.helpcenter.ui.components.e(key, scope as Modifier)
            }

            12 -> {
                io.intercom.android.sdk.survey.block.h(key, scope as DrawScope)
            }

            13 -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }

            // Writes the key under PreferenceKeys.LONG_KEY through the editor passed as the scope.
            14 -> {
                (scope as PreferenceEditor).set(PreferenceKeys.LONG_KEY, key)
                // Returns null rather than the result of set.
                null
            }

            else -> {
                (scope as DrawScope).drawCircle(Color(key.toULong()))
            }
        }
    }
}
