package receipt

/** A one-off request of the fueling receipt's view model: show the odometer sheet or the question sheet. */
sealed class FuelingEffect {
    object ShowOdometerView : FuelingEffect()
    object ShowQuestionView : FuelingEffect()
}
