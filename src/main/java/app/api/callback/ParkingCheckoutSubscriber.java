/*
 * Turns parking order, checkout, cancellation, garage, business-card, dashboard and
 * electric-recharging request events posted on the injected EventBus into asynchronous
 * ParkingCheckoutService calls. The constructor registers the instance on that bus and builds
 * three response-body converters: ParkingCheckout and ParkingOrder from the injected
 * Converter.Factory, ParkingCheckoutError from ApiClient. Each handler reads one field from its
 * event, makes the matching gateway call and enqueues an ApiCallback6 holding a number, this
 * subscriber and the event, so the handler returns at once and the callback can later reach the
 * converters through the subscriber.
 */
package app.api.callback;

import api.ApiClient;
import api.ParkingCheckoutService;
import br.com.dormerix.zonaazul.model.ParkingCheckout;
import br.com.dormerix.zonaazul.model.ParkingCheckoutError;
import br.com.dormerix.zonaazul.model.ParkingOrder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class ParkingCheckoutSubscriber {
    public final ParkingCheckoutService gateway;
    public final EventBus eventBus;
    /**
     * The converters are public and final, so any holder of this subscriber, such as the enqueued
     * callbacks, can reach them.
     */
    public final Converter<ResponseBody, ?> checkoutRepo;
    public final Converter<ResponseBody, ?> orderRepo;
    public final Converter<ResponseBody, ?> checkoutErrorRepo;

    public ParkingCheckoutSubscriber(ParkingCheckoutService gateway, EventBus eventBus, Converter.Factory injector) {
        this.gateway = gateway;
        this.eventBus = eventBus;
        eventBus.register(this);

        // The injected factory is ApiClient's Gson converter factory (App passes serviceLocator.retrofit).
        this.checkoutRepo = injector.responseBodyConverter(ParkingCheckout.class, new java.lang.annotation.Annotation[0], null);
        this.orderRepo = injector.responseBodyConverter(ParkingOrder.class, new java.lang.annotation.Annotation[0], null);

        // The error converter comes from a separately created ApiClient object, not from the
        // injected factory.
        this.checkoutErrorRepo = ApiClient.createRetrofit().responseBodyConverter(ParkingCheckoutError.class, new java.lang.annotation.Annotation[0], null);
    }

    @Subscribe
    public void onEvent(InvoiceIdHolder event) {
        // The numbers handed to ApiCallback6 run from 19 to 27, each used by exactly one handler
        // here.
        gateway.order(event.invoiceId).enqueue(new ApiCallback6(20, this, event));
    }

    @Subscribe
    public void onEvent(CheckoutHolder event) {
        gateway.preCheckout(event.checkoutRequest).enqueue(new ApiCallback6(21, this, event));
    }

    @Subscribe
    public void onEvent(ParkingCheckoutHolder event) {
        gateway.checkout(event.request).enqueue(new ApiCallback6(22, this, event));
    }

    @Subscribe
    public void onEvent(ParkingOrderRequestHolder event) {
        // Same gateway method name as the invoice handler above, but called with a
        // ParkingOrderRequest instead of an invoice id.
        gateway.order(event.parkingOrderRequest).enqueue(new ApiCallback6(23, this, event));
    }

    @Subscribe
    public void onEvent(LongIdWrapper event) {
        gateway.cancelOrder(event.id).enqueue(new ApiCallback6(24, this, event));
    }

    @Subscribe
    public void onEvent(SealedAction event) {
        throw null;
    }

    @Subscribe
    public void onEvent(BusinessCardRequest2 event) {
        gateway.garages(event.body).enqueue(new ApiCallback6(25, this, event));
    }

    @Subscribe
    public void onEvent(PhoneValue event) {
        gateway.businessCard(event.phone).enqueue(new ApiCallback6(26, this, event));
    }

    @Subscribe
    public void onEvent(TextEventC event) {
        gateway.dashboard(event.text).enqueue(new ApiCallback6(27, this, event));
    }

    @Subscribe
    public void onEvent(BusinessCard2 event) {
        gateway.electricRecharging(event.body).enqueue(new ApiCallback6(19, this, event));
    }
}
