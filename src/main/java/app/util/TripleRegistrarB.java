/*
 * Singleton ParcelBooleanWriter whose class initialization makes three q0_2 calls with
 * ComposableBlockFactory numbers 1, 2 and 3, in that order, each with the default
 * ParcelListWriter.
 */
package app.util;

import app.encoding.ParcelBooleanWriter;
import app.errors.ErrorFactory;
import com.google.android.gms.internal.vision.q0_2;

public final class TripleRegistrarB implements ParcelBooleanWriter {
  /**
   * Constructed ahead of the static block, because static initializers follow textual order.
   */
  public static final TripleRegistrarB INSTANCE = new TripleRegistrarB();

  static {
    // One entry per tag, each with the default setting.
    Class<FieldTag> iface = FieldTag.class;
    // Each step passes FieldTag.class and one factory to q0_2.q, then that result to q0_2.z.
    q0_2.z(q0_2.q(iface, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
    iface = FieldTag.class;
    q0_2.z(q0_2.q(iface, new ComposableBlockFactory(2, ParcelListWriter.DEFAULT)));
    iface = FieldTag.class;
    q0_2.z(q0_2.q(iface, new ComposableBlockFactory(3, ParcelListWriter.DEFAULT)));
  }

  @Override
  public final void write(final Object value, final Object output) {
    // Always throws, and the output argument is never read.
    throw ErrorFactory.forValue(value);
  }
}
