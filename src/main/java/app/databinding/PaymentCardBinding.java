/*
 * Shows a saved payment card: its processor logo, its last digits after a bullet prefix, a
 * validation subtext, and a length limit on the expiry field. The constructor maps twelve view
 * slots, clears their binding tags and calls invalidateAll, so the first pass applies everything.
 * setPaymentMethod later marks only the card-dependent part. The subtext and the length limit are
 * therefore set again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.foundation.text.contextmenu.internal.o_2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.Processor;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.MoneyView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

import com.google.android.gms.internal.vision.q0_2;

import adapters.BindingAdapters;

public final class PaymentCardBinding extends PaymentCardBaseBinding {

    /**
     * Maps seven view ids to slots 5 to 11 of the twelve-slot array. The private constructor reads
     * slots 0 to 4 directly.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new payment method and 0x2 a full refresh. The constructor replaces the
     * initial -1 with 0x2.
     */
    public long dirtyFlags = -1L;
    public final ImageView cardLogo;
    public final TextView lastDigits;
    public final TextView subtext;

    static {
        viewIds.put(R.id.app_bar_include, 5);
        viewIds.put(R.id.scroll_view, 6);
        viewIds.put(R.id.card_info, 7);
        viewIds.put(R.id.reference, 8);
        viewIds.put(R.id.confirm_holder, 9);
        viewIds.put(R.id.submit, 10);
        viewIds.put(R.id.loading_view, 11);
    }

    public PaymentCardBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    /**
     * The base class receives the id-mapped views and slots 0 and 3. Slots 1, 2 and 4 are kept in
     * this class's own final fields.
     */
    private PaymentCardBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (CustomAppBarHelp) bindings[5],
                (RelativeLayout) bindings[9],
                (RelativeLayout) bindings[0],
                (LoadingView) bindings[11],
                (MoneyView) bindings[3],
                (TextView) bindings[8],
                (AppCompatButton) bindings[10]);
        this.cardInfo.setTag(null);
        this.cardLogo = (ImageView) bindings[1];
        this.cardLogo.setTag(null);
        this.lastDigits = (TextView) bindings[2];
        this.lastDigits.setTag(null);
        this.subtext = (TextView) bindings[4];
        this.subtext.setTag(null);
        this.expiryField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 162 is accepted and cast to PaymentMethod; any other id returns false.
        if (162 == variableId) {
            setPaymentMethod((PaymentMethod) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPaymentMethod(PaymentMethod paymentMethod) {

        // The field is stored before the bit is set, so the scheduled pass reads this method. A
        // null method makes that pass run with a null image URL and null digits.
        this.paymentMethod = paymentMethod;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter racing the view updates keeps its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentMethod paymentMethod = this.paymentMethod;
        String lastDigitsText = null;
        Processor imageUrl = null;
        String paymentMethodImageUrl = null;
        String bigStringpgamentMethod = null;

        // The image URL stays null when the method is null or its processor is null.
        // lastDigitsText stays null only when the method itself is null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (paymentMethod != null) {
                imageUrl = paymentMethod.getProcessor();
                lastDigitsText = paymentMethod.getLastDigits();
            }
            if (imageUrl != null) {
                paymentMethodImageUrl = imageUrl.getImageUrl();

            }
            // The bullet prefix and the digits, which may be null, go to o_2.n. Its result becomes
            // the text of lastDigits.
            bigStringpgamentMethod = o_2.n("•••• ", lastDigitsText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // cardLogo is passed twice, along with the card_placeholder drawable and the URL,
            // which may be null.
            q0_2.u(cardLogo, R.drawable.card_placeholder, cardLogo, paymentMethodImageUrl);
            TextViewBindingAdapter.setText(lastDigits, bigStringpgamentMethod);
        }
        // Only the full-refresh bit reaches this block. It therefore runs after construction and
        // after each invalidateAll, but never after setPaymentMethod alone.
        if ((dirtyFlags & 0x2L) != 0) {
            String rString = subtext.getResources().getString(R.string.payment_card_validation_subtext);
            TextView subtextView = subtext;
            BindingAdapters.setSubtext(subtextView, rString);

            MoneyView moneyView = expiryField;
            moneyView.setMaxLength(5);

        }
    }
}
