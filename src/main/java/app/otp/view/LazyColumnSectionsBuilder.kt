/*
 * Fills a lazy list with one of two sections chosen by mode: 0 builds the registration form, and
 * any other value builds the welcome section. What payload holds depends on the mode: a
 * SimpleDateFormat for the form, or a click action for the welcome section. It is cast before any
 * item is added. Each branch adds a static item from AccountUserViewSingletons, then variants of
 * shared item lambdas picked by their last argument, and ends with c6_2 built from index.
 */
package app.otp.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.c6_2
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.effects.LazyItemFormContent
import app.phone.SignUpViewModel
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class LazyColumnSectionsBuilder(
    private val spacing: Float,
    private val items: List<Any?>,
    private val uiState: CoroutineScope,
    private val listState: LazyListState,
    private val actions: SignUpViewModel,
    private val topPadding: Float,
    private val expandedState: State<Any?>,
    private val payload: Any?,
    private val index: Int,
    private val mode: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                // A payload that is not a SimpleDateFormat throws ClassCastException here, before
                // the list gets any items.
                val dateFormat = payload as SimpleDateFormat
                scope.item(content = AccountUserViewSingletons.formHeaderSpacerItem)
                scope.item { LazyItemLambda(spacing, items, uiState, listState, actions, topPadding, expandedState, 2).invoke(this, currentComposer, 0) }
                scope.item { LazyItemLambda(spacing, items, uiState, listState, actions, topPadding, expandedState, 3).invoke(this, currentComposer, 0) }
                scope.item { LazyItemLambda(spacing, items, uiState, listState, actions, topPadding, expandedState, 4).invoke(this, currentComposer, 0) }
                scope.item {
                    LazyItemFormContent(spacing, 1, expandedState, items, dateFormat, actions).invoke(this, currentComposer, 0)
                }
                scope.item { c6_2(index, 4).invoke(this, currentComposer, 0) }
            }
            else -> {
                // Any nonzero mode, negative ones included, lands here, so payload must then be a
                // function of no arguments.
                val onClick = payload as Function0<*>
                scope.item(content = AccountUserViewSingletons.welcomeTitleItem)
                scope.item { LazyItemLambda(spacing, items, uiState, listState, actions, topPadding, expandedState, 5).invoke(this, currentComposer, 0) }
                scope.item { LazyItemListLambda(spacing, items, actions, expandedState, 1).invoke(this, currentComposer, 0) }
                scope.item {
                    LazyItemModifierLambda(0, topPadding, onClick).invoke(this, currentComposer, 0)
                }
                scope.item { c6_2(index, 5).invoke(this, currentComposer, 0) }
            }
        }
    }
}
