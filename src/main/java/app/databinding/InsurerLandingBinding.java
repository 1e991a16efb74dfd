/*
 * Resolves the insurer landing sheet's dim block, dialog, two question buttons and call-to-action
 * button by id once, and keeps them in final fields. It binds no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_insurer_landing (InsurerLandingSheet): the two questions and the call to action.
 */
public final class InsurerLandingBinding extends databinding.CustomBottomSheetInsurerLandingBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        // Slots 3 and 4 are cast to Button in the private constructor, so these ids must name
        // buttons.
        viewIds.put(R.id.question1del, 3);
        viewIds.put(R.id.question2dal, 4);
        viewIds.put(R.id.cta, 5);
    }

    public final View block;
    public final View dialog;
    public final Button question1del;
    public final Button question2dal;
    public final Button cta;

    public InsurerLandingBinding(DataBindingComponent component, View root) {
        // Views are looked up only here; the fields never change afterwards.
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerLandingBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.question1del = (Button) views[3];
        this.question2dal = (Button) views[4];
        this.cta = (Button) views[5];
        setRootTag(root);
    }
}
