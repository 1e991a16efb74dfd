/*
 * Carries an Address result back to its CepQuery source; the constructor passes the query and the
 * fixed value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.Address;

public final class AddressEvent2 extends AttributeBuilder {
    public final Address address;

    public AddressEvent2(CepQuery source, Address address) {
        super(source, 9);
        this.address = address;
    }
}
