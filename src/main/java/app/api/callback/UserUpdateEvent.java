/*
 * Carries an updated User with its UserSession, which AttributeBuilder receives along with status
 * 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

public final class UserUpdateEvent extends AttributeBuilder {
    public final User updatedUser;
    public UserUpdateEvent(UserSession r, User u) {
        super(r, 9);
        this.updatedUser = u;
    }
}
