/*
 * Carries a failed API result and its display message as a ScreenEffect.
 */
package app.insurance

import result.ApiResult

data class ErrorEffect(
    val errorEvent: ApiResult?,
    val message: String,
) : ScreenEffect() {
    override fun toString(): String = "Error(errorEvent=$errorEvent, message=$message)"
}
