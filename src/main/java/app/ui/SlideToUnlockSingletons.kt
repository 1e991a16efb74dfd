package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Singletons para o conteúdo interno (vazio) da trilha do Slide To Unlock.
 */
object SlideToUnlockSingletons {

    /**
     * Conteúdo interno vazio da trilha do Slide To Unlock.
     */
    val trackLambda: @Composable BoxScope.() -> Unit = {}

    /**
     * Conteúdo interno vazio da trilha do Slide To Unlock.
     */
    val trackPreviewLambda: @Composable BoxScope.() -> Unit = {}
}
