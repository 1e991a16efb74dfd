/*
 * Mutable holder whose address stays null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.UserAddress;

public final class UserAddressHolder {
    public UserAddress address;
}
