package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerAddress;

/**
 * insurerAddress is mutable and null until set after construction; errorMessage is the zip
 * lookup's message, null when the address was found.
 */
public final class InsurerAddressEvent extends AttributeBuilder {
    public InsurerAddress insurerAddress;
    public String errorMessage;

    public InsurerAddressEvent(Object source, int event) {
        super(source, event);
    }
}
