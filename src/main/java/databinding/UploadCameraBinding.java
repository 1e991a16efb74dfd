/*
 * Binds the upload camera screen: the camera preview, the title and three buttons, read by slot
 * number from the array that mapViews builds with viewIds. The binding holds no variables, so the
 * screen sets the title and the button listeners on these fields directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of activity_upload_camera: the camera preview, the slot's title, and the close, capture and gallery buttons. */
public final class UploadCameraBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.preview, 1);
        viewIds.put(R.id.close_button, 2);
        viewIds.put(R.id.title_view, 3);
        viewIds.put(R.id.gallery_button, 4);
        viewIds.put(R.id.capture_button, 5);
    }

    public final PreviewView preview;
    public final View closeButton;
    public final TextView titleView;
    public final View galleryButton;
    public final View captureButton;

    public UploadCameraBinding(DataBindingComponent component, View root) {
        // The array is indexed by the numbers in viewIds. Slot 0 is not read.
        this(component, root, mapViews(component, root, viewIds));
    }

    private UploadCameraBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.preview = (PreviewView) views[1];
        this.closeButton = (View) views[2];
        this.titleView = (TextView) views[3];
        this.galleryButton = (View) views[4];
        this.captureButton = (View) views[5];
        // Tags the root so the binding can be found from it.
        setRootTag(root);
    }
}
