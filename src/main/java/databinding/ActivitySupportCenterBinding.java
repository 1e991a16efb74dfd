/*
 * Holds the support center screen's close button, title and channel list, looked up once when the
 * binding is made. mapViews gathers the views by the ids in viewIds. The private constructor then
 * casts slots 1 to 3 to their types and tags the root with this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of activity_support_center: the title, the close button and the list of support channels. */
public final class ActivitySupportCenterBinding extends StaticBinding {
    /**
     * Each id's value is the array slot the constructor reads that view from.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.close_button, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.recycler_view, 3);
    }

    public final View closeButton;
    public final TextView titleText;
    public final RecyclerView recyclerView;

    public ActivitySupportCenterBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivitySupportCenterBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.closeButton = (View) views[1];
        this.titleText = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        setRootTag(root);
    }
}
