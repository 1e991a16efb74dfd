/*
 * Holds the cancel-purchase screen's views and has no bound variables. The constructor asks
 * mapViews for the views keyed by viewIds, casts each slot to its field and tags the root.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_cancel_purchase: the header, the content (the purchase's description and the
 * cancel button, which opens the cancel dialog), the view shown while a cancel is already pending
 * and the loading view.
 */
public final class ActivityCancelPurchaseBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // These numbers are slot indices into the array the constructor reads, so each entry must
        // match the cast made from the same index below.
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.cancel_purchase_button, 4);
        viewIds.put(R.id.pending_view, 5);
        viewIds.put(R.id.loading, 6);
    }

    public final CustomAppBarHelp header;
    public final View content;
    public final TextView descriptionText;
    public final Button helpButton;
    public final View pendingView;
    public final LoadingView loading;

    public ActivityCancelPurchaseBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityCancelPurchaseBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // If a slot holds a view of a different type, its cast throws ClassCastException when the
        // binding is built.
        this.header = (CustomAppBarHelp) views[1];
        this.content = (View) views[2];
        this.descriptionText = (TextView) views[3];
        // The view under cancel_purchase_button is stored in the helpButton field.
        this.helpButton = (Button) views[4];
        this.pendingView = (View) views[5];
        this.loading = (LoadingView) views[6];
        // Ties this binding to its root view.
        setRootTag(root);
    }
}
