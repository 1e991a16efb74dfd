/*
 * Pairs the CCBTerms answer with its Marker event. Super is handed the event and code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CCBTerms;

public final class CcbTermsEvent extends AttributeBuilder {
    public final CCBTerms terms;

    public CcbTermsEvent(Marker event, CCBTerms terms) {
        super(event, 9);
        this.terms = terms;
    }
}
