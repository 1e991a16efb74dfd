/*
 * Wraps a CityChangeRequest in one final field fixed at construction time.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.CityChangeRequest;

public final class CityChangeHolder {
    public final CityChangeRequest cityChangeRequest;
    public CityChangeHolder(CityChangeRequest c) { this.cityChangeRequest = c; }
}
