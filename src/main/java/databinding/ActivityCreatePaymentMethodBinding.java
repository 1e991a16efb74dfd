/*
 * Holds the add-card screen's views and its single piece of state, the card's issuer. The
 * constructor takes the views from mapViews by the slot indices in viewIds and tags the root.
 * setIssuer writes to the issuer text view immediately instead of scheduling a rebind, so the view
 * reflects the issuer as soon as it is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.BankIssuer;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_create_payment_method (CreatePaymentMethodActivity): the header, the card's
 * bank (issuer), the name, number, expiry, security code and document inputs, the submit button
 * and the loading view.
 */
public final class ActivityCreatePaymentMethodBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each index here must match the slot that the constructor casts the same field from.
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.container, 2);
        viewIds.put(R.id.issuer_text, 3);
        viewIds.put(R.id.input_name, 4);
        viewIds.put(R.id.input_card_number, 5);
        viewIds.put(R.id.input_valid_thru, 6);
        viewIds.put(R.id.input_security_code, 7);
        viewIds.put(R.id.input_document, 8);
        viewIds.put(R.id.submit_button, 9);
        viewIds.put(R.id.loading, 10);
    }

    public final CustomAppBarHelp header;
    public final View container;
    public final TextView issuerText;
    public final FormMaskedInputView nameInput;
    public final FormMaskedInputView cardNumberInput;
    public final FormMaskedInputView expiryInput;
    public final FormMaskedInputView securityCodeInput;
    public final FormMaskedInputView documentInput;
    public final AppCompatButton submitButton;
    public final LoadingView loading;

    /**
     * Holds whatever setIssuer last received; it stays null until then.
     */
    public BankIssuer issuer;

    public ActivityCreatePaymentMethodBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityCreatePaymentMethodBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.header = (CustomAppBarHelp) views[1];
        this.container = (View) views[2];
        this.issuerText = (TextView) views[3];
        this.nameInput = (FormMaskedInputView) views[4];
        this.cardNumberInput = (FormMaskedInputView) views[5];
        this.expiryInput = (FormMaskedInputView) views[6];
        this.securityCodeInput = (FormMaskedInputView) views[7];
        this.documentInput = (FormMaskedInputView) views[8];
        this.submitButton = (AppCompatButton) views[9];
        this.loading = (LoadingView) views[10];
        // Links the root view to this binding.
        setRootTag(root);
    }

    /** The bank of a debit card (none for a credit card). */
    public void setIssuer(BankIssuer issuer) {
        this.issuer = issuer;
        // A null issuer hides the issuer line with GONE, so it takes no space, and clears its
        // text; a non-null issuer shows its name. The views are touched directly, so this call
        // belongs on the main thread.
        issuerText.setVisibility(issuer != null ? View.VISIBLE : View.GONE);
        issuerText.setText(issuer != null ? issuer.getName() : null);
    }
}
