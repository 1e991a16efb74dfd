/*
 * Adapts one nullable callback to many event shapes. type picks how the event is cast or unwrapped
 * before it reaches the listener, or hands event and listener to a library function instead. Most
 * cases skip a null listener, while cases 6, 16 and 17 require one. An event of the wrong type for
 * the chosen case throws ClassCastException.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.focus.FocusState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.text.LongTextQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.text.ShortTextQuestionKt
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt

class ListenerAdapter(
    private val listener: ((Any?) -> Any?)?,
    private val type: Int,
) : (Any?) -> Any? {
    /**
     * The result is Unit for blocks ending in Unit and otherwise the listener's own result. A null
     * listener yields null through ?. except where the block ends in Unit.
     */
    override fun invoke(event: Any?): Any? =
        when (type) {
            0 -> {
                listener?.invoke(event as String)
                Unit
            }
            1 -> SnapshotKt.b(listener, event as SnapshotIdSet)
            2 -> {
                // Forwards only the focused flag, so the listener gets a plain Boolean; cases 13
                // and 14 do the same.
                listener?.invoke((event as FocusState).isFocused)
                Unit
            }
            3 -> {
                listener?.invoke(event as String)
                Unit
            }
            // Drops the event and calls the listener with null.
            4 -> listener?.invoke(null)
            5 -> listener?.invoke(event as String)
            // Throws NullPointerException when no listener is set.
            6 -> listener!!.invoke(event as Context)
            7 -> {
                val scope = event as AnimatedContentTransitionScope<NavBackStackEntry>
                // Throws ClassCastException unless the target entry's destination is a compose
                // destination.
                val destination = scope.targetState.destination as ComposeNavigator.Destination
                // Parent destinations are visited but none of them alters the size transform.
                for (parent in destination.hierarchy) {
                }
                // Passes the whole transition scope, not the destination.
                listener?.invoke(scope)
            }
            8 -> SingleChoiceQuestionKt.b(event as String, listener)
            9 -> LongTextQuestionKt.e(event as String, listener)
            10 -> ShortTextQuestionKt.g(event as String, listener)
            11 -> MediaPickerButtonKt.f(event as List<*>, listener)
            12 -> listener?.invoke(event as String?)
            14 -> {
                listener?.invoke((event as FocusState).isFocused)
                Unit
            }
            13 -> {
                listener?.invoke((event as FocusState).isFocused)
                Unit
            }
            15 -> listener?.invoke(event as String?)
            16 -> {
                listener!!.invoke(event as String?)
                Unit
            }
            17 -> {
                listener!!.invoke(event as String?)
                Unit
            }
            18 -> listener?.invoke(event as String?)
            19 -> listener?.invoke(event as String?)
            // Returns null when no listener is set, whereas case 21 returns Unit either way.
            20 -> if (listener != null) {
                listener.invoke(event)
                Unit
            } else {
                null
            }
            21 -> {
                listener?.invoke(event)
                Unit
            }
            22 -> {
                // The event may be null, since casting null to Long? succeeds.
                listener?.invoke(event as Long?)
                Unit
            }
            23 -> if (listener != null) {
                listener.invoke(event)
                Unit
            } else {
                null
            }
            else -> {
                // Reached for every type not matched above, such as 24 or -1.
                listener?.invoke(event as ParkingGaragePlans)
                Unit
            }
        }
}
