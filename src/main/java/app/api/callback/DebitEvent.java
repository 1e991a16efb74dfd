package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

import java.util.Map;

/**
 * The vehicle-debits checkout request (IPVA / licensing screens): the product key, the vehicle,
 * the payment method ("GOOGLEPAY" or null), the service-fee segment, extra values and an option.
 * ApiEventHandler3 sends it and answers with VehicleTaxesEvent or TicketFailedEvent; the screens
 * match the answer to the instance they posted.
 */
public final class DebitEvent {

    public final String key;
    public final VehicleDebitRequest request;
    public final String label;
    public final String value;
    public final Map<String, Object> extras;
    public final String option;

    public DebitEvent(String key, VehicleDebitRequest request, String label, String value, Map<String, Object> extras, String option) {
        this.key = key;
        this.request = request;
        this.label = label;
        this.value = value;
        this.extras = extras;
        this.option = option;
    }
}
