package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_maintenance_select_parts (MaintenanceSelectPartsSheet): the dim block, the
 * dialog with its title and buttons, the review date, the odometer field with its divider, and the
 * list of parts with its loading and placeholder views.
 */
public final class FormFieldBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog_container, 2);
        viewIds.put(R.id.sheet_content, 3);
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.clear_button, 5);
        viewIds.put(R.id.edit_button, 6);
        viewIds.put(R.id.details_container, 7);
        viewIds.put(R.id.date_button, 8);
        viewIds.put(R.id.date_empty_view, 9);
        viewIds.put(R.id.date_container, 10);
        viewIds.put(R.id.date_text, 11);
        viewIds.put(R.id.odometer_input, 12);
        viewIds.put(R.id.search_divider, 13);
        viewIds.put(R.id.add_part_button, 14);
        viewIds.put(R.id.items_container, 15);
        viewIds.put(R.id.parts_list, 16);
        viewIds.put(R.id.placeholder_view, 17);
        viewIds.put(R.id.loading_view, 18);
        viewIds.put(R.id.bottom_container, 19);
        viewIds.put(R.id.save_button, 20);
        viewIds.put(R.id.confirm_button, 21);
    }

    public final View block;
    public final View dialogContainer;
    public final View sheetContent;
    public final TextView title;
    public final View clearButton;
    public final View editButton;
    public final View detailsContainer;
    public final View dateButton;
    public final View dateEmptyView;
    public final View dateContainer;
    public final TextView dateText;
    public final EditText odometerInput;
    public final View searchDivider;
    public final View addPartButton;
    public final View itemsContainer;
    public final RecyclerView partsList;
    public final View placeholderView;
    public final LoadingView loadingView;
    public final View bottomContainer;
    public final View saveButton;
    public final View confirmButton;

    public FormFieldBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private FormFieldBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialogContainer = (View) views[2];
        this.sheetContent = (View) views[3];
        this.title = (TextView) views[4];
        this.clearButton = (View) views[5];
        this.editButton = (View) views[6];
        this.detailsContainer = (View) views[7];
        this.dateButton = (View) views[8];
        this.dateEmptyView = (View) views[9];
        this.dateContainer = (View) views[10];
        this.dateText = (TextView) views[11];
        this.odometerInput = (EditText) views[12];
        this.searchDivider = (View) views[13];
        this.addPartButton = (View) views[14];
        this.itemsContainer = (View) views[15];
        this.partsList = (RecyclerView) views[16];
        this.placeholderView = (View) views[17];
        this.loadingView = (LoadingView) views[18];
        this.bottomContainer = (View) views[19];
        this.saveButton = (View) views[20];
        this.confirmButton = (View) views[21];
        setRootTag(root);
    }

    // The date row under the names the month picker's result case uses (app.support.ScreenLambda 4):
    // the month text, the "pick a date" hint, the picked date's row and the row's frame.
    public TextView getMonthLabel() {
        return dateText;
    }

    public View getPlaceholder() {
        return dateEmptyView;
    }

    public View getDateIcon() {
        return dateContainer;
    }

    public View getContainer() {
        return dateButton;
    }

    // The views under the names MaintenanceDetailClickListener uses: the header's edit button, the
    // add-part button, the close button, the odometer and date rows and the parts' loading view.
    public View getHeaderCancel() {
        return editButton;
    }

    public View getMaintenanceDetailCheckAll() {
        return addPartButton;
    }

    public View getMaintenancePlus() {
        return addPartButton;
    }

    public View getMaintenanceDetailSubmit() {
        return confirmButton;
    }

    public View getDetailOdometer() {
        return odometerInput;
    }

    public View getDetailDate() {
        return dateButton;
    }

    public LoadingView getMaintenanceDetailStorage() {
        return loadingView;
    }
}
