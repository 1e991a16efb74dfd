/*
 * Adds the items of a form list to a LazyListScope in a fixed order: an optional leading item, a
 * heading, a single text field, a trailing item and an optional footer. The field item receives
 * the shared text state, focus requester and flags.
 */
package app.otp.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

/** Monta os itens do `LazyColumn`; o primeiro e o último dependem de [showHeader] e [showFooter]. */
internal class FormLazyContent(
    private val state: MutableState<TextFieldValue>,
    private val focusRequester: FocusRequester,
    private val label: String,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val enabled: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The leading item is added when the header is hidden, not when it is shown. So
        // showHeader=false with showFooter=true yields five items, and showHeader=true with
        // showFooter=false yields three.
        if (!showHeader) {
            scope.item {
                ComposableHolderE.leadingItem()
            }
        }
        scope.item { ComposableHolderE.headingItem() }
        scope.item {
            // The field gets showHeader and showFooter as well, so its look can follow the same
            // layout.
            ComposableHolderC.fieldItem(state, focusRequester, label, showHeader, enabled, showFooter)
        }
        scope.item {
            ComposableHolderE.trailingItem()
        }
        if (showFooter) {
            scope.item { ComposableHolderE.footerItem() }
        }
    }
}
