package app.api.callback;

import br.com.dormerix.zonaazul.model.User;

/**
 * Both token and user start null and are set independently; provider names the social login
 * a register session comes from.
 */
public final class UserSession {
    public String token;
    public User user;
    public String provider;
}
