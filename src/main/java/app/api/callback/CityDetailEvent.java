/*
 * Keeps a City beside its StringPairRequest request, which goes to AttributeBuilder with the fixed
 * value 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.City;

public final class CityDetailEvent extends AttributeBuilder {
    public final City city;
    public CityDetailEvent(StringPairRequest obj, City city) {
        super(obj, 9);
        this.city = city;
    }
}
