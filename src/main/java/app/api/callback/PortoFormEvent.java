/*
 * AttributeBuilder event that carries a FormPorto in a public non-final field the constructor
 * leaves null.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.FormPorto;

public final class PortoFormEvent extends AttributeBuilder {
    public FormPorto portoForm;

    public PortoFormEvent(Object resp, int status) {
        super(resp, status);
    }

}
