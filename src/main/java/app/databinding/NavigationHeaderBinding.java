package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.navigation.NavigationView;

import br.com.jalravo.R;

/**
 * Views of navigation_drawer, the home screens' drawer: the user's name, the main, fleet and
 * support menus, and the footer that closes the drawer.
 */
public final class NavigationHeaderBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.user_name, 1);
        viewIds.put(R.id.main_navigation, 2);
        viewIds.put(R.id.fleet_navigation, 3);
        viewIds.put(R.id.support_navigation, 4);
        viewIds.put(R.id.footer, 5);
    }

    public final TextView userName;
    public final NavigationView mainNavigation;
    public final NavigationView fleetNavigation;
    public final NavigationView supportNavigation;
    public final LinearLayout footer;

    public NavigationHeaderBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private NavigationHeaderBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.userName = (TextView) views[1];
        this.mainNavigation = (NavigationView) views[2];
        this.fleetNavigation = (NavigationView) views[3];
        this.supportNavigation = (NavigationView) views[4];
        this.footer = (LinearLayout) views[5];
    }
}
