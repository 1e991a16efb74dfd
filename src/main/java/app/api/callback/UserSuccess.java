/*
 * Success event that pairs a UserHolder request with its User result; the request and 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.User;

import app.builder.AttributeBuilder;

public final class UserSuccess extends AttributeBuilder {

    public final User user;

    public UserSuccess(UserHolder payload, User user) {
        super(payload, 9);

        this.user = user;
    }
}
