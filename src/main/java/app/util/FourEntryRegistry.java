/*
 * A shared instance whose class initialisation passes FieldTag.class and ComposableBlockFactory
 * indices 1 to 4, each paired with ParcelListWriter.DEFAULT, through q0_2 calls; its write only
 * throws.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class FourEntryRegistry implements ParcelBooleanWriter {
    public static final FourEntryRegistry INSTANCE = new FourEntryRegistry();

    static {
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(4, ParcelListWriter.DEFAULT)));
    }

    /**
     * The value goes to Failures.forValue and the result is thrown; output is ignored.
     */
    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
