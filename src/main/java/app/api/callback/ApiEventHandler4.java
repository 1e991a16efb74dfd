/*
 * Turns request events posted on an EventBus into asynchronous TollTagApi calls. Registering in
 * the constructor is what makes every @Subscribe method live, so an instance receives events as
 * soon as it is built. Each handler reads fields from its event, calls one api method and enqueues
 * the returned call with an ApiCallback5 built from the handler's own integer, this handler and
 * the original event, so the reply can be matched to its request. The statement handler also sends
 * the device's current time zone offset.
 */
package app.api.callback;

import api.TollTagApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ApiEventHandler4 {
    public final TollTagApi api;
    public final EventBus eventBus;

    /**
     * Both fields are assigned before register runs, so a handler invoked right after registration
     * already sees the api and the bus.
     */
    public ApiEventHandler4(TollTagApi tollTagApi, EventBus eventBus) {
        this.api = tollTagApi;
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    /**
     * EventBus picks the handler by the posted event's class and, by default, runs it on the
     * posting thread; enqueue returns at once, so the thread is not blocked and the reply is
     * handled by ApiCallback5.
     */
    @Subscribe
    public void onEvent(TextHolderB v) {
        api.getDashboard(v.text).enqueue(new ApiCallback5(18, this, v));
    }

    @Subscribe
    public void onEvent(TextHolder2 v) {
        api.getBillingConfiguration(v.text).enqueue(new ApiCallback5(19, this, v));
    }

    @Subscribe
    public void onEvent(BillingConfigurationHolder v) {
        api.updateBillingConfiguration(v.configuration).enqueue(new ApiCallback5(20, this, v));
    }

    @Subscribe
    public void onEvent(TagIdAmount v) {
        api.cancelCheckout(v.tagId, v.amount).enqueue(new ApiCallback5(21, this, v));
    }

    @Subscribe
    public void onEvent(TollTagStatementHolder v) {
        // device time zone written as a GMT offset
        String tz = new SimpleDateFormat("ZZZZ", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
        // The offset comes from the current instant on each event, so a daylight-saving change
        // shows up in the next request.
        api.getStatement(v.statement, tz).enqueue(new ApiCallback5(22, this, v));
    }

    @Subscribe
    public void onEvent(ReferenceLong v) {
        api.getStatementById(v.value).enqueue(new ApiCallback5(23, this, v));
    }

    @Subscribe
    public void onEvent(TollStatementForm v) {
        api.sendStatementEmail(v.statementBody).enqueue(new ApiCallback5(24, this, v));
    }

    @Subscribe
    public void onEvent(CancelTagHolder v) {
        api.cancelTag(v.request).enqueue(new ApiCallback5(25, this, v));
    }

    @Subscribe
    public void onEvent(EmailValue v) {
        api.getDisputeReasons(v.email).enqueue(new ApiCallback5(26, this, v));
    }

    @Subscribe
    public void onEvent(DisputeHolder v) {
        api.addTransactionDispute(v.disputeBody).enqueue(new ApiCallback5(11, this, v));
    }

    @Subscribe
    public void onEvent(TextValue v) {
        api.createDisputeUploadUrl(v.text).enqueue(new ApiCallback5(12, this, v));
    }

    @Subscribe
    public void onEvent(TagCheckoutHolder v) {
        api.submitCheckoutCall(v.tagCheckoutBody).enqueue(new ApiCallback5(13, this, v));
    }

    @Subscribe
    public void onEvent(OrderRequest v) {
        api.getCheckoutOrder(v.orderCode, v.amount).enqueue(new ApiCallback5(14, this, v));
    }

    @Subscribe
    public void onEvent(KeyedValueEvent v) {
        api.resendInvoice(v.key, v.value).enqueue(new ApiCallback5(15, this, v));
    }

    @Subscribe
    public void onEvent(TextValue2 v) {
        api.validateTag(v.value).enqueue(new ApiCallback5(16, this, v));
    }

    @Subscribe
    public void onEvent(TollTagActivationHolder v) {
        api.activateTag(v.tagId, v.body).enqueue(new ApiCallback5(17, this, v));
    }
}
