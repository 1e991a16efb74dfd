/*
 * Wraps one MigrateConfirmRequest in a final field; the request object is shared, not copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.MigrateConfirmRequest;

public final class MigrateConfirmHolder {

    public final MigrateConfirmRequest request;

    public MigrateConfirmHolder(MigrateConfirmRequest request) {
        this.request = request;
    }
}
