/*
 * Adds the slide-to-confirm control and the report button, found by id under the root, to the
 * views the banner sheet base already holds; bind builds the same binding as the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.SlideConfirmView;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_cancel_slide_confirm (BannerCancelSheet, CancelSlideConfirmBottomSheet):
 * the banner sheet, its slide-to-confirm control and the report button.
 */
public final class SlideConfirmBinding extends BannerSheetBinding {
    public final SlideConfirmView slideConfirmView;
    public final AppCompatButton report;

    public SlideConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Either field is null when the inflated layout lacks that id.
        this.slideConfirmView = root.findViewById(R.id.slide_confirm_view);
        this.report = root.findViewById(R.id.report);
    }

    public static SlideConfirmBinding bind(DataBindingComponent component, View root) {
        return new SlideConfirmBinding(component, root);
    }
}
