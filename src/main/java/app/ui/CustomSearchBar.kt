/*
 * Keeps the query in its own remembered state and reports every edit, so the caller can filter on
 * each keystroke. The caller cannot set or clear the shown text from outside.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A search field: each change of the typed text goes to onSearchChange. */
@Composable
fun CustomSearchBar(modifier: Modifier, onSearchChange: (String) -> Unit) {
    // remember keeps the query across recompositions. It starts empty, so onSearchChange is not
    // called until the first edit.
    val text = remember { mutableStateOf("") }
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it; onSearchChange(it) },
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        placeholder = { Text("Buscar") },
        singleLine = true,
    )
}
