/*
 * Passes obj and kind to AttributeBuilder; magazine is public, mutable and null until a caller
 * assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Magazine;

public final class MagazineResultEvent extends AttributeBuilder {
    public Magazine magazine;
    public MagazineResultEvent(Object obj, int kind) {
        super(obj, kind);
    }
}
