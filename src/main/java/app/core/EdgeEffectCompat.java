/*
 * Version-gated wrappers over EdgeEffect. On API 31 and later, each call goes to EdgeEffectApi31,
 * and older devices fall back to EdgeEffectApi21 or a fixed value.
 */
package app.core;

import android.os.Build;
import android.widget.EdgeEffect;

import widget.EdgeEffectApi21;
import widget.EdgeEffectApi31;

public abstract class EdgeEffectCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        // Below API 31 the distance is always reported as 0.
        return 0.0F;
    }

    // Before API 31 the pulled distance is not tracked, so the requested delta is reported back.
    public static float onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
}
