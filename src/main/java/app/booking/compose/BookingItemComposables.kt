package app.booking.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.Booked
import theme.AppColors
import app.compose.CodeInputScreen

/**
 * Booking list rows in the form the merged item lambdas (BookingItemContent) call them, with their
 * own Composer: an availability's header (its title) and details (its information text), and a
 * booking of the user's list (its number and status; a tap hands it to the list's click).
 */
object BookingItemComposables {

    @JvmStatic
    fun availabilityHeaderItem(item: BookingAvailabilityItem?, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Text(item?.title.orEmpty(), Modifier.fillMaxWidth().padding(16.dp), color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        return Unit
    }

    @JvmStatic
    fun availabilityDetailsItem(item: BookingAvailabilityItem?, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Text(item?.information.orEmpty(), Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = AppColors.titleText, fontSize = 14.sp)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun bookedItem(booked: Booked, onClick: Function1<*, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Column(Modifier.fillMaxWidth().clickable { (onClick as (Any?) -> Any?)(booked) }.padding(vertical = 12.dp)) {
                Text("#${booked.id ?: ""}", color = AppColors.titleText, fontWeight = FontWeight.Bold)
                booked.status?.let { Text(it, color = AppColors.titleText, fontSize = 14.sp) }
            }
        }
        return Unit
    }

    /** A label row of the booking lists (LazyItemContent 28). */
    @JvmStatic
    fun bookingLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 14, false, composer, changed)
}
