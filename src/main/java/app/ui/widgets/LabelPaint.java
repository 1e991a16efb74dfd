/*
 * A Paint subclass that adds no fields or behaviour of its own.
 */
package app.ui.widgets;

import android.graphics.Paint;

public final class LabelPaint extends Paint {
}
