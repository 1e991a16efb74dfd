package db

import br.com.dormerix.zonaazul.model.Recharge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * TagOrderViewModel's background loads, by [kind]: 1 fills the address from the 8-digit zip code
 * just typed, 4 loads the tag dashboard of the vehicle chosen, 8 asks for the checkout summary again
 * with the recharge just picked. A failed call leaves the form as it was. [completion] is the slot
 * of the compiled coroutine form; callers pass null.
 */
class ViewModelTask(
    val viewModel: TagOrderViewModel,
    val completion: Continuation<Any?>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableUiState
        try {
            when (kind) {
                1 -> {
                    val zipCode = state.value.form.zipCode
                    val response = viewModel.delegate.getAddress(zipCode)
                    val address = response.body()
                    if (response.isSuccessful && address != null) {
                        viewModel.setAddress(address.copy(zipCode = address.zipCode ?: zipCode), false)
                    }
                }
                4 -> {
                    val plate = state.value.selectedVehicle?.registrationPlate ?: return
                    val response = viewModel.delegate.fetchDashboard(plate)
                    if (response.isSuccessful) state.update { it.copy(dashboard = response.body()) }
                }
                8 -> {
                    val body = viewModel.checkoutState.value ?: return
                    body.recharge = Recharge(state.value.form.rechargeValue)
                    TagCheckoutBlock(viewModel, body, null, 0).invoke(scope)
                }
            }
        } catch (e: Exception) {
            state.update { it.copy(screenState = ContentScreen) }
        }
    }
}
