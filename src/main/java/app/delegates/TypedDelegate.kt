package app.delegates

import api.TollTagApi
import app.sheet.AddressSearchSheet
import app.ui.widgets.SearchCallbacks
import br.com.dormerix.zonaazul.model.LastAddressesDelivered
import br.com.dormerix.zonaazul.model.RechargeOptions
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.TagEarlyRechargeOptions
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.TagPortabilityBody
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.TaxCheckout
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.jalravo.typeform.FieldPropertyChoice
import retrofit2.Response

/**
 * One object, several roles picked by [kind], each reading [delegate] as its own type:
 * - 2: the toll-tag repository of TagOrderViewModel (delegate = TollTagApi); its calls hand back
 *   the Retrofit Response as is, and the view model checks isSuccessful.
 * - 14: AddressSearchSheet's search box listener: the settled text is taken as the chosen address.
 * Other screens keep their own object here only to read it back (ItemComboOptions' TagPagerState,
 * PaymentOptionsInsuranceBottomSheet's InsurerQuoteActivity, kind 21: set by the quote screen).
 */
class TypedDelegate(val delegate: Any?, val kind: Int) : SearchCallbacks {

    private val api: TollTagApi get() = delegate as TollTagApi

    suspend fun getAddress(zipCode: String): Response<UserAddress> = api.getAddress(zipCode)

    suspend fun fetchDashboard(registrationPlate: String): Response<TollTagDashboard> =
        api.fetchDashboard(registrationPlate)

    suspend fun preCheckout(body: TagCheckoutBody): Response<TaxCheckout> = api.preCheckout(body)

    suspend fun submitCheckout(body: TagCheckoutBody): Response<TagOrderFinish> = api.submitCheckout(body)

    suspend fun getCheckoutStatus(category: String, id: Long?): Response<TagOrderFinish> =
        api.getCheckoutStatus(category, id)

    suspend fun getEarlyRechargeOptions(): Response<TagEarlyRechargeOptions> = api.getEarlyRechargeOptions()

    suspend fun getLastAddressesDelivered(): Response<List<LastAddressesDelivered>> = api.getLastAddressesDelivered()

    suspend fun getActiveUserTagPlates(): Response<List<String>> = api.getActiveUserTagPlates()

    suspend fun getRechargeOptions(): Response<RechargeOptions> = api.getRechargeOptions()

    suspend fun getAutomaticRechargeOffer(): Response<SimpleText> = api.getAutomaticRechargeOffer()

    suspend fun getReplaceReasons(): Response<List<TagReason>> = api.getReplaceReasons()

    suspend fun getTagOrder(id: Long?): Response<TagOrder> = api.getTagOrder(id)

    suspend fun createPortability(tagOrderId: Long?, body: TagPortabilityBody): Response<Void> =
        api.createPortability(tagOrderId, body)

    /** Kind 14: the typed address is applied the same way as a choice picked from the list. */
    override fun onSuggestionSelected(suggestion: String) {
        val sheet = delegate as AddressSearchSheet
        sheet.selectedChoice = FieldPropertyChoice(label = suggestion)
        sheet.hideKeyboard()
        sheet.hidden = true
        sheet.handler.postDelayed(sheet.searchTask, 300)
    }
}
