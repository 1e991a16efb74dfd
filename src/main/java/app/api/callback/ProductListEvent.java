/*
 * Carries a ProductList back to its StringPairEventB source, passing that source and the fixed
 * value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ProductList;

public final class ProductListEvent extends AttributeBuilder {
    public final ProductList products;

    public ProductListEvent(StringPairEventB source, ProductList products) {
        super(source, 9);
        this.products = products;
    }
}
