/*
 * Pairs a User with a source of any type; the constructor always passes that source and 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

public final class UserEvent2 extends AttributeBuilder {

    public final User user;

    public UserEvent2(Object object, User user) {
        super(object, 9);
        this.user = user;
    }
}
