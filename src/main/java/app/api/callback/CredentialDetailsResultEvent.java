/*
 * Keeps CredentialDetails beside the TimestampHolder request, which goes with the fixed value 9 to
 * AttributeBuilder's two-argument constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails;

public final class CredentialDetailsResultEvent extends AttributeBuilder {
    public final CredentialDetails credentials;
    public CredentialDetailsResultEvent(TimestampHolder obj, CredentialDetails credentials) {
        super(obj, 9);
        this.credentials = credentials;
    }
}
