/*
 * Holds the insurer confirmation sheet's views: the dim block, the dialog, the title, the text and
 * the call-to-action button, resolved by id once at construction. setData copies a QuoteSheet's
 * title, text and button title straight into those views with no scheduled rebind. The sheet is
 * kept in mData for getData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.form.QuoteSheet;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_insurer_confirmation_contract (InsurerConfirmSheet): the dim block, the dialog with the quote sheet's title and text, and its call to action (data).
 */
public final class InsurerConfirmBinding extends StaticBinding {
    /**
     * The slot numbers must match the casts in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.title_view, 3);
        viewIds.put(R.id.text_view, 4);
        viewIds.put(R.id.cta, 5);
    }

    public final View block;
    public final View dialog;
    public final TextView titleView;
    public final TextView textView;
    public final Button cta;

    public InsurerConfirmBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerConfirmBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.titleView = (TextView) views[3];
        this.textView = (TextView) views[4];
        this.cta = (Button) views[5];
        setRootTag(root);
    }

    public QuoteSheet mData;

    /**
     * Views update immediately on the calling thread. A null sheet clears all three texts.
     */
    public void setData(QuoteSheet data) {
        this.mData = data;
        titleView.setText(data != null ? data.getTitle() : null);
        textView.setText(data != null ? data.getText() : null);
        cta.setText(data != null ? data.getButtonTitle() : null);
    }

    /**
     * Returns the last sheet passed to setData, not values read back from the views.
     */
    public QuoteSheet getData() {
        return mData;
    }
}
