package app.booking.compose

import androidx.compose.runtime.Composable

/** The booking user screen's preview content: the list with no bookings yet. */
object ChipComponents {
    val previewContent: @Composable () -> Unit = { BookingUserScreen(list = emptyList(), itemClick = {}) }
}
