/*
 * Turns the outcome of each enqueued Retrofit call into a typed EventBus event. The integer kind
 * picks one branch in both onResponse and onFailure. Each branch casts the request event and its
 * handler out of source and target, takes the bus from the handler and posts an event that wraps
 * the request. A response counts as success only when its status is exactly 200. Any other status
 * posts the same failure event type that onFailure posts, with the response filled and the
 * throwable null, while onFailure fills the throwable and leaves the response null. Which argument
 * holds the request depends on the kind, so the enqueuing handler must pass them in the order its
 * kind expects.
 */
package app.api.callback

import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.Corporate
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.FineAppeal
import br.com.dormerix.zonaazul.model.FineAppealDashboard
import br.com.dormerix.zonaazul.model.Magazine
import br.com.dormerix.zonaazul.model.MagazineArticle
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.form.CardTokenized
import app.session2.SessionManager2
import app.util.ResponseCodes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import okhttp3.ResponseBody

// [kind] selects which request this callback answers; [source] and [target] hold the request and its handler.
class RequestCallback<T>(val kind: Int, val source: Any, val target: Any) : Callback<T> {

    /**
     * Retrofit calls this for every HTTP response, error statuses included. Each branch casts
     * before it posts, so pairing a kind with the wrong request or handler type throws
     * ClassCastException here and posts nothing.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Kinds 0 and 5 to 28 keep the handler in source and the request in target. Kinds 1 to 4,
        // 12 and 13 keep the request in source and the handler in target.
        when (kind) {
            0 -> {
                val request: TokenText = target as TokenText
                val bus: EventBus = (source as TextBodyEventHandler).bus

                // Success needs the value ResponseCodes.codeOf derives from call and response to
                // equal exactly 200; 201, 204 or any other value takes the failure branch.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Every body here is cast, not converted: a null body is posted as null, and a
                    // body of another type throws ClassCastException. The same holds for each body
                    // cast below.
                    val data: CardTokenized? = response.body() as CardTokenized?
                    bus.post(CardTokenizedEvent(request, data))
                } else {
                    // The failure event carries the response so subscribers can inspect its
                    // status; the throwable is null because the call itself completed.
                    bus.post(CardTokenizeFailedEvent(request, response, null))
                }
            }
            1 -> {
                val request: TollTagBinding = source as TollTagBinding
                // The handler for this kind is a HandlerForTimeline passed as target, not source.
                val bus: EventBus = (target as HandlerForTimeline).bus

                // Kinds 1 to 4, 12 and 13 compare the raw HTTP status directly instead of going
                // through ResponseCodes.codeOf.
                if (response.raw().code != 200) {
                    bus.post(NetworkFailure(request, response, null))
                } else {
                    val data: Corporate? = response.body() as Corporate?
                    bus.post(CorporateEvent(request, data))
                }
            }
            // Kinds 2, 3, 4 and 8 to 11 use postSticky on both the response and the failure path.
            // EventBus therefore keeps the latest event of each type and also hands it to
            // subscribers that register after the call has finished.
            2 -> {
                val request: CorporateEntry = source as CorporateEntry
                val bus: EventBus = (target as HandlerForTimeline).bus

                if (response.raw().code != 200) {
                    bus.postSticky(BillingFailure2(request, response, null))
                } else {
                    // The order is passed to SessionManager2.saveOrder before the event is posted,
                    // so subscribers react only after the save call has returned. A null body is
                    // passed on as null.
                    val data: Order? = response.body() as Order?
                    SessionManager2.saveOrder(data)
                    bus.postSticky(CorporateJoinedEvent(request, data))
                }
            }
            3 -> {
                val request: LongId = source as LongId
                val bus: EventBus = (target as HandlerForTimeline).bus

                // Three outcomes by raw status: 200 succeeds, 417 fails with a fixed message, and
                // every other status fails with a null message.
                when (response.raw().code) {
                    200 -> {
                        // A throw from saving the null order is only recorded to Crashlytics and
                        // does not stop the branch, so the sticky LoadingEventG5 is still posted.
                        // That event carries the request and 9, not the body.
                        try {
                            SessionManager2.saveOrder(null)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }

                        val data: Order? = response.body() as Order?
                        bus.postSticky(LoadingEventG5(request, 9))
                    }
                    // The fixed text tells the user the payment is still being processed and
                    // cannot be cancelled yet. The last argument is 0 on all three failure paths
                    // of this kind.
                    417 -> bus.postSticky(ConfirmRequestFailed(request, response, null, "Este pagamento está sendo processado e não pode ser cancelado no momento. Por favor aguarde mais alguns instantes.", 0))
                    else -> bus.postSticky(ConfirmRequestFailed(request, response, null, null, 0))
                }
            }
            4 -> {
                val request: IdHolder = source as IdHolder
                val bus: EventBus = (target as HandlerForTimeline).bus

                if (response.raw().code != 200) {
                    bus.postSticky(SessionFailure(request, response, null))
                } else {
                    // Same save-then-post order as kind 2; only the event types differ,
                    // CorporateLeftEvent on success and SessionFailure on failure.
                    val data: Order? = response.body() as Order?
                    SessionManager2.saveOrder(data)
                    bus.postSticky(CorporateLeftEvent(request, data))
                }
            }
            5 -> {
                val request: VehicleDebitWithAmount = target as VehicleDebitWithAmount
                // Kinds 5 to 11 are enqueued by a VehicleRequestHandler, which sits in source
                // while the request sits in target.
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // An unchecked cast: the element types are not checked here, only by whoever
                    // reads the list.
                    @Suppress("UNCHECKED_CAST")
                    val data = response.body() as List<Dashboard>?
                    bus.post(BrandModelsLoadedEvent(request, data))
                } else {
                    bus.post(DashboardListFailed(request, response, null))
                }
            }
            6 -> {
                val request: DebitRequest = target as DebitRequest
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: Dashboard? = response.body() as Dashboard?
                    bus.post(DashboardSuccess(request, data))
                } else {
                    bus.post(SessionFailedEvent(request, response, null))
                }
            }
            7 -> {
                val request: PlateComponents = target as PlateComponents
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // List<*> leaves the element type unchecked. The same goes for kinds 8, 9, 12,
                    // 13, 25, 27 and 28, so a wrong element type fails only when a subscriber
                    // reads an element.
                    val data = response.body() as List<*>?
                    bus.post(ItemListEvent(request, data))
                } else {
                    bus.post(BalanceFailedEvent(request, response, null))
                }
            }
            8 -> {
                val request: LocationFix = target as LocationFix
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kinds 8 to 11 post sticky on both paths, unlike kinds 5 to 7, which use
                    // plain post.
                    val data = response.body() as List<*>?
                    bus.postSticky(CitiesByLocationLoadedEvent(request, data))
                } else {
                    bus.postSticky(AppealRequestFailed(request, response, null))
                }
            }
            9 -> {
                val request: SearchRequestEvent = target as SearchRequestEvent
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.postSticky(ItemListUpdateEvent(request, response.body() as List<*>?))
                } else {
                    bus.postSticky(ParkingFailure(request, response, null))
                }
            }
            10 -> {
                val request: CityChangeHolder = target as CityChangeHolder
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kinds 10 and 11 both read a City body; they differ only in request type and
                    // in the success and failure events posted.
                    bus.postSticky(CityResultEventA(request, response.body() as City?))
                } else {
                    bus.postSticky(ParkingFailureEvent(request, response, null))
                }
            }
            11 -> {
                val request: StringPairRequest = target as StringPairRequest
                val bus: EventBus = (source as VehicleRequestHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.postSticky(CityDetailEvent(request, response.body() as City?))
                } else {
                    bus.postSticky(TimeoutFailure(request, response, null))
                }
            }
            12 -> {
                val request: AutomakersRequest = source as AutomakersRequest
                // Kinds 12 and 13 again keep the request in source, with a ServiceEventSubscriber
                // in target providing the bus.
                val bus: EventBus = (target as ServiceEventSubscriber).bus

                if (response.raw().code != 200) {
                    bus.post(AutomakersFailedEvent(request, response, null))
                } else {
                    bus.post(AutomakersLoadedEvent(request, response.body() as List<*>?))
                }
            }
            13 -> {
                val request: BusinessCardHolder = source as BusinessCardHolder
                val bus: EventBus = (target as ServiceEventSubscriber).bus

                if (response.raw().code != 200) {
                    bus.post(TagFailureEvent(request, response, null))
                } else {
                    val data = response.body() as List<*>?
                    bus.post(DealershipsLoadedEvent(request, data))
                }
            }
            14 -> {
                val request: TokenHolder4 = target as TokenHolder4
                // MagazineRequestHandler and EventApiHandler expose their bus as eventBus rather
                // than bus.
                val bus: EventBus = (source as MagazineRequestHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: MagazineArticle? = response.body() as MagazineArticle?
                    val magazineArticleEvent = MagazineArticleEvent(request, 9)
                    // The event is built from the request and 9, and the article is assigned
                    // before post, so subscribers always receive it with the field already set. A
                    // null body leaves it null.
                    magazineArticleEvent.article = data
                    bus.post(magazineArticleEvent)
                } else {
                    bus.post(DownloadFailedEvent(request, response, null))
                }
            }
            15 -> {
                val request: FetchArticlesEvent = target as FetchArticlesEvent
                val bus: EventBus = (source as MagazineRequestHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: Magazine? = response.body() as Magazine?
                    val resultEvent = MagazineResultEvent(request, 9)
                    // Same assign-before-post order as kind 14, with the magazine in place of the
                    // article.
                    resultEvent.magazine = data
                    bus.post(resultEvent)
                } else {
                    bus.post(ArticleSearchFailedEvent(request, response, null))
                }
            }
            16 -> {
                val request: FineAppealRequest2 = target as FineAppealRequest2
                // Kinds 16 to 24 come from ServiceEventHandler, which enqueues with itself as
                // source and its incoming event as target.
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: FineAppeal? = response.body() as FineAppeal?
                    bus.post(FineAppealEvent2(request, data))
                } else {
                    bus.post(VehicleRequestFailed(request, response, null))
                }
            }
            17 -> {
                val request: DashboardEventToken = target as DashboardEventToken
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: FineAppealDashboard? = response.body() as FineAppealDashboard?
                    bus.post(FineAppealDashboardLoaded(request, data))
                } else {
                    bus.post(FineAppealDashboardFailed(request, response, null))
                }
            }
            18 -> {
                val request: IdAndTextHolder = target as IdAndTextHolder
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: FineAppeal? = response.body() as FineAppeal?
                    bus.post(FineAppealEvent(request, data))
                } else {
                    bus.post(InvoiceFailureEvent(request, response, null))
                }
            }
            19 -> {
                val request: AccountIdRequest = target as AccountIdRequest
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The body is not read on success, and the event holds only the request and 9.
                    // Kinds 21, 24 and 26 work the same way.
                    bus.post(FineAppealItemRemovedEvent(request, 9))
                } else {
                    bus.post(ServerFailure(request, response, null))
                }
            }
            20 -> {
                val request: NumberLabelPair = target as NumberLabelPair
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    var fileName: String? = null
                    // OkHttp header lookup ignores case. Without the header, fileName stays null
                    // and the body is still posted.
                    val contentDisposition: String? = response.raw().headers.get("Content-Disposition")
                    if (contentDisposition != null) {
                        // For attachment; filename="report.pdf" the split gives two parts, and
                        // part 1 is "report.pdf" with its quotes. A header without filename= gives
                        // a single part, so getOrNull(1) returns null instead of throwing.
                        val contentParts: List<String> = contentDisposition.split("filename=")
                        fileName = contentParts.getOrNull(1)
                        if (fileName != null) {
                            // Removes every double quote, turning "report.pdf" into report.pdf; an
                            // unquoted name is left as is.
                            fileName = fileName.replace("\"", "")
                        }
                    }

                    // The ResponseBody is posted unread together with the derived name. OkHttp
                    // keeps the connection until a body is closed, so the subscriber that takes it
                    // must read and close it.
                    val body: ResponseBody? = response.body() as ResponseBody?
                    bus.post(ResponseBodyEvent(request, body, fileName))
                } else {
                    bus.post(BookingFailure(request, response, null))
                }
            }
            21 -> {
                val request: HashMapWithOwner = target as HashMapWithOwner
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(FineAppealSharedEvent(request, 9))
                } else {
                    bus.post(FineAppealShareFailed(request, response, null))
                }
            }
            22 -> {
                val request: FineAppealRequest = target as FineAppealRequest
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kinds 22, 23 and the last branch read an Order body, but unlike kinds 2 and
                    // 4 they do not pass it to SessionManager2.
                    val data: Order? = response.body() as Order?
                    bus.post(OrderCompletedEvent(request, data))
                } else {
                    bus.post(FineAppealOrderCreateFailedEvent(request, response, null))
                }
            }
            23 -> {
                val request: ValueEventB = target as ValueEventB
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data: Order? = response.body() as Order?
                    bus.post(OrderSelectedEvent(request, data))
                } else {
                    bus.post(FineAppealOrderLoadFailedEvent(request, response, null))
                }
            }
            24 -> {
                val request: EntityId = target as EntityId
                val bus: EventBus = (source as ServiceEventHandler).bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(FineAppealCancelledEvent(request, 9))
                } else {
                    bus.post(FineAppealCancelFailed(request, response, null))
                }
            }
            25 -> {
                val request: DocumentHolder = target as DocumentHolder
                // Kinds 25 to 28 and the last branch take the bus from an EventApiHandler in
                // source.
                val bus: EventBus = (source as EventApiHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(FuelControlQuestionsLoadedEvent(request, response.body() as List<*>?))
                } else {
                    bus.post(NetworkErrorEvent(request, response, null))
                }
            }
            26 -> {
                val request: OrderIdRequest = target as OrderIdRequest
                val bus: EventBus = (source as EventApiHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(StaleEvent(request, 9))
                } else {
                    bus.post(CouponRequestFailed(request, response, null))
                }
            }
            27 -> {
                val request: FuelTypeRequest = target as FuelTypeRequest
                val bus: EventBus = (source as EventApiHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(FuelTypesLoadedEvent(request, response.body() as List<*>?))
                } else {
                    bus.post(InsuranceRequestFailed(request, response, null))
                }
            }
            28 -> {
                val request: NameText = target as NameText
                val bus: EventBus = (source as EventApiHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    val data = response.body() as List<*>?
                    bus.post(FuelSubtypesLoadedEvent(request, data))
                } else {
                    bus.post(FuelSubtypesFailedEvent(request, response, null))
                }
            }
            else -> {
                // Reached for every kind outside 0 to 28, negative ones included. Any such
                // callback is treated as a fuel order request, so its target must be a
                // FuelOrderHolder.
                val request: FuelOrderHolder = target as FuelOrderHolder
                val bus: EventBus = (source as EventApiHandler).eventBus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(FuelingOrderPlacedEvent(request, response.body() as Order?))
                } else {
                    bus.post(MonthlyFailure(request, response, null))
                }
            }
        }
    }

    /**
     * Retrofit calls this instead of onResponse when no HTTP response was obtained, such as on a
     * network error, or when building the request or reading the response threw. Each branch posts
     * the same failure event type as its kind's non-200 path, sticky where that path is sticky,
     * with a null response and the throwable.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            // Same casts as in onResponse: kind 0 reads the handler from source and the request
            // from target.
            0 -> (source as TextBodyEventHandler)
                .bus
                .post(CardTokenizeFailedEvent(target as TokenText, null, t))
            // Kinds 1 to 4 read the handler from target and the request from source.
            1 -> (target as HandlerForTimeline)
                .bus
                .post(NetworkFailure(source as TollTagBinding, null, t))
            2 -> (target as HandlerForTimeline)
                .bus
                .postSticky(BillingFailure2(source as CorporateEntry, null, t))
            // Transport failures always get a null message; only a 417 response carries the fixed
            // text.
            3 -> (target as HandlerForTimeline)
                .bus
                .postSticky(ConfirmRequestFailed(source as LongId, null, t, null, 0))
            4 -> (target as HandlerForTimeline)
                .bus
                .postSticky(SessionFailure(source as IdHolder, null, t))
            // Kinds 5 to 7 post normally; kinds 8 to 11 below post sticky.
            5 -> (source as VehicleRequestHandler)
                .bus
                .post(DashboardListFailed(target as VehicleDebitWithAmount, null, t))
            6 -> (source as VehicleRequestHandler)
                .bus
                .post(SessionFailedEvent(target as DebitRequest, null, t))
            7 -> (source as VehicleRequestHandler)
                .bus
                .post(BalanceFailedEvent(target as PlateComponents, null, t))
            8 -> (source as VehicleRequestHandler)
                .bus
                .postSticky(AppealRequestFailed(target as LocationFix, null, t))
            9 -> (source as VehicleRequestHandler)
                .bus
                .postSticky(ParkingFailure(target as SearchRequestEvent, null, t))
            10 -> (source as VehicleRequestHandler)
                .bus
                .postSticky(ParkingFailureEvent(target as CityChangeHolder, null, t))
            11 -> (source as VehicleRequestHandler)
                .bus
                .postSticky(TimeoutFailure(target as StringPairRequest, null, t))
            // Kinds 12 and 13 swap the roles again, as in onResponse.
            12 -> (target as ServiceEventSubscriber)
                .bus
                .post(AutomakersFailedEvent(source as AutomakersRequest, null, t))
            13 -> (target as ServiceEventSubscriber)
                .bus
                .post(TagFailureEvent(source as BusinessCardHolder, null, t))
            // Magazine kinds read eventBus instead of bus.
            14 -> (source as MagazineRequestHandler)
                .eventBus
                .post(DownloadFailedEvent(target as TokenHolder4, null, t))
            15 -> (source as MagazineRequestHandler)
                .eventBus
                .post(ArticleSearchFailedEvent(target as FetchArticlesEvent, null, t))
            16 -> (source as ServiceEventHandler)
                .bus
                .post(VehicleRequestFailed(target as FineAppealRequest2, null, t))
            17 -> (source as ServiceEventHandler)
                .bus
                .post(FineAppealDashboardFailed(target as DashboardEventToken, null, t))
            18 -> (source as ServiceEventHandler)
                .bus
                .post(InvoiceFailureEvent(target as IdAndTextHolder, null, t))
            19 -> (source as ServiceEventHandler)
                .bus
                .post(ServerFailure(target as AccountIdRequest, null, t))
            20 -> (source as ServiceEventHandler)
                .bus
                .post(BookingFailure(target as NumberLabelPair, null, t))
            21 -> (source as ServiceEventHandler)
                .bus
                .post(FineAppealShareFailed(target as HashMapWithOwner, null, t))
            22 -> (source as ServiceEventHandler)
                .bus
                .post(FineAppealOrderCreateFailedEvent(target as FineAppealRequest, null, t))
            23 -> (source as ServiceEventHandler)
                .bus
                .post(FineAppealOrderLoadFailedEvent(target as ValueEventB, null, t))
            24 -> (source as ServiceEventHandler)
                .bus
                .post(FineAppealCancelFailed(target as EntityId, null, t))
            25 -> (source as EventApiHandler)
                .eventBus
                .post(NetworkErrorEvent(target as DocumentHolder, null, t))
            26 -> (source as EventApiHandler)
                .eventBus
                .post(CouponRequestFailed(target as OrderIdRequest, null, t))
            27 -> (source as EventApiHandler)
                .eventBus
                .post(InsuranceRequestFailed(target as FuelTypeRequest, null, t))
            // Kinds from 29 up and below 0 fall through to the last branch here too, so their
            // target must be a FuelOrderHolder as well.
            28 -> (source as EventApiHandler)
                .eventBus
                .post(FuelSubtypesFailedEvent(target as NameText, null, t))
            else -> (source as EventApiHandler)
                .eventBus
                .post(MonthlyFailure(target as FuelOrderHolder, null, t))
        }
    }

    // Same fields filled in the opposite argument order; the flag only tells the two constructors apart.
    constructor(kind: Int, target: Any, flag: Boolean, source: Any) : this(kind, source, target)

}
