/*
 * Singleton ValueEncoder whose encode always fails by throwing the exception that
 * ContentColorKt.unsupportedOperation returns for the value. The static block runs once at class
 * initialization and registers one numbered Callback3 per field against VehicleRowContent.class,
 * so these registrations happen on first use of the class.
 */
package app.core;

import encoding.ValueEncoder;
import shared.ContentColorKt;

public final class QuintDescriptorRegistrar implements ValueEncoder {
    /**
     * With no instance fields, this single shared instance is all callers need.
     */
    public static final QuintDescriptorRegistrar INSTANCE = new QuintDescriptorRegistrar();

    // Descriptors for fields 1 to 5 with the default encoding.
    static {
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(1, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(2, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(3, BaseActivity.DEFAULT)));
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(4, BaseActivity.DEFAULT)));
        // The last entry carries number 5, matching the five registrations above it.
        com.google.android.gms.internal.vision.q0_2.z(com.google.android.gms.internal.vision.q0_2.p(VehicleRowContent.class, new Callback3(5, BaseActivity.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context argument is never read, and only the value is passed to the exception
        // builder.
        throw ContentColorKt.unsupportedOperation(value);
    }
}
