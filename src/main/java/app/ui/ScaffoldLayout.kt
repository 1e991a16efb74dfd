package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.composableCall

/**
 * Scaffold frames that the merged composable lambdas run with an explicit composer: kind 0 of
 * DispatchingFunction2 (content kept clear of the bars) and kind 0 of TagActionFunction2 (a
 * coloured page with a top bar whose content receives the scaffold's padding).
 */
@Suppress("UNCHECKED_CAST")
object ScaffoldLayout {

    @JvmStatic
    fun scaffoldContent(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?): Unit =
        composableCall<(Function2<Any?, Any?, Any?>?, Composer, Int) -> Unit>(plain)(content, composer, changed)

    /** [color] is a Compose colour's packed value. */
    @JvmStatic
    fun coloredContent(
        color: Long,
        topBar: Function2<Any?, Any?, Any?>,
        content: Function3<Any?, Any?, Any?, Any?>,
        composer: Composer,
        changed: Int
    ): Unit = composableCall<(Long, Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Composer, Int) -> Unit>(colored)(
        color, topBar, content, composer, changed
    )

    private val plain: @Composable (Function2<Any?, Any?, Any?>?) -> Unit = { content ->
        Scaffold { padding -> Box(Modifier.padding(padding)) { content?.invoke(currentComposer, 0) } }
    }

    private val colored: @Composable (Long, Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>) -> Unit =
        { color, topBar, content ->
            Scaffold(topBar = { topBar.invoke(currentComposer, 0) }, containerColor = Color(color.toULong())) { padding: PaddingValues ->
                content.invoke(padding, currentComposer, 0)
            }
        }
}
