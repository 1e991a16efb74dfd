/*
 * Shares two singleton Compose states, a boolean starting false and a nullable value.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf

object ComposeFlags {
    val flagState = mutableStateOf(false)
    val valueState = mutableStateOf<Any?>(null)
}
