/*
 * Fills a lazy list with FAQ rows through a function object that takes a LazyListScope. Each call
 * adds rows in this order: two FaqItemRenderer rows built from the config, an optional list row
 * for config.faq, and a last row bound to the shared expandedState. The three branches differ only
 * in the numbers passed to those renderers.
 */
package app.effects

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import app.compose.ListItemScopeLambda
import app.compose.StateScopeLambda

import br.com.dormerix.zonaazul.model.FaqConfig

class FaqContent(
        private val config: FaqConfig?,
        private val expandedState: MutableState<String>,
        private val variant: Int,
) : (LazyListScope) -> Unit {

    // The variant selects which set of item renderers is used; the FAQ list item is only added when present.
    override fun invoke(scope: LazyListScope) =
            scope.run {
                // Any variant other than 0 or 1, including a negative one, goes to the else
                // branch.
                when (variant) {
                    0 -> {
                        item { FaqItemRenderer(config, 0).invoke(this, currentComposer, 0) }
                        item { FaqItemRenderer(config, 1).invoke(this, currentComposer, 0) }
                        // A null config or a null faq skips this row, so the list then holds three
                        // items instead of four.
                        config?.faq?.let { faq -> item { ListItemScopeLambda(faq, 1).invoke(this, currentComposer, 0) } }
                        item { StateScopeLambda(expandedState, 7).invoke(this, currentComposer, 0) }
                    }
                    1 -> {
                        item { FaqItemRenderer(config, 2).invoke(this, currentComposer, 0) }
                        item { FaqItemRenderer(config, 3).invoke(this, currentComposer, 0) }
                        config?.faq?.let { faq -> item { ListItemScopeLambda(faq, 3).invoke(this, currentComposer, 0) } }
                        item { StateScopeLambda(expandedState, 12).invoke(this, currentComposer, 0) }
                    }
                    else -> {
                        item { FaqItemRenderer(config, 4).invoke(this, currentComposer, 0) }
                        item { FaqItemRenderer(config, 5).invoke(this, currentComposer, 0) }
                        config?.faq?.let { faq -> item { ListItemScopeLambda(faq, 4).invoke(this, currentComposer, 0) } }
                        item { StateScopeLambda(expandedState, 13).invoke(this, currentComposer, 0) }
                    }
                }
            }
}
