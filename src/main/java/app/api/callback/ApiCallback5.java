/*
 * Turns the outcome of many Retrofit calls into EventBus events, with the integer type choosing
 * which request an outcome belongs to. The creator supplies the type, a target object whose bus or
 * eventBus field is read, and a request payload that goes into every event posted. onFailure posts
 * the type's failure event with the Throwable and a null response. onResponse reads the raw HTTP
 * status and posts either a success event built from the payload and usually the body, or the same
 * failure event with the response and a null Throwable. Each branch posts exactly one event and
 * then returns.
 */
package app.api.callback;

import callback.TollEventHandler;

import br.com.dormerix.zonaazul.model.Benefits;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.UploadUrl;
import br.com.dormerix.zonaazul.model.TagOrderFinish;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.TollTagActivateStatus;
import br.com.dormerix.zonaazul.model.TollTagBillingConfiguration;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.model.TollTagValidate;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.VehicleDebits;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

import java.util.List;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.eventbus.EventBus;

/**
 * Shared callback for many API calls; {@code type} selects which request/result events are posted.
 */
public final class ApiCallback5 implements Callback {

    /**
     * Selects the branch in both callbacks. Types 0 to 9 expect an ApiEventHandler3 target, 10 a
     * TollEventHandler, 11 to 26 an ApiEventHandler4, 27 and 28 an OrderStatusListener, and any
     * other value an ApiClientEventHandler.
     */
    public final int type;
    /**
     * Owner of the EventBus. Each branch casts it to the class that its type value needs and reads
     * its bus or eventBus field by name. A mismatched target throws ClassCastException only when
     * Retrofit invokes a callback, not at construction.
     */
    public final Object target;
    /**
     * Request object that is handed, as the first constructor argument, to every event posted,
     * whether success or failure. Each branch casts it to its own request class; for example, type
     * 14 expects an OrderRequest and type 1 a TicketsRequest.
     */
    public final Object payload;

    /**
     * Stores kind as type, receiver as target and owner as payload without checking them. The
     * casts in the two callbacks are the only place a wrong pairing of kind with receiver or owner
     * shows up, as a ClassCastException.
     */
    public ApiCallback5(int kind, Object receiver, Object owner) {
        this.type = kind;
        this.target = receiver;
        this.payload = owner;
    }

