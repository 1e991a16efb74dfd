/*
 * Holds typed references to the activation screen's views, plus plain variables the screens push
 * in, and redraws a few views from them. Construction maps every id-tagged view into an array by
 * its slot in viewIds. Each slot is then cast into a field, or grouped into the nested
 * ToolbarViews, SectionViews and ListViews holders. Every setter stores its value and calls
 * invalidateAll, which marks the binding dirty and asks the library for a rebind. executeBindings
 * then clears the flag and writes the warning, plate, message and option count in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.ActivationOptions;
import br.com.dormerix.zonaazul.model.PrepareLocation;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.ZoneType;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_activation (ActivationActivity2 and its map screen ActivationActivity): the app
 * bar, the map block, and the bottom panel with place, zone type, time options, schedule, vehicle and
 * confirm button. The variables the screens set are kept (optionIndex is read back as the chosen time
 * option); the warning, the message, the vehicle's plate and the option count are shown.
 */
public final class ActivityActivationBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the views array. The static block below fills it once.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The order of this list fixes each view's slot: the id at position i gets slot i + 1, so
        // header_container is slot 1 and activation_loading_view is slot 50. Inserting or removing
        // an id shifts every later slot, and the constructor's indexes must move with it.
        int[] ids = {R.id.header_container, R.id.footer_container, R.id.bottom_sheet_container,
                R.id.toolbar_layout, R.id.toolbar, R.id.back_button, R.id.subtitle_text, R.id.promo_container,
                R.id.promo_button, R.id.schedule_container, R.id.date_text, R.id.schedule_warning_text,
                R.id.zone_type_section, R.id.zone_type_button, R.id.zone_type_label, R.id.zone_type_title,
                R.id.warning_view, R.id.address_section, R.id.helper_text, R.id.factors_container, R.id.list_holder,
                R.id.factors_list, R.id.time_list, R.id.vehicle_button, R.id.confirm_button, R.id.confirm_text,
                R.id.options_button, R.id.options_label, R.id.options_section, R.id.decrease_button,
                R.id.add_button, R.id.info_button, R.id.vehicle_sheet_view, R.id.address_hint, R.id.location_panel,
                R.id.content_group, R.id.empty_state, R.id.activate_layout, R.id.payment_layout,
                R.id.price_layout, R.id.map_container, R.id.message_layout, R.id.message_text,
                R.id.bottom_layout, R.id.address_button, R.id.search_button, R.id.quantity_text,
                R.id.scroll_view, R.id.tooltip_view, R.id.activation_loading_view};
        // Slots start at 1; the constructor never reads views[0].
        for (int i = 0; i < ids.length; i++) viewIds.put(ids[i], i + 1);
    }

    /** The app bar: toolbar, back button and the balance subtitle. */
    public static final class ToolbarViews {
        public final View root;
        public final MaterialToolbar toolbar;
        public final View backButton;
        public final TextView subtitleText;
        public User user;

        ToolbarViews(View root, MaterialToolbar toolbar, View backButton, TextView subtitleText) {
            this.root = root;
            this.toolbar = toolbar;
            this.backButton = backButton;
            this.subtitleText = subtitleText;
        }

        /** The logged user: the balance subtitle shows only for one. */
        public void bindUser(User user) {
            this.user = user;
            // GONE rather than INVISIBLE, so with no user the subtitle takes no space in the app
            // bar.
            subtitleText.setVisibility(user != null ? View.VISIBLE : View.GONE);
        }
    }

    /** A block whose container the screen shows or hides. */
    public static final class SectionViews {
        public final View container;

        SectionViews(View container) {
            this.container = container;
        }
    }

    /** The two option lists of the time sheet. */
    public static final class ListViews {
        public final RecyclerView factorsList;
        public final RecyclerView timeList;

        ListViews(RecyclerView factorsList, RecyclerView timeList) {
            this.factorsList = factorsList;
            this.timeList = timeList;
        }
    }

    public final View contentView;
    public final View headerContainer;
    public final View footerContainer;
    public final View bottomSheetContainer;
    public final ToolbarViews toolbarLayout;
    public final View promoContainer;
    public final View promoButton;
    public final View scheduleContainer;
    public final TextView dateText;
    public final TextView scheduleWarningText;
    public final View zoneTypeSection;
    public final View zoneTypeButton;
    public final View zoneTypeLabel;
    public final TextView zoneTypeTitle;
    public final TextView warningView;
    public final SectionViews addressSection;
    public final View helperText;
    public final View factorsContainer;
    public final ListViews listHolder;
    public final TextView vehicleButton;
    public final View confirmButton;
    public final TextView confirmText;
    public final View optionsButton;
    public final View optionsLabel;
    public final View optionsSection;
    public final View decreaseButton;
    public final View addButton;
    public final View infoButton;
    public final SelectVehicleBottomSheet vehicleSheetView;
    public final View addressHint;
    public final View locationPanel;
    public final View contentGroup;
    public final View emptyState;
    public final View activateLayout;
    public final View paymentLayout;
    public final View priceLayout;
    public final ViewGroup mapContainer;
    /** The map block that ActivationRunnable 4 makes as tall as the header (= mapContainer). */
    public final ViewGroup content;
    /** The bar over the map (= headerContainer). */
    public final View header;
    public final MarkerViews mapLayout;
    public final View messageLayout;
    public final TextView messageText;
    public final View bottomLayout;
    public final View addressButton;
    public final View searchButton;
    public final TextView quantityText;
    /** The confirm bar (= activateLayout): shown once the activation's options come back, hidden while they are asked. */
    public final View footerView;
    public final ScrollView scrollView;
    public final View tooltipView;
    public final LoadingView loadingView;

    /**
     * Screen state written by the setters below. executeBindings writes only warningText, vehicle,
     * optionIndex and mMessage to views; the others are only returned through their getters.
     */
    private CharSequence warningText;
    private Vehicle vehicle;
    private boolean pendingOrder;
    private ActivationOptions activationOptions;
    private PrepareLocation prepareLocation;
    private boolean nextVisible;
    private ZoneType zoneType;
    private int optionIndex;
    private int selectedPosition;
    /** The location message over the map (null: none). */
    public CharSequence mMessage;
    /**
     * True while a rebind is owed. It starts true so the first pass writes every bound view. It is
     * read and written only under this object's monitor, shared by invalidateAll,
     * hasPendingBindings and executeBindings.
     */
    private boolean dirty = true;

    public ActivityActivationBinding(DataBindingComponent component, View root) {
        // The array has viewIds.size() + 1 = 51 entries so the highest slot, 50, fits. The null
        // means no included layouts are passed.
        this(component, root, mapBindings(component, root, viewIds.size() + 1, null, viewIds));
    }

    private ActivityActivationBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 tells the library this binding observes no local fields, matching onFieldChange,
        // which always returns false.
        super((Object) component, root, 0);
        this.contentView = root;
        this.headerContainer = (View) views[1];
        this.footerContainer = (View) views[2];
        this.bottomSheetContainer = (View) views[3];
        // Slots 4 to 7 (toolbar_layout, toolbar, back_button, subtitle_text) form the app bar
        // holder. The subtitle keeps the visibility the layout gives it until bindUser runs.
        this.toolbarLayout = new ToolbarViews((View) views[4], (MaterialToolbar) views[5], (View) views[6], (TextView) views[7]);
        this.promoContainer = (View) views[8];
        this.promoButton = (View) views[9];
        this.scheduleContainer = (View) views[10];
        this.dateText = (TextView) views[11];
        this.scheduleWarningText = (TextView) views[12];
        this.zoneTypeSection = (View) views[13];
        this.zoneTypeButton = (View) views[14];
        this.zoneTypeLabel = (View) views[15];
        this.zoneTypeTitle = (TextView) views[16];
        this.warningView = (TextView) views[17];
        this.addressSection = new SectionViews((View) views[18]);
        this.helperText = (View) views[19];
        this.factorsContainer = (View) views[20];
        // The two lists come from slots 22 (factors_list) and 23 (time_list).
        this.listHolder = new ListViews((RecyclerView) views[22], (RecyclerView) views[23]);
        this.vehicleButton = (TextView) views[24];
        this.confirmButton = (View) views[25];
        this.confirmText = (TextView) views[26];
        this.optionsButton = (View) views[27];
        this.optionsLabel = (View) views[28];
        this.optionsSection = (View) views[29];
        this.decreaseButton = (View) views[30];
        this.addButton = (View) views[31];
        this.infoButton = (View) views[32];
        this.vehicleSheetView = (SelectVehicleBottomSheet) views[33];
        this.addressHint = (View) views[34];
        this.locationPanel = (View) views[35];
        this.contentGroup = (View) views[36];
        this.emptyState = (View) views[37];
        this.activateLayout = (View) views[38];
        this.paymentLayout = (View) views[39];
        this.priceLayout = (View) views[40];
        this.mapContainer = (ViewGroup) views[41];
        // content and header are aliases, not separate views, so a size or visibility change
        // through either name changes the same view.
        this.content = this.mapContainer;
        this.header = this.headerContainer;
        // map_layout is not in viewIds, so it is looked up directly under root and wrapped in
        // MarkerViews. findViewById returns null if the layout has no such id.
        this.mapLayout = new MarkerViews(component, root.findViewById(R.id.map_layout));
        this.messageLayout = (View) views[42];
        this.messageText = (TextView) views[43];
        this.bottomLayout = (View) views[44];
        this.addressButton = (View) views[45];
        this.searchButton = (View) views[46];
        this.quantityText = (TextView) views[47];
        this.footerView = this.activateLayout;
        this.scrollView = (ScrollView) views[48];
        this.tooltipView = (View) views[49];
        this.loadingView = (LoadingView) views[50];
        // Tags the root with this binding so the library can get the binding back from the view.
        setRootTag(root);
        // Forces a first pass; with only defaults set, quantityText shows "1" from optionIndex 0.
        invalidateAll();
    }

    /**
     * Every setter has the same shape: store, then invalidateAll. Several setters in a row need
     * only one pass, because executeBindings reads all the fields at once.
     */
    public void setWarningText(CharSequence warningText) {
        this.warningText = warningText;
        invalidateAll();
    }

    public CharSequence getWarningText() {
        return warningText;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        invalidateAll();
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setPendingOrder(boolean pendingOrder) {
        this.pendingOrder = pendingOrder;
        invalidateAll();
    }

    public boolean getPendingOrder() {
        return pendingOrder;
    }

    public void setActivationOptions(ActivationOptions activationOptions) {
        this.activationOptions = activationOptions;
        invalidateAll();
    }

    public ActivationOptions getActivationOptions() {
        return activationOptions;
    }

    public void setPrepareLocation(PrepareLocation prepareLocation) {
        this.prepareLocation = prepareLocation;
        invalidateAll();
    }

    public PrepareLocation getPrepareLocation() {
        return prepareLocation;
    }

    public void setNextVisible(boolean nextVisible) {
        this.nextVisible = nextVisible;
        invalidateAll();
    }

    public boolean getNextVisible() {
        return nextVisible;
    }

    public void setZoneType(ZoneType zoneType) {
        this.zoneType = zoneType;
        invalidateAll();
    }

    public ZoneType getZoneType() {
        return zoneType;
    }

    /**
     * Zero-based: index 2 shows "3" in quantityText. No bound is checked, so -1 would show "0".
     */
    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
        invalidateAll();
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        invalidateAll();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The value goes into the public mMessage field. A direct write to that field skips
     * invalidateAll and only reaches the views when some later setter triggers a rebind.
     */
    public void setMessage(CharSequence message) {
        this.mMessage = message;
        invalidateAll();
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Setting the flag under the lock means a setter racing a running bind leaves it true, so
        // another pass follows.
        synchronized (this) {
            dirty = true;
        }
        // Called outside the lock; the library schedules executeBindings for later rather than
        // binding at once.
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
        synchronized (this) {
            // With nothing invalidated, the pass returns without touching any view.
            if (!dirty) return;
            dirty = false;
        }
        warningView.setText(warningText);
        // With no vehicle the button text is cleared rather than keeping the previous plate.
        vehicleButton.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        messageText.setText(mMessage);
        // Visibility follows the same field as the text: a null message hides the whole layout,
        // while any non-null value, empty text included, shows it.
        messageLayout.setVisibility(mMessage != null ? View.VISIBLE : View.GONE);
        // The chosen time option counts from one.
        quantityText.setText(String.valueOf(optionIndex + 1));
    }
}
