/*
 * Binds the toll-tag success screen. Three boolean variables, set through typed setters or through
 * setVariable by id, each mark the binding dirty and request a rebind. executeBindings then picks
 * the title and the message text from their combination. Views are found once through mapBindings
 * and the id table; the static bind is a second way to reach the same constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.jalravo.R;

/** Views of activity_toll_tag_register_complete_share: the header button, the success texts (variables isActivation, isActivationBlocked, hasMultipleQuantity) and the action button. */
public final class ActivityTollTagRegisterCompleteShareBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header_button, 1);
        viewIds.put(R.id.content_container, 2);
        viewIds.put(R.id.title_text, 3);
        viewIds.put(R.id.message_text, 4);
        viewIds.put(R.id.action_button, 5);
    }

    public final ImageView headerButton;
    public final LinearLayout contentContainer;
    public final TextView titleText;
    public final TextView messageText;
    public final Button actionButton;
    /**
     * All three start false, so before any setter runs the first pass shows the single-tag order
     * title and the delivery message.
     */
    public boolean mIsActivation;
    public boolean mIsActivationBlocked;
    public boolean mHasMultipleQuantity;
    private boolean dirty = true;

    public ActivityTollTagRegisterCompleteShareBinding(DataBindingComponent component, View root) {
        // Six slots: slot 0 plus the five ids of viewIds.
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private ActivityTollTagRegisterCompleteShareBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.headerButton = (ImageView) views[1];
        this.contentContainer = (LinearLayout) views[2];
        this.titleText = (TextView) views[3];
        this.messageText = (TextView) views[4];
        this.actionButton = (Button) views[5];
        setRootTag(root);
        // Requests the first pass so the title and message are written even if no setter is
        // called.
        invalidateAll();
    }

    /**
     * Always builds a new binding; it does not look for one already attached to the root.
     */
    public static ActivityTollTagRegisterCompleteShareBinding bind(DataBindingComponent component, View root) {
        return new ActivityTollTagRegisterCompleteShareBinding(component, root);
    }

    public void setIsActivation(boolean value) {
        mIsActivation = value;
        invalidateAll();
    }

    public void setIsActivationBlocked(boolean value) {
        mIsActivationBlocked = value;
        invalidateAll();
    }

    public void setHasMultipleQuantity(boolean value) {
        mHasMultipleQuantity = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes to its setter and answers true; the cast unboxes the value, so a null
        // or non-Boolean argument throws instead of returning false. Any other id leaves the state
        // unchanged and answers false.
        if (variableId == 315) {
            setIsActivation((Boolean) variable);
            return true;
        }
        if (variableId == 316) {
            setIsActivationBlocked((Boolean) variable);
            return true;
        }
        if (variableId == 317) {
            setHasMultipleQuantity((Boolean) variable);
            return true;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no early return on a clean flag, so every call rewrites both texts.
            dirty = false;
        }
        // The title ignores isActivationBlocked. For example, activation true with a single tag
        // gives "Tag ativada!", and activation false with several tags gives "Tags pedidas!".
        titleText.setText(mIsActivation ? (mHasMultipleQuantity ? "Tags ativadas!" : "Tag ativada!") : (mHasMultipleQuantity ? "Tags pedidas!" : "Tag pedida!"));
        // isActivationBlocked is checked first, so a blocked activation shows the
        // pending-activation message whatever isActivation says; the message never depends on the
        // quantity.
        messageText.setText(mIsActivationBlocked ? "A ativação será concluída em breve." : (mIsActivation ? "Você já pode passar pelos pedágios." : "Você vai receber a tag no endereço informado."));
    }
}
