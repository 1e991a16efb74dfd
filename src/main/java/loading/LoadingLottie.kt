/*
 * Shows a looping 200 dp Lottie animation chosen by tag, with an optional centered message below
 * it. Both sit in a column that fills the available space.
 */
package loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lottiefiles.dotlottie.core.compose.ui.DotLottieAnimation
import com.lottiefiles.dotlottie.core.util.DotLottieSource

/**
 * The looping loading animation of a flow (tag "INSURER", "TAXES_PROMO", "TAXES_ORDER": the asset
 * loading/<tag lower case>.lottie) with an optional message under it; fills the screen.
 */
@Composable
fun LoadingLottie(
    modifier: Modifier = Modifier,
    tag: String?,
    message: String? = null,
    fullScreen: Boolean = false,
) {
    // fullScreen centers the animation vertically; otherwise it sits at the top of the filled
    // space.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = if (fullScreen) Arrangement.Center else Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The path comes from the lowercased tag: "TAXES_PROMO" gives loading/taxes_promo.lottie,
        // and a null tag gives loading/loading.lottie.
        DotLottieAnimation(
            modifier = Modifier.size(200.dp),
            source = DotLottieSource.Asset("loading/${(tag ?: "loading").lowercase()}.lottie"),
            autoplay = true,
            loop = true,
        )
        // With no message, only the animation is drawn.
        if (message != null) {
            Text(text = message, textAlign = TextAlign.Center, modifier = Modifier.padding(24.dp))
        }
    }
}
