/*
 * Holds the Labs form's views, taken by slot number from an array keyed by viewIds. The app bar is
 * handed to AppBarActionsBinding.bind and gets a binding of its own. No data is bound and there
 * are no setters.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;

import app.databinding.AppBarActionsBinding;
import br.com.jalravo.R;

/**
 * Views of activity_parking_reservation (the Labs form): the app bar, two date buttons, a time
 * picker and two action buttons.
 */
public final class ActivityParkingReservationBinding extends app.databinding.StaticBinding {
    /**
     * Each id maps to the slot its field is cast from below, so the two must change together when
     * a view is added.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_layout, 1);
        viewIds.put(R.id.date_picker_button, 2);
        viewIds.put(R.id.builder_picker_button, 3);
        viewIds.put(R.id.time_picker, 4);
        viewIds.put(R.id.first_action_button, 5);
        viewIds.put(R.id.second_action_button, 6);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final Button datePickerButton;
    public final Button builderPickerButton;
    public final TimePicker timePicker;
    public final Button firstActionButton;
    public final Button secondActionButton;

    public ActivityParkingReservationBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityParkingReservationBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The app bar container at slot 1 becomes a binding of its own rather than a plain view,
        // so its inner views are reached through that binding.
        this.toolbarLayout = AppBarActionsBinding.bind(component, (View) views[1]);
        this.datePickerButton = (Button) views[2];
        this.builderPickerButton = (Button) views[3];
        this.timePicker = (TimePicker) views[4];
        this.firstActionButton = (Button) views[5];
        this.secondActionButton = (Button) views[6];
        setRootTag(root);
    }
}
