/*
 * Event whose checkout is mutable and stays null until assigned after construction; the caller
 * chooses source and event number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout;

public final class DirectDebitEvent extends AttributeBuilder {
    public DirectDebitCheckout checkout;

    public DirectDebitEvent(Object source, int event) {
        super(source, event);
    }
}
