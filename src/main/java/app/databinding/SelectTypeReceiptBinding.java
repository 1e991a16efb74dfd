/*
 * Finds the receipt-type screen's views in one walk of the layout. viewIds maps each view id to a
 * slot, StaticBinding.mapViews sizes the array from the highest slot, and the private constructor
 * casts each slot into its typed field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

/** Views of activity_select_type_receipt: the header with its back button, the receipt types and the confirm button's bar. */
public final class SelectTypeReceiptBinding extends StaticBinding {
    /**
     * Slots start at 1 because slot 0 is left for the root; the highest slot, 5, makes mapViews
     * return an array of 6.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.back_button, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.bottom_container, 4);
        viewIds.put(R.id.confirm_button, 5);
    }

    public final LinearLayout header;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final FrameLayout bottomContainer;
    public final Button confirmButton;

    public SelectTypeReceiptBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private SelectTypeReceiptBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // A view missing from the layout leaves its slot null, so the matching field is null too.
        this.header = (LinearLayout) views[1];
        this.backButton = (ImageView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.bottomContainer = (FrameLayout) views[4];
        this.confirmButton = (Button) views[5];
        setRootTag(root);
    }
}
