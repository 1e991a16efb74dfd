package db

import br.com.dormerix.zonaazul.model.TagCheckoutBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * A toll-tag checkout call of TagOrderViewModel for [body]: kind 0 asks for the summary
 * (pre-checkout: taxCheckout), kind 1 finishes the purchase and hands the order's status to
 * onOrderFinished. The screen shows its loader while the call runs. [completion] is the slot of
 * the compiled coroutine form; callers pass null.
 */
class TagCheckoutBlock(
    val viewModel: TagOrderViewModel,
    val body: TagCheckoutBody?,
    val completion: Continuation<Any?>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = body ?: return
        val state = viewModel.mutableUiState
        state.update { it.copy(screenState = LoadingState) }
        try {
            if (kind == 0) {
                val response = viewModel.delegate.preCheckout(body)
                // The summary shows in PaymentProcessingState, as TagCheckoutActivity lists it (also after a refusal).
                state.update { it.copy(taxCheckout = response.body() ?: it.taxCheckout, screenState = PaymentProcessingState) }
            } else {
                val response = viewModel.delegate.submitCheckout(body)
                state.update { it.copy(screenState = ContentScreen) }
                if (response.isSuccessful) viewModel.onOrderFinished(response.body())
            }
        } catch (e: Exception) {
            state.update { it.copy(screenState = ContentScreen) }
        }
    }
}
