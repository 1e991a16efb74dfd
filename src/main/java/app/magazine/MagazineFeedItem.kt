/*
 * Lets a lazy grid draw each entry of the feed list as a clickable article cell, finding the feed
 * by grid index and calling the given click handler with that feed.
 */
package app.magazine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import br.com.dormerix.zonaazul.model.Magazine
import br.com.dormerix.zonaazul.model.MagazineFeed

class MagazineFeedItem(
    val feeds: ArrayList<MagazineFeed>,
    val magazine: Magazine,
    val onFeedClick: (MagazineFeed) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope, index: Int) {
        // The index must be within the feed list, or the list lookup throws.
        val feed = feeds[index]
        // The item key is kept until the magazine changes
        val itemKey = remember(magazine) { index }
        key(itemKey) {
            // The click lambda is rebuilt only when the handler or the feed changes.
            val onClick = remember(onFeedClick, feed) { { onFeedClick(feed) } }
            val modifier = Modifier.clickable(onClick = onClick)
            ArticleFeed(modifier, feed)
        }
    }
}
