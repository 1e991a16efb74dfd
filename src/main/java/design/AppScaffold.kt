package design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's screen frame: Material's Scaffold in the app's theme, with an optional top bar. */
object AppScaffold {
    @JvmStatic
    @Composable
    fun Scaffold(
        modifier: Modifier? = null,
        topBar: (@Composable () -> Unit)? = null,
        content: @Composable (PaddingValues) -> Any?,
    ) {
        MaterialTheme {
            androidx.compose.material.Scaffold(modifier = modifier ?: Modifier, topBar = topBar ?: {}) { content(it) }
        }
    }
}
