package br.com.dormerix.zonaazul.activity.insurer.insurance

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsurerDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun quotesTheVehicleAndHiresTheChosenOffer() {
        signIn()
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurer/home/ABC1D23",
            """{"title":"Seguro auto","vehicle":{"id":"m1","name":"Uno","model":"Uno Mille 1.0","manufactureYear":2015,"modelYear":2015,"zeroKm":false}}""")
        val dashboard = Robolectric.buildActivity(InsurerDashboardActivity::class.java).setup().get()
        idleUntil(20000) { "Uno Mille 1.0" in texts(dashboard) }

        click(dashboard, "Cotar seguro")
        val quote = shadowOf(dashboard).nextStartedActivity
        assertEquals(InsurerQuoteActivity::class.java.name, quote.component!!.className)

        server.answer("GET /insurer/insurance/quote/status", """{"status":"QUOTATION_READY"}""")
        server.answer("GET /insurer/insurance/quote",
            """[{"title":"Ofertas","quotes":[{"id":31,"insuranceCompany":{"name":"Seguradora Azul"},"title":"R$ 1.200,00 por ano","transmissionType":"NATIVE"}]}]""")
        server.answer("POST /insurer/insurance/quote/select", """[{"title":"Dados do condutor","fields":[]}]""")
        val screen = Robolectric.buildActivity(InsurerQuoteActivity::class.java, quote).setup().get()
        idleUntil(20000) { layOutPending(screen); "Seguradora Azul" in texts(screen) }
        click(screen, "Contratar")
        idleUntil(20000) { server.calls("POST /insurer/insurance/quote/select").isNotEmpty() }
        assertEquals("""{"quoteId":31,"registrationPlate":"ABC1D23"}""", server.calls("POST /insurer/insurance/quote/select")[0].body!!.utf8())
        idleUntil(20000) { screen.quotationStatus.value == "TRANSMISSION" && screen.currentForm?.title == "Dados do condutor" }   // the hiring form
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun texts(activity: Activity) = ComposeScreen.nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps the innermost clickable element that shows [text]. */
    private fun click(activity: Activity, text: String) {
        ComposeScreen.nodes(activity).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil(20000) { true }
    }
}
