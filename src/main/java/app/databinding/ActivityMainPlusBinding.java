/*
 * Holds the card home's views, taken from the array mapViews fills by the slot numbers in viewIds,
 * and keeps the current vehicle and user in public fields. Nothing here writes to a view.
 * setVehicle and setUser only store their argument and request no rebind, so whatever shows the
 * vehicle and user must read mVehicle and mUser itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarCity;
import br.com.jalravo.R;
import databinding.BannerCityBinding;

/**
 * Views of activity_main_plus, the card home: the city app bar and drawer, the dashboard list, the
 * parking button and its layout, the suspended-account banner, the help button, the vehicle sheet
 * and the loading view. The vehicle and user are the ones the cards show (the adapter binds them).
 */
public final class ActivityMainPlusBinding extends StaticBinding {
    /**
     * Slots 1 to 10; each number is the index of that view in the array the private constructor
     * reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.drawer_layout, 2);
        viewIds.put(R.id.navigation_header, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.vehicle_bottom_sheet, 5);
        viewIds.put(R.id.parking_button_layout, 6);
        viewIds.put(R.id.banner_city, 7);
        viewIds.put(R.id.fab, 8);
        viewIds.put(R.id.loading_view, 9);
        viewIds.put(R.id.parking_button, 10);
    }

    public final CustomAppBarCity appBar;
    public final DrawerLayout drawerLayout;
    public final NavigationHeaderBinding navigationHeaderBinding;
    public final NavigationView navigationView;
    public final RecyclerView recyclerView;
    public final SelectVehicleBottomSheet vehicleBottomSheet;
    public final RelativeLayout parkingButtonLayout;
    public final BannerCityBinding bannerBinding;
    public final FloatingActionButton fab;
    public final LoadingView loadingView;
    public final Button parkingButton;
    /** The parking button as the scroll listener resizes it (its height shrinks near the list's end). */
    public final Button container;
    public Vehicle mVehicle;
    public User mUser;

    public ActivityMainPlusBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Private, so the views array always comes from mapViews with this class's viewIds.
     */
    private ActivityMainPlusBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarCity) views[1];
        this.drawerLayout = (DrawerLayout) views[2];
        this.navigationHeaderBinding = new NavigationHeaderBinding(component, (View) views[3]);
        // Taken from the header binding's mainNavigation rather than looked up again, so both
        // fields point to the same view.
        this.navigationView = navigationHeaderBinding.mainNavigation;
        this.recyclerView = (RecyclerView) views[4];
        this.vehicleBottomSheet = (SelectVehicleBottomSheet) views[5];
        this.parkingButtonLayout = (RelativeLayout) views[6];
        this.bannerBinding = new BannerCityBinding(component, (View) views[7]);
        this.fab = (FloatingActionButton) views[8];
        this.loadingView = (LoadingView) views[9];
        this.parkingButton = (Button) views[10];
        // container and parkingButton refer to the same Button, so resizing through one changes
        // what the other shows.
        this.container = parkingButton;
    }

    /**
     * Stores the value only; no rebind is requested and no view changes.
     */
    public void setVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
