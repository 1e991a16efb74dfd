/*
 * Builds the login screen list: a header spacer, an optional register summary and an optional
 * remote text line, then five fixed items ending in a padding item. The two flags and the remote
 * lookup decide how many items appear, from six to eight. Since no keys are given, each fixed
 * item's position shifts with them.
 */
package app.otp.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.compose.LazyItemContent
import app.phone.SignUpViewModel
import br.com.dormerix.zonaazul.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import kotlin.jvm.functions.Function1

class LoginLazyColumnContent(
    private val showRegister: Boolean,
    private val showForgotPassword: Boolean,
    private val topSpacing: Float,
    private val items: List<Any?>,
    private val uiState: CoroutineScope,
    private val listState: LazyListState,
    private val actions: SignUpViewModel,
    private val bottomSpacing: Float,
    private val expandedState: State<Any?>,
    private val expandedFlag: MutableState<Any?>,
    private val contentPadding: PaddingValues,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = AccountUserViewSingletons.headerSpacerItem)
        if (showRegister) {
            scope.item(content = AccountUserViewSingletons.registerSummaryItem)
        }
        if (showForgotPassword) {
            // The remote string is read on every call of this builder. A null or empty result
            // skips the item, so no blank row appears.
            val s = AppUtils.getRemoteString("forgotpassword_newuser")
            if (s != null && s.length != 0) {
                scope.item { LazyItemContent(s, 20).invoke(this, currentComposer, 0) }
            }
        }
        // Variants 0 and 1 of LazyItemLambda surround the state item, and list variant 0 follows
        // them. The other builders use other variant numbers of the same helpers.
        scope.item { LazyItemLambda(topSpacing, items, uiState, listState, actions, bottomSpacing, expandedState, 0).invoke(this, currentComposer, 0) }
        scope.item { LazyItemStateLambda(topSpacing, items, uiState, listState, actions, expandedState, bottomSpacing, expandedFlag, 0).invoke(this, currentComposer, 0) }
        scope.item { LazyItemLambda(topSpacing, items, uiState, listState, actions, bottomSpacing, expandedState, 1).invoke(this, currentComposer, 0) }
        scope.item { LazyItemListLambda(topSpacing, items, actions, expandedState, 0).invoke(this, currentComposer, 0) }
        scope.item { LazyItemPaddingLambda(contentPadding, 0).invoke(this, currentComposer, 0) }
    }
}
