/*
 * Three booking screens are drawn from shared pieces that read and write the global BookingState:
 * the vehicle's plate, the chosen day's label, whether the options list is open, and the option
 * picked. Each screen class holds a composable lambda and exposes it as a plain Function3, passing
 * the padding, composer and change flags straight through, so an activity can use it as a Scaffold
 * body. DateRow and OptionList write to BookingState from click handlers, and reading those values
 * back during composition is what shows the result. The screens differ only in their title, rows
 * and what a pick does next.
 */
package br.com.dormerix.zonaazul.activity.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ItemSubMenu
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.SubMenuKt
import br.com.dormerix.zonaazul.model.Vehicle
import com.google.android.material.datepicker.MaterialDatePicker
import dates.MonthNames
import shared.BookingState
import java.util.Calendar
import java.util.TimeZone

/**
 * The parking reservation screen (BookingActivity): the vehicle's plate, the day (a tap opens the
 * screen's date picker; the day picked becomes the label) and, from the bar's "Opções", the
 * booking options sheet, whose pick is kept in [BookingState.selectedOption].
 */
class BookingScreenContent(private val activity: BookingActivity) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The options list is open while BookingState.sheetVisible is true: "Opções" sets it, and a
     * pick clears it, which hides the list on the next composition.
     */
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.padding(padding)) {
            ToolBar(title = "Marcação de estacionamento", onBackClick = { activity.onBackPressed() },
                actionText = "Opções", onActionClick = { BookingState.sheetVisible.value = true })
            VehiclePlate()
            DateRow(activity.datePicker) { activity.supportFragmentManager }
            // Comparing with true makes both a null and a false value mean hidden.
            if (BookingState.sheetVisible.value == true) {
                OptionList(SubMenuKt.getBookingOptionsList()) { BookingState.sheetVisible.value = false }
            }
        }
    }

    /**
     * The Scaffold's call is forwarded to the stored lambda as a ComposableLambda, so it composes
     * with the caller's composer and change flags.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(padding, composer, changed)
    }
}

/** The booking options screen (BookingOptionsActivity): the options, a pick kept and the screen closed. */
class BookingOptionsScreenContent(private val activity: BookingOptionsActivity) : Function3<PaddingValues, Composer, Int, Unit> {
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.padding(padding)) {
            ToolBar(title = "Opções", onBackClick = { activity.onBackPressed() })
            VehiclePlate()
            // Here a pick closes the whole screen, while the choice stays in
            // BookingState.selectedOption for whoever reads it next.
            OptionList(SubMenuKt.getBookingOptionsList()) { activity.finish() }
        }
    }

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(padding, composer, changed)
    }
}

/** The reservation edit screen (BookingTicketEditActivity): the vehicle, the day and the edit options. */
class BookingTicketEditScreenContent(private val activity: BookingTicketEditActivity) : Function3<PaddingValues, Composer, Int, Unit> {
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        Column(Modifier.padding(padding)) {
            ToolBar(title = "Editar reserva", onBackClick = { activity.onBackPressed() })
            VehiclePlate()
            DateRow(activity.datePicker) { activity.supportFragmentManager }
            // On the edit screen a pick is only stored, and the screen stays open.
            OptionList(SubMenuKt.getBookingTicketEditOptionsList()) {}
        }
    }

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(padding, composer, changed)
    }
}

@Composable
private fun VehiclePlate() {
    // BookingState.vehicle is read through a cast; with no vehicle the row shows an empty text.
    val vehicle = BookingState.vehicle.value as Vehicle?
    Text(vehicle?.registrationPlate.orEmpty(), Modifier.fillMaxWidth().padding(20.dp))
}

/** "Qual dia?" and the day's label; a tap opens the picker, whose day (in UTC, as it gives it) becomes the label. */
@Composable
private fun DateRow(picker: MaterialDatePicker<Long>, fragments: () -> androidx.fragment.app.FragmentManager) {
    Column(Modifier.fillMaxWidth().clickable {
        // Listeners are cleared first because the same picker is reused, and each tap would
        // otherwise add one more listener that writes the label.
        picker.clearOnPositiveButtonClickListeners()
        picker.addOnPositiveButtonClickListener { millis ->
            val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
            // Calendar.MONTH counts from 0 for January, so MONTHS must list the twelve months in
            // calendar order.
            BookingState.dateLabel.value = "${day.get(Calendar.DAY_OF_MONTH)} ${MonthNames.Holder.MONTHS[day.get(Calendar.MONTH)]} / ${day.get(Calendar.YEAR)}"
        }
        // The fragment manager is fetched at tap time rather than captured when the row is
        // composed.
        picker.show(fragments(), "booking_date")
    }.padding(20.dp)) {
        Text("Qual dia?")
        Text(BookingState.dateLabel.value as String? ?: "")
    }
    Divider()
}

@Composable
private fun OptionList(options: List<SubMenu>, onPicked: () -> Unit) {
    options.forEach { option ->
        ItemSubMenu(Modifier.clickable {
            // The option is stored before onPicked runs, so a callback that closes the list or the
            // screen leaves the choice in place.
            BookingState.selectedOption.value = option
            onPicked()
        }, option)
        Divider()
    }
}
