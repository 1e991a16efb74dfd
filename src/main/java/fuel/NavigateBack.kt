package fuel

/** The fueling code flow goes back one step. */
object NavigateBack
