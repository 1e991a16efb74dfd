/*
 * Holds the city banner's single action button, cast from the slot that mapViews fills for its id
 * in viewIds. The class keeps no other state.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of banner_city: the chargeback banner and its help button. */
public final class BannerCityBinding extends StaticBinding {
    /**
     * One entry: the button's id at index 1, which the private constructor reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.action_button, 1);
    }

    public final View actionButton;

    public BannerCityBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private BannerCityBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.actionButton = (View) views[1];
        setRootTag(root);
    }
}
