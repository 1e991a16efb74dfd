/*
 * Carries VehicleBrandModelYears alongside the VehicleBrandBodyHolder request, which
 * AttributeBuilder receives with the fixed status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears;

public final class BrandModelYearsEvent extends AttributeBuilder {
    public final VehicleBrandModelYears brandModelYears;
    public BrandModelYearsEvent(VehicleBrandBodyHolder r, VehicleBrandModelYears b) {
        super(r, 9);
        this.brandModelYears = b;
    }
}
