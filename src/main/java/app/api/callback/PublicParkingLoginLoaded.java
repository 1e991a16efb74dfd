/*
 * Carries a PublicParkingLogin result tagged with the TokenValue it came from; the constructor
 * always passes 9 to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PublicParkingLogin;

public final class PublicParkingLoginLoaded extends AttributeBuilder {
    public final PublicParkingLogin publicParkingLogin;

    public PublicParkingLoginLoaded(TokenValue tokenValue, PublicParkingLogin loginResult) {
        super(tokenValue, 9);
        this.publicParkingLogin = loginResult;
    }
}
