/*
 * Has no constructor, so user stays null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.User;

public final class UserHolder {

    public User user;
}
