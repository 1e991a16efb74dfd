/*
 * Singleton ValueEncoder whose encode always throws the exception built by
 * ContentColorKt.unsupportedOperation from the value. At class load the static block registers
 * numbered Callback3 entries paired with VehicleRowContent.class, once per class.
 */
package app.core;

import encoding.ValueEncoder;
import shared.ContentColorKt;

public final class PairDescriptorRegistrarD implements ValueEncoder {
    public static final PairDescriptorRegistrarD INSTANCE = new PairDescriptorRegistrarD();

    // Descriptors for fields 1 and 2 with the default encoding.
    static {
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(1, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(2, BaseActivity.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context parameter plays no part, and only the value is passed on.
        throw ContentColorKt.unsupportedOperation(value);
    }
}
