/*
 * Holds direct references to the three views of the product sub-menu layout, found once when the
 * binding is made, so callers need no repeated lookups. The public constructor has mapViews
 * collect the views keyed by viewIds. The private one then casts each slot to its view type and
 * tags the root with this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_sub_menu_product: the app bar, the product list and its loading view. */
public final class ActivitySubMenuProductBinding extends StaticBinding {
    /**
     * Each view id maps to the slot the private constructor reads it from, 1 to 3; slot 0 is never
     * read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.loading, 3);
    }

    public final CustomAppBarHelp toolbar;
    public final RecyclerView recyclerView;
    public final LoadingView loading;

    public ActivitySubMenuProductBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivitySubMenuProductBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.recyclerView = (RecyclerView) views[2];
        this.loading = (LoadingView) views[3];
        setRootTag(root);
    }
}
