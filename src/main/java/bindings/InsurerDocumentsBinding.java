/*
 * Holds the insurer documents sheet's views, cast by slot from an array keyed by viewIds, and
 * shows a plain title and an HTML text above the documents list. Each setter writes its view at
 * once and keeps the value in a public field that its getter returns. The binding does not fill
 * documentsList itself.
 */
package bindings;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_insurer_documents (InsurerDocumentsBottomSheet): the dim block, the sheet, the dialog with a title, a text and the list of documents, and the close button.
 */
public final class InsurerDocumentsBinding extends app.databinding.StaticBinding {
    /**
     * Seven ids take slots 1 to 7, matching the casts below; slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet_behavior, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.text_view, 5);
        viewIds.put(R.id.documents_list, 6);
        viewIds.put(R.id.close_button, 7);
    }

    public final View block;
    public final View bottomSheetBehavior;
    public final View dialog;
    public final TextView titleView;
    public final TextView textView;
    public final RecyclerView documentsList;
    public final Button closeButton;

    public InsurerDocumentsBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerDocumentsBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheetBehavior = (View) views[2];
        this.dialog = (View) views[3];
        this.titleView = (TextView) views[4];
        this.textView = (TextView) views[5];
        this.documentsList = (RecyclerView) views[6];
        this.closeButton = (Button) views[7];
        setRootTag(root);
    }

    public String mTitle;

    public void setTitle(String title) {
        this.mTitle = title;
        // Written as plain text, so any markup in the title shows literally.
        titleView.setText(title);
    }

    public String getTitle() {
        return mTitle;
    }

    public String mText;

    public void setText(String text) {
        this.mText = text;
        // Uses the platform Html parser in legacy mode, so paragraphs and other blocks are split
        // by blank lines. Null is not parsed; it clears the view.
        textView.setText(text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public String getText() {
        return mText;
    }
}
