/*
 * Resolves the poll sheet's four views once, when the binding is built, and exposes them as
 * fields; it holds no variables and binds no data. bind is a static shortcut to the public
 * constructor, which maps the views through viewIds and hands the array to the private
 * constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import br.com.dormerix.zonaazul.adapter.LockableViewPager;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_questions (PollSheet): the dim block, the sheet, the dialog and the pager of questions.
 */
public final class PollQuestionsBinding extends StaticBinding {
    /**
     * Slots 1 to 4 match the casts in the private constructor; slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.pager, 4);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final LockableViewPager pager;

    public PollQuestionsBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    public static PollQuestionsBinding bind(DataBindingComponent component, View root) {
        return new PollQuestionsBinding(component, root);
    }

    private PollQuestionsBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialog = (View) views[3];
        // The view at R.id.pager must be a LockableViewPager, or this cast throws
        // ClassCastException.
        this.pager = (LockableViewPager) views[4];
        setRootTag(root);
    }
}
