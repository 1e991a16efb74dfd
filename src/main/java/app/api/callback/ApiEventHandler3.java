/*
 * Turns posted request events into ApiService calls. Once the handler is registered with a
 * greenrobot EventBus, each @Subscribe method reads its event's fields, calls one ApiService
 * method and enqueues the returned call with a callback. Each callback gets a kind number, this
 * handler and the original event, so the answer can be matched to its request. ApiCallback5
 * receives kinds 0 to 9 and ApiCallback4 kinds 21 to 29. No method reads the answer itself, and
 * the only shared state is the two public fields.
 */
package app.api.callback;

import api.ApiService;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;

import java.util.Collections;
import java.util.HashMap;

public final class ApiEventHandler3 {
    /**
     * Must be assigned before any event is delivered; every subscriber dereferences it and would
     * throw NullPointerException while it is null.
     */
    public ApiService api;
    /**
     * Not read by the methods here, but callbacks can reach it through the handler passed to them.
     */
    public org.greenrobot.eventbus.EventBus bus;

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TicketsRequest event) {
        // Calls getRegistrationPlate on event.request, so a null request throws before any call is
        // made; the plate is sent as a separate argument beside the full request.
        api.fetchTickets(event.request, event.request.getRegistrationPlate()).enqueue(new ApiCallback5(1, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(DebitViewModel event) {
        // Builds the body from the event's vehicle fields, with a fixed string in the fifth slot
        // and nulls in the last two.
        api.fetchProviderTickets(new TicketsRequestBody(event.registrationPlate, event.renavam, event.document, event.state, "PAGUEVELOZ", null, null))
                .enqueue(new ApiCallback5(2, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TicketRequest event) {
        // Uses the same body layout as the DebitViewModel handler, but the fifth and sixth slots
        // are null and the event's reference fills the seventh.
        api.fetchTicketList(new TicketsRequestBody(event.registrationPlate, event.renavam, event.document, event.state, null, null, event.reference))
                .enqueue(new ApiCallback5(3, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(RequestParams event) {
        // Passes the fields in entries, plate, label order, which differs from the RequestParams
        // constructor's argument order.
        api.sendEntries(event.entries, event.plateNumber, event.label).enqueue(new ApiCallback5(4, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(DebitEvent event) {
        // A null extras map is replaced by the immutable Collections.EMPTY_MAP, so the service
        // always gets a map; the third argument is always null.
        api.payVehicleDebits(event.key, event.request, null, event.label, event.value, event.extras != null ? event.extras : Collections.EMPTY_MAP, event.option)
                .enqueue(new ApiCallback5(5, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TaxOrderHolder event) {
        api.fetchTaxOrder(event.taxId, event.taxOrder).enqueue(new ApiCallback5(6, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LabelNumberPair event) {
        // Only label and number are sent; the last two arguments are always null.
        api.fetchByLabel(event.label, event.number, null, null).enqueue(new ApiCallback5(7, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ReferenceAmountPair event) {
        api.fetchByReference(event.reference, event.amount).enqueue(new ApiCallback5(8, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TollTagRequest event) {
        api.requestTollTag(event.tagNumber, event.code).enqueue(new ApiCallback5(9, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(IdNameEvent event) {
        // Builds a one-entry map that puts event.name under the key "email"; the first argument to
        // sendByEmail is a fixed string.
        HashMap<String, String> mapA = new HashMap<>();
        mapA.put("email", event.name);
        api.sendByEmail("ipva", event.id, mapA).enqueue(new ApiCallback4(21, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehicleDebitHolder3 event) {
        // As with TicketsRequest, a null debitRequest throws here before the call is made.
        api.fetchVehicleDebits(event.debitRequest, event.debitRequest.getRegistrationPlate()).enqueue(new ApiCallback4(22, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehicleDebitHolder22 event) {
        api.downloadVehicleDebit(event.debitRequest).enqueue(new ApiCallback4(23, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehicleDebitRequest2 event) {
        api.checkVehicleDebit(event.request).enqueue(new ApiCallback4(24, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ProductEvent event) {
        api.fetchProduct(event.product).enqueue(new ApiCallback4(25, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Marker event) {
        api.fetchMarkers().enqueue(new ApiCallback4(26, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CcbPreviewRequest event) {
        api.fetchCcbPreview(event.request).enqueue(new ApiCallback4(27, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TicketsRequestHolder event) {
        api.submitTicketsRequest(event.body).enqueue(new ApiCallback4(28, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EmptyEventB2 event) {
        api.fetchDefaults().enqueue(new ApiCallback4(29, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TokenHolder2 event) {
        // Uses kind 0 of ApiCallback5, below the 1 to 9 range the other ApiCallback5 handlers use.
        api.sendToken(event.token).enqueue(new ApiCallback5(0, this, event));
    }

    // ValidateDocumentActivity's document sending; ApiCallback6 kinds 35 to 39 answer.

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.TicketsRequest event) {
        // The fully qualified events.* types keep these handlers apart from same-named types in
        // this package, such as TicketsRequest.
        api.fetchDocumentValidation(event.body).enqueue(new ApiCallback6(35, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.UploadRequest event) {
        api.fetchDocumentUpload(event.documentType, event.body).enqueue(new ApiCallback6(36, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.AddDocumentRequest event) {
        // A null image is sent as null; otherwise its getImage() value is sent.
        api.addDocument(event.documentType, event.image != null ? event.image.getImage() : null, event.body)
                .enqueue(new ApiCallback6(37, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.DocumentStatusRequest event) {
        // Reads documentType and body from event.data, so data must be non-null.
        api.fetchDocumentStatus(event.data.documentType, event.data.body).enqueue(new ApiCallback6(38, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.CancelRequest event) {
        api.cancelDocuments(event.body).enqueue(new ApiCallback6(39, this, event));
    }
}
