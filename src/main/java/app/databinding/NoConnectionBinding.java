/*
 * Gives the offline screen's app bar and call button as typed fields. mapViews fills slots 1 and 2
 * by viewIds, and the private constructor casts them, so the table's slot numbers and the indexes
 * read must agree. Nothing is bound after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_no_connection: the app bar, the offline message and the call button. */
public final class NoConnectionBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.call_button, 2);
    }

    public final CustomAppBarHelp appBar;
    public final View callButton;

    public NoConnectionBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private NoConnectionBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        // callButton is kept as a plain View, so any view type in the layout casts without error.
        this.callButton = (View) views[2];
        setRootTag(root);
    }
}
