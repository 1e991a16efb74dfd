package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets insuranceHybrid to what the server sent before posting it.
 */
public final class InsuranceHybridLoaded extends AttributeBuilder {
    public InsuranceHybrid insuranceHybrid;

    public InsuranceHybridLoaded(Object request, int code) {
        super(request, code);
    }
}
