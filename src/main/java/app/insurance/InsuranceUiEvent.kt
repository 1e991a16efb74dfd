package app.insurance

import result.ApiResult

/** One-off events of the insurance form (InsuranceViewModel.events), read by InsurerFormEventCollector. */
sealed interface InsuranceUiEvent

/** The insurers arrived. */
data object InsuranceLoaded : InsuranceUiEvent

/** A load failed: the repository's failure and the text to show. */
data class InsuranceLoadFailure(@JvmField val error: ApiResult?, @JvmField val message: String) : InsuranceUiEvent
