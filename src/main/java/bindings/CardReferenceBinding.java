/*
 * Holds the card reference sheet's views, read by slot from an array keyed by viewIds, and shows a
 * title and an HTML description. Each setter keeps its value in a public field and writes the view
 * at once, so a getter returns exactly what its setter was last given.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_card_reference (CardReferenceBottomSheet): the dim block, the sheet, the dialog with a title and a description (HTML: it may carry colours), and the close button.
 */
public final class CardReferenceBinding extends app.databinding.StaticBinding {
    /**
     * Slot numbers are the indices the private constructor casts; slot 0 is skipped.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet_behavior, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.description_view, 5);
        viewIds.put(R.id.close_button, 6);
    }

    public final View block;
    public final View bottomSheetBehavior;
    public final View dialog;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button closeButton;

    public CardReferenceBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private CardReferenceBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheetBehavior = (View) views[2];
        this.dialog = (View) views[3];
        this.titleView = (TextView) views[4];
        this.descriptionView = (TextView) views[5];
        this.closeButton = (Button) views[6];
        setRootTag(root);
    }

    public String mTitle;

    /**
     * Set as plain text; null clears the title.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        titleView.setText(title);
    }

    public String getTitle() {
        return mTitle;
    }

    public String mDescription;

    public void setDescription(String description) {
        this.mDescription = description;
        // Parsed in legacy mode, where block elements such as paragraphs are separated by blank
        // lines, and a tag like <b>text</b> shows as bold. Null is not parsed; it clears the view.
        descriptionView.setText(description != null ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
    }

    public String getDescription() {
        return mDescription;
    }
}
