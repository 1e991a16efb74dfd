/*
 * Turns request events posted on the EventBus into asynchronous OrderApi calls. The constructor
 * registers the instance with the bus, so a @Subscribe method runs when an event of its parameter
 * type is posted. Most of these methods copy fields from the event into the matching OrderApi call
 * and enqueue it. The response comes back through an ApiCallback6 that receives a distinct integer
 * tag, this handler and the original event; only ItemId uses ParkingApiCallback instead. The
 * checkout handler clears the order-updated flag in SessionManager2 before it sends anything.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.App;

import api.OrderApi;
import app.session2.SessionManager2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for bus events and enqueues the matching API calls.
 */
public final class EventRequestHandler2 {

    public final EventBus eventBus;
    public final OrderApi api;
    public final App app;

    /**
     * Registration happens inside the constructor, so the handler receives events as soon as it is
     * built; a second instance registered on the same bus would enqueue every request twice.
     */
    public EventRequestHandler2(App app, OrderApi api, EventBus eventBus) {
        this.app = app;
        this.api = api;
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    @Subscribe
    public void onEvent(OrderCheckoutRequest ev) {
        // The flag is cleared synchronously, before the call is enqueued, so it is already false
        // by the time the asynchronous response reaches ApiCallback6.
        SessionManager2.setOrderUpdated(false);
        // Several arguments are literal null; cardProcessor is upper-cased only when non-null,
        // otherwise null is forwarded.
        api.checkoutOrder(
                ev.methodId, ev.orderId, ev.tfa, ev.redeemCode, null,
                ev.token, ev.tokenType, ev.cardProcessor != null ? ev.cardProcessor.toUpperCase() : null,
                ev.cardType, ev.authorizationAmount, ev.deviceData, ev.sdkTransactionID, ev.sdkAppID,
                ev.sdkReferenceNumber, ev.sdkEphemeralPublicKey, ev.sdkMessageVersion, null, null, null
        ).enqueue(new ApiCallback6(6, this, ev));
    }

    /** Cancels a Pix order (OrderApi), by its id. */
    @Subscribe
    public void onEvent(events.OrderCancelRequest ev) {
        api.cancelOrder(ev.orderId).enqueue(new ApiCallback6(30, this, ev));
    }

    /** Sends an order's bank slip / invoice again (PendingBankSlipActivity), by its reference. */
    @Subscribe
    public void onEvent(events.OrderSendBankSlipRequest ev) {
        api.resendInvoice(ev.reference).enqueue(new ApiCallback6(32, this, ev));
    }

    @Subscribe
    public void onEvent(OrderStatusEvent ev) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(BaseEvent2 ev) {
        SessionManager2.setOrderUpdated(false);
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(StringPairEventB ev) {
        // The first sendPair argument is always null; only the event's two values vary between
        // calls.
        api.sendPair(null, ev.first, ev.second)
                .enqueue(new ApiCallback6(7, this, ev));
    }

    @Subscribe
    public void onEvent(PaymentTypesRequest ev) {
        // Six event fields are forwarded in this exact order, so the order must match the
        // getPaymentTypes parameters.
        api.getPaymentTypes(ev.id, ev.text, ev.firstValue, ev.count, ev.amount, ev.secondValue)
                .enqueue(new ApiCallback6(8, this, ev));
    }

    @Subscribe
    public void onEvent(TripleHolder ev) {
        // The third argument is the fixed string "ORDER"; the last three are always null.
        api.sendOrderEntry(
                ev.first, ev.id, "ORDER", ev.extra, null, null, null
        ).enqueue(new ApiCallback6(9, this, ev));
    }

    @Subscribe
    public void onEvent(RouteIdNoteRequest ev) {
        api.sendRouteNote(ev.id, ev.note)
                .enqueue(new ApiCallback6(10, this, ev));
    }

    @Subscribe
    public void onEvent(IdentifierHolder ev) {
        api.getByIdentifier(ev.identifier)
                .enqueue(new ApiCallback6(11, this, ev));
    }

    @Subscribe
    public void onEvent(TicketIdHolder ev) {
        // Calls the same cancelOrder endpoint as the OrderCancelRequest handler, but passes the
        // ticket id and uses tag 12 instead of 30.
        api.cancelOrder(ev.ticketId)
                .enqueue(new ApiCallback6(12, this, ev));
    }

    @Subscribe
    public void onEvent(ItemId ev) {
        // This is the only handler here whose response goes to ParkingApiCallback rather than
        // ApiCallback6.
        api.getItem(ev.itemId)
                .enqueue(new ParkingApiCallback(this, ev));
    }

    @Subscribe
    public void onEvent(TicketId ev) {
        api.loadTicket(ev.id)
                .enqueue(new ApiCallback6(0, this, ev));
    }

    @Subscribe
    public void onEvent(LongIdEvent ev) {
        api.order(ev.id)
                .enqueue(new ApiCallback6(1, this, ev));
    }

    @Subscribe
    public void onEvent(IdHolder2 ev) {
        // The second findById argument is always null.
        api.findById(ev.id, null)
                .enqueue(new ApiCallback6(2, this, ev));
    }

    @Subscribe
    public void onEvent(NameHolder ev) {
        api.getByName(ev.name)
                .enqueue(new ApiCallback6(3, this, ev));
    }

    @Subscribe
    public void onEvent(BaseScreenState ev) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(Sentinel ev) {
        // getAll takes no arguments; the Sentinel event only triggers the request and is passed
        // along to the callback.
        api.getAll()
                .enqueue(new ApiCallback6(4, this, ev));
    }

    @Subscribe
    public void onEvent(OrderContext ev) {
        // The fourth argument is always null, and secondText comes after it.
        api.sendOrderContext(ev.id, ev.firstText, ev.value, null, ev.secondText)
                .enqueue(new ApiCallback6(5, this, ev));
    }
}
