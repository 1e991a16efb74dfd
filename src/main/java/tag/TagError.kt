package tag

import result.ApiResult

/** A toll-tag request failed (StateCollector kinds 20-25 and the confirmation screen). */
data class TagError(val error: ApiResult?)
