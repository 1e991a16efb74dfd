package widgets

import android.content.Context
import android.widget.CalendarView

/** Calendar of the booking dates: tells its listener each time another date is picked. */
class BookingCalendarView(context: Context) : CalendarView(context) {
    fun setEventListener(listener: () -> Unit) {
        setOnDateChangeListener { _, _, _, _ -> listener() }
    }
}
