/*
 * Animates the list to the index, waits briefly, then focuses that row; index must be valid for
 * focusRequesters too.
 */
package app.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun scrollToItemAndFocus(
    index: Int,
    listState: LazyListState,
    focusRequesters: List<FocusRequester>
) {
    listState.animateScrollToItem(index)
    delay(100)
    focusRequesters[index].requestFocus()
}
