/*
 * Each text-row method forwards its label, a number and a flag, with the caller's Composer and
 * change flags, to CodeInputScreen.textItem. The rows differ only in that number and flag, and the
 * flag is set for title, section and header. Their scope argument goes unused and only matches the
 * item lambdas' call shape. stateItem forwards to CodeInputScreen.stateItem.
 */
package app.compose2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * Rows of the insurer quote's detail lists (title, subtitle, section, header, note, caption and the
 * closing spacer), in the form the merged item lambdas (LazyItemContent 12-17, StateScopeLambda 10)
 * call them with their own Composer.
 */
object DetailsContent {

    /**
     * Title row: 20, flag set, the largest number here.
     */
    @JvmStatic
    fun detailsTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 20, true, composer, changed)

    @JvmStatic
    fun detailsSubtitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, false, composer, changed)

    @JvmStatic
    fun detailsSectionItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 16, true, composer, changed)

    @JvmStatic
    fun detailsHeaderItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 18, true, composer, changed)

    /**
     * Note row: 13, flag clear.
     */
    @JvmStatic
    fun detailsNoteItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 13, false, composer, changed)

    @JvmStatic
    fun detailsCaptionItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 12, false, composer, changed)

    /**
     * The closing spacer, which passes the state and scope through.
     */
    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
