/*
 * Binds the dispute sheet's five views by id through a slot table, with a static bind that just
 * builds one; nothing is set on the views here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import br.com.dormerix.zonaazul.view.SlideConfirmView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_dispute_tag (DisputeTagSheet): the dim block, the sheet, the dialog with its text, and the slide that confirms the dispute (tagForm).
 */
public final class DisputeTagBinding extends StaticBinding {
    /**
     * Maps each view id to its slot; the private constructor casts slots 1 to 5 in this order.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog_container, 3);
        viewIds.put(R.id.text, 4);
        viewIds.put(R.id.tag_form, 5);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialogContainer;
    public final TextView text;
    public final SlideConfirmView tagForm;

    public DisputeTagBinding(DataBindingComponent component, View root) {
        // Looks the views up first, then hands the filled slot array to the private constructor.
        this(component, root, mapViews(component, root, viewIds));
    }

    public static DisputeTagBinding bind(DataBindingComponent component, View root) {
        // Same as calling the public constructor directly.
        return new DisputeTagBinding(component, root);
    }

    private DisputeTagBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialogContainer = (View) views[3];
        this.text = (TextView) views[4];
        // The cast fails unless the view with the tag_form id is a SlideConfirmView.
        this.tagForm = (SlideConfirmView) views[5];
        setRootTag(root);
    }
}
