package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** androidx.core's resource lookups: the lock of its cached values and a drawable for the context's theme. */
public final class ResourceCompat {
    public static final Object lock = new Object();

    private ResourceCompat() {
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
