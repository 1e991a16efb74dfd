/*
 * Carries CredentialsLoaded with its EmptyHolder request. Because that holder has no fields, only
 * the request's type, and no content, goes to super with code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded;

public final class CredentialsLoadedEvent extends AttributeBuilder {
    public final CredentialsLoaded credentials;

    public CredentialsLoadedEvent(EmptyHolder request, CredentialsLoaded credentials) {
        super(request, 9);
        this.credentials = credentials;
    }
}
