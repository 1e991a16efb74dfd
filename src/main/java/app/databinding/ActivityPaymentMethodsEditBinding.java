/*
 * Holds the typed views of the payment-methods edit layout: a static table gives each view id a
 * slot number, the public constructor has mapViews fill an array by that table, and the private
 * constructor casts each slot to its field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_payment_methods_edit (PaymentMethodsEditActivity): the app bar, the user's
 * cards in a pull-to-refresh list (with the add-new footer) and the loading view.
 */
public final class ActivityPaymentMethodsEditBinding extends StaticBinding {
    /**
     * Slot numbers start at 1 and must match the indexes the private constructor reads, so a new
     * view needs both an entry here and a cast there.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.swipe_refresh, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final CustomAppBarHelp appBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public ActivityPaymentMethodsEditBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityPaymentMethodsEditBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Each cast throws ClassCastException at construction if the layout puts a view of another
        // type under that id.
        this.appBar = (CustomAppBarHelp) views[1];
        this.swipeRefresh = (SwipeRefreshLayout) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.loadingView = (LoadingView) views[4];
        setRootTag(root);
    }
}
