package components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import theme.AppColors

/**
 * The screens' loading overlay: while [loadingState] is true it covers the screen in
 * [backgroundColor], swallows touches and spins a progress indicator in the middle; false
 * shows nothing. Screens flip the state in showLoading()/hideLoading().
 */
@JvmName("LoadingViewCompose")
@Composable
fun LoadingViewCompose(
    loadingState: MutableState<Boolean>,
    backgroundColor: Color = AppColors.loadingBackground,
) {
    if (!loadingState.value) return
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppColors.loadingColor)
    }
}
