/*
 * An alarm is stored in Realm the way the scheduler saves one: timer 421, activation 42, type 1.
 * TimerDoneService.onReceive is then called directly with the matching extras. The receiver is
 * expected to post a notification under the timer id with the ten-minute warning text. It must
 * also delete the stored alarm, so the same timer cannot notify twice.
 */
package br.com.dormerix.zonaazul.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.model.Alarm
import br.com.dormerix.zonaazul.utils.AlarmSaveTransaction
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TimerDoneServiceTest {
    @Test
    fun theAlarmTenMinutesBeforeTheEndNotifiesAndIsForgotten() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Activation 42, type 1 (10 minutes before the end), as AlarmScheduler stores it.
        Realm.getDefaultInstance().use { it.executeTransaction(AlarmSaveTransaction(421, 42L, Date(), 1, false)) }

        // onReceive is called directly rather than through a broadcast; the timerId extra must
        // match the stored alarm's.
        TimerDoneService().onReceive(context, Intent().putExtra("timerId", 421).putExtra("activationId", 42L))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted under the timer id itself.
        val shown = shadowOf(manager).getNotification(421)
        assertEquals("Faltam 10 minutos para o fim do seu estacionamento.", shadowOf(shown).contentText)
        // A new Realm instance is queried, so the check sees the deletion committed by the
        // receiver.
        Realm.getDefaultInstance().use { assertNull(it.where(Alarm::class.java).equalTo("timerId", 421).findFirst()) }
    }
}
