package adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Setters that the binding classes call for views whose value needs more than a plain setter.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /** Shows the drawable as the image's icon; null clears it. */
    public static void setIcon(ImageView view, Drawable icon) {
        view.setImageDrawable(icon);
    }
}
