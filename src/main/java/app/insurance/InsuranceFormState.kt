package app.insurance

import br.com.dormerix.zonaazul.model.Insurer
import core.ScreenState

/**
 * The insurance form's state (InsuranceViewModel.uiState): the step shown, the insurers offered,
 * the one found for the filled-in details, the load status and the details themselves.
 */
data class InsuranceFormState(
    @JvmField val step: InsuranceStep,
    @JvmField val insurers: List<Insurer>?,
    @JvmField val selectedInsurer: Insurer?,
    @JvmField val state: ScreenState,
    @JvmField val details: InsuranceDetails,
)

/** What the user filled in; InsuranceViewModel.toParams sends it under these names. */
data class InsuranceDetails(
    @JvmField val insurerId: Long?,
    @JvmField val expirationMonth: Int?,
    @JvmField val registrationPlate: String?,
    @JvmField val bonus: Int?,
)
