/*
 * A shared instance whose class initialisation makes twelve q0_2 calls on FieldTag.class, one for
 * each ComposableBlockFactory index from 1 to 12, all with ParcelListWriter.DEFAULT. Its write
 * accepts any value and output but never completes normally.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class TwelveEntryRegistry implements ParcelBooleanWriter {
    /**
     * Assigned ahead of the static block, as static initialisers run in textual order, so all
     * twelve calls happen during the first initialisation of the class.
     */
    public static final TwelveEntryRegistry INSTANCE = new TwelveEntryRegistry();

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
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(10, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(11, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(12, ParcelListWriter.DEFAULT)));
    }

    /**
     * Throws what Failures.forValue returns for the value; output is never written.
     */
    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
