package common

import androidx.compose.foundation.pager.PagerState

/** How far a page is from the pager's settled position, in pages (0 for the page shown). */
object PagerOffsets {
    @JvmStatic
    fun pageOffset(state: PagerState, page: Int): Float =
        (state.currentPage - page) + state.currentPageOffsetFraction
}
