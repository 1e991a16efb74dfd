/*
 * Walks the monthly-parking purchase from screen to screen under Robolectric. Each step's activity
 * is built from the intent that the previous step recorded, driven through the ComposeScreen
 * helpers, and then its outgoing intent or API request body is checked. Answers for every endpoint
 * a flow touches are registered on the rule-scoped server before the first screen is built.
 * Results between screens are delivered by hand with receiveResult, using the result code and
 * intent from the finished activity's shadow. checkoutFrom holds the shared middle of the hiring
 * flow (car, billing day, address), so the card test and the migration test reach the checkout the
 * same way.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyHiringTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aGarageIsHiredThroughItsPlanCarsBillingDayAndAddressAndPaidAtTheCheckoutAfterTheCompanysContract() {
        // The signed-in user has one car, ABC1D23, which later appears in the car choice.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials",
            """{"hasAny":true,"migration":{"garages":[{"id":4,"name":"Garagem Centro","address":"Rua Augusta, 100"}]}}""")
        // maximumNumberOfVehicles 2 later reaches the car choice as MAX_VEHICLES, and it shows as
        // "1 de 2" once one car is picked.
        server.answer("GET /monthly-parking/garage/4/plans", """{"garage":{"id":4,"name":"Garagem Centro"},"maximumNumberOfVehicles":2,
            "plans":[{"planId":2,"description":"Mensal","vehicleType":{"description":"Carro","vehicleType":"CAR"},"formattedValue":"R$ 300,00"}]}""")
        // bestBillingDays provides the single option "Dia 10" that checkoutFrom taps, and the
        // address pre-fills the address step so its Continuar can be pressed without typing.
        server.answer("POST /monthly-parking/billing/first", """{"total":300.0,"protocol":"P-1","bestBillingDays":[{"title":"Dia 10","value":10}],
            "address":{"zipcode":"01310100","address":"Avenida Paulista","number":"1000","district":"Bela Vista","city":"São Paulo","state":"SP"}}""")
        // A company's plan: its invoice contract is shown before the purchase.
        server.answer("POST /monthly-parking/order/pre-checkout", """{"id":61,"total":300.0,"preferredPaymentMethod":{"id":5,"type":"CREDIT_CARD","lastDigits":"1111"},
            "legalPerson":{"invoiceInfo":{"title":"Contrato CNPJ","subtitle":"A nota sai em nome da empresa."}}}""")
        server.answer("POST /monthly-parking/order", """{"id":70,"status":"PAYMENT_APPROVED"}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        val dashboard = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        // The garage on the dashboard comes from the migration list in the credentials answer.
        ComposeScreen.runUntil { "Garagem Centro" in ComposeScreen.texts(dashboard) }
        ComposeScreen.click(dashboard, "Garagem Centro")
        val plansIntent = shadowOf(dashboard).nextStartedActivity
        // The migration garage's id 4 is handed on as an Int extra.
        assertEquals(4, plansIntent.getIntExtra("GARAGE_ID", -1))
        val plans = Robolectric.buildActivity(ParkingMonthlySelectPlanActivity::class.java, plansIntent).setup().get()
        ComposeScreen.runUntil { "Carro" in ComposeScreen.texts(plans) }
        // The plan is chosen by its vehicle type's description, "Carro", not by the plan's own
        // description.
        ComposeScreen.click(plans, "Carro")
        // The car choice gets the garage's plans and how many cars the plan takes.
        val carsIntent = shadowOf(plans).nextStartedActivity
        assertEquals(2, carsIntent.getIntExtra("MAX_VEHICLES", -1))
        val cars = Robolectric.buildActivity(ParkingMonthlySelectCarActivity::class.java, carsIntent).setup().get()
        // Picking one car out of a maximum of two gives the header "Selecionar veículos (1 de 2)".
        val checkout = checkoutFrom(cars, "Selecionar veículos (1 de 2)")
        // There is a single call, and its billingDay is -1. The billing check runs once, before a
        // day is picked, and picking Dia 10 does not repeat it. garageId 4 and planId 2 come from
        // the earlier answers.
        assertEquals("""{"garageId":4,"planId":2,"billingDay":-1}""", server.calls("POST /monthly-parking/billing/first").single().body!!.utf8())
        // Waiting for the pre-checkout request as well as the button means Pagar is tapped only
        // after that request has been sent.
        ComposeScreen.runUntil { "Pagar" in ComposeScreen.texts(checkout) && server.calls("POST /monthly-parking/order/pre-checkout").isNotEmpty() }
        ComposeScreen.click(checkout, "Pagar")
        // A company plan stops at a bottom sheet that shows the invoice contract text.
        ComposeScreen.runUntil { checkout.modalBottomSheetState.isVisible && "A nota sai em nome da empresa." in ComposeScreen.texts(checkout) }
        // The payment confirmation has not been started while the sheet is open.
        assertEquals(null, shadowOf(checkout).peekNextStartedActivity())
        // Acknowledging the sheet is what starts the payment confirmation.
        ComposeScreen.click(checkout, "Ok, entendi")
        // The payment confirmation, with the pre-checkout's card; a tap on its buy button hands back its choice.
        val confirm = shadowOf(checkout).nextStartedActivity
        assertEquals("MONTHLY_PARKING", confirm.getStringExtra("paymentType"))
        // The confirmation dialog is an activity built from the recorded intent, and its buy
        // button sets its result.
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        dialog.binding.buyButton.performClick()
        // Robolectric does not pass results between separately built activities, so the dialog's
        // code and intent are handed to the checkout's pending request here.
        shadowOf(checkout).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        ComposeScreen.runUntil { server.calls("POST /monthly-parking/order").isNotEmpty() }
        val order = server.calls("POST /monthly-parking/order").single().body!!.utf8()
        // The order must start with preCheckoutId 61, then CREDIT_CARD and method 5, all taken
        // from the pre-checkout answer; on failure the message prints the whole body.
        assertTrue(order, order.startsWith("""{"preCheckoutId":61,"paymentType":"CREDIT_CARD","paymentMethodId":5"""))
    }

    /** A plan paid by PIX: its order stays pending, and the summary shows it and opens its PIX code. */
    @Test
    fun aPlanPaidByPixShowsItsPendingOrderWhichOpensItsPixCode() {
        // This user has no vehicles and goes through no earlier screens; the checkout is opened
        // directly with an empty intent.
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // This pre-checkout has no preferred payment method, so the confirmation is switched to
        // Pix by hand.
        server.answer("POST /monthly-parking/order/pre-checkout", """{"id":62,"total":300.0}""")
        server.answer("GET /api/order/payment-types", """{"items":[{"type":"PIX","name":"Pix","enabled":true,"sectionIndex":0}]}""")
        // The order answer is PAYMENT_PENDING and carries a qrCode, a title and a message; the
        // title is later tapped to open the code.
        server.answer("POST /monthly-parking/order", """{"id":71,"status":"PAYMENT_PENDING","category":"MONTHLY_PARKING","paymentType":"PIX",
            "qrCode":"PIX-71","title":"Pagamento pendente","message":"Pague o Pix para liberar o plano."}""")
        ComposeScreen.pauseFrames()
        val checkout = Robolectric.buildActivity(ParkingMonthlyCheckoutActivity::class.java, Intent(app, ParkingMonthlyCheckoutActivity::class.java)).setup().get()
        ComposeScreen.runUntil { "Pagar" in ComposeScreen.texts(checkout) && server.calls("POST /monthly-parking/order/pre-checkout").isNotEmpty() }
        ComposeScreen.click(checkout, "Pagar")
        val confirm = shadowOf(checkout).nextStartedActivity
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        // Trocar cartão, then Pix: the choice comes back to the confirmation, whose buy hands it to the checkout.
        dialog.binding.paymentMethodSelector.performClick()
        val methodsIntent = shadowOf(dialog).nextStartedActivity
        val methods = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, methodsIntent).setup().get()
        // The test waits for at least two rows and taps the second one, where the single Pix type
        // answered above is expected.
        ComposeScreen.runUntil { methods.binding.recyclerView.childCount > 1 }
        methods.binding.recyclerView.getChildAt(1).performClick()
        // The method screen's result goes to the dialog first; after that, the dialog's buy result
        // goes to the checkout.
        shadowOf(dialog).receiveResult(methodsIntent, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
        dialog.binding.buyButton.performClick()
        shadowOf(checkout).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        ComposeScreen.runUntil { "Pague o Pix para liberar o plano." in ComposeScreen.texts(checkout) }
        // In the order body, preCheckoutId 62 comes from this pre-checkout answer and paymentType
        // PIX comes from the choice.
        assertTrue(server.calls("POST /monthly-parking/order").single().body!!.utf8().startsWith("""{"preCheckoutId":62,"paymentType":"PIX""""))
        ComposeScreen.click(checkout, "Pagamento pendente")
        val pix = shadowOf(checkout).nextStartedActivity
        assertEquals(PixPaymentActivity::class.java.name, pix.component?.className)
        // The pending order travels as a Parcelable Order under pendingOrder, with the qrCode
        // PIX-71 from the order answer.
        assertEquals("PIX-71", pix.getParcelableExtra<Order>("pendingOrder")?.qrCode)
    }

    /** An old contract brought into the app: its summary's confirm goes through the payment confirmation and confirms the migration. */
    @Test
    fun anOldContractsSummaryIsConfirmed() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // This answer has no hasAny field; the migration garage alone puts Garagem Centro on the
        // dashboard.
        server.answer("GET /monthly-parking/contract/credentials", """{"migration":{"garages":[{"id":4,"name":"Garagem Centro"}]}}""")
        // isMigrateFlow true leads the checkout to migrate/summary instead of pre-checkout, and
        // maximumNumberOfVehicles 1 makes the header "1 de 1".
        server.answer("GET /monthly-parking/garage/4/plans", """{"garage":{"id":4,"name":"Garagem Centro"},"maximumNumberOfVehicles":1,"isMigrateFlow":true,
            "plans":[{"planId":2,"description":"Mensal","vehicleType":{"description":"Carro","vehicleType":"CAR"}}]}""")
        server.answer("POST /monthly-parking/billing/first", """{"total":300.0,"bestBillingDays":[{"title":"Dia 10","value":10}],
            "address":{"zipcode":"01310100","address":"Avenida Paulista","number":"1000","district":"Bela Vista","city":"São Paulo","state":"SP"}}""")
        // The summary's paymentInfo title "Contrato CT-1" is what the checkout shows, and its id
        // 88 is sent back when confirming.
        server.answer("POST /monthly-parking/migrate/summary", """{"id":88,"paymentInfo":{"title":"Contrato CT-1","subtitle":"R$ 300,00 por mês"}}""")
        server.answer("POST /monthly-parking/migrate/confirm", """{"id":88}""")
        ComposeScreen.pauseFrames()
        val dashboard = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        ComposeScreen.runUntil { "Garagem Centro" in ComposeScreen.texts(dashboard) }
        ComposeScreen.click(dashboard, "Garagem Centro")
        val plans = Robolectric.buildActivity(ParkingMonthlySelectPlanActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        ComposeScreen.runUntil { "Carro" in ComposeScreen.texts(plans) }
        ComposeScreen.click(plans, "Carro")
        val cars = Robolectric.buildActivity(ParkingMonthlySelectCarActivity::class.java, shadowOf(plans).nextStartedActivity).setup().get()
        val checkout = checkoutFrom(cars, "Selecionar veículos (1 de 1)")
        ComposeScreen.runUntil { "Contrato CT-1" in ComposeScreen.texts(checkout) }
        // A migration summary offers Confirmar in place of Pagar.
        ComposeScreen.click(checkout, "Confirmar")
        val confirm = shadowOf(checkout).nextStartedActivity
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, confirm).setup().get()
        dialog.binding.buyButton.performClick()
        shadowOf(checkout).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        // Waiting until some activity is started gives the confirm request time to be made before
        // its body is read.
        ComposeScreen.runUntil { shadowOf(checkout).peekNextStartedActivity() != null }
        assertTrue(server.calls("POST /monthly-parking/migrate/confirm").single().body!!.utf8().startsWith("""{"id":88"""))
        // The activity started after the confirmation is the migration success screen.
        assertEquals(ParkingMonthlyMigrationSuccessActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component?.className)
    }

    /** The garages' list page: each garage offers its plans. */
    @Test
    fun theGaragesListOpensAGaragesPlans() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The search answer gives the id as the string "305", and the plans intent carries it as
        // the Int 305.
        server.answer("POST /monthly-parking/garage/search", """[{"id":"305","name":"Garagem Copacabana","lat":-22.96,"lng":-43.18}]""")
        ComposeScreen.pauseFrames()
        val garages = Robolectric.buildActivity(ParkingMonthlyGaragesActivity::class.java,
            Intent(app, ParkingMonthlyGaragesActivity::class.java)).setup().get()
        // "Lista" switches to the list view, whose rows offer Ver planos.
        ComposeScreen.click(garages, "Lista")
        ComposeScreen.runUntil { "Garagem Copacabana" in ComposeScreen.texts(garages) }
        ComposeScreen.click(garages, "Ver planos")
        assertEquals(305, shadowOf(garages).nextStartedActivity.getIntExtra("GARAGE_ID", -1))
    }

    @Test
    fun aZipCodeFillsTheBillingAddress() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The CEP lookup path carries the eight digits as typed, with no dash.
        server.answer("GET /monthly-parking/cep/01001000", """{"zipcode":"01001000","address":"Praça da Sé","district":"Sé","city":"São Paulo","state":"SP"}""")
        ComposeScreen.pauseFrames()
        val address = Robolectric.buildActivity(ParkingMonthlyEnterAddressActivity::class.java,
            Intent(app, ParkingMonthlyEnterAddressActivity::class.java)).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(address).isNotEmpty() }
        // Field 0 is the zip code, and typing all eight digits leads to the lookup awaited below.
        ComposeScreen.type(address, 0, "01001000")
        ComposeScreen.runUntil { "Praça da Sé" in ComposeScreen.texts(address) }
        // Exactly one lookup is made for the typed code.
        assertEquals(1, server.calls("GET /monthly-parking/cep/01001000").size)
    }

    @Test
    fun aLetterTypedIntoTheHouseNumberIsRejectedAndTheNumberKept() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        ComposeScreen.pauseFrames()
        val address = Robolectric.buildActivity(ParkingMonthlyEnterAddressActivity::class.java,
            Intent(app, ParkingMonthlyEnterAddressActivity::class.java)).setup().get()
        // More than two fields are needed because index 2 is the house number.
        ComposeScreen.runUntil { ComposeScreen.fields(address).size > 2 }
        ComposeScreen.type(address, 2, "12")
        ComposeScreen.runUntil { "12" in ComposeScreen.texts(address) }
        // The whole value 12a is rejected rather than filtered: afterwards 12 must remain and 12a
        // must never appear.
        ComposeScreen.type(address, 2, "12a")
        // The condition is already true, so this step waits on nothing before the two checks.
        ComposeScreen.runUntil { true }
        assertTrue("12" in ComposeScreen.texts(address))
        assertTrue("12a" !in ComposeScreen.texts(address))
    }

    /** Cadastrar novo veículo opens the vehicle register; the vehicle it saves joins the car choice. */
    @Test
    fun aVehicleRegisteredFromTheCarChoiceJoinsItsList() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        ComposeScreen.pauseFrames()
        val cars = Robolectric.buildActivity(ParkingMonthlySelectCarActivity::class.java,
            Intent(app, ParkingMonthlySelectCarActivity::class.java).putExtra("MAX_VEHICLES", 2)).setup().get()
        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(cars) }
        ComposeScreen.click(cars, "Cadastrar novo veículo")
        val register = shadowOf(cars).nextStartedActivity
        assertEquals(VehicleRegisterActivity::class.java.name, register.component?.className)
        val vehicle = Vehicle("CAR", 8L, "XYZ9K88", "Fiat", "1", "Uno", "2")
        // The new vehicle is saved to the session and is also returned under VEHICLE_EXTRA with
        // RESULT_OK.
        SessionManager2.saveVehicle(app, vehicle)
        shadowOf(cars).receiveResult(register, Activity.RESULT_OK, Intent().putExtra("VEHICLE_EXTRA", vehicle))
        // layOutPending runs on each pass, before the texts are read for the new plate.
        ComposeScreen.runUntil { layOutPending(cars); "XYZ9K88" in ComposeScreen.texts(cars) }
        // Receiving the register's result leaves the car choice open.
        assertFalse(cars.isFinishing)
    }

    /** The municipal tax number that the address step is given goes on to the checkout. */
    @Test
    fun theAddressStepHandsItsMunicipalTaxNumberToTheCheckout() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        ComposeScreen.pauseFrames()
        val address = Robolectric.buildActivity(ParkingMonthlyEnterAddressActivity::class.java,
            Intent(app, ParkingMonthlyEnterAddressActivity::class.java).putExtra("MUNICIPAL_TAX_NUMBER", "1234567")
                .putExtra("ADDRESS", Address("01310100", "Avenida Paulista", "1000", null, "Bela Vista", "São Paulo", "SP"))).setup().get()
        ComposeScreen.runUntil { ComposeScreen.button(address, "Continuar") != null }
        ComposeScreen.click(address, "Continuar")
        // The tax number passes through unchanged as a String extra.
        assertEquals("1234567", shadowOf(address).nextStartedActivity.getStringExtra("MUNICIPAL_TAX_NUMBER"))
    }

    /**
     * The car ABC1D23 picked (the choice then reads [chosen]), the billing day "Dia 10" and the address that the billing
     * check filled: the checkout that they lead to.
     */
    private fun checkoutFrom(cars: ParkingMonthlySelectCarActivity, chosen: String): ParkingMonthlyCheckoutActivity {
        // checkoutFrom relies on the user's car ABC1D23 and on a billing answer that offers "Dia
        // 10" and a full address.
        ComposeScreen.runUntil { "ABC1D23" in ComposeScreen.texts(cars) }
        ComposeScreen.click(cars, "ABC1D23")
        ComposeScreen.runUntil { chosen in ComposeScreen.texts(cars) }
        ComposeScreen.click(cars, "Continuar")
        // The start that follows Continuar is awaited rather than read at once.
        ComposeScreen.runUntil { shadowOf(cars).peekNextStartedActivity() != null }
        val billingDay = Robolectric.buildActivity(ParkingMonthlyBillingDayActivity::class.java, shadowOf(cars).nextStartedActivity).setup().get()
        // Dia 10 comes from bestBillingDays in the billing answer.
        ComposeScreen.runUntil { "Dia 10" in ComposeScreen.texts(billingDay) }
        ComposeScreen.click(billingDay, "Dia 10")
        // The Continuar button is awaited after the pick, as it may not be composed before.
        ComposeScreen.runUntil { ComposeScreen.button(billingDay, "Continuar") != null }
        ComposeScreen.click(billingDay, "Continuar")
        // The address step is built from the billing-day screen's intent, and the billing answer's
        // address means its Continuar needs no typing.
        val address = Robolectric.buildActivity(ParkingMonthlyEnterAddressActivity::class.java, shadowOf(billingDay).nextStartedActivity).setup().get()
        ComposeScreen.runUntil { ComposeScreen.button(address, "Continuar") != null }
        ComposeScreen.click(address, "Continuar")
        // The checkout is built from the address step's intent, which carries everything picked
        // along the way.
        return Robolectric.buildActivity(ParkingMonthlyCheckoutActivity::class.java, shadowOf(address).nextStartedActivity).setup().get()
    }
}
