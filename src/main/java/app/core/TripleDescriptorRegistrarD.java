/*
 * Singleton ValueEncoder whose encode never succeeds and throws the exception from
 * ContentColorKt.unsupportedOperation for the value. Its static block runs at class initialization
 * and registers numbered Callback3 entries against VehicleRowContent.class.
 */
package app.core;

import encoding.ValueEncoder;
import shared.ContentColorKt;

public final class TripleDescriptorRegistrarD implements ValueEncoder {
    /**
     * Because the class keeps no state, this single instance is shared by all callers.
     */
    public static final TripleDescriptorRegistrarD INSTANCE = new TripleDescriptorRegistrarD();

    // Descriptors for fields 1 to 3 with the default encoding.
    static {
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(1, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(2, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(3, BaseActivity.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context is ignored, and the value alone feeds the exception.
        throw ContentColorKt.unsupportedOperation(value);
    }
}
