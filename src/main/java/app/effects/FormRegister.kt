package app.effects

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

// Rows of the tag request forms (the early-recharge options' title and hint, the closing spacer), in the
// form the merged item lambdas (LazyItemContent 4-5, StateScopeLambda 2) call them with their own Composer.

fun registerTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.textItem(label, 18, true, composer, changed)

fun registerHintItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.textItem(label, 14, false, composer, changed)

fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.stateItem(state, scope, composer, changed)
