/*
 * A data message is passed straight to onMessageReceived on a service set up by Robolectric. The
 * shown notification is looked up by the service's NOTIFICATION_ID in the shadow
 * NotificationManager. The tap is played by building SchemeLauncherActivity from the intent saved
 * in the notification's PendingIntent. The route is checked on the screen the launcher starts, and
 * the read mark on the PUT request for the message id.
 */
package br.com.dormerix.zonaazul.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.SchemeLauncherActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push: a data message is shown, and its tap opens the route that its data names and marks the message read. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    /**
     * Records the read-mark request for the last check.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun aDataMessageIsShownAndItsTapOpensItsRoute() {
        signIn()
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        // A data-only message: title, body, route and messageId all travel as data entries, with
        // no notification payload.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Sua dúvida foi respondida")
            .addData("body", "Veja a resposta na central de ajuda").addData("route", "estaciona-mais://help-center").addData("messageId", "42").build())
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // The notification is found under the service's fixed id.
        val shown = shadowOf(manager).getNotification(FirebaseMessagingService.NOTIFICATION_ID)
        assertEquals("Sua dúvida foi respondida", shown.extras.getString(Notification.EXTRA_TITLE))

        // The PendingIntent's saved intent stands for the tap; building the launcher from it plays
        // what a tap would open.
        val launcher = Robolectric.buildActivity(SchemeLauncherActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // The help-center route leads the launcher to start a screen with a
        // SCHEME_LAUNCHER_HELP_CENTER bundle.
        assertNotNull(shadowOf(launcher).nextStartedActivity.getBundleExtra("SCHEME_LAUNCHER_HELP_CENTER"))
        // The messageId 42 ends up in the path of the PUT that marks it read.
        idleUntil { server.calls("PUT /inbox/inbox/42/read").isNotEmpty() }
    }
}
