/*
 * Wraps a composable lambda as a Function2 of Composer and Int; invoke casts the lambda and hands
 * it the runtime's arguments. The content reads the activity's TollTagStatementViewModel, collects
 * its dashboard state and lists the entries in a LazyColumn, with a spinner over the list while
 * activity.loadingState is true. For paging, a snapshotFlow watches the last visible index and the
 * item count. When the final item shows, the block raises activity.page and calls loadData(false),
 * guarded by model.isLoading and the page count.
 */
package labsui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.ToolBar
import br.com.dormerix.zonaazul.activity.labs.LabsJetpackCompose
import viewmodel.TollTagStatementViewModel

/**
 * The Labs statement screen's content (kind 1): the toll tag statement's entries under their day headers
 * (an entry with only its date), each with its label and date, under a "Labs - Jetpack Compose" bar whose
 * back closes the screen; scrolling to the end asks for the next page while there is one.
 */
class JetpackComposeScreen(private val activity: LabsJetpackCompose, private val kind: Int) : Function2<Composer, Int, Unit> {

    /**
     * activity.viewModel.value is cast to TollTagStatementViewModel, so any other model type
     * throws here.
     */
    private val content: @Composable () -> Unit = {
        val model = activity.viewModel.value as TollTagStatementViewModel
        val dashboard by model.dashboard.state.collectAsState()
        val loading = activity.loadingState.value == true
        val listState = rememberLazyListState()
        LaunchedEffect(listState) {
            // snapshotFlow emits only when the pair changes, so staying at the end of the list
            // does not send repeated requests.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to listState.layoutInfo.totalItemsCount }
                .collect { (last, total) ->
                    val pages = model.dashboard.value?.totalPages ?: 0L
                    // Example: with 20 items, last visible index 19, page 1 and totalPages 3, 1 +
                    // 1 < 3 holds, so page 2 is requested; on page 2, 3 < 3 fails and no more
                    // pages load. With no dashboard value, pages is 0 and paging stays off.
                    if (last != null && last == total - 1 && !model.isLoading && activity.page + 1 < pages) {
                        // The flag is set before the request starts, so another emission while it
                        // runs asks for nothing; this block never clears the flag.
                        model.isLoading = true
                        activity.page++
                        activity.loadData(false)
                    }
                }
        }
        MaterialTheme {
            Scaffold(topBar = { ToolBar(title = "Labs - Jetpack Compose", onBackClick = { activity.onBackPressed() }) }) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) {
                    LazyColumn(Modifier.fillMaxSize(), state = listState) {
                        items(dashboard?.items.orEmpty()) { item ->
                            if (item.type == null) {
                                // An entry with a null type is a day header: only the first ten
                                // characters of createdAt are shown, and a shorter string is shown
                                // whole.
                                Text(item.createdAt?.take(10).orEmpty(), Modifier.fillMaxWidth().padding(16.dp, 12.dp), fontWeight = FontWeight.Bold)
                            } else {
                                Column(Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                                    // The highlight tags are stripped, so the label shows as plain
                                    // text.
                                    Text(item.formattedLabel.orEmpty().replace("<highlight>", "").replace("</highlight>", ""))
                                    Text(item.formattedDate.orEmpty())
                                }
                            }
                        }
                    }
                    // The spinner is placed after the list in the Box, so it draws on top of the
                    // list, centred.
                    if (loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
        }
    }

    /**
     * Casting the composable lambda to a two-argument function lets invoke pass the composer and
     * changed flags straight to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
