/*
 * Holds fields that take over the screen with a picker. The search screen draws nothing while the
 * caller's showUFSearch flag is false, and it closes itself by setting that flag to false from the
 * back key or the back icon, so the caller shares that state with it and reopens it by setting the
 * flag to true.
 */
package app.fields

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** Form fields that open their own picker over the screen. */
object InteractiveFieldComposables {

    /**
     * A full-screen search over [searchType] (e.g. the states' UFs), shown while [showUFSearch] is
     * true: the typed text filters the list, the clear icon empties it, back closes the search and
     * a tapped item goes to [onUfSelected].
     */
    @Composable
    fun SimpleSearchScreen(
        searchType: List<String>,
        initialValue: String,
        placeholderText: String,
        clearIcon: Int,
        backIcon: Int,
        showUFSearch: MutableState<Boolean>,
        onUfSelected: (Any?) -> Unit,
    ) {
        // Returning before remember drops the query from composition while the screen is hidden,
        // so each reopening starts again from initialValue.
        if (!showUFSearch.value) return
        var query by remember { mutableStateOf(initialValue) }
        // Back is caught only while the search is shown, because this handler is registered after
        // the early return.
        BackHandler { showUFSearch.value = false }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { showUFSearch.value = false }) {
                    Icon(painterResource(backIcon), contentDescription = null)
                }
                TextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = { Text(placeholderText) },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                // Clearing empties the query, which shows the whole list again.
                IconButton(onClick = { query = "" }) {
                    Icon(painterResource(clearIcon), contentDescription = null)
                }
            }
            LazyColumn(Modifier.fillMaxWidth()) {
                // Matching is a case-insensitive substring test on the trimmed query: " rj "
                // becomes "rj" and keeps "RJ", and an empty query keeps every item. A tap passes
                // the item on but does not close the search itself.
                items(searchType.filter { it.contains(query.trim(), ignoreCase = true) }) { item ->
                    Text(
                        item,
                        Modifier.fillMaxWidth().clickable { onUfSelected(item) }.padding(16.dp),
                    )
                }
            }
        }
    }
}
