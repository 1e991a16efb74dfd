package db

import core.ScreenState

/** The screen waits for an answer: screens show their loading overlay while their state is this. */
object LoadingState : ScreenState
