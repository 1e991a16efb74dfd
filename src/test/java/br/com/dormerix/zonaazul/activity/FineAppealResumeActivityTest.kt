/*
 * Runs FineAppealResumeActivity under Robolectric, opened with an intent that carries an appeal
 * item the way the dashboard's list does. The title is checked at once, straight from that item.
 * The test then waits for the item request by id 5 and checks that the status, plate and date come
 * from that answer. Sign-in and the server answer are both set up before the activity is built.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.FineAppealItem
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FineAppealResumeActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun anAppealInProgressLoadsWhereItStands() {
        signIn()
        server.answer("GET /fine-appeal/fine-appeal/item/5", """{"item":{"id":5,"title":"Recurso de multa","registrationPlate":"ABC1D23",
            "date":"10/12/2026","status":"PAID"},"totalDisplay":39.9}""")
        // As the dashboard's list opens it: the tapped appeal.
        val item = FineAppealItem(5L, null, "ABC1D23", "PROCESSING", "Recurso de multa", null, null)
        // The item is passed under the extra key "fineAppealItem"; its id 5 is what makes the
        // screen request /fine-appeal/fine-appeal/item/5.
        val intent = Intent(ApplicationProvider.getApplicationContext(), FineAppealResumeActivity::class.java).putExtra("fineAppealItem", item)
        val activity = Robolectric.buildActivity(FineAppealResumeActivity::class.java, intent).setup().get()
        assertEquals("Recurso de multa", text(activity, R.id.title_text).toString())
        // The server answer arrives asynchronously, so the status text is still empty right after
        // setup; asserting before this wait would fail.
        idleUntil { text(activity, R.id.status_text).isNotEmpty() }

        // The item carried "PROCESSING" but the answer says "PAID", so this shows that the
        // server's status replaces the one from the intent.
        assertEquals("PAID", text(activity, R.id.status_text).toString())
        assertEquals("ABC1D23", text(activity, R.id.plate_text).toString())
        assertEquals("10/12/2026", text(activity, R.id.date_text).toString())
    }

    /**
     * Reads the current text of the TextView with the given id; the !! fails the test with a
     * NullPointerException if the layout has no such view.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text
}
