/*
 * Holds the document camera screen's views, read by slot from an array keyed by viewIds, and keeps
 * the document type shown on screen. setDocumentType writes the text at once, and getDocumentType
 * returns the last value set, or null before any is set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of activity_validate_document_camera: the camera preview, the document's name, and the back and capture buttons. */
public final class ActivityValidateDocumentCameraBinding extends StaticBinding {
    /**
     * Slot numbers match the casts in the private constructor; slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.camera_preview, 1);
        viewIds.put(R.id.back_button, 2);
        viewIds.put(R.id.document_text, 3);
        viewIds.put(R.id.capture_button, 4);
    }

    public final PreviewView cameraPreview;
    public final View backButton;
    public final TextView documentText;
    public final View captureButton;

    public ActivityValidateDocumentCameraBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityValidateDocumentCameraBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.cameraPreview = (PreviewView) views[1];
        this.backButton = (View) views[2];
        this.documentText = (TextView) views[3];
        this.captureButton = (View) views[4];
        setRootTag(root);
    }

    private String documentType;

    public String getDocumentType() {
        return documentType;
    }

    /** The document to photograph (CNH, CRLV, CNH_SELFIE...). */
    public void setDocumentType(String documentType) {
        // The type string is shown as it is, with no lookup of a display name; null clears the
        // text.
        this.documentType = documentType;
        documentText.setText(documentType);
    }
}
