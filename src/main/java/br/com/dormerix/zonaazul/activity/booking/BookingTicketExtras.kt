package br.com.dormerix.zonaazul.activity.booking

import android.content.Intent
import android.os.Build
import br.com.dormerix.zonaazul.model.booking.BookedTicket

/** Reads a BookedTicket extra (the ticket screen passes it as "LOCATION" or "ticket"). */
internal fun Intent.bookedTicketExtra(name: String): BookedTicket? {
    setExtrasClassLoader(BookedTicket::class.java.classLoader)
    return if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(name, BookedTicket::class.java)
    else @Suppress("DEPRECATION") getParcelableExtra(name)
}
