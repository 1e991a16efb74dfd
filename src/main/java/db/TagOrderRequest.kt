package db

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Asks TollTagApi again for the status of a toll-tag order still being paid (PROCESSING) and hands
 * the answer to TagOrderViewModel.onOrderFinished, which polls again while it stays so. A failed
 * call ends the wait: the screen shows its content again. [completion] is the slot of the compiled
 * coroutine form; callers pass null.
 */
class TagOrderRequest(
    val viewModel: TagOrderViewModel,
    val category: String?,
    val id: Long?,
    val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            viewModel.delegate.getCheckoutStatus(category ?: "", id)
        } catch (e: Exception) {
            null
        }
        if (response != null && response.isSuccessful) {
            viewModel.onOrderFinished(response.body())
        } else {
            viewModel.setAuthStatus(ContentScreen)
        }
    }
}
