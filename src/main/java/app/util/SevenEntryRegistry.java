/*
 * A shared instance whose class initialisation makes seven q0_2 calls on FieldTag.class, passing
 * ComposableBlockFactory indices 1 through 7 and the same ParcelListWriter.DEFAULT each time. Its
 * write always throws.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class SevenEntryRegistry implements ParcelBooleanWriter {
    /**
     * Built first; the static block that follows runs during the same class initialisation.
     */
    public static final SevenEntryRegistry INSTANCE = new SevenEntryRegistry();

    static {
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(4, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(5, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(6, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(7, ParcelListWriter.DEFAULT)));
    }

    /**
     * Nothing is written; Failures.forValue supplies the thrown exception for the value.
     */
    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
