package app.ui.lambda

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen
import kotlin.jvm.functions.Function2

/**
 * Text rows of a section list, in the form the merged item lambdas call them with their own
 * Composer (ComposeCaseDispatcher 25, 26: the insurer list's lines, ScreenContentLambda 22): a
 * plain line, and the section's title line.
 */
object ListSectionComposables {

    @JvmStatic
    fun columnTextItem(column: ColumnScope, text: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(text, 14, false, composer, changed)

    @JvmStatic
    fun contentTextItem(onAction: Function2<*, *, *>, text: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(text, 16, true, composer, changed)
}
