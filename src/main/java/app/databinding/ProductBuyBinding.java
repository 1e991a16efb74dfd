/*
 * Builds the purchase sheet's view fields and fills its direct-debit, profile, method,
 * installment, insurance and taxes views from plain fields rather than data binding variables.
 * Each setter stores its value and calls invalidateAll, which marks the binding dirty under the
 * object lock and requests a rebind. executeBindings returns early when nothing is dirty;
 * otherwise it clears the flag and rewrites all of those views from the current fields, so the
 * setters can be called in any order. setVariable and onFieldChange always return false, so values
 * arrive only through the typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.wallet.button.PayButton;

import br.com.dormerix.zonaazul.model.MicroInsurance;
import br.com.dormerix.zonaazul.model.MonthlyPayment;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentProfile;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.PinConfirmView;
import br.com.dormerix.zonaazul.view.SlideConfirmView;
import br.com.jalravo.R;

/**
 * Views of activity_product_buy (ProductBuyDialog): the dim layout and the blocker over it, the
 * content sheet with its title (or the wallet icon) and message, the billing block (payment
 * profile, payment method and its card link, direct-debit account, installments), the insurance
 * and taxes (CCB) opt-ins, the TFA view, the slide-to-pay and buy buttons and the Google Pay
 * button with its fallback. The variables fill the texts and the opt-ins' states.
 */
