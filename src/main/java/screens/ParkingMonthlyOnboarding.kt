/*
 * Shows a list of onboarding pages and then hands control back through actionClick. One pager
 * state drives all three parts: the pager reads it to pick the page, the dot row reads its
 * currentPage to colour the dots, and the button moves it forward. The coroutine scope exists
 * because animateScrollToPage suspends and can only be called from a coroutine, not directly from
 * the click handler.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.jalravo.R
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * The monthly parking onboarding: one page a BasicOption (its image, title and description), the
 * page dots, and a button that goes to the next page and, on the last one, runs actionClick.
 */
@Composable
fun ParkingMonthlyOnboarding(modifier: Modifier, items: List<BasicOption>, actionClick: () -> Unit) {
    // The page count comes from items.size. With an empty list there are no pages and no dots, and
    // the button calls actionClick at once, because 0 < -1 is false.
    val pagerState = rememberPagerState { items.size }
    // This scope is tied to the composition, so a page animation still running when the screen
    // leaves is cancelled along with it.
    val scope = rememberCoroutineScope()
    Column(modifier.fillMaxSize()) {
        // The weight gives the pager all the height left after the dots and the button, which
        // keeps those two at the bottom.
        HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
            val item = items[page]
            Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A page with no imageRes shows only its texts. When there is an image, its weight
                // lets it take the page's spare height above the title.
                item.imageRes?.let { Image(painterResource(it), null, Modifier.fillMaxWidth().weight(1f)) }
                Text(item.title ?: "", Modifier.padding(top = 24.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text(item.description ?: "", Modifier.padding(top = 8.dp), textAlign = TextAlign.Center)
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Center) {
            // There is one dot per item. Its colour is worked out again whenever currentPage
            // changes, so swiping moves the highlight as well.
            repeat(items.size) { index ->
                val color = if (index == pagerState.currentPage) AppColors.Primary else AppColors.InactiveDot
                Box(Modifier.padding(4.dp).size(8.dp).background(color, CircleShape))
            }
        }
        // With 3 items, a tap on page 0 or 1 animates to the next page. On page 2 the check 2 < 2
        // fails and actionClick runs. Swiping straight to the last page also makes the next tap
        // finish.
        Button(
            onClick = {
                if (pagerState.currentPage < items.size - 1) scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                else actionClick()
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) { Text(stringResource(R.string.global_continue_button_title)) }
    }
}
