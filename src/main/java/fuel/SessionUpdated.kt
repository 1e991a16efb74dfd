package fuel

/** The fueling session changed (its new value is the view model's uiState.session). */
object SessionUpdated
