package tag

/** The tag checkout finished; the result is the view model's uiState.orderFinish. */
object OrderFinished
