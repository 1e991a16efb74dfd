/*
 * Polls a dashboard's vehicle each second, writing its remaining time and status colour into the
 * given Compose state, and wraps a block so it runs on a transactor's raw SQLite connection. The
 * loop never returns by itself; it ends only when its coroutine is cancelled while suspended in a
 * delay.
 */
package app.ui

import android.text.format.DateUtils

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection

import br.com.dormerix.zonaazul.model.Dashboard

import kotlinx.coroutines.delay

internal suspend fun pollDashboardVehicle(
    dashboard: Dashboard,
    isDarkTheme: Boolean,
    onNeedsRefresh: (Long) -> Unit,
    remainingMillis: MutableLongState,
    color: MutableState<Color>
) {
    delay(
        DateUtils.SECOND_IN_MILLIS
    )
    while (true) {
        remainingMillis.longValue = remainingMillis(
            dashboard.vehicle
        )
        val newColor = statusColor(
            dashboard.vehicle,
            isDarkTheme
        )
        if (newColor != color.value) {
            color.value = newColor
            onNeedsRefresh(remainingMillis.longValue)
        }
        // Fires on every tick while the time stays at zero, so a colour change on that same tick
        // calls onNeedsRefresh twice.
        if (remainingMillis.longValue == 0L) {
            onNeedsRefresh(remainingMillis.longValue)
        }
        delay(
            DateUtils.SECOND_IN_MILLIS
        )
    }
}

// Runs the block directly on the transactor's underlying connection.
internal fun <R> rawConnectionBlock(
    block: (SQLiteConnection) -> R
): suspend (Transactor) -> R = { transactor ->
    block((transactor as RawConnectionAccessor).rawConnection)
}
