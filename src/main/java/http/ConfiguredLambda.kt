/*
 * Packs several unrelated one-argument callbacks into one Function1 class: the constructor
 * captures a kind and two values, and invoke casts those values and its argument to the types that
 * kind expects. The kinds chain two functions, copy headers into a builder, load a page state,
 * settle a camera session from a future, signal a flow when a file name matches, cancel pending
 * data updates, and fill inspector info for constrainAs. Only kind 2 returns something other than
 * Unit.
 */
package http

import kotlin.jvm.internal.Lambda

import androidx.collection.k1_2
import androidx.compose.ui.platform.InspectorInfo

import app.background.CoroutineStateMachine

import app.camera.CameraSession

import channels.FlowResult
import channels.FlowSource
import channels.SuspendMarker

import content.HeadersHolder

import kotlinx.coroutines.runBlocking
import coroutines.FutureSource
import coroutines.TrackingSink

import headers.HeadersBuilder
import headers.HeadersSource

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.coroutines.EmptyCoroutineContext

import layout.ConstraintReference

import paging.LoadStates
import paging.LoadType
import paging.PageState
import paging.Pager

import storage.Callback3
import storage.SnapshotHolder

import util.HeaderWriter

// The kind selects which of the bundled callbacks runs on the two captured values.
class ConfiguredLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    /**
     * Stores the block as first and the reference as second, the order the else branch reads them
     * in; any kind outside 0 to 5 reaches that branch.
     */
    constructor(ref: ConstraintReference, block: Function1<Any?, Any?>) : this(6, block, ref)

    override fun invoke(dataVal: Any?): Any? {
        when (kind) {
            // The first function may be null and is then skipped; the second always runs, after
            // the first.
            0 -> {
                (first as Function1<Any?, Any?>?)?.invoke(dataVal)
                (second as Function1<Any?, Any?>).invoke(dataVal)
            }

            1 -> {
                val builder = dataVal as HeadersBuilder
                (first as HeadersSource).append(HeaderWriter(builder, 0))
                // Headers from the source are written before those from the holder, each time
                // through a new HeaderWriter on the same builder.
                val values = (second as HeadersHolder).values()
                values.forEach(HeaderWriter(builder, 0))
            }

            2 -> {
                val state = dataVal as PageState?
                val loadType = first as LoadType
                // A null state falls back to LoadStates.DEFAULT for refresh and to null for
                // previous.
                val refresh = state?.primary
                    ?: LoadStates.DEFAULT
                val previous = if (state != null) state.secondary else null
                val next = when (loadType) {
                    LoadType.APPEND -> LoadStates.of(refresh, 3)
                    LoadType.PREPEND -> LoadStates.of(refresh, 5)
                    LoadType.REFRESH -> LoadStates.of(refresh, 6)
                }
                return Pager.load(
                    second as Pager,
                    state,
                    next,
                    previous
                )
            }

            3 -> {
                val error = dataVal as Throwable?
                val session = first as CameraSession
                // A CancellationException cancels the session, any other throwable fails it, and a
                // null error completes it with the future's result.
                if (error != null) {
                    if (error is CancellationException) {
                        session.cancel()
                    } else {
                        session.fail(error)
                    }
                } else {
                    session.succeed((second as FutureSource).result())
                }
            }

            4 -> {
                if ((dataVal as String) == (first as File).name) {
                    val channel = second as FlowSource
                    val result = channel.emit(Unit)
                    // The non-blocking emit failed, so the value is sent by blocking instead.
                    if (result is SuspendMarker) {
                        runBlocking(EmptyCoroutineContext, CoroutineStateMachine(channel, Unit, null, 7))
                    }
                }
            }

            5 -> {
                val error = dataVal as Throwable?
                (first as k1_2).invoke(error)
                val holder = (second as SnapshotHolder).queue
                // Cancels the queue with the error, then drains it, completing each queued
                // Callback3 with a TrackingSink that carries the error or, when it is null, a new
                // CancellationException.
                holder.cancelWith(false, error)
                do {
                    val snapshot = FlowResult.unwrap(holder.current())
                    if (snapshot != null) {
                        snapshot as Callback3
                        snapshot.completion.complete(
                            TrackingSink(false, error
                                ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                        )
                    }
                } while (snapshot != null)
            }

            else -> {
                val info = dataVal as InspectorInfo
                info.name = "constrainAs"
                info.properties["ref"] = second as ConstraintReference
                info.properties["constrainBlock"] = first as Function1<Any?, Any?>
            }
        }
        return Unit
    }
}
