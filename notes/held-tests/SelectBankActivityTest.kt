package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.BankIssuer
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectBankActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aDebitCardIsAddedForTheBankTheUserPicks() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /api/order/banks", """{"items":[{"id":"001","name":"Banco do Brasil","enabled":true}]}""")
        // As the debit cards' list opens it to add a card (PaymentMethodsEditActivity.openAddCard).
        val intent = Intent(app, SelectBankActivity::class.java).putExtra("typeIssuers", "debit")
            .putExtra("paymentType", "ADD_PAYMENT").putExtra("TYPE_EXTRA", "DEBIT")
        val activity = Robolectric.buildActivity(SelectBankActivity::class.java, intent).setup().get()
        val list = activity.binding.issuerList
        idleUntil { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(br.com.jalravo.R.id.label)!!.text.isNotEmpty() }
        assertEquals("ADD_PAYMENT", server.calls("GET /api/order/banks").single().url.queryParameter("paymentType"))
        val row = list.getChildAt(0)
        assertEquals("Banco do Brasil", row.findViewById<TextView>(br.com.jalravo.R.id.label)!!.text.toString())
        row.performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(CreatePaymentMethodActivity::class.java.name, form.component?.className)
        assertEquals("001", form.getParcelableExtra<BankIssuer>("issuer")!!.id)
        assertEquals("DEBIT", form.getStringExtra("TYPE_EXTRA"))
    }
}
