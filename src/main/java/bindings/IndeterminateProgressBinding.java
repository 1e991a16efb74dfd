/*
 * Holds the single sliding strip of the indeterminate progress bar, taken from slot 1 of an array
 * keyed by viewIds. It binds no data.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of component_indeterminate_progress_bar: the strip that slides. */
public final class IndeterminateProgressBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.progress, 1);
    }

    public final View progress;

    public IndeterminateProgressBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private IndeterminateProgressBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Kept as a plain View, so any view type in the layout passes the cast.
        this.progress = (View) views[1];
        setRootTag(root);
    }
}
