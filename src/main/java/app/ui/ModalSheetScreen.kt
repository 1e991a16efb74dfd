package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import app.compose.composableCall

/**
 * The content slot of a screen with a modal bottom sheet (components.ScreenWithModalBottomSheet),
 * in the form the merged lambdas call it (ComposeCaseDispatcher 1): the screen's content, run with
 * the scaffold's padding in the sheet's column.
 */
object ModalSheetScreen {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun paddedColumnContent(content: Function2<*, *, *>, padding: PaddingValues, column: ColumnScope, composer: Composer, changed: Int): Any {
        composableCall<(PaddingValues, Composer, Int) -> Any?>(content)(padding, composer, changed)
        return Unit
    }
}
