package app.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen

/**
 * Content of animated panels, in the form the merged lambdas call it with their own Composer: a
 * label shown inside an AnimatedVisibility block (LazyItemContent 10).
 */
object AnimatedPanelContent {

    @JvmStatic
    fun animatedLabel(label: String, scope: AnimatedVisibilityScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, false, composer, changed)
}
