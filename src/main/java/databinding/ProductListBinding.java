/*
 * Holds the product list screen's views plus five values, the pending order, balance, message,
 * subtitle and warning, and copies those values onto the views. Each setter stores its value and
 * calls invalidateAll. That call sets the dirty flag under the object's lock and asks the base
 * class to rebind. The next executeBindings pass clears the flag and writes every value in one go,
 * so several setters called in a row cost a single pass. The view array comes from mapBindings and
 * is indexed by the numbers in viewIds.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_product_list: the header, the message block (message, subtitle and the user's
 * balance), the pending order notice (shown while pendingOrder is set), the products, the footer
 * with the location warning and its icon, and the loading overlay.
 */
public final class ProductListBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.content_container, 2);
        viewIds.put(R.id.message_layout, 3);
        viewIds.put(R.id.message_text, 4);
        viewIds.put(R.id.subtitle_text, 5);
        viewIds.put(R.id.balance_text, 6);
        viewIds.put(R.id.info_container, 7);
        viewIds.put(R.id.recycler_view, 8);
        viewIds.put(R.id.footer, 9);
        viewIds.put(R.id.warning_text, 10);
        viewIds.put(R.id.footer_icon, 11);
        viewIds.put(R.id.loading, 12);
    }

    /** The message block, reached as an included layout (its root). */
    public static final class Block {
        /**
         * Points at the same view as messageView: both fields are built from slot 3.
         */
        private final View root;

        Block(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }

    public final CustomAppBarHelp header;
    public final LinearLayout contentContainer;
    public final Block messageLayout;
    /** The message block's root view itself (the view its taps go to). */
    public final View messageView;
    public final TextView messageText;
    public final TextView subtitleText;
    public final TextView balanceText;
    public final LinearLayout infoContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout footer;
    public final TextView warningText;
    public final ImageView footerIcon;
    public final LoadingView loading;
    public Order pendingOrder;
    public Float mBalance;
    public CharSequence mMessage;
    public String mSubtitle;
    public CharSequence mWarning;
    private boolean dirty = true;

    public ProductListBinding(DataBindingComponent component, View root) {
        // 13 is the array size, one past 12, the highest slot number in viewIds.
        this(component, root, mapBindings(component, root, 13, null, viewIds));
    }

    private ProductListBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = (CustomAppBarHelp) views[1];
        this.contentContainer = (LinearLayout) views[2];
        this.messageLayout = new Block((View) views[3]);
        this.messageView = (View) views[3];
        this.messageText = (TextView) views[4];
        this.subtitleText = (TextView) views[5];
        this.balanceText = (TextView) views[6];
        this.infoContainer = (LinearLayout) views[7];
        this.recyclerView = (RecyclerView) views[8];
        this.footer = (LinearLayout) views[9];
        this.warningText = (TextView) views[10];
        this.footerIcon = (ImageView) views[11];
        this.loading = (LoadingView) views[12];
        // Tags the root so the binding can be found from it. The following invalidateAll makes the
        // first pass write the starting null values, which hides the subtitle, the pending notice
        // and the footer.
        setRootTag(root);
        invalidateAll();
    }

    public void setPendingOrder(Order pendingOrder) {
        this.pendingOrder = pendingOrder;
        invalidateAll();
    }

    public void setBalance(Float balance) {
        this.mBalance = balance;
        invalidateAll();
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
        invalidateAll();
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        invalidateAll();
    }

    public void setWarning(CharSequence warning) {
        this.mWarning = warning;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so values reach this binding only through its typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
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
        // No observable field is watched here, so a change report never starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass with nothing changed returns at once. The flag is cleared before the writes,
            // so a setter called during them marks the binding dirty again and gets a further
            // pass.
            if (!dirty) return;
            dirty = false;
        }
        messageText.setText(mMessage);
        subtitleText.setText(mSubtitle);
        subtitleText.setVisibility(mSubtitle != null ? View.VISIBLE : View.GONE);
        // The balance goes through DateUtils.formatCurrency (second argument false) into the
        // product_list_balance string. A null balance clears the text.
        balanceText.setText(mBalance != null ? getRoot().getContext().getString(R.string.product_list_balance, DateUtils.formatCurrency(mBalance, false)) : null);
        infoContainer.setVisibility(pendingOrder != null ? View.VISIBLE : View.GONE);
        warningText.setText(mWarning);
        // The footer, which holds the warning and its icon, hides only on a null warning. An empty
        // but non-null warning still shows it.
        footer.setVisibility(mWarning != null ? View.VISIBLE : View.GONE);
    }
}
