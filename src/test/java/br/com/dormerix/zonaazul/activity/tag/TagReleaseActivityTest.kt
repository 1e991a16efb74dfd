/*
 * Follows a plate's document upload on the tag release screen when the upload URL answers 500. The
 * test grants the camera permission and registers a fake capture activity. It builds an order with
 * one vehicle whose attachment points at the stubbed URL, then walks the UI through the plate,
 * send document and camera. A faked camera result triggers the PUT. The test then expects one
 * error dialog, a recorded PUT, and the upload prompt shown again.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.TagAttachment
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.TagOrderVehicleAttachment
import br.com.dormerix.zonaazul.model.UploadUrl
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TagReleaseActivityTest {
    @get:Rule val server = ApiServer()

    /** Sending a plate's portability document that the server refuses: the user is told, and the sheet can send it again. */
    @Test
    fun aFailedUploadIsToldAndCanBeSentAgain() {
        signIn()
        // An empty body with code 500, so the upload reaches the server and fails there.
        server.answer("PUT /upload/doc-7", "", code = 500)
        val app = ApplicationProvider.getApplicationContext<App>()
        // A camera app is there, and the screen may use it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers a handler for ACTION_IMAGE_CAPTURE, so the capture intent resolves under
        // Robolectric's package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        // The URL's path must match the stubbed PUT route, and the attachment id doc-7 is that
        // path's last segment.
        val attachment = TagOrderVehicleAttachment(UploadUrl("http://localhost:8080/upload/doc-7"), TagAttachment("doc-7"))
        val order = TagOrder(tagOrderVehicles = listOf(TagOrderVehicle(7, "ABC1D23", listOf(attachment))))
        ComposeScreen.pauseFrames()
        val intent = Intent(app, TagReleaseActivity::class.java).putExtra("tagOrder", order)
        val activity = Robolectric.buildActivity(TagReleaseActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "ABC1D23")
        ComposeScreen.runUntil { "Cancelar" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Enviar documento")
        ComposeScreen.runUntil { "Câmera" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Câmera")
        // One idle pass lets the camera intent get started before it is read back below.
        ComposeScreen.runUntil { true }
        // Answers the capture with RESULT_OK and an empty intent, as if a photo had been taken,
        // which sets off the upload.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        ComposeScreen.runUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        // single() also asserts that exactly one alert dialog was shown.
        val error = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        val told = error.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(told, told.startsWith("Erro ao enviar arquivo"))
        assertTrue(server.calls("PUT /upload/doc-7").isNotEmpty())
        ComposeScreen.runUntil { "Envie uma foto ou um PDF do documento (CRLV) do veículo." in ComposeScreen.texts(activity) }
    }
}
