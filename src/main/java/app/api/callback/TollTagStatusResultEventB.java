/*
 * Keeps a TollTagActivateStatus beside its TollTagActivationHolder request; the request and the
 * fixed value 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagActivateStatus;

public final class TollTagStatusResultEventB extends AttributeBuilder {
    public final TollTagActivateStatus status;
    public TollTagStatusResultEventB(TollTagActivationHolder obj, TollTagActivateStatus status) {
        super(obj, 9);
        this.status = status;
    }
}
