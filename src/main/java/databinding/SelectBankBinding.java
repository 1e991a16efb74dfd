/*
 * Binds the bank card selection screen and builds its purchase summary from three values: the
 * product order, the redeem and the showSummary flag. Each setter stores its value, sets the dirty
 * flag and requests a rebind. executeBindings joins the order's total and the redeem code into one
 * text and shows that text only when it is wanted and not empty.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.Redeem;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_select_bank_card: the navigation bar, the purchase summary (the order's total
 * and the redeem code, shown while showSummary), the issuer list and the loading view.
 */
public final class SelectBankBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.summary_text, 2);
        viewIds.put(R.id.issuer_list, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final CustomAppBarHelp navigationBar;
    public final TextView summaryText;
    public final RecyclerView issuerList;
    public final LoadingView loadingView;
    private ProductOrder productOrder;
    private boolean dirty = true;
    private Redeem redeem;
    private boolean showSummary;

    public SelectBankBinding(DataBindingComponent component, View root) {
        // 5 is one past 4, the highest slot in viewIds. Slot 0 is not read.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private SelectBankBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.navigationBar = (CustomAppBarHelp) views[1];
        this.summaryText = (TextView) views[2];
        this.issuerList = (RecyclerView) views[3];
        this.loadingView = (LoadingView) views[4];
        setRootTag(root);
        // Requests a first pass, in which the summary starts hidden: showSummary is false and the
        // text is empty.
        invalidateAll();
    }

    public void setProductOrder(ProductOrder productOrder) {
        this.productOrder = productOrder;
        dirty = true;
        requestRebind();
    }

    public void setRedeem(Redeem redeem) {
        this.redeem = redeem;
        dirty = true;
        requestRebind();
    }

    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without checking it, so each call rebuilds the summary from scratch.
        dirty = false;
        StringBuilder text = new StringBuilder();
        if (productOrder != null && productOrder.total != null) {
            // Uses the pt-BR locale whatever the device's locale, so a total of 12.5 becomes
            // "Total: R$ 12,50".
            text.append(String.format(new Locale("pt", "BR"), "Total: R$ %.2f", productOrder.total));
        }
        if (redeem != null && redeem.getCode() != null) {
            // The newline goes in only after a total, so a code on its own sits on the first line.
            if (text.length() > 0) text.append('\n');
            text.append(redeem.getCode());
        }
        summaryText.setText(text);
        // Visible only when showSummary is true and the text is non-empty. For example,
        // showSummary true with neither a total nor a code stays GONE.
        summaryText.setVisibility(showSummary && text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
