package app.api.callback

/**
 * A search typed in the address sheet (POST cities/search): the text and the position it is
 * searched around. Answered (sticky) by ItemListUpdateEvent or ParkingFailure.
 */
class SearchRequestEvent(
    val text: String?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
)
