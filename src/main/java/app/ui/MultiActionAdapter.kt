/*
 * Dispatches a single callback argument by groupId to one of four behaviours: rendering text into
 * a TextView, applying pager semantics, registering a player listener for a disposable effect, or
 * emitting grid items for a garage plan's additional attributes. first, second and flag are fixed
 * at construction; the secondary constructors set groupId to 2 and 1, while group 0 and the grid
 * group, which is any other id, go through the primary constructor.
 */
package app.ui

import android.widget.TextView
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans
import events.PlayerEventListener
import kotlinx.coroutines.CoroutineScope
import navigation.NavBackStackEntry3
import plans.AdditionalAttributeItem
import text.TextRenderer

/** Adapts captured references to the callback argument shapes captured by composable call sites. */
internal class MultiActionAdapter(
    private val groupId: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
) : Function1<Any?, Any?> {
    constructor(entry: NavBackStackEntry3, items: List<*>, flag: Boolean) : this(2, entry, items, flag)

    /**
     * flag comes first in this constructor but is stored last, matching the primary constructor's
     * parameter order.
     */
    constructor(flag: Boolean, pagerState: PagerState, coroutineScope: CoroutineScope) :
        this(1, pagerState, coroutineScope, flag)

    override fun invoke(input: Any?): Any? {
        return when (groupId) {
            0 -> {
                val renderer = first as TextRenderer
                val string = second as String
                val textView = input as TextView
                renderer.render(textView, string)
                // Clearing movementMethod after rendering removes any movement method on the view,
                // including one that render itself set.
                if (flag) {
                    textView.movementMethod = null
                }
                Unit
            }
            1 -> {
                val pagerState = first as PagerState
                val coroutineScope = second as CoroutineScope
                val semanticsPropertyReceiver = input as SemanticsPropertyReceiver
                PagerKt.h(flag, pagerState, coroutineScope, semanticsPropertyReceiver)
            }
            2 -> {
                val navBackStackEntry3 = first as NavBackStackEntry3
                val list = second as List<*>
                val disposableEffectScope = input as DisposableEffectScope
                val listener = PlayerEventListener(navBackStackEntry3, list, flag)
                // The listener is added to the host before the cleanup object is built, and that
                // same instance is handed to DisposableCleanup together with the entry.
                navBackStackEntry3.host.listeners.add(listener)
                DisposableCleanup(4, navBackStackEntry3, listener)
            }
            else -> {
                val parkingGaragePlans = first as ParkingGaragePlans
                val string = second as String
                val lazyGridScope = input as LazyGridScope
                // A null attribute list becomes empty, so the grid then receives zero items
                // instead of failing.
                val list = parkingGaragePlans.getAdditionalAttributes().orEmpty()
                // Each item gets no key, no custom span and a null content type; its content is a
                // tracked composable lambda wrapping AdditionalAttributeItem over the same list,
                // text and flag.
                lazyGridScope.items(
                    count = list.size,
                    key = null,
                    span = null,
                    contentType = { _: Int -> null },
                    itemContent = composableLambdaInstance(
                        -1117249557,
                        true,
                        AdditionalAttributeItem(list, string, flag)
                    ) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                Unit
            }
        }
    }

}
