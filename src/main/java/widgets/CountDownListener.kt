package widgets

/**
 * The screen's callback object that CountDownTimeView keeps. It declares no methods: the view
 * casts it to the screen's merged callback class (BookingAvailabilityCards) to reach the screen
 * when the countdown ends.
 */
interface CountDownListener
