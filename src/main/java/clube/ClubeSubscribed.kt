package clube

/** The user subscribed to the club: the screen opens the thank-you screen. */
object ClubeSubscribed : ClubeEvent()
