/*
 * Holds the expiry month picker's views, read once from an array built from viewIds. The app bar
 * is wrapped in a nested holder that looks up its own toolbar and title. The class binds no data
 * and has no setters.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_insurer_select_month (the insurer's expiry month picker): the app bar (app_bar_actions: its
 * toolbar and title), the months, the back button and the progress view.
 */
public final class ActivityInsurerSelectMonthBinding extends app.databinding.StaticBinding {
    /**
     * The slot numbers are the indices the private constructor reads; slot 0 goes unused.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_layout, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.back_button, 3);
        viewIds.put(R.id.progress_view, 4);
    }

    /** The app bar: its toolbar and its title. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;
        public final TextView title;

        /**
         * Looks up both views under the given app bar view, so that view must be present: a null
         * root throws here.
         */
        ToolbarLayout(View root) {
            this.toolbar = root.findViewById(R.id.toolbar);
            this.title = root.findViewById(R.id.title_view);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final RecyclerView recyclerView;
    public final View backButton;
    public final LoadingView progressView;

    public ActivityInsurerSelectMonthBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityInsurerSelectMonthBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Slot 1 holds the app bar's container, not the toolbar itself; ToolbarLayout searches
        // inside it for the toolbar and title.
        this.toolbarLayout = new ToolbarLayout((View) views[1]);
        this.recyclerView = (RecyclerView) views[2];
        this.backButton = (View) views[3];
        this.progressView = (LoadingView) views[4];
        setRootTag(root);
    }
}
