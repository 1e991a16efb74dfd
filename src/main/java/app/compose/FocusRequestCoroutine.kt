/*
 * Runs one of three suspend actions chosen by kind. Kind 0, and any kind other than 1, checks that
 * the digit list fits within state. Kind 1, which the one-argument constructor selects, waits and
 * then focuses the first requester.
 */
package app.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FocusRequestCoroutine(val digits: List<*>, val state: Int, val kind: Int) : suspend (CoroutineScope) -> Unit {

    constructor(digits: List<*>) : this(digits, 0, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val state = this.state
                // Example: with state 4, five entries throw and four entries pass.
                if (digits.size > state) {
                    throw IllegalArgumentException("Digit text value must not have more than digitLength: $state characters")
                }
            }

            1 -> {
                // The list must be non-empty, since first() throws NoSuchElementException
                // otherwise.
                delay(300L)
                (digits.first() as FocusRequester).requestFocus()
            }

            else -> {
                val state = this.state
                if (digits.size > state) {
                    throw IllegalArgumentException("Otp text value must not have more than otpLength: $state characters")
                }
            }
        }
    }
}
