package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable [content] with the Composer and changed flags that the merged item lambdas
 * (ScreenContentLambda's items, the Function3/Function4 item classes) hand on explicitly.
 */
object ExplicitComposer {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun run(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /** [run] in the form the dispatcher bridges return it: the content's Unit, as Any. */
    @JvmStatic
    fun render(composer: Composer, changed: Int, content: @Composable () -> Unit): Any {
        run(composer, changed, content)
        return Unit
    }
}
