/*
 * Holds the views of the activation detail screen, resolved by id from viewIds through
 * mapBindings, and binds the chosen vehicle's plate. The nested ToolbarLayoutBinding finds the app
 * bar's title and balance views inside the toolbar_layout view and can show a user's name.
 * setVehicle and setActivation store their value, mark the binding dirty and request a rebind;
 * executeBindings then writes the plate once per dirty cycle. setVariable takes no variables, so
 * data comes only through these setters and bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

import br.com.dormerix.zonaazul.model.CompleteActivation;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.PageIndicatorView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;
import parking.ActivationTimerView;

/**
 * Views of activity_activation_detail (ActivationDetailActivity): the header with the user's
 * balance app bar, the activation's content (notice, countdown, alarm switch, coupons pager and
 * its indicator, details and insurance buttons), the stop/repark actions, the empty state and the
 * vehicle sheet, the overlay over the content while the activation loads and the progress view. vehicle fills the plate; activation is what the screen shows.
 */
public final class ActivationDetailBinding extends ViewDataBinding {
    /**
     * Slot numbers for each view id; mapBindings is given 24 slots so the highest, 23, fits, and
     * slot 5 has no id mapped, so the constructor skips it.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header_layout, 1);
        viewIds.put(R.id.toolbar_layout, 2);
        viewIds.put(R.id.content_layout, 3);
        viewIds.put(R.id.plate_text, 4);
        viewIds.put(R.id.notice_layout, 6);
        viewIds.put(R.id.timer_view, 7);
        viewIds.put(R.id.timer_divider, 8);
        viewIds.put(R.id.alarm_layout, 9);
        viewIds.put(R.id.silent_layout, 10);
        viewIds.put(R.id.silent_switch, 11);
        viewIds.put(R.id.coupons_pager, 12);
        viewIds.put(R.id.coupons_indicator, 13);
        viewIds.put(R.id.details_button, 14);
        viewIds.put(R.id.insurance_button, 15);
        viewIds.put(R.id.footer_layout, 16);
        viewIds.put(R.id.actions_layout, 17);
        viewIds.put(R.id.cancel_button, 18);
        viewIds.put(R.id.repark_button, 19);
        viewIds.put(R.id.empty_layout, 20);
        viewIds.put(R.id.select_vehicle_sheet, 21);
        viewIds.put(R.id.overlay, 22);
        viewIds.put(R.id.progress_view, 23);
    }

    public final View headerLayout;
    public final ToolbarLayoutBinding toolbarLayout;
    public final View contentLayout;
    public final TextView plateText;
    public final View noticeLayout;
    public final ActivationTimerView timerView;
    public final View timerDivider;
    public final View alarmLayout;
    public final View silentLayout;
    public final CompoundButton silentSwitch;
    public final ViewPager couponsPager;
    public final PageIndicatorView couponsIndicator;
    public final Button detailsButton;
    public final Button insuranceButton;
    public final View footerLayout;
    public final View actionsLayout;
    public final Button cancelButton;
    public final Button reparkButton;
    public final View emptyLayout;
    public final SelectVehicleBottomSheet selectVehicleSheet;
    public final View overlay;
    public final LoadingView progressView;
    public Vehicle mVehicle;
    public CompleteActivation mActivation;
    private boolean dirty = true;

    /**
     * bind and this constructor both go through mapBindings, which walks the root's hierarchy once
     * to collect the views listed in viewIds.
     */
    public ActivationDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 24, null, viewIds));
    }

    private ActivationDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.headerLayout = (View) views[1];
        // The toolbar slot is wrapped in its own ToolbarLayoutBinding, which looks up its children
        // by id under that view.
        this.toolbarLayout = new ToolbarLayoutBinding(component, (View) views[2]);
        this.contentLayout = (View) views[3];
        this.plateText = (TextView) views[4];
        this.noticeLayout = (View) views[6];
        this.timerView = (ActivationTimerView) views[7];
        this.timerDivider = (View) views[8];
        this.alarmLayout = (View) views[9];
        this.silentLayout = (View) views[10];
        this.silentSwitch = (CompoundButton) views[11];
        this.couponsPager = (ViewPager) views[12];
        this.couponsIndicator = (PageIndicatorView) views[13];
        this.detailsButton = (Button) views[14];
        this.insuranceButton = (Button) views[15];
        this.footerLayout = (View) views[16];
        this.actionsLayout = (View) views[17];
        this.cancelButton = (Button) views[18];
        this.reparkButton = (Button) views[19];
        this.emptyLayout = (View) views[20];
        this.selectVehicleSheet = (SelectVehicleBottomSheet) views[21];
        this.overlay = (View) views[22];
        this.progressView = (LoadingView) views[23];
        setRootTag(root);
        // Starts out dirty so the first rebind writes the plate, leaving it empty while no vehicle
        // is set.
        invalidateAll();
    }

    /**
     * Builds a new binding for an already inflated root; each call maps the views again.
     */
    public static ActivationDetailBinding bind(DataBindingComponent component, View root) {
        return new ActivationDetailBinding(component, root);
    }

    public void setVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
        invalidateAll();
    }

    /**
     * Either setter makes the whole binding dirty; executeBindings rereads mVehicle, so a new
     * activation rewrites the plate with the current vehicle.
     */
    public void setActivation(CompleteActivation activation) {
        this.mActivation = activation;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, so the binding is fed only by the typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The lock guards only the dirty flag; requestRebind runs outside it to schedule
        // executeBindings.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll until executeBindings has consumed the flag.
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Check and clear happen together under the lock, so of two queued rebinds only the first
        // rewrites the views.
        synchronized (this) {
            if (!dirty) return;
            dirty = false;
        }
        // A null vehicle leaves the plate empty.
        plateText.setText(mVehicle != null ? mVehicle.getRegistrationPlate() : null);
    }

    /** The app bar of the activation detail: the user's name over the balance, both tappable. */
    public static final class ToolbarLayoutBinding extends StaticBinding {
        public final MaterialToolbar toolbar;
        public final View titleLayout;
        public final TextView titleText;
        public final TextView balanceText;

        /**
         * Each child is found with findViewById under this toolbar root, so a missing id leaves
         * that field null.
         */
        public ToolbarLayoutBinding(DataBindingComponent component, View root) {
            super(component, root);
            this.toolbar = root.findViewById(R.id.toolbar);
            this.titleLayout = root.findViewById(R.id.title_layout);
            this.titleText = root.findViewById(R.id.title_text);
            this.balanceText = root.findViewById(R.id.balance_text);
        }

        /**
         * Only the title gets the user's name, and a null user clears it; balanceText is not
         * written here.
         */
        public void setUser(User user) {
            titleText.setText(user != null ? user.getName() : null);
        }
    }
}
