/*
 * Holds the file chooser sheet's views, cast by slot from an array keyed by viewIds. It binds no
 * data and has no setters.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_file_chooser (FileChooserBottomSheet): the dim block, the sheet, the dialog and its two ways to send a file.
 */
public final class FileChooserBinding extends app.databinding.StaticBinding {
    /**
     * The five ids map to slots 1 to 5; slot 0 goes unread, and each number must match the cast of
     * its field.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet_behavior, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.primary_option, 4);
        viewIds.put(R.id.secondary_option, 5);
    }

    public final View block;
    public final View bottomSheetBehavior;
    public final View dialog;
    public final Button primaryOption;
    public final Button secondaryOption;

    public FileChooserBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private FileChooserBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheetBehavior = (View) views[2];
        this.dialog = (View) views[3];
        // Both options are cast to Button, so the layout must use a Button or a subclass for each,
        // or construction throws.
        this.primaryOption = (Button) views[4];
        this.secondaryOption = (Button) views[5];
        setRootTag(root);
    }
}
