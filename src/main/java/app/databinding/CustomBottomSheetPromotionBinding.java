/*
 * Binds the promotion sheet's dialog and its four buttons by id and keeps the promotion being
 * shown; setting the promotion only decides whether the terms button is visible and leaves the
 * other buttons to the caller.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_promotion (PromotionBottomSheet): the dim block, the dialog, and its close, Google Pay, other payment and terms buttons.
 */
public final class CustomBottomSheetPromotionBinding extends StaticBinding {
    /**
     * Slots 1 to 6, read in this order by the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.close_button, 3);
        viewIds.put(R.id.google_pay_button, 4);
        viewIds.put(R.id.other_payment_button, 5);
        viewIds.put(R.id.terms_button, 6);
    }

    public final View block;
    public final View dialog;
    public final Button closeButton;
    public final Button googlePayButton;
    public final Button otherPaymentButton;
    public final Button termsButton;

    public CustomBottomSheetPromotionBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private CustomBottomSheetPromotionBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.dialog = (View) views[2];
        this.closeButton = (Button) views[3];
        this.googlePayButton = (Button) views[4];
        this.otherPaymentButton = (Button) views[5];
        this.termsButton = (Button) views[6];
        // Until setPromotionSheet is called, the terms button keeps whatever visibility the layout
        // gives it.
        setRootTag(root);
    }

    /** The promotion the sheet shows; its terms button is shown only when the promotion has a link. */
    public br.com.dormerix.zonaazul.model.promotion.BottomSheet promotionSheet;

    public void setPromotionSheet(br.com.dormerix.zonaazul.model.promotion.BottomSheet promotionSheet) {
        this.promotionSheet = promotionSheet;
        // Hidden as GONE, taking no space, when the sheet or its link is null; any non-null link
        // shows the button.
        termsButton.setVisibility(promotionSheet != null && promotionSheet.getLink() != null ? View.VISIBLE : View.GONE);
    }
}
