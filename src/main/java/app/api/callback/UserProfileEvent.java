/*
 * Holds a User with its SocialLoginForm request, which is passed to AttributeBuilder with status
 * 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

public final class UserProfileEvent extends AttributeBuilder {
    public final User user;
    public UserProfileEvent(SocialLoginForm r, User u) {
        super(r, 9);
        this.user = u;
    }
}