public final class ProductBuyBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array from mapBindings. The size 23 passed there leaves
     * room for slots 1 to 22, which the private constructor casts in order.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.dialog_layout, 1);
        viewIds.put(R.id.blocker, 2);
        viewIds.put(R.id.content_view, 3);
        viewIds.put(R.id.wallet_icon, 4);
        viewIds.put(R.id.title_text, 5);
        viewIds.put(R.id.message_text, 6);
        viewIds.put(R.id.billing_layout, 7);
        viewIds.put(R.id.payment_profile_selector, 8);
        viewIds.put(R.id.payment_method_layout, 9);
        viewIds.put(R.id.payment_method_selector, 10);
        viewIds.put(R.id.card_layout, 11);
        viewIds.put(R.id.direct_debit_text, 12);
        viewIds.put(R.id.installments_selector, 13);
        viewIds.put(R.id.installments_button, 14);
        viewIds.put(R.id.insurance_button, 15);
        viewIds.put(R.id.taxes_opt_in, 16);
        viewIds.put(R.id.tfa_view, 17);
        viewIds.put(R.id.slide_to_pay, 18);
        viewIds.put(R.id.buy_button, 19);
        viewIds.put(R.id.google_pay_layout, 20);
        viewIds.put(R.id.google_pay_button, 21);
        viewIds.put(R.id.google_pay_fallback_button, 22);
    }

    public final View dialogLayout;
    public final View blocker;
    public final View contentView;
    public final ImageView walletIcon;
    public final TextView titleText;
    public final TextView messageText;
    public final View billingLayout;
    public final TextView paymentProfileSelector;
    public final View paymentMethodLayout;
    public final TextView paymentMethodSelector;
    public final CardLayoutBinding cardLayout;
    public final TextView directDebitText;
    public final TextView installmentsSelector;
    public final Button installmentsButton;
    public final CheckBox insuranceButton;
    public final TaxesOptInBinding taxesOptIn;
    public final PinConfirmView tfaView;
    public final SlideConfirmView slideToPay;
    public final Button buyButton;
    public final View googlePayLayout;
    public final PayButton googlePayButton;
    public final Button googlePayFallbackButton;

    /**
     * The bank agency and account are format arguments of the direct-debit text, and both must be
     * non-null for that text to be written.
     */
    private Integer agency;
    private Integer accountNumber;
    /**
     * This is a Boolean object, so executeBindings counts null as false.
     */
    private Boolean isDirectDebit;
    private MicroInsurance microInsurance;
    /**
     * Sets both the insurance check's state and which of its two labels is shown.
     */
    private boolean hasMicroInsurance;
    private PaymentProfile paymentProfile;
    private MonthlyPayment selectedMonthlyPayment;
    private PaymentMethod paymentMethod;
    /**
     * Pushed into the taxes opt-in check on every rebind.
     */
    private boolean taxesOptInChecked;
    /** The opt-in row shows once a taxes payment has set its state. */
    private boolean taxesOptInShown;
    /**
     * Starts true so that the first executeBindings pass fills the views. It is read and written
     * only under this object's monitor.
     */
    private boolean dirty = true;

    public ProductBuyBinding(DataBindingComponent component, View root) {
        // Maps 23 slots with no includes. The private constructor then wraps slots 11 and 16 in
        // nested bindings.
        this(component, root, mapBindings(component, root, 23, null, viewIds));
    }

    private ProductBuyBinding(DataBindingComponent component, View root, Object[] views) {
        // Declares 0 observable fields, which matches onFieldChange never reporting a change.
        super((Object) component, root, 0);
        this.dialogLayout = (View) views[1];
        this.blocker = (View) views[2];
        this.contentView = (View) views[3];
        this.walletIcon = (ImageView) views[4];
        this.titleText = (TextView) views[5];
        this.messageText = (TextView) views[6];
        this.billingLayout = (View) views[7];
        this.paymentProfileSelector = (TextView) views[8];
        this.paymentMethodLayout = (View) views[9];
        this.paymentMethodSelector = (TextView) views[10];
        // The card link and the taxes opt-in get their own binding objects, built over the mapped
        // views.
        this.cardLayout = new CardLayoutBinding(component, (View) views[11]);
        this.directDebitText = (TextView) views[12];
        this.installmentsSelector = (TextView) views[13];
        this.installmentsButton = (Button) views[14];
        this.insuranceButton = (CheckBox) views[15];
        this.taxesOptIn = new TaxesOptInBinding(component, (View) views[16]);
        this.tfaView = (PinConfirmView) views[17];
        this.slideToPay = (SlideConfirmView) views[18];
        this.buyButton = (Button) views[19];
        this.googlePayLayout = (View) views[20];
        this.googlePayButton = (PayButton) views[21];
        this.googlePayFallbackButton = (Button) views[22];
        setRootTag(root);
        // Marks everything dirty so the views are filled on the first rebind even if no setter is
        // ever called.
        invalidateAll();
    }

    public void setAgency(Integer agency) {
        this.agency = agency;
        invalidateAll();
    }

    public void setAccountNumber(Integer accountNumber) {
        this.accountNumber = accountNumber;
        invalidateAll();
    }

    public void setIsDirectDebit(Boolean isDirectDebit) {
        this.isDirectDebit = isDirectDebit;
        invalidateAll();
    }

    public void setMicroInsurance(MicroInsurance microInsurance) {
        this.microInsurance = microInsurance;
        invalidateAll();
    }

    public void setHasMicroInsurance(boolean hasMicroInsurance) {
        this.hasMicroInsurance = hasMicroInsurance;
        invalidateAll();
    }

    public void setPaymentProfile(PaymentProfile paymentProfile) {
        this.paymentProfile = paymentProfile;
        invalidateAll();
    }

    public void setSelectedMonthlyPayment(MonthlyPayment selectedMonthlyPayment) {
        this.selectedMonthlyPayment = selectedMonthlyPayment;
        invalidateAll();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        invalidateAll();
    }

    /**
     * Any call, true or false, reveals the taxes row. The row then stays visible for the life of
     * this binding, since taxesOptInShown is only ever set to true.
     */
    public void setTaxesOptIn(boolean taxesOptIn) {
        this.taxesOptInChecked = taxesOptIn;
        this.taxesOptInShown = true;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are never recognised, so values must come through the typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock because executeBindings tests and clears it under the
        // same lock.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a rebind is never triggered from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Tests and clears the flag under the lock. A setter that runs after this point sets dirty
        // again and gets its own pass.
        synchronized (this) {
            if (!dirty) return;
            dirty = false;
        }
        // Boolean.TRUE.equals treats null as false, so an unset isDirectDebit hides the text
        // without unboxing a null.
        boolean directDebit = Boolean.TRUE.equals(isDirectDebit);
        directDebitText.setVisibility(directDebit ? View.VISIBLE : View.GONE);
        // If agency or accountNumber is null, the text keeps whatever it held before. With agency
        // 1234 and account 56789, both numbers go in as the two format arguments of
        // product_buy_direct_debit.
        if (directDebit && agency != null && accountNumber != null) {
            directDebitText.setText(getRoot().getContext().getString(R.string.product_buy_direct_debit, agency, accountNumber));
        }
        // The profile row shows only when a profile is set, and a null profile also clears its
        // name.
        paymentProfileSelector.setVisibility(paymentProfile != null ? View.VISIBLE : View.GONE);
        paymentProfileSelector.setText(paymentProfile != null ? paymentProfile.getName() : null);
        // methodText returns null when there is no method, which empties the selector.
        paymentMethodSelector.setText(methodText(paymentMethod));
        installmentsSelector.setVisibility(selectedMonthlyPayment != null ? View.VISIBLE : View.GONE);
        installmentsSelector.setText(installmentText(getRoot(), selectedMonthlyPayment));
        // Insurance is offered only when there is a micro insurance with a product.
        // hasMicroInsurance still sets the check and its label while the row is hidden.
        boolean insuranceOffered = microInsurance != null && microInsurance.getProduct() != null;
        insuranceButton.setVisibility(insuranceOffered ? View.VISIBLE : View.GONE);
        insuranceButton.setChecked(hasMicroInsurance);
        // setText with a string resource id picks the label that matches the check state.
        insuranceButton.setText(hasMicroInsurance ? R.string.product_buy_insurance_selected : R.string.product_buy_insurance_button);
        // Visibility goes on the nested binding's root. The check state is set whether or not the
        // row shows.
        taxesOptIn.getRoot().setVisibility(taxesOptInShown ? View.VISIBLE : View.GONE);
        taxesOptIn.setChecked(taxesOptInChecked);
    }

    /** The method as the sheet lists it: the processor's name and the card's last digits, else its type. */
    static String methodText(PaymentMethod method) {
        // A method with last digits shows the processor's name when it is known, then four bullets
        // and the digits. For example, processor name P with digits 1234 gives "P •••• 1234", and
        // no processor gives "•••• 1234".
        if (method == null) return null;
        if (method.getLastDigits() != null) {
            String processor = method.getProcessor() != null ? method.getProcessor().getName() : null;
            return (processor != null ? processor + " " : "") + "•••• " + method.getLastDigits();
        }
        // Without last digits, the wallet name wins over the type; if both are null the result is
        // null.
        return method.getWallet() != null ? method.getWallet() : method.getType();
    }

    /** "3x de R$ 10,00": the number of installments and each one's value. */
    static String installmentText(View view, MonthlyPayment payment) {
        // A null payment or installment count returns null, which clears the selector text. The
        // installment value is formatted by DateUtils.formatCurrency with false as its second
        // argument, and it goes into product_buy_installment together with the count.
        if (payment == null || payment.getInstallments() == null) return null;
        return view.getContext().getString(R.string.product_buy_installment, payment.getInstallments(),
                DateUtils.formatCurrency(payment.getInstallmentValue(), false));
    }

    /** The card link under the payment method: a tap goes back to the card choice. */
    public static final class CardLayoutBinding extends StaticBinding {
        /**
         * Keeps only the root view; no child views are looked up.
         */
        public CardLayoutBinding(DataBindingComponent component, View root) {
            super(component, root);
        }
    }

    /** The taxes (CCB) opt-in row: the check that toggles it and the button to the terms. */
    public static final class TaxesOptInBinding extends StaticBinding {
        public final OptInLayoutBinding optInLayout;
        public final CheckBox optInCheck;
        public final Button detailsButton;

        public TaxesOptInBinding(DataBindingComponent component, View root) {
            super(component, root);
            // The children are found by id under this row's root, and findViewById leaves a field
            // null when its id is absent.
            this.optInLayout = new OptInLayoutBinding(component, root.findViewById(R.id.opt_in_layout));
            this.optInCheck = root.findViewById(R.id.opt_in_check);
            this.detailsButton = root.findViewById(R.id.details_button);
        }

        public void setChecked(boolean checked) {
            // Sets only the check's state; the outer binding sets the row's visibility on getRoot.
            optInCheck.setChecked(checked);
        }
    }

    /** The tappable part of the opt-in row. */
    public static final class OptInLayoutBinding extends StaticBinding {
        public OptInLayoutBinding(DataBindingComponent component, View root) {
            super(component, root);
        }
    }
}
