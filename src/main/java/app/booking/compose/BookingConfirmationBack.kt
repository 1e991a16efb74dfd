package app.booking.compose

import androidx.activity.OnBackPressedCallback
import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity

/** Back on the booking confirmation: the screen closes with the slide-back animation. */
class BookingConfirmationBack(private val activity: BookingConfirmationActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
        activity.animateSlideInLeft()
    }
}
