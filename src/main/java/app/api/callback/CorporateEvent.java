/*
 * Holds a Corporate for a TollTagBinding request, passing kind 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Corporate;

public final class CorporateEvent extends AttributeBuilder {

    public final Corporate corporate;

    public CorporateEvent(TollTagBinding requestInfo, Corporate corporate) {
        super(requestInfo, 9);
        this.corporate = corporate;
    }
}
