/*
 * Binds the street-parking home's state into its views: the vehicle, user, parking login,
 * insurance and five visibility flags. Each bind or set method stores its value and calls
 * invalidateAll, which marks the binding dirty under the object's lock and requests a rebind.
 * executeBindings then checks and clears the flag under the same lock and rewrites every bound
 * view from all the stored state at once. The constructor takes views from the array mapBindings
 * fills by the slot numbers in viewIds and wraps the included sections in their own bindings. It
 * ends with invalidateAll, so the first pass applies the initial state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import br.com.dormerix.zonaazul.model.Funds;
import br.com.dormerix.zonaazul.model.MicroInsurance;
import br.com.dormerix.zonaazul.model.PublicParkingLogin;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarCity;
import br.com.jalravo.R;
import databinding.BannerCityBinding;

/**
 * Views of activity_main, the street-parking home: the city app bar and drawer, the vehicle's
 * plate, balance (with CADs), active order, regularization promo, parking actions and insurance
 * blocks, the bottom buttons and the loading views. The vehicle, user, parking login and insurance
 * fill the blocks; the flags show or hide them.
 */
public final class ActivityMainBinding extends ViewDataBinding {
    /**
     * Slots 1 to 28; each number is the index of that view in the array the private constructor
     * reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.drawer_layout, 2);
        viewIds.put(R.id.navigation_header, 3);
        viewIds.put(R.id.bottom_bar, 4);
        viewIds.put(R.id.swipe_refresh_layout, 5);
        viewIds.put(R.id.vehicle_bottom_sheet, 6);
        viewIds.put(R.id.parking_button_layout, 7);
        viewIds.put(R.id.loading_view, 8);
        viewIds.put(R.id.banner_city, 9);
        viewIds.put(R.id.fab, 10);
        viewIds.put(R.id.progress_view, 11);
        viewIds.put(R.id.left_button, 12);
        viewIds.put(R.id.right_button, 13);
        viewIds.put(R.id.promo_block, 14);
        viewIds.put(R.id.first_button, 15);
        viewIds.put(R.id.second_button, 16);
        viewIds.put(R.id.parking_actions, 17);
        viewIds.put(R.id.balance_block, 18);
        viewIds.put(R.id.order_block, 19);
        viewIds.put(R.id.progress_overlay, 20);
        viewIds.put(R.id.vehicle_plate, 21);
        viewIds.put(R.id.parking_message, 22);
        viewIds.put(R.id.balance_value, 23);
        viewIds.put(R.id.cads_value, 24);
        viewIds.put(R.id.order_status, 25);
        viewIds.put(R.id.insurance_block, 26);
        viewIds.put(R.id.insurance_text, 27);
        viewIds.put(R.id.insurance_progress, 28);
    }

    /** The three parking action buttons (parking_actions). */
    public static final class ParkingActionsBinding extends StaticBinding {
        public final Button actionOne;
        public final Button actionTwo;
        public final Button actionThree;

        /**
         * Built only by the outer constructor from the parking_actions view; the three buttons are
         * searched under that view alone.
         */
        ParkingActionsBinding(DataBindingComponent component, View root) {
            super(component, root);
            this.actionOne = root.findViewById(R.id.action_one);
            this.actionTwo = root.findViewById(R.id.action_two);
            this.actionThree = root.findViewById(R.id.action_three);
        }
    }

    public final CustomAppBarCity appBar;
    public final DrawerLayout drawerLayout;
    public final NavigationHeaderBinding navigationHeader;
    public final LinearLayout bottomBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SelectVehicleBottomSheet vehicleBottomSheet;
    public final RelativeLayout parkingButtonLayout;
    public final LoadingView loadingView;
    public final BannerCityBinding bannerBinding;
    public final FloatingActionButton fab;
    public final View progressView;
    public final Button leftButton;
    public final Button rightButton;
    public final SimpleBinding promoBinding;
    public final Button firstButton;
    public final Button secondButton;
    public final ParkingActionsBinding parkingActions;
    public final SimpleBinding balanceBinding;
    public final SimpleBinding orderBinding;
    public final View progressOverlay;
    /**
     * These views are private because executeBindings owns their content; callers change them only
     * through the bind and set methods.
     */
    private final TextView vehiclePlate;
    private final TextView parkingMessage;
    private final TextView balanceValue;
    private final TextView cadsValue;
    private final TextView orderStatus;
    private final View insuranceBlock;
    private final TextView insuranceText;
    private final ProgressBar insuranceProgress;

