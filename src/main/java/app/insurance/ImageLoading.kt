package app.insurance

/**
 * What AssistanceViewModel emits on its events once the assistance plan of the package has
 * loaded (the checkout can show it and take the payment).
 */
object ImageLoading
