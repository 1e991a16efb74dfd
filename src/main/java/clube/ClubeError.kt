package clube

import result.ApiResult

/** A club request failed; the screen shows the response error. */
data class ClubeError(val error: ApiResult?) : ClubeEvent()
