/*
 * Holds the document validation screen's views and shows the current DocumentStatus's message in
 * statusText. The views come from the library's mapBindings, which walks the view tree and puts
 * each view whose id is in viewIds into its mapped slot. Setting the status only marks the binding
 * dirty and asks for a rebind. The text is written later in executeBindings, when the scheduled
 * pass or an executePendingBindings call runs, and the dirty flag links these steps under the
 * instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.bottomsheet.CardReferenceBottomSheet;
import br.com.dormerix.zonaazul.view.bottomsheet.FileChooserBottomSheet;
import br.com.jalravo.R;

/** Views of activity_validate_document: the document's status, the upload progress, the choose-file, send, card reference and support buttons, the two sheets and the loading overlay. */
public final class ActivityValidateDocumentBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.status_text, 1);
        viewIds.put(R.id.result_container, 2);
        viewIds.put(R.id.progress_spinner, 3);
        viewIds.put(R.id.upload_progress_bar, 4);
        viewIds.put(R.id.upload_progress_text, 5);
        viewIds.put(R.id.choose_file_button, 6);
        viewIds.put(R.id.send_button, 7);
        viewIds.put(R.id.card_reference_button, 8);
        viewIds.put(R.id.support_button, 9);
        viewIds.put(R.id.file_chooser_component, 10);
        viewIds.put(R.id.card_reference_component, 11);
        viewIds.put(R.id.loading_view, 12);
    }

    public final TextView statusText;
    public final LinearLayout resultContainer;
    public final ProgressBar progressSpinner;
    public final ProgressBar uploadProgressBar;
    public final TextView uploadProgressText;
    public final Button chooseFileButton;
    public final Button sendButton;
    public final Button cardReferenceButton;
    public final Button supportButton;
    public final FileChooserBottomSheet fileChooserComponent;
    public final CardReferenceBottomSheet cardReferenceComponent;
    public final LoadingView loadingView;
    public DocumentStatus mDocumentStatus;
    private boolean dirty = true;

    public ActivityValidateDocumentBinding(DataBindingComponent component, View root) {
        // Thirteen slots: the twelve mapped ids fill slots 1 to 12, and slot 0 is never read.
        this(component, root, mapBindings(component, root, 13, null, viewIds));
    }

    private ActivityValidateDocumentBinding(DataBindingComponent component, View root, Object[] views) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to handle.
        super((Object) component, root, 0);
        this.statusText = (TextView) views[1];
        this.resultContainer = (LinearLayout) views[2];
        this.progressSpinner = (ProgressBar) views[3];
        this.uploadProgressBar = (ProgressBar) views[4];
        this.uploadProgressText = (TextView) views[5];
        this.chooseFileButton = (Button) views[6];
        this.sendButton = (Button) views[7];
        this.cardReferenceButton = (Button) views[8];
        this.supportButton = (Button) views[9];
        this.fileChooserComponent = (FileChooserBottomSheet) views[10];
        this.cardReferenceComponent = (CardReferenceBottomSheet) views[11];
        this.loadingView = (LoadingView) views[12];
        setRootTag(root);
        // Forces a first pass so statusText is written even before any status is set; with no
        // status set, that pass clears the text.
        invalidateAll();
    }

    /**
     * Does not touch the view; the message appears only after the next rebind pass.
     */
    public void setDocumentStatus(DocumentStatus documentStatus) {
        this.mDocumentStatus = documentStatus;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are exposed by id, so generic setVariable calls are rejected and callers
        // must use setDocumentStatus.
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
        // The flag is cleared before mDocumentStatus is read, so a status set during the pass
        // raises the flag again and gets a pass of its own.
        synchronized (this) {
            dirty = false;
        }
        // A null status and a status without a message both end in setText(null), which leaves the
        // view empty.
        Message message = mDocumentStatus != null ? mDocumentStatus.getMessage() : null;
        statusText.setText(message != null ? message.getBody() : null);
    }
}
