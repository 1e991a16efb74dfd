package insurer

/** The assistance order changed; the order is the view model's uiState.order. */
object AssistanceOrderUpdated
