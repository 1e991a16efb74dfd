/*
 * Dims the screen and centres a spinner whenever the shared LoadingState flag is set. Whatever
 * code flips that flag shows or removes the overlay, with nothing passed in.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import db.LoadingState

/** A full-screen progress overlay, shown while LoadingState.isLoading is true. */
@Composable
fun LoadingView() {
    if (LoadingState.isLoading.value) {
        // The box sets no pointer input of its own, unlike LoadingViewCompose; black at 30% alpha
        // only dims the content beneath.
        Box(
            Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) { CircularProgressIndicator() }
    }
}
