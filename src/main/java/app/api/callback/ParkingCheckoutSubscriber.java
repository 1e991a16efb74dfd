package app.api.callback;

import api.ApiClient;
import api.ParkingCheckoutService;
import br.com.dormerix.zonaazul.model.ParkingCheckout;
import br.com.dormerix.zonaazul.model.ParkingCheckoutError;
import br.com.dormerix.zonaazul.model.ParkingOrder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Converter;
import uz.AdapterFactory;

public final class ParkingCheckoutSubscriber {
    public final ParkingCheckoutService gateway;
    public final EventBus eventBus;
    public final CustomTabsLauncher checkoutRepo;
    public final CustomTabsLauncher orderRepo;
    public final Converter checkoutErrorRepo;

    public ParkingCheckoutSubscriber(ParkingCheckoutService gateway, EventBus eventBus, AdapterFactory injector) {
        this.gateway = gateway;
        this.eventBus = eventBus;
        // k(this) runs before the three final fields below are assigned.
        eventBus.register(this);

        // These casts throw ClassCastException during construction if the factory returns another
        // type.
        this.checkoutRepo = (CustomTabsLauncher) injector.b(ParkingCheckout.class, null, null);
        this.orderRepo = (CustomTabsLauncher) injector.b(ParkingOrder.class, null, null);

        // The error converter comes from ApiClient.createRetrofit(), not from the injected
        // factory.
        this.checkoutErrorRepo = ApiClient.createRetrofit().responseBodyConverter(ParkingCheckoutError.class, null, null);
    }

    /**
     * Each handler enqueues one ApiCallback6 with its own number, 19 to 27, plus the source event;
     * keep numbers unique when adding handlers.
     */
    @Subscribe
    public void onEvent(InvoiceIdHolder event) {
        gateway.a(event.invoiceId).enqueue(new ApiCallback6(20, this, event));
    }

    @Subscribe
    public void onEvent(CheckoutHolder event) {
        gateway.i(event.checkoutRequest).enqueue(new ApiCallback6(21, this, event));
    }

    @Subscribe
    public void onEvent(ParkingCheckoutHolder event) {
        gateway.d(event.request).enqueue(new ApiCallback6(22, this, event));
    }

    @Subscribe
    public void onEvent(ParkingOrderRequestHolder event) {
        gateway.f(event.parkingOrderRequest).enqueue(new ApiCallback6(23, this, event));
    }

    @Subscribe
    public void onEvent(LongIdWrapper event) {
        gateway.c(event.id).enqueue(new ApiCallback6(24, this, event));
    }

    @Subscribe
    public void onEvent(SealedAction event) {
        throw null;
    }

    @Subscribe
    public void onEvent(BusinessCardRequest2 event) {
        gateway.g(event.body).enqueue(new ApiCallback6(25, this, event));
    }

    @Subscribe
    public void onEvent(PhoneValue event) {
        gateway.b(event.phone).enqueue(new ApiCallback6(26, this, event));
    }

    @Subscribe
    public void onEvent(TextEventC event) {
        gateway.e(event.text).enqueue(new ApiCallback6(27, this, event));
    }

    @Subscribe
    public void onEvent(BusinessCard2 event) {
        // This handler takes 19, the lowest number, though it is declared last.
        gateway.h(event.body).enqueue(new ApiCallback6(19, this, event));
    }
}