    /**
     * Retrofit calls this when the request could not be executed or its response could not be
     * processed, so no HTTP response exists. Every branch passes null for the response and t as
     * the cause, the reverse of the non-200 branches of onResponse. A failure event from this
     * class therefore carries either a response or a Throwable, never both.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        // Uses the same type-to-event mapping as onResponse, so each failure class posted here is
        // also the one posted for a bad HTTP status of that type.
        switch (this.type) {
            case 0:
                ((ApiEventHandler3) this.target).bus.post(new BenefitsFailure((TokenHolder2) this.payload, null, t));
                return;
            case 1:
                ((ApiEventHandler3) this.target).bus.post(new TicketsFailure((TicketsRequest) this.payload, null, t));
                return;
            case 2:
                ((ApiEventHandler3) this.target).bus.post(new VehicleDebitsFailed((DebitViewModel) this.payload, null, t));
                return;
            case 3:
                ((ApiEventHandler3) this.target).bus.post(new RenewFailedEvent((TicketRequest) this.payload, null, t));
                return;
            case 4:
                ((ApiEventHandler3) this.target).bus.post(new SwapFailedEvent((RequestParams) this.payload, null, t));
                return;
            case 5:
                ((ApiEventHandler3) this.target).bus.post(new TicketFailedEvent((DebitEvent) this.payload, null, t));
                return;
            case 6:
                ((ApiEventHandler3) this.target).bus.post(new PaymentFailureEvent((TaxOrderHolder) this.payload, null, t));
                return;
            case 7:
                ((ApiEventHandler3) this.target).bus.post(new ScheduleFailure((LabelNumberPair) this.payload, null, t));
                return;
            case 8:
                ((ApiEventHandler3) this.target).bus.post(new InvalidFailure((ReferenceAmountPair) this.payload, null, t));
                return;
            case 9:
                ((ApiEventHandler3) this.target).bus.post(new TollTagRequestFailure((TollTagRequest) this.payload, null, t));
                return;
            // The only branch with a TollEventHandler target; like ApiEventHandler3, it exposes
            // its bus as bus rather than eventBus.
            case 10:
                ((TollEventHandler) this.target).bus.post(new TollRouteFailed((SessionData) this.payload, null, t));
                return;
            // Types 11 to 26 all read eventBus from an ApiEventHandler4.
            case 11:
                ((ApiEventHandler4) this.target).eventBus.post(new TollTagItemFailure((DisputeHolder) this.payload, null, t));
                return;
            case 12:
                ((ApiEventHandler4) this.target).eventBus.post(new FetchFailedEvent((TextValue) this.payload, null, t));
                return;
            case 13:
                ((ApiEventHandler4) this.target).eventBus.post(new IoFailure((TagCheckoutHolder) this.payload, null, t));
                return;
            case 14:
                ((ApiEventHandler4) this.target).eventBus.post(new OrderRequestFailure((OrderRequest) this.payload, null, t));
                return;
            case 15:
                ((ApiEventHandler4) this.target).eventBus.post(new TagInvoiceResendFailedEvent((KeyedValueEvent) this.payload, null, t));
                return;
            case 16:
                ((ApiEventHandler4) this.target).eventBus.post(new TagValidationFailed((TextValue2) this.payload, null, t));
                return;
            case 17:
                ((ApiEventHandler4) this.target).eventBus.post(new DisconnectFailure((TollTagActivationHolder) this.payload, null, t));
                return;
            case 18:
                ((ApiEventHandler4) this.target).eventBus.post(new RefundFailedEvent((TextHolderB) this.payload, null, t));
                return;
            case 19:
                ((ApiEventHandler4) this.target).eventBus.post(new LoginFailureEvent((TextHolder2) this.payload, null, t));
                return;
            case 20:
                ((ApiEventHandler4) this.target).eventBus.post(new BillingConfigurationUpdateFailed((BillingConfigurationHolder) this.payload, null, t));
                return;
            case 21:
                ((ApiEventHandler4) this.target).eventBus.post(new TrafficFailure((TagIdAmount) this.payload, null, t));
                return;
            case 22:
                ((ApiEventHandler4) this.target).eventBus.post(new TollTagStatementEvent((TollTagStatementHolder) this.payload, null, t));
                return;
            case 23:
                ((ApiEventHandler4) this.target).eventBus.post(new TollTagStatementItemFailed((ReferenceLong) this.payload, null, t));
                // Posted sticky, as the same type is in onResponse. EventBus keeps the latest
                // event of this class and also delivers it to sticky subscribers that register
                // after the post.
                return;
            case 24:
                ((ApiEventHandler4) this.target).eventBus.postSticky(new TollStatementEmailFailedEvent((TollStatementForm) this.payload, null, t));
                return;
            case 25:
                ((ApiEventHandler4) this.target).eventBus.post(new TagCancelFailedEvent((CancelTagHolder) this.payload, null, t));
                return;
            case 26:
                ((ApiEventHandler4) this.target).eventBus.post(new ProfileRequestFailed((EmailValue) this.payload, null, t));
                return;
            // Types 27 and 28 take their eventBus from an OrderStatusListener target.
            case 27:
                ((OrderStatusListener) this.target).eventBus.post(new ProtocolFailure((TextHolder) this.payload, null, t));
                return;
            case 28:
                ((OrderStatusListener) this.target).eventBus.post(new StringPairFailure((StringPairHolder) this.payload, null, t));
                return;
            // Any type outside 0 to 28, negative values included, lands here and expects an
            // ApiClientEventHandler target and a SummaryRequest payload.
            default:
                ((ApiClientEventHandler) this.target).eventBus.post(new HistoryRequestFailed((SummaryRequest) this.payload, null, t));
                return;
        }
    }

    /**
     * Retrofit delivers every HTTP response here, errors included, so each branch decides success
     * itself from result.raw(), the underlying okhttp3 Response. That import is why this parameter
     * names retrofit2.Response in full. Most branches accept only 200; types 2, 3 and 7 also
     * accept 202, type 5 accepts 200 to 202, and type 17 accepts 200 and 201. Any other status,
     * other 2xx codes included, posts the type's failure event with the response and a null
     * Throwable.
     */
    @Override
    public final void onResponse(Call call, retrofit2.Response result) {
        switch (this.type) {
            // The payload is cast before the target is, so a wrong payload fails first. Only an
            // exact 200 counts as success: a 201 or 204 here posts BenefitsFailure carrying the
            // response.
            case 0:
                TokenHolder2 owner = (TokenHolder2) this.payload;
                EventBus localBus = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus.post(new BenefitsFailure(owner, result, null));
                    return;
                }
                // On 200 the body is cast to the model the branch expects. A body of another class
                // throws ClassCastException instead of posting anything.
                Benefits payload = (Benefits) result.body();
                localBus.post(new BenefitsSuccess(owner, payload));
                return;
            // The body is cast only to a raw List, and its element type is not checked. Elements
            // of the wrong model surface only where subscribers read them.
            case 1:
                TicketsRequest caller = (TicketsRequest) this.payload;
                EventBus localBus2 = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus2.post(new TicketsFailure(caller, result, null));
                    return;
                }
                List payload2 = (List) result.body();
                localBus2.post(new TicketsListLoaded(caller, payload2));
                return;
            // Both 200 and 202 count as success, and the third argument of VehicleDebitsLoaded
            // records which one arrived. Status 202 gives true, 200 gives false, and 404 posts
            // VehicleDebitsFailed with the response.
            case 2:
                DebitViewModel vm = (DebitViewModel) this.payload;
                EventBus localBus3 = ((ApiEventHandler3) this.target).bus;
                Response http = result.raw();
                int code = http.code();
                if (code == 200 || code == 202) {
                    VehicleDebits payload3 = (VehicleDebits) result.body();
                    localBus3.post(new VehicleDebitsLoaded(vm, payload3, http.code() == 202));
                    return;
                } else {
                    localBus3.post(new VehicleDebitsFailed(vm, result, null));
                    return;
                }
            // Accepts 200 or 202 like type 2, but TicketListEvent holds only the request and the
            // list, so the two statuses post events with the same contents.
            case 3:
                TicketRequest request = (TicketRequest) this.payload;
                EventBus localBus4 = ((ApiEventHandler3) this.target).bus;
                Response response = result.raw();
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 202) {
                    List payload4 = (List) result.body();
                    response.code();
                    localBus4.post(new TicketListEvent(request, payload4));
                    return;
                } else {
                    localBus4.post(new RenewFailedEvent(request, result, null));
                    return;
                }
            // Success needs exactly 200, after which the body is read as a VehicleTaxesCheckout,
            // the same model that type 5 reads.
            case 4:
                RequestParams params = (RequestParams) this.payload;
                EventBus localBus5 = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus5.post(new SwapFailedEvent(params, result, null));
                    return;
                }
                VehicleTaxesCheckout response2 = (VehicleTaxesCheckout) result.body();
                localBus5.post(new VehicleTaxesCheckoutEvent(params, response2));
                return;
            // The nested switch falls through, so 200, 201 and 202 share one success block.
            // VehicleTaxesEvent takes two flags: the first is true only for 202 and the second
            // only for 201. So 200 gives (false, false), 201 gives (false, true) and 202 gives
            // (true, false); any other status posts TicketFailedEvent.
            case 5:
                DebitEvent checkout = (DebitEvent) this.payload;
                EventBus localBus6 = ((ApiEventHandler3) this.target).bus;
                Response debitResponse = result.raw();
                switch (debitResponse.code()) {
                    case 200:
                    case 201:
                    case 202:
                        VehicleTaxesCheckout payload5 = (VehicleTaxesCheckout) result.body();
                        localBus6.post(new VehicleTaxesEvent(checkout, payload5, debitResponse.code() == 202, debitResponse.code() == 201));
                        return;
                    default:
                        localBus6.post(new TicketFailedEvent(checkout, result, null));
                        return;
                }
            // Reads a TaxDebitOrder body only on 200; type 7 reads the same model but also accepts
            // 202.
            case 6:
                TaxOrderHolder request2 = (TaxOrderHolder) this.payload;
                EventBus localBus7 = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus7.post(new PaymentFailureEvent(request2, result, null));
                    return;
                }
                TaxDebitOrder vehicleOrder = (TaxDebitOrder) result.body();
                localBus7.post(new TaxDebitOrderDetailEvent(request2, vehicleOrder));
                return;
            // As in type 2, the last argument of TaxDebitOrderEvent is true for 202 and false for
            // 200; other statuses post ScheduleFailure.
            case 7:
                LabelNumberPair vehicle = (LabelNumberPair) this.payload;
                EventBus localBus8 = ((ApiEventHandler3) this.target).bus;
                Response http2 = result.raw();
                int code2 = http2.code();
                if (code2 == 200 || code2 == 202) {
                    TaxDebitOrder taxOrder = (TaxDebitOrder) result.body();
                    localBus8.post(new TaxDebitOrderEvent(vehicle, taxOrder, http2.code() == 202));
                    return;
                } else {
                    localBus8.post(new ScheduleFailure(vehicle, result, null));
                    return;
                }
            // Success here does not read the body at all. It posts LoadingEventHs with the payload
            // and the fixed value 9, the same constant that types 9, 15, 16, 21, 24 and 25 pass on
            // success.
            case 8:
                ReferenceAmountPair debitVm = (ReferenceAmountPair) this.payload;
                EventBus localBus9 = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus9.post(new InvalidFailure(debitVm, result, null));
                    return;
                } else {
                    localBus9.post(new LoadingEventHs(debitVm, 9));
                    return;
                }
            // Same shape as type 8: on 200 only the payload and 9 go into ProgressEvent2, so the
            // event carries no response data.
            case 9:
                TollTagRequest localLobby = (TollTagRequest) this.payload;
                EventBus localBus10 = ((ApiEventHandler3) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus10.post(new TollTagRequestFailure(localLobby, result, null));
                    return;
                } else {
                    localBus10.post(new ProgressEvent2(localLobby, 9));
                    return;
                }
            // The TollEventHandler branch. On 200 the body list is posted unchecked in
            // DebitListLoaded; otherwise TollRouteFailed carries the response.
            case 10:
                SessionData data = (SessionData) this.payload;
                EventBus localBus11 = ((TollEventHandler) this.target).bus;
                if (result.raw().code() != 200) {
                    localBus11.post(new TollRouteFailed(data, result, null));
                    return;
                }
                List payload6 = (List) result.body();
                localBus11.post(new DebitListLoaded(data, payload6));
                return;
            // From here through type 26, the target is an ApiEventHandler4 and the field read is
            // eventBus. Renaming that field breaks every one of these branches. On 200, this
            // branch posts the TollTagDashboardItem body in TollTagItemEvent2.
            case 11:
                DisputeHolder payload7 = (DisputeHolder) this.payload;
                EventBus localBus12 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus12.post(new TollTagItemFailure(payload7, result, null));
                    return;
                }
                TollTagDashboardItem item = (TollTagDashboardItem) result.body();
                localBus12.post(new TollTagItemEvent2(payload7, item));
                return;
            // On 200 the body is read as an UploadUrl and posted together with the TextValue
            // payload.
            case 12:
                TextValue text = (TextValue) this.payload;
                EventBus localBus13 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus13.post(new FetchFailedEvent(text, result, null));
                    return;
                }
                UploadUrl form = (UploadUrl) result.body();
                localBus13.post(new TagDisputeUploadEvent(text, form));
                return;
            // On 200 the TagOrderFinish body and the TagCheckoutHolder payload go into
            // TagOrderFinishEvent.
            case 13:
                TagCheckoutHolder disputed = (TagCheckoutHolder) this.payload;
                EventBus localBus14 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus14.post(new IoFailure(disputed, result, null));
                    return;
                }
                TagOrderFinish order = (TagOrderFinish) result.body();
                localBus14.post(new TagOrderFinishEvent(disputed, order));
                return;
            // The OrderRequest payload is passed on as it is. If it was built with the no-argument
            // constructor and never filled in, its orderCode and amount still reach the event as
            // null.
            case 14:
                OrderRequest tagRequest = (OrderRequest) this.payload;
                EventBus localBus15 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus15.post(new OrderRequestFailure(tagRequest, result, null));
                    return;
                } else {
                    Order checkout2 = (Order) result.body();
                    localBus15.post(new CheckoutStatusLoadedEvent(tagRequest, checkout2));
                    return;
                }
            // Success is body-less again, posting ConfirmEvent with the payload and 9.
            case 15:
                KeyedValueEvent res = (KeyedValueEvent) this.payload;
                EventBus localBus16 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus16.post(new TagInvoiceResendFailedEvent(res, result, null));
                    return;
                } else {
                    localBus16.post(new ConfirmEvent(res, 9));
                    return;
                }
            case 16:
                TextValue2 token = (TextValue2) this.payload;
                EventBus localBus17 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus17.post(new TagValidationFailed(token, result, null));
                    return;
                } else {
                    TollTagValidate tag = (TollTagValidate) result.body();
                    localBus17.post(new ResultEvent(token, 9));
                    return;
                }
            // The body is fetched once, ahead of the status switch, and cast to
            // TollTagActivateStatus in each success case. Status 200 posts
            // TollTagStatusResultEventB and 201 posts TollTagStatusResultEvent, so the two
            // outcomes differ only in event class. Any other code, 202 included, posts
            // DisconnectFailure.
            case 17:
                TollTagActivationHolder owner2 = (TollTagActivationHolder) this.payload;
                EventBus localBus18 = ((ApiEventHandler4) this.target).eventBus;
                Response activateResponse = result.raw();
                Object body = result.body();
                switch (activateResponse.code()) {
                    case 200:
                        TollTagActivateStatus activateStatus = (TollTagActivateStatus) body;
                        localBus18.post(new TollTagStatusResultEventB(owner2, activateStatus));
                        return;
                    case 201:
                        TollTagActivateStatus active = (TollTagActivateStatus) body;
                        localBus18.post(new TollTagStatusResultEvent(owner2, active));
                        return;
                    default:
                        localBus18.post(new DisconnectFailure(owner2, result, null));
                        return;
                }
            // On 200 the TollTagDashboard body is posted in TollTagDashboardEvent. Type 22 reads
            // the same model but posts TollTagDashboardEvent2.
            case 18:
                TextHolderB refundVm = (TextHolderB) this.payload;
                EventBus localBus19 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus19.post(new RefundFailedEvent(refundVm, result, null));
                    return;
                } else {
                    TollTagDashboard payload8 = (TollTagDashboard) result.body();
                    localBus19.post(new TollTagDashboardEvent(refundVm, payload8));
                    return;
                }
            // Types 19 and 20 both read a TollTagBillingConfiguration body but post different
            // classes, TollTagBillingEvent and TollTagConfigEvent, each keyed to its own payload
            // class.
            case 19:
                TextHolder2 creds = (TextHolder2) this.payload;
                EventBus localBus20 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus20.post(new LoginFailureEvent(creds, result, null));
                    return;
                }
                TollTagBillingConfiguration payload9 = (TollTagBillingConfiguration) result.body();
                localBus20.post(new TollTagBillingEvent(creds, payload9));
                return;
            case 20:
                BillingConfigurationHolder model = (BillingConfigurationHolder) this.payload;
                EventBus localBus21 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus21.post(new BillingConfigurationUpdateFailed(model, result, null));
                    return;
                }
                TollTagBillingConfiguration billingConfig = (TollTagBillingConfiguration) result.body();
                localBus21.post(new TollTagConfigEvent(model, billingConfig));
                return;
            // Body-less success: DeferredEvent receives only the TagIdAmount payload and 9.
            case 21:
                TagIdAmount localRx2 = (TagIdAmount) this.payload;
                EventBus localBus22 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus22.post(new TrafficFailure(localRx2, result, null));
                    return;
                } else {
                    localBus22.post(new DeferredEvent(localRx2, 9));
                    return;
                }
            // On a non-200 status this posts TollTagStatementEvent carrying the response; on 200
            // it posts TollTagDashboardEvent2 with the body.
            case 22:
                TollTagStatementHolder filter = (TollTagStatementHolder) this.payload;
                EventBus localBus23 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus23.post(new TollTagStatementEvent(filter, result, null));
                    return;
                } else {
                    TollTagDashboard statement = (TollTagDashboard) result.body();
                    localBus23.post(new TollTagDashboardEvent2(filter, statement));
                    return;
                }
            // Reads the same TollTagDashboardItem model as type 11 but posts it in
            // TollTagItemEvent, not TollTagItemEvent2.
            case 23:
                ReferenceLong statemented = (ReferenceLong) this.payload;
                EventBus localBus24 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus24.post(new TollTagStatementItemFailed(statemented, result, null));
                    return;
                }
                TollTagDashboardItem notice = (TollTagDashboardItem) result.body();
                localBus24.post(new TollTagItemEvent(statemented, notice));
                return;
            // Both outcomes use postSticky, matching onFailure. EventBus keeps the latest
            // TollStatementEmailFailedEvent or SettledEvent, replacing any earlier one of the same
            // class, and delivers it to sticky subscribers that register later.
            case 24:
                TollStatementForm form2 = (TollStatementForm) this.payload;
                EventBus localBus25 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus25.postSticky(new TollStatementEmailFailedEvent(form2, result, null));
                    return;
                } else {
                    localBus25.postSticky(new SettledEvent(form2, 9));
                    return;
                }
            // Body-less success: ActivationSuccess carries the CancelTagHolder payload and 9.
            case 25:
                CancelTagHolder vehicleData = (CancelTagHolder) this.payload;
                EventBus localBus26 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus26.post(new TagCancelFailedEvent(vehicleData, result, null));
                    return;
                } else {
                    localBus26.post(new ActivationSuccess(vehicleData, 9));
                    return;
                }
            // On 200 the raw body list goes unchecked into CityListEvent.
            case 26:
                EmailValue payload10 = (EmailValue) this.payload;
                EventBus localBus27 = ((ApiEventHandler4) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus27.post(new ProfileRequestFailed(payload10, result, null));
                    return;
                } else {
                    List profile = (List) result.body();
                    localBus27.post(new CityListEvent(payload10, profile));
                    return;
                }
            // On 200 the TrafficRestrictionToday body is posted in TrafficRestrictionEvent
            // alongside the TextHolder payload.
            case 27:
                TextHolder needle = (TextHolder) this.payload;
                EventBus localBus28 = ((OrderStatusListener) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus28.post(new ProtocolFailure(needle, result, null));
                    return;
                }
                TrafficRestrictionToday restrictions = (TrafficRestrictionToday) result.body();
                localBus28.post(new TrafficRestrictionEvent(needle, restrictions));
                return;
            // On 200 the raw body list is posted in ItemListEvent2 with the StringPairHolder
            // payload.
            case 28:
                StringPairHolder results = (StringPairHolder) this.payload;
                EventBus localBus29 = ((OrderStatusListener) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus29.post(new StringPairFailure(results, result, null));
                    return;
                }
                List localLobby2 = (List) result.body();
                localBus29.post(new ItemListEvent2(results, localLobby2));
                return;
            // Reached for every type above 28 and every negative type. The body list becomes the
            // zones of ZoneListSuccess.
            default:
                SummaryRequest zoneRequest = (SummaryRequest) this.payload;
                EventBus localBus30 = ((ApiClientEventHandler) this.target).eventBus;
                if (result.raw().code() != 200) {
                    localBus30.post(new HistoryRequestFailed(zoneRequest, result, null));
                    return;
                }
                List tag2 = (List) result.body();
                localBus30.post(new ZoneListSuccess(zoneRequest, tag2));
                return;
        }
    }
}