    /**
     * Any of these four may be null; executeBindings treats null as absent and clears or hides the
     * matching views.
     */
    private Vehicle vehicle;
    private User user;
    private PublicParkingLogin parkingLogin;
    private MicroInsurance insurance;
    /**
     * All flags start false, so until they are set the order block, the CADs text, the insurance
     * block and its spinner stay hidden.
     */
    private boolean ordersVisible;
    private boolean cadsVisible;
    private boolean microInsuranceSupported;
    private boolean insuranceVisible;
    private boolean insuranceLoading;
    /**
     * Guarded by this; it is true from construction until the first executeBindings clears it.
     */
    private boolean dirty = true;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // 29 is the array size: slots 1 to 28 from viewIds plus slot 0, which this class never
        // reads.
        this(component, root, mapBindings(component, root, 29, null, viewIds));
    }

    private ActivityMainBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.appBar = (CustomAppBarCity) views[1];
        this.drawerLayout = (DrawerLayout) views[2];
        // The header, banner, promo, parking actions, balance and order sections are wrapped in
        // their own bindings, so their inner views are reached through those bindings.
        this.navigationHeader = new NavigationHeaderBinding(component, (View) views[3]);
        this.bottomBar = (LinearLayout) views[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) views[5];
        this.vehicleBottomSheet = (SelectVehicleBottomSheet) views[6];
        this.parkingButtonLayout = (RelativeLayout) views[7];
        this.loadingView = (LoadingView) views[8];
        this.bannerBinding = new BannerCityBinding(component, (View) views[9]);
        this.fab = (FloatingActionButton) views[10];
        this.progressView = (View) views[11];
        this.leftButton = (Button) views[12];
        this.rightButton = (Button) views[13];
        this.promoBinding = new SimpleBinding(component, (View) views[14], 0);
        this.firstButton = (Button) views[15];
        this.secondButton = (Button) views[16];
        this.parkingActions = new ParkingActionsBinding(component, (View) views[17]);
        this.balanceBinding = new SimpleBinding(component, (View) views[18], 0);
        this.orderBinding = new SimpleBinding(component, (View) views[19], 0);
        this.progressOverlay = (View) views[20];
        this.vehiclePlate = (TextView) views[21];
        this.parkingMessage = (TextView) views[22];
        this.balanceValue = (TextView) views[23];
        this.cadsValue = (TextView) views[24];
        this.orderStatus = (TextView) views[25];
        this.insuranceBlock = (View) views[26];
        this.insuranceText = (TextView) views[27];
        this.insuranceProgress = (ProgressBar) views[28];
        setRootTag(root);
        // Schedules the first pass, so the hidden-by-default state applies even if no setter is
        // ever called.
        invalidateAll();
    }

    /**
     * Each bind and set method stores its argument and triggers a full rebind. Calls made before
     * the pending pass runs are all picked up by that one pass, because it reads the stored state
     * when it runs.
     */
    public void bindVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        invalidateAll();
    }

    public void bindUser(User user) {
        this.user = user;
        invalidateAll();
    }

    public void bindParkingLogin(PublicParkingLogin parkingLogin) {
        this.parkingLogin = parkingLogin;
        invalidateAll();
    }

    public void bindInsurance(MicroInsurance insurance) {
        this.insurance = insurance;
        invalidateAll();
    }

    public boolean getOrdersVisible() {
        return ordersVisible;
    }

    public void setOrdersVisible(boolean ordersVisible) {
        this.ordersVisible = ordersVisible;
        invalidateAll();
    }

    public boolean getCadsVisible() {
        return cadsVisible;
    }

    public void setCadsVisible(boolean cadsVisible) {
        this.cadsVisible = cadsVisible;
        invalidateAll();
    }

    public boolean getMicroInsuranceSupported() {
        return microInsuranceSupported;
    }

    public void setMicroInsuranceSupported(boolean microInsuranceSupported) {
        this.microInsuranceSupported = microInsuranceSupported;
        invalidateAll();
    }

    public boolean getInsuranceVisible() {
        return insuranceVisible;
    }

    public void setInsuranceVisible(boolean insuranceVisible) {
        this.insuranceVisible = insuranceVisible;
        invalidateAll();
    }

    public boolean getInsuranceLoading() {
        return insuranceLoading;
    }

    public void setInsuranceLoading(boolean insuranceLoading) {
        this.insuranceLoading = insuranceLoading;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // The lock covers only the flag; requestRebind runs outside it.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Checking and clearing under the lock lets a pass with nothing new return early. A setter
        // that runs after the clear marks the binding dirty for another pass instead of being
        // lost.
        synchronized (this) {
            if (!dirty) return;
            dirty = false;
        }
        vehiclePlate.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        // The active order shows the status of the vehicle's activation.
        String status = vehicle != null && vehicle.getActivation() != null ? vehicle.getActivation().getStatus() : null;
        orderStatus.setText(status);
        // Shows only when ordersVisible is true and the vehicle has an activation with a non-null
        // status; for example, ordersVisible true with no activation gives GONE.
        orderBinding.getRoot().setVisibility(ordersVisible && status != null ? View.VISIBLE : View.GONE);
        Funds funds = user != null ? user.getFunds() : null;
        // Formatted by DateUtils.formatCurrency with false as its second argument; a missing user,
        // funds or amount clears the text.
        balanceValue.setText(funds != null && funds.getAmount() != null ? DateUtils.formatCurrency(funds.getAmount(), false) : null);
        // Visibility depends on cadsVisible alone while the text depends on funds, so the CADs
        // view can be visible but blank when lastKnownCads is null.
        cadsValue.setVisibility(cadsVisible ? View.VISIBLE : View.GONE);
        // The text is the main_cads_title string, a colon and a space, then the count; a count of
        // 3 gives the title followed by ": 3".
        cadsValue.setText(funds != null && funds.getLastKnownCads() != null
                ? cadsValue.getResources().getString(R.string.main_cads_title) + ": " + funds.getLastKnownCads() : null);
        // A parking login with a disabled message shows it in place of the parking actions.
        String disabled = parkingLogin != null ? parkingLogin.getParkingDisabledMessage() : null;
        parkingMessage.setText(disabled);
        // The message and the action buttons are exclusive: a non-null message shows the message,
        // hides the actions and disables leftButton, and null does the reverse.
        parkingMessage.setVisibility(disabled != null ? View.VISIBLE : View.GONE);
        parkingActions.getRoot().setVisibility(disabled == null ? View.VISIBLE : View.GONE);
        leftButton.setEnabled(disabled == null);
        // The promo needs a parking login that supports regularization; with no login it is
        // hidden.
        promoBinding.getRoot().setVisibility(parkingLogin != null && parkingLogin.getSupportsRegularization() ? View.VISIBLE : View.GONE);
        // Needs both flags; for example, supported true with visible false hides the block.
        insuranceBlock.setVisibility(microInsuranceSupported && insuranceVisible ? View.VISIBLE : View.GONE);
        // The spinner follows insuranceLoading alone, whether or not the block is shown.
        insuranceProgress.setVisibility(insuranceLoading ? View.VISIBLE : View.GONE);
        String product = insurance != null && insurance.getProduct() != null ? insurance.getProduct().getName() : null;
        // Falls back to main_insurance_title when there is no insurance, no product or no product
        // name.
        insuranceText.setText(product != null ? product : insuranceText.getResources().getString(R.string.main_insurance_title));
    }
}
