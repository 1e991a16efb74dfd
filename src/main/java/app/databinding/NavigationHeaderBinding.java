/*
 * Holds the drawer header's views, looked up once when the binding is built. The static viewIds
 * table gives each layout id a slot from 1 to 5. mapViews fills an array by that table, and the
 * private constructor casts each slot to its field, so a slot number in the table must match the
 * index read below. The binding has no variables and binds nothing after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import br.com.jalravo.R;
import com.google.android.material.navigation.NavigationView;

/** Views of navigation_header: the drawer: user name, the three menus and the footer. */
public final class NavigationHeaderBinding extends StaticBinding {
    /**
     * Shared by every instance and filled once in the static block, before any constructor can
     * run.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.user_name, 1);
        viewIds.put(R.id.main_navigation, 2);
        viewIds.put(R.id.support_navigation, 3);
        viewIds.put(R.id.fleet_navigation, 4);
        viewIds.put(R.id.footer, 5);
    }

    public final TextView userName;
    public final NavigationView mainNavigation;
    public final NavigationView supportNavigation;
    public final NavigationView fleetNavigation;
    public final LinearLayout footer;

    public NavigationHeaderBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private NavigationHeaderBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.userName = (TextView) views[1];
        this.mainNavigation = (NavigationView) views[2];
        this.supportNavigation = (NavigationView) views[3];
        this.fleetNavigation = (NavigationView) views[4];
        this.footer = (LinearLayout) views[5];
        setRootTag(root);
    }
}
