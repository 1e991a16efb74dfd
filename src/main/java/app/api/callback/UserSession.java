package app.api.callback;

import br.com.dormerix.zonaazul.model.User;

/**
 * Both token and user start null and are set independently.
 */
public final class UserSession {
    public String token;
    public User user;
}
