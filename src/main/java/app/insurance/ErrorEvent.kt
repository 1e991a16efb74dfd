/*
 * Carries a failed API result and its message as a ScreenEvent.
 */
package app.insurance

import result.ApiResult

data class ErrorEvent(
    val errorEvent: ApiResult?,
    val message: String,
) : ScreenEvent() {
    override fun toString(): String = "Error(errorEvent=$errorEvent, message=$message)"
}
