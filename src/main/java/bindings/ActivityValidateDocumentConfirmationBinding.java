/*
 * Holds the confirmation screen's views and keeps the type of the document being confirmed. The
 * views come from mapBindings in a five-slot array: one slot per mapped id, plus slot 0, which is
 * never read. The binding has a rebind cycle guarded by a dirty flag, but its pass writes no view,
 * so the document type lives only in mDocumentType for callers to read back.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.jalravo.R;

/** Views of activity_validate_document_confirmation: the picture taken and the back, retake and send buttons; documentType is the document photographed. */
public final class ActivityValidateDocumentConfirmationBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.preview_image, 2);
        viewIds.put(R.id.retake_button, 3);
        viewIds.put(R.id.send_button, 4);
    }

    public final Button backButton;
    public final ImageView previewImage;
    public final Button retakeButton;
    public final Button sendButton;
    public String mDocumentType;
    private boolean dirty = true;

    public ActivityValidateDocumentConfirmationBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private ActivityValidateDocumentConfirmationBinding(DataBindingComponent component, View root, Object[] views) {
        // With zero local fields nothing is observed, so onFieldChange always returns false.
        super((Object) component, root, 0);
        this.backButton = (Button) views[1];
        this.previewImage = (ImageView) views[2];
        this.retakeButton = (Button) views[3];
        this.sendButton = (Button) views[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the value and requests a rebind, but the pass that follows only clears the flag, so
     * no view changes.
     */
    public void setDocumentType(String documentType) {
        this.mDocumentType = documentType;
        invalidateAll();
    }

    public String getDocumentType() {
        return mDocumentType;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; the type can be set only through setDocumentType.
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
        // Clearing the flag is the whole pass, so hasPendingBindings reads false afterwards until
        // the next invalidateAll.
        synchronized (this) {
            dirty = false;
        }
    }
}
