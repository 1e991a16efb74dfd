/*
 * Bridges an event bus to a remote insurance service. Each subscriber handles one event type,
 * reads that event's fields as call arguments, and enqueues the matching call, so the subscriber
 * returns without waiting for the network. Results come back through callback objects that carry
 * this handler and the original event, so whatever they produce can be tied to its request. Both
 * lateinit properties must be assigned before the first event is delivered. Only the
 * InsurerRequest path builds its callback inline and posts results to eventBus itself.
 */
package app.api.callback

import api.InsuranceService
import org.greenrobot.eventbus.EventBus
import br.com.dormerix.zonaazul.model.Insurer
import events.InsurerErrorEvent
import events.InsurerLoadedEvent
import events.InsurerRequest
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each subscriber sends one service call, then hands the result to a callback built with a number,
 * this handler and the triggering event. Within each callback class, every number is used once:
 * ResponseCallback takes 0 to 27 and ApiCallback2 takes 17 to 29.
 */
class AddressEventHandler {

    /**
     * Every subscriber dereferences this, so it must be assigned before any event reaches the
     * handler; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var service: InsuranceService
    /**
     * In this class, only the inline InsurerRequest callback reads this, posting
     * InsurerLoadedEvent or InsurerErrorEvent to it.
     */
    lateinit var eventBus: EventBus

    // Four subscribers that only threw (their event classes are posted nowhere) are left out.

    @Subscribe
    fun onEvent(event: InsurerQuoteBodyEvent) {
        // ApiCallback2 26, a separate slot from ResponseCallback 26 used for CodeText.
        service.sendUserQuote(event.quoteBody).enqueue(ApiCallback2(26, this, event))
    }

    /**
     * EventBus routes a posted object to the onEvent overload whose parameter type matches its
     * class. By default it also routes it to overloads that take one of its supertypes.
     */
    @Subscribe
    fun onEvent(event: AddedRequest) {
        // event.value goes to the service unchanged. Nothing is checked here, so an empty or
        // malformed value only shows up in the callback's result.
        service.deleteInsurancePolicy(event.value).enqueue(ResponseCallback(7, this, event))
    }

    // The insurer list (the company search screen asks for it).
    @Subscribe
    fun onEvent(event: EmptyMarkerTwo) {
        // The call takes no arguments, so EmptyMarkerTwo serves only as a trigger.
        service.getInsurers().enqueue(ResponseCallback(22, this, event))
    }

    @Subscribe
    fun onEvent(event: VehicleDebitRequestEvent) {
        // This returns as soon as the call is queued; the outcome arrives later through
        // ResponseCallback 23.
        service.downloadInsurancePolicy(event.debitRequest).enqueue(ResponseCallback(23, this, event))
    }

    @Subscribe
    fun onEvent(event: VehicleDebitHolder) {
        service.prepareVehicleFileUpload(event.request).enqueue(ResponseCallback(24, this, event))
    }

    @Subscribe
    fun onEvent(event: VehicleDebitHolder2) {
        service.addVehicleFileImport(event.vehicleDebitRequest).enqueue(ResponseCallback(25, this, event))
    }

    /**
     * Uses ResponseCallback 26, which is a separate slot from ApiCallback2 26 used for
     * InsurerQuoteBodyEvent.
     */
    @Subscribe
    fun onEvent(event: CodeText) {
        service.deleteInsurer(event.code).enqueue(ResponseCallback(26, this, event))
    }

    @Subscribe
    fun onEvent(event: TextPair) {
        // first and second are passed by position, so swapping them in the event sends each to the
        // other service parameter.
        service.getInsuranceChatRequested(event.first, event.second).enqueue(ResponseCallback(27, this, event))
    }

