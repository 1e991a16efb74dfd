/*
 * Keeps a User beside its BooleanEvent request, which goes to AttributeBuilder with the fixed
 * value 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

public final class UserResultEvent extends AttributeBuilder {
    public final User user;
    public UserResultEvent(BooleanEvent obj, User user) {
        super(obj, 9);
        this.user = user;
    }
}
