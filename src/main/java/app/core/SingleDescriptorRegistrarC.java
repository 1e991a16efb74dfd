/*
 * Singleton ValueEncoder: every encode call throws what ContentColorKt.unsupportedOperation builds
 * from the value. Class initialization registers a single Callback3 entry against
 * VehicleRowContent.class.
 */
package app.core;

import encoding.ValueEncoder;
import shared.ContentColorKt;

public final class SingleDescriptorRegistrarC implements ValueEncoder {
    public static final SingleDescriptorRegistrarC INSTANCE = new SingleDescriptorRegistrarC();

    // Descriptor for field 1 with the default encoding.
    static {
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(1, BaseActivity.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context plays no part, and only the value shapes the exception.
        throw ContentColorKt.unsupportedOperation(value);
    }
}
