package x3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** A drawable of the app's resources (ContextCompat's). */
public final class c_2 {

    private c_2() {
    }

    public static Drawable b(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
