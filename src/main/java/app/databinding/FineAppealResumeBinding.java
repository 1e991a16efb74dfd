/*
 * Binds the fine appeal summary screen to a title and an appeal item. Each setter stores its value
 * and schedules a rebind. executeBindings reads the item once and fills the title, date, plate and
 * status from it. An explicit title takes precedence over the item's own title, and the buttons
 * and loading view are only exposed for callers to wire up.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.FineAppealItem;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fine_appeal_resume: the header (title, variable title; back), the appeal (variable item: date, plate and status), the primary/secondary/footer buttons and the loading view. */
public final class FineAppealResumeBinding extends ViewDataBinding {
    /**
     * Nine view slots. They must match the indices read in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header_button, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.date_text, 3);
        viewIds.put(R.id.plate_text, 4);
        viewIds.put(R.id.status_text, 5);
        viewIds.put(R.id.primary_button, 6);
        viewIds.put(R.id.secondary_button, 7);
        viewIds.put(R.id.footer_button, 8);
        viewIds.put(R.id.loading_view, 9);
    }

    public final ImageView headerButton;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView plateText;
    public final TextView statusText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button footerButton;
    public final LoadingView loadingView;
    public String mTitle;
    public FineAppealItem mItem;
    private boolean dirty = true;

    public FineAppealResumeBinding(DataBindingComponent component, View root) {
        // Ten slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 10, null, viewIds));
    }

    private FineAppealResumeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.headerButton = (ImageView) views[1];
        this.titleText = (TextView) views[2];
        this.dateText = (TextView) views[3];
        this.plateText = (TextView) views[4];
        this.statusText = (TextView) views[5];
        this.primaryButton = (Button) views[6];
        this.secondaryButton = (Button) views[7];
        this.footerButton = (Button) views[8];
        this.loadingView = (LoadingView) views[9];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_fine_appeal_resume layout: its views found under the include's root. */
    public static FineAppealResumeBinding bind(DataBindingComponent component, View root) {
        return new FineAppealResumeBinding(component, root);
    }

    /**
     * Several setter calls made before the next rebind are applied together, because the flag is
     * only cleared when the bindings run.
     */
    public void setTitle(String value) {
        mTitle = value;
        invalidateAll();
    }

    public void setItem(FineAppealItem value) {
        mItem = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 229 is the title's id and 124 is the item's. Any other id is reported as unhandled.
        if (variableId == 229) {
            setTitle((String) variable);
            return true;
        } else if (variableId == 124) {
            setItem((FineAppealItem) variable);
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
            dirty = false;
        }
        // Read once into a local so all four texts come from the same item.
        FineAppealItem item = mItem;
        // Title precedence: an mTitle of "X" shows "X" whatever the item holds. With mTitle null
        // the item's title is used, and with both null the text is cleared.
        titleText.setText(mTitle != null ? mTitle : item != null ? item.getTitle() : null);
        // Each item field is copied as it is. With no item, the date, plate and status texts are
        // all cleared.
        dateText.setText(item != null ? item.getDate() : null);
        plateText.setText(item != null ? item.getRegistrationPlate() : null);
        statusText.setText(item != null ? item.getStatus() : null);
    }
}
