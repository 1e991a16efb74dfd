/*
 * Holds the views of the date question screen and the current question. Unlike the data-binding
 * classes here, it has no dirty flag or deferred rebind. The constructor gets a slot array from
 * StaticBinding's mapViews and casts slots 1 to 9 into the fields. setField writes the question
 * title straight into questionText. The day, month and year texts and the select row are only
 * exposed, and nothing in this class writes them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;
import br.com.jalravo.typeform.Field;

/** Views of activity_zul_form_date: the form header and submit (Compose), the question, the date row that opens the picker, and the loading view. */
public final class ZulFormDateBinding extends StaticBinding {
    /**
     * Maps each view id to the slot the constructor reads from mapViews' array. Slots run from 1
     * to 9.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.header_view, 2);
        viewIds.put(R.id.question_text, 3);
        viewIds.put(R.id.select, 4);
        viewIds.put(R.id.compose_submit, 5);
        viewIds.put(R.id.loading_view, 6);
        viewIds.put(R.id.day_text, 7);
        viewIds.put(R.id.month_text, 8);
        viewIds.put(R.id.year_text, 9);
    }

    public final RelativeLayout contentLayout;
    public final ComposeView headerView;
    public final TextView questionText;
    public final View select;
    public final ComposeView composeSubmit;
    public final LoadingView loadingView;
    public final TextView dayText;
    public final TextView monthText;
    public final TextView yearText;

    public ZulFormDateBinding(DataBindingComponent component, View root) {
        // The whole array is built here in one pass, before any field is assigned.
        this(component, root, mapViews(component, root, viewIds));
    }

    private ZulFormDateBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.contentLayout = (RelativeLayout) views[1];
        this.headerView = (ComposeView) views[2];
        this.questionText = (TextView) views[3];
        // The select row is bound as a plain View, so any click handling comes from outside this
        // class.
        this.select = (View) views[4];
        this.composeSubmit = (ComposeView) views[5];
        this.loadingView = (LoadingView) views[6];
        this.dayText = (TextView) views[7];
        this.monthText = (TextView) views[8];
        this.yearText = (TextView) views[9];
        // Lets the view be traced back to this binding through its tag.
        setRootTag(root);
    }

    /**
     * Holds the last value given to setField; it starts as null.
     */
    private Field field;

    public Field getField() {
        return field;
    }

    /** The form's question: its title. */
    public void setField(Field field) {
        this.field = field;
        // The view updates at once, not on a later pass. A null field clears the question text.
        questionText.setText(field != null ? field.getTitle() : null);
    }
}
