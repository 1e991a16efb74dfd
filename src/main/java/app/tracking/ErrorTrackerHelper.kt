package app.tracking

/**
 * The product area the user is in, kept for error reports (the booking dashboard sets "PREBOOKING"
 * with the screen's vehicle repository when it opens).
 */
object ErrorTrackerHelper {

    @JvmStatic
    var currentScreen: String? = null
        private set

    @JvmStatic
    var repository: Any? = null
        private set

    @JvmStatic
    fun setScreen(screen: String?, repository: Any?) {
        currentScreen = screen
        this.repository = repository
    }
}
