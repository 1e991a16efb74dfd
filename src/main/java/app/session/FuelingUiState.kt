package app.session

import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.FuelingReceipt
import br.com.dormerix.zonaazul.model.Order
import core.ScreenState
import fueling.FuelingStateIdle

/**
 * What the fueling screens (home, code, checkout, receipt) draw: the view model's StateFlow holds
 * one of these and replaces it through copy(). Every field has a default, so FuelingUiState() is
 * the empty idle state.
 */
data class FuelingUiState(
    /** FuelingStateIdle before any request, LoadingState while one runs, IdleState once it has ended. */
    val status: ScreenState = FuelingStateIdle,
    val currentStep: FuelingCodeStep? = null,
    @JvmField val fuelSession: FuelSession? = null,
    val order: Order? = null,
    val receipt: FuelingReceipt? = null,
    val fuelingHome: FuelingHome? = null,
)
