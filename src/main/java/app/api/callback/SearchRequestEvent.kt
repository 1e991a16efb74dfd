package app.api.callback

/**
 * A search typed in the address sheet (POST cities/search): the text and the position it is
 * searched around (the city sheet's events.SearchRequest is one). Answered (sticky) by ItemListUpdateEvent or
 * ParkingFailure.
 */
open class SearchRequestEvent(
    val text: String?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
)
