package fuel

import result.ApiResult

/** A fuel / fueling request failed (StateCollector kinds 15-18): the screen handles the error. */
data class FuelError(val error: ApiResult?)
