/*
 * Exposes a shared instance whose class initialisation makes chained q0_2 calls on FieldTag.class,
 * each with a ComposableBlockFactory taking an index from 1 to 5 and the same
 * ParcelListWriter.DEFAULT. Its write never completes normally.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class FiveEntryRegistry implements ParcelBooleanWriter {
    public static final FiveEntryRegistry INSTANCE = new FiveEntryRegistry();

    static {
        // Register five entries with ParcelListWriter.DEFAULT
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(4, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(5, ParcelListWriter.DEFAULT)));
    }

    /**
     * Throws whatever Failures.forValue builds from the value; output is never touched.
     */
    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
