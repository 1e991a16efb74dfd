/*
 * A shared instance whose class initialisation makes three q0_2 calls on FieldTag.class for
 * ComposableBlockFactory indices 1 to 3, all with ParcelListWriter.DEFAULT; write throws the
 * result of Failures.forValue for its value.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class ThreeEntryRegistry implements ParcelBooleanWriter {
    public static final ThreeEntryRegistry INSTANCE = new ThreeEntryRegistry();

    static {
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
