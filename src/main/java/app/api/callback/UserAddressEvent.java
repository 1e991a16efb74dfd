/*
 * Forwards the object and int to AttributeBuilder; the mutable address stays null until a caller
 * assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UserAddress;

public final class UserAddressEvent extends AttributeBuilder {

    public UserAddress address;

    public UserAddressEvent(Object object, int value) {
        super(object, value);
    }
}
