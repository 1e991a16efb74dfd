/*
 * Extends the banner sheet views with the confirm document sheet's primary and secondary buttons.
 * Both are found by id in the root, and an id absent from the layout leaves its field null.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of bottom_sheet_confirm_document: the banner sheet and its buttons. */
public final class BottomSheetConfirmDocumentBinding extends BannerSheetBinding {
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public BottomSheetConfirmDocumentBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
    }
}
