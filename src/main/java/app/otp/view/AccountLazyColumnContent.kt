/*
 * Builds the account form as four lazy-list items added in a fixed order: a state-driven item, the
 * form fields, the password requirements and a trailing padding item. Everything those items need
 * is captured at construction, so calling the class with a LazyListScope only registers item
 * lambdas. Each lambda builds its helper from the captured values and runs it against the current
 * composer, with 0 as the last argument.
 */
package app.otp.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.effects.LazyItemFormContent
import app.phone.SignUpViewModel
import app.store.SavedSheetState
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class AccountLazyColumnContent(
    private val topSpacing: Float,
    private val bottomSpacing: Float,
    private val items: List<Any?>,
    private val uiState: CoroutineScope,
    private val listState: LazyListState,
    private val actions: SignUpViewModel,
    private val expandedState: State<Any?>,
    private val expandedFlag: MutableState<Any?>,
    private val callbacks: SavedSheetState,
    private val enabled: Boolean,
    private val contentPadding: PaddingValues,
) : Function1<LazyListScope, Unit> {
    /**
     * Items are added without keys, so each item's identity is its position. Reordering these
     * calls changes which saved item state belongs to which row.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
                        LazyItemStateLambda(topSpacing, bottomSpacing, items, uiState, listState, actions, expandedState, expandedFlag).invoke(this, currentComposer, 0)
                    }
                    scope.item {
                        LazyItemFormContent(bottomSpacing, items, actions, expandedState, expandedFlag).invoke(this, currentComposer, 0)
                    }
                    scope.item {
                        AccountUserView.formPasswordRequirements(topSpacing, callbacks, enabled, expandedState, this, currentComposer, 0)
                    }
                    scope.item {
                        LazyItemPaddingLambda(contentPadding, 1).invoke(this, currentComposer, 0)
                    }
    }
}
