/*
 * Holds direct references to the four views of the referrer gift sheet, found once when the
 * binding is built, so callers need no lookups of their own.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_referrer_gift (ReferrerGiftBottomSheet): the overlay behind the sheet, the
 * sheet, and its two buttons.
 */
public final class BottomSheetReferrerGiftBinding extends app.databinding.StaticBinding {
    /**
     * Maps each view's resource id to its slot in the array mapViews returns. No field reads slot
     * 0, so the four views sit at slots 1 to 4.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.overlay, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.primary_button, 3);
        viewIds.put(R.id.secondary_button, 4);
    }

    public final View overlay;
    public final View bottomSheet;
    public final Button primaryButton;
    public final Button secondaryButton;

    public BottomSheetReferrerGiftBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private BottomSheetReferrerGiftBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.overlay = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.primaryButton = (Button) views[3];
        this.secondaryButton = (Button) views[4];
        setRootTag(root);
    }
}
