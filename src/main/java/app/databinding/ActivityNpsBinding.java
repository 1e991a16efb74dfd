/*
 * Gives typed access to the rating dialog's views and binds two flags into one of them. The
 * constructor takes the views from the array mapBindings fills by viewIds and requests a first
 * pass. setAmbassador and setSimplified store their flag and call invalidateAll. executeBindings
 * returns at once when nothing is dirty. Otherwise it clears the flag under the lock and shows the
 * ambassador layout only when ambassador is true and simplified is false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.view.StarsView;
import br.com.jalravo.R;

/**
 * Views of activity_nps, the app rating dialog: the sliding content with its close button, texts,
 * star rating, share block (with the ambassador invitation) and buttons. ambassador shows the
 * ambassador invitation, unless the dialog is simplified.
 */
public final class ActivityNpsBinding extends ViewDataBinding {
    /**
     * Slots 1 to 13; the 14 given to mapBindings is the array size.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.dialog_layout, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.close_button, 3);
        viewIds.put(R.id.title_text, 4);
        viewIds.put(R.id.description_text, 5);
        viewIds.put(R.id.rating_view, 6);
        viewIds.put(R.id.share_layout, 7);
        viewIds.put(R.id.ambassador_layout, 8);
        viewIds.put(R.id.ambassador_title_text, 9);
        viewIds.put(R.id.ambassador_description_text, 10);
        viewIds.put(R.id.ambassador_button, 11);
        viewIds.put(R.id.action_button, 12);
        viewIds.put(R.id.secondary_button, 13);
    }

    public final FrameLayout dialogLayout;
    public final LinearLayout contentLayout;
    public final ImageView closeButton;
    public final TextView titleText;
    public final TextView descriptionText;
    public final StarsView ratingView;
    public final LinearLayout shareLayout;
    public final LinearLayout ambassadorLayout;
    public final TextView ambassadorTitleText;
    public final TextView ambassadorDescriptionText;
    public final Button ambassadorButton;
    public final Button actionButton;
    public final Button secondaryButton;
    /**
     * Both start false, so the first pass hides the ambassador layout; writing these fields
     * directly requests no rebind.
     */
    public boolean mAmbassador;
    public boolean mSimplified;
    private boolean dirty = true;

    public ActivityNpsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 14, null, viewIds));
    }

    private ActivityNpsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.dialogLayout = (FrameLayout) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.closeButton = (ImageView) views[3];
        this.titleText = (TextView) views[4];
        this.descriptionText = (TextView) views[5];
        this.ratingView = (StarsView) views[6];
        this.shareLayout = (LinearLayout) views[7];
        this.ambassadorLayout = (LinearLayout) views[8];
        this.ambassadorTitleText = (TextView) views[9];
        this.ambassadorDescriptionText = (TextView) views[10];
        this.ambassadorButton = (Button) views[11];
        this.actionButton = (Button) views[12];
        this.secondaryButton = (Button) views[13];
        setRootTag(root);
        // Schedules the first pass, so the ambassador layout starts hidden even if neither setter
        // is called.
        invalidateAll();
    }

    public void setAmbassador(boolean ambassador) {
        this.mAmbassador = ambassador;
        invalidateAll();
    }

    public void setSimplified(boolean simplified) {
        this.mSimplified = simplified;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id; callers must use setAmbassador and setSimplified.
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
        // Checked and cleared under the lock; a setter running after the clear marks the binding
        // dirty again for the next pass.
        synchronized (this) {
            if (!dirty) return;
            dirty = false;
        }
        // Only ambassador true with simplified false shows the layout; any other pair, such as
        // both true, hides it.
        ambassadorLayout.setVisibility(mAmbassador && !mSimplified ? View.VISIBLE : View.GONE);
    }
}
