/*
 * An error event with nullable API result, message and code; toString labels it Error.
 */
package app.phone

import result.ApiResult

data class PhoneError(
    val errorEvent: ApiResult?,
    val message: String?,
    val code: Int?
) : PhoneEvent() {
    override fun toString(): String = "Error(errorEvent=$errorEvent, message=$message, code=$code)"
}
