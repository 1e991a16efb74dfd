package db

import androidx.compose.runtime.mutableStateOf
import core.ScreenState

/** The screen waits for an answer: screens show their loading overlay while their state is this. */
object LoadingState : ScreenState {
    /**
     * The MVP booking dashboard's loading flag: its showLoading/hideLoading set it, and
     * components.LoadingView draws the overlay while it is true.
     */
    val isLoading = mutableStateOf(false)
}
