/*
 * Looks up the add-credit screen's views by id into fixed slots and wraps the footer's three views
 * and the loading view in small holders. It keeps two variables whose setters write straight into
 * the views. setDebitStatus sets the footer's total and whether the pay button is enabled.
 * setMessage sets the text and visibility of the title and body. Both setters accept null, which
 * clears the texts and disables or hides what depends on them.
 */
package sa;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_toll_tag_add_credit: the app bar, the checkout's message, the summary list, the
 * footer with the total and the pay button, and the loading view.
 */
public final class TollTagAddCreditBinding extends StaticBinding {
    /**
     * Slot numbers here match the indexes the private constructor casts; slots 5 to 7 feed Footer
     * and slot 8 feeds Loading.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.message_title, 2);
        viewIds.put(R.id.message_body, 3);
        viewIds.put(R.id.summary_list, 4);
        viewIds.put(R.id.footer_container, 5);
        viewIds.put(R.id.total_text, 6);
        viewIds.put(R.id.action_button, 7);
        viewIds.put(R.id.loading, 8);
    }

    /** The footer: its container, the total and the pay button. */
    public static final class Footer {
        public final LinearLayout footerContainer;
        public final TextView totalText;
        public final Button actionButton;

        Footer(LinearLayout footerContainer, TextView totalText, Button actionButton) {
            this.footerContainer = footerContainer;
            this.totalText = totalText;
            this.actionButton = actionButton;
        }
    }

    /** The loading view, asked whether it shows. */
    public static final class Loading {
        public final LoadingView view;

        Loading(LoadingView view) {
            this.view = view;
        }

        public boolean isShowing() {
            return view.isVisibleNow();
        }

        public void show() {
            view.show();
        }

        public void hide() {
            view.hide();
        }
    }

    public final CustomAppBarHelp toolbar;
    public final TextView messageTitle;
    public final TextView messageBody;
    public final RecyclerView summaryList;
    public final Footer footer;
    public final Loading loading;
    /**
     * These fields are public, but assigning them directly skips the setters and leaves the views
     * showing the old values.
     */
    public VehicleDebitStatus debitStatus;
    public Message message;

    public TollTagAddCreditBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private TollTagAddCreditBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.messageTitle = (TextView) views[2];
        this.messageBody = (TextView) views[3];
        this.summaryList = (RecyclerView) views[4];
        // Each cast must match the layout's view type; a mismatch throws ClassCastException while
        // the binding is built.
        this.footer = new Footer((LinearLayout) views[5], (TextView) views[6], (Button) views[7]);
        this.loading = new Loading((LoadingView) views[8]);
        setRootTag(root);
    }

    /** The checkout's amounts: the footer shows the total, and the pay button only while payment is enabled. */
    public void setDebitStatus(VehicleDebitStatus debitStatus) {
        this.debitStatus = debitStatus;
        // A null status clears the total and disables the button below; a status with payment
        // disabled still shows its total, only the button is off.
        footer.totalText.setText(debitStatus != null ? DateUtils.formatCurrency(debitStatus.getTotal(), false) : null);
        footer.actionButton.setEnabled(debitStatus != null && debitStatus.isPaymentEnabled());
    }

    /** The checkout's message over the list (title and text); none hides both. */
    public void setMessage(Message message) {
        this.message = message;
        messageTitle.setText(message != null ? message.getTitle() : null);
        messageBody.setText(message != null ? message.getBody() : null);
        // Each view hides on its own: a message with a title but a null body shows the title and
        // hides the body.
        messageTitle.setVisibility(message != null && message.getTitle() != null ? View.VISIBLE : View.GONE);
        messageBody.setVisibility(message != null && message.getBody() != null ? View.VISIBLE : View.GONE);
    }
}
