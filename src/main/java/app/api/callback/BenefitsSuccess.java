/*
 * Success event for ApiCallback5 type 0, holding the Benefits body; the TokenHolder2 request and 9
 * go to AttributeBuilder.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.Benefits;

import app.builder.AttributeBuilder;

public final class BenefitsSuccess extends AttributeBuilder {

    public final Benefits benefits;

    public BenefitsSuccess(TokenHolder2 payload, Benefits benefits) {
        super(payload, 9);

        this.benefits = benefits;
    }
}
