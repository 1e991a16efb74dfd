/*
 * Mutable holder whose configuration body stays null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.BillingConfigurationBody;

public final class BillingConfigurationHolder {
    public BillingConfigurationBody configuration;
}
