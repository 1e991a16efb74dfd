/*
 * Wraps the payment info sheet: its views are looked up once through a slot table, and the title,
 * text and button label setters each store a string and write it to its view in the same call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_payment_options_info (PaymentOptionsInfoSheet): the dim block, the dialog container with the info's title and text, and its button.
 */
public final class CustomBottomSheetPaymentOptionsInfoBinding extends StaticBinding {
    /**
     * Slots 1 to 5, in the order the private constructor reads them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.container, 2);
        viewIds.put(R.id.title_view, 3);
        viewIds.put(R.id.text_view, 4);
        viewIds.put(R.id.action_button, 5);
    }

    public final View block;
    public final View container;
    public final TextView titleView;
    public final TextView textView;
    public final Button actionButton;

    public CustomBottomSheetPaymentOptionsInfoBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private CustomBottomSheetPaymentOptionsInfoBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.container = (View) views[2];
        this.titleView = (TextView) views[3];
        this.textView = (TextView) views[4];
        this.actionButton = (Button) views[5];
        setRootTag(root);
    }

    /**
     * Kept alongside the view, so getTitle returns the string passed in even if the view's text is
     * changed elsewhere.
     */
    public String mTitle;

    public void setTitle(String title) {
        this.mTitle = title;
        titleView.setText(title);
    }

    public String getTitle() {
        return mTitle;
    }

    public String mText;

    public void setText(String text) {
        this.mText = text;
        // A null text leaves the view empty while getText returns null.
        textView.setText(text);
    }

    public String getText() {
        return mText;
    }

    public String mButtonTitle;

    public void setButtonTitle(String buttonTitle) {
        this.mButtonTitle = buttonTitle;
        // The button label follows the same store-then-show pattern as the title and the text.
        actionButton.setText(buttonTitle);
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }
}
