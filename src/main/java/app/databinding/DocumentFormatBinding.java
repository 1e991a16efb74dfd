/*
 * Adds the document format sheet's button to the views that the banner sheet binding already
 * holds.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of bottom_sheet_document_format: the banner sheet and its button. */
public final class DocumentFormatBinding extends BannerSheetBinding {
    public final AppCompatButton button;

    public DocumentFormatBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Found by id after the parent constructor has run.
        this.button = root.findViewById(R.id.button);
    }
}
