/*
 * Carries a TrustedDeviceSheet tagged with a LabelText; the constructor always passes 9 to
 * AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;

public final class TrustedDevicesLoaded extends AttributeBuilder {
    public final TrustedDeviceSheet sheet;

    public TrustedDevicesLoaded(LabelText labelText, TrustedDeviceSheet sheet) {
        super(labelText, 9);
        this.sheet = sheet;
    }
}
