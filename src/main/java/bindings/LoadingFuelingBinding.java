/*
 * Holds the two images of the fueling loading animation, cast from slots 1 and 2 of an array keyed
 * by viewIds. It binds no data and starts no animation itself.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of component_loading_fueling: the two animated images. */
public final class LoadingFuelingBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot numbers match the casts in the private constructor; slot 0 is not read.
        viewIds.put(R.id.foreground, 1);
        viewIds.put(R.id.background, 2);
    }

    public final ImageView foreground;
    public final ImageView background;

    public LoadingFuelingBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private LoadingFuelingBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.foreground = (ImageView) views[1];
        this.background = (ImageView) views[2];
        setRootTag(root);
    }
}
