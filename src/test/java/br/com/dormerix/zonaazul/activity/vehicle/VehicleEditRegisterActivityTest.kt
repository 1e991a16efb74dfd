package br.com.dormerix.zonaazul.activity.vehicle

import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.tap
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleEditRegisterActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun deletingTheVehicleAfterTheConfirmationRemovesItAndHandsBackTheNextOne() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        server.answer("GET /api/types", "[]")
        server.answer("DELETE /api/user/vehicle/7", "")
        // As the screens open it (BaseActivity2.openVehicleEditRegister): the vehicle in a bundle.
        val bundle = Bundle().apply { putParcelable("VEHICLE_EXTRA", SessionManager2.findVehicle(7L, "id")) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleEditRegisterActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", bundle).putExtra("REQUEST_CODE", 206)
        val activity = Robolectric.buildActivity(VehicleEditRegisterActivity::class.java, intent).setup().get()

        composeNode(activity.window.decorView, "Excluir veículo").tap()
        val dialog = ShadowDialog.getLatestDialog()!!
        composeNode(dialog.window!!.decorView, "Deseja excluir o veículo ABC1D23?")
        composeNode(dialog.window!!.decorView, "Confirmar").tap()
        idleUntil { activity.isFinishing }

        assertEquals(1, server.calls("DELETE /api/user/vehicle/7").size)
        assertEquals(listOf(8L), SessionManager2.getVehicles(null).map { it.id })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("vehicleRemoved", shadowOf(activity).resultIntent.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE")!!.getString("NOTIFICATION_TYPE"))
    }
}
