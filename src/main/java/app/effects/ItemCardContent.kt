/*
 * Turns the lazy list's per-item calls into CodeInputScreen row builders, passing each label,
 * state or content on with the caller's Composer and changed flags unchanged. The four text rows
 * differ only in the number and flag they give textItem. The six state functions all make the same
 * stateItem call, and the two content functions make the same contentItem call.
 */
package app.effects

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * Rows of the tag screens' lists (tag order card: title, subtitle, description, caption; the
 * closing spacers; a row that runs the given content), in the form the merged item lambdas
 * (LazyItemContent 6-9, StateScopeLambda 3-8, ScopeLambda 1-2) call them with their own Composer.
 */
object ItemCardContent {

    /**
     * Passes 20, the largest number of the four text rows, and it is the only text row here that
     * passes true as textItem's third argument.
     */
    @JvmStatic
    fun cardTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 20, true, composer, changed)

    /**
     * Passes 15 with false, which puts it between the title and the description.
     */
    @JvmStatic
    fun cardSubtitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, false, composer, changed)

    @JvmStatic
    fun cardDescriptionItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 14, false, composer, changed)

    /**
     * Passes 12, the smallest number of the four text rows, with false.
     */
    @JvmStatic
    fun cardCaptionItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 12, false, composer, changed)

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    /**
     * Makes exactly the call stateItem makes, so any change to how these rows render belongs in
     * CodeInputScreen.stateItem and reaches all six state functions.
     */
    @JvmStatic
    fun bottomSpacerItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    @JvmStatic
    fun stateHeaderItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    @JvmStatic
    fun stateSectionItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    @JvmStatic
    fun stateRowItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    @JvmStatic
    fun stateEntryItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)

    @JvmStatic
    fun contentItem(content: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.contentItem(content, scope, composer, changed)

    /**
     * Identical to contentItem; the scope and changed values go on to contentItem untouched.
     */
    @JvmStatic
    fun leadingContentItem(content: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.contentItem(content, scope, composer, changed)
}
