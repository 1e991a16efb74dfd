/*
 * Singleton ParcelBooleanWriter whose class initialization makes one q0_2 call with a
 * ComposableBlockFactory numbered 1 and ParcelListWriter.DEFAULT.
 */
package app.util;

import app.encoding.ParcelBooleanWriter;
import app.errors.ErrorFactory;
import com.google.android.gms.internal.vision.q0_2;

public final class SingleRegistrarA implements ParcelBooleanWriter {
  /**
   * Created before the static block runs, because static initializers execute in textual order.
   */
  public static final SingleRegistrarA INSTANCE = new SingleRegistrarA();

  static {
    // One entry per tag, each with the default setting.
    Class<FieldTag> iface = FieldTag.class;
    q0_2.z(q0_2.q(iface, new ComposableBlockFactory(1, ParcelListWriter.DEFAULT)));
  }

  @Override
  public final void write(final Object value, final Object output) {
    // Always throws what ErrorFactory.forValue builds from the value, and output is ignored.
    throw ErrorFactory.forValue(value);
  }
}
