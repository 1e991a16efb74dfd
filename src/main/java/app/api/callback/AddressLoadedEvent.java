package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.Address;

/**
 * Success event that ParkingApiCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class AddressLoadedEvent extends AttributeBuilder {
    public final Address address;

    public AddressLoadedEvent(Object request, Address address) {
        super(request, 9);
        this.address = address;
    }
}
