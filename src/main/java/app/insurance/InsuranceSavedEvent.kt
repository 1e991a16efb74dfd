package app.insurance

/** The plate's insurer was saved: the dashboard opens the quotation or the saved insurer. */
object InsuranceSavedEvent : ScreenEffect()
