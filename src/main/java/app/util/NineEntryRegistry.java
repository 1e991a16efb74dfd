/*
 * A shared instance whose class initialisation runs nine q0_2 calls on FieldTag.class, one per
 * ComposableBlockFactory index from 1 to 9, every one with ParcelListWriter.DEFAULT. Its write
 * never completes normally.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class NineEntryRegistry implements ParcelBooleanWriter {
    /**
     * Assigned before the static block, because static initialisers run in textual order; both
     * finish during the first initialisation of the class.
     */
    public static final NineEntryRegistry INSTANCE = new NineEntryRegistry();

    static {
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(4, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(5, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(6, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(7, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(8, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(9, ParcelListWriter.DEFAULT)));
    }

    /**
     * Throws the exception Failures.forValue returns for the value, leaving output untouched.
     */
    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
