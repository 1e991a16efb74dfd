package insurer

import result.ApiResult

/** The assistance checkout failed (StateCollector kind 0): the screen handles the error. */
data class AssistanceCheckoutError(val error: ApiResult?)
