package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MicroInsurance;

/**
 * Success event that ParkingApiCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class MicroInsuranceLoadedEvent extends AttributeBuilder {
    public final MicroInsurance microInsurance;

    public MicroInsuranceLoadedEvent(Object request, MicroInsurance microInsurance) {
        super(request, 9);
        this.microInsurance = microInsurance;
    }
}
