/*
 * A shared instance whose class initialisation runs q0_2 calls on FieldTag.class for
 * ComposableBlockFactory indices 1 through 5, all with ParcelListWriter.DEFAULT, plus a write that
 * can only throw.
 */
package app.util;

import com.google.android.gms.internal.vision.q0_2;

import app.encoding.ParcelBooleanWriter;
import errors.Failures;

public final class FiveEntryRegistryB implements ParcelBooleanWriter {
    /**
     * Created before the static block runs, since static initialisers execute in textual order.
     */
    public static final FiveEntryRegistryB INSTANCE = new FiveEntryRegistryB();

    static {
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(4, ParcelListWriter.DEFAULT)));
        q0_2.z(q0_2.q(FieldTag.class, new ComposableBlockFactory(5, ParcelListWriter.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object output) {
        throw Failures.forValue(value);
    }
}
