/*
 * Mutable holder for one UserAddress, which stays null until assigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.UserAddress;

public final class AddressHolder {
   public UserAddress address;
}
