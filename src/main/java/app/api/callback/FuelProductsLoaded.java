/*
 * Carries loaded FuelProducts tagged with a CodeHolder3; the constructor always passes 9 to
 * AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.FuelProducts;

public final class FuelProductsLoaded extends AttributeBuilder {
    public final FuelProducts products;

    public FuelProductsLoaded(CodeHolder3 codeHolder, FuelProducts fuelProducts) {
        super(codeHolder, 9);
        this.products = fuelProducts;
    }
}
