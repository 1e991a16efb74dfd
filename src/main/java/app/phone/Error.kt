/*
 * A SignUpEvent carrying an optional API result, message and numeric code.
 */
package app.phone

import result.ApiResult

data class Error(
    val errorEvent: ApiResult?,
    val message: String?,
    val code: Int?
) : SignUpEvent()
