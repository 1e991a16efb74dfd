/*
 * One observable boolean, starting false, lives in the companion and is shared by all users.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf

abstract class UiStateHolder {
    companion object {
        val visibleState = mutableStateOf(false)
    }
}