    @Subscribe
    fun onEvent(event: TokenHolder) {
        // ApiCallback2 and ResponseCallback number independently, so 17 here does not clash with
        // ResponseCallback 17 used for TokenRequest.
        service.getInsurerQuoteStatus(event.token).enqueue(ApiCallback2(17, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormRequest) {
        service.startInsuranceQuote(event.answers, event.token).enqueue(ApiCallback2(18, this, event))
    }

    @Subscribe
    fun onEvent(event: FormAnswers) {
        service.submitInsuranceQuote(event.answers, event.insurerCode).enqueue(ApiCallback2(19, this, event))
    }

    @Subscribe
    fun onEvent(event: EmailHolder) {
        service.deleteInsuranceQuote(event.email).enqueue(ApiCallback2(20, this, event))
    }

    @Subscribe
    fun onEvent(event: StringPairEventA) {
        service.getInsuranceQuotes(event.first, event.second).enqueue(ApiCallback2(21, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteHolder) {
        service.selectInsuranceHybrid(event.insurerQuoteSelectBody).enqueue(ApiCallback2(22, this, event))
    }

    @Subscribe
    fun onEvent(event: PairHolderHc) {
        service.getBpoInsuranceQuote(event.first, event.second).enqueue(ApiCallback2(23, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteSelectHolder) {
        service.selectInsuranceQuotes(event.insurerQuoteSelectBody).enqueue(ApiCallback2(24, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteChatRequest) {
        service.sendInsuranceQuoteChat(event.body, event.message).enqueue(ApiCallback2(25, this, event))
    }

    @Subscribe
    fun onEvent(event: KeyValuePair) {
        service.getInsuranceChatEnabled(event.key, event.value).enqueue(ApiCallback2(27, this, event))
    }

    @Subscribe
    fun onEvent(event: StringHolder) {
        service.startTransmission(event.orderId).enqueue(ApiCallback2(28, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormRequest2) {
        service.submitTransmission(event.answers).enqueue(ApiCallback2(29, this, event))
    }

    @Subscribe
    fun onEvent(event: InsuranceHybridRequest) {
        service.getHybridTransmission(event.consentTerm).enqueue(ResponseCallback(0, this, event))
    }

    @Subscribe
    fun onEvent(event: PlateHolder3) {
        service.getInsurerPreCheckout(event.plate).enqueue(ResponseCallback(1, this, event))
    }

    @Subscribe
    fun onEvent(event: CodeCountPair) {
        service.getDirectDebitQuotes(event.code, event.count).enqueue(ResponseCallback(2, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormAnswersQuery) {
        service.createDirectDebitCheckout(event.value).enqueue(ResponseCallback(3, this, event))
    }

    @Subscribe
    fun onEvent(event: IndexRequest) {
        service.getDirectDebitBanks(event.index).enqueue(ResponseCallback(4, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerCheckoutBodyHolder) {
        service.createDirectDebitOrder(event.body).enqueue(ResponseCallback(5, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerCheckoutRequest) {
        // policyId goes before body, matching the service's parameter order; both are taken
        // straight from the event.
        service.createInsuranceOrder(event.policyId, event.body).enqueue(ResponseCallback(6, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerProcessingRequest) {
        service.getInsurerProcessing(event.code).enqueue(ResponseCallback(8, this, event))
    }

    @Subscribe
    fun onEvent(event: TextCount) {
        // Slot numbers do not follow the order of the subscribers: TextCount uses 9 while
        // InsurerFormAnswersHolder uses 14. A new subscriber must therefore take a number not yet
        // used in its callback class, not simply the next one down the file.
        service.getPortoCardForm(event.text, event.count).enqueue(ResponseCallback(9, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormAnswersHolder) {
        service.submitPortoCard(event.answers).enqueue(ResponseCallback(14, this, event))
    }

    @Subscribe
    fun onEvent(event: TagRequest2) {
        service.getExistingPortoCards(event.tag, event.index).enqueue(ResponseCallback(11, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormHolder) {
        service.submitExistingPortoCard(event.insurerFormAnswersBody).enqueue(ResponseCallback(12, this, event))
    }

    @Subscribe
    fun onEvent(event: PreCheckoutQuotesEvent) {
        // All three values are positional, so their order in the event must match the service's
        // parameter order.
        service.getPreCheckoutQuotes(event.first, event.second, event.third).enqueue(ResponseCallback(13, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormAnswersEvent) {
        service.createPreCheckout(event.id, event.answers).enqueue(ResponseCallback(10, this, event))
    }

    @Subscribe
    fun onEvent(event: InsurerFormHolder2) {
        service.placeInsuranceOrder(event.formId, event.formAnswers).enqueue(ResponseCallback(15, this, event))
    }

    @Subscribe
    fun onEvent(event: DescriptionValue) {
        service.getInsurerAddress(event.description).enqueue(ResponseCallback(16, this, event))
    }

    @Subscribe
    fun onEvent(event: TokenRequest) {
        service.searchFipeVehicleModels(event.token).enqueue(ResponseCallback(17, this, event))
    }

    @Subscribe
    fun onEvent(event: VehicleModelDetailRequest) {
        service.getVehicleModelDetail(event.body).enqueue(ResponseCallback(18, this, event))
    }

    @Subscribe
    fun onEvent(event: BpoQuoteEvent) {
        service.requestBpoQuote(event.first, event.second).enqueue(ResponseCallback(19, this, event))
    }

    @Subscribe
    fun onEvent(event: TextEventB) {
        service.checkVehicleChassi(event.text).enqueue(ResponseCallback(20, this, event))
    }

    @Subscribe
    fun onEvent(event: EmptyEvent2) {
        // As with EmptyMarkerTwo, this is a parameterless trigger. Posting it twice enqueues two
        // independent requests, since nothing here removes duplicates.
        service.getInsuranceJourneyVersion().enqueue(ResponseCallback(21, this, event))
    }

    /** The older insurer landing's load: a 2xx answer with its status (the state), else InsurerErrorEvent. */
    @Subscribe
    fun onEvent(event: InsurerRequest) {
        // Unlike the other subscribers, this callback is an anonymous object that captures event,
        // so both outcomes are posted together with the request that caused them.
        service.getInsurer(event.registrationPlate).enqueue(object : Callback<Insurer?> {
            override fun onResponse(call: Call<Insurer?>, response: Response<Insurer?>) {
                // isSuccessful means a 2xx code, yet body() can still be null, for example on a
                // 204. InsurerLoadedEvent may then carry a null insurer together with the code
                // 204. Any other code, such as 404, posts the raw response with a null throwable.
                if (response.isSuccessful) eventBus.post(InsurerLoadedEvent(event, response.body(), response.code()))
                else eventBus.post(InsurerErrorEvent(event, response, null))
            }

            override fun onFailure(call: Call<Insurer?>, t: Throwable) {
                // This runs when no HTTP response was obtained. The error event then holds a
                // throwable and a null response, the reverse of the non-2xx case, so receivers can
                // tell the two apart by which value is null.
                eventBus.post(InsurerErrorEvent(event, null, t))
            }
        })
    }
}
