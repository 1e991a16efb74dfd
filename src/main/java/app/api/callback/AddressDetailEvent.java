/*
 * AttributeBuilder event whose mutable address field stays null until a caller assigns a
 * UserAddress.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UserAddress;

public final class AddressDetailEvent extends AttributeBuilder {
    public UserAddress address;

    public AddressDetailEvent(Object resp, int status) {
        super(resp, status);
    }

}
