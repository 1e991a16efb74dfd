/*
 * Holds the page image of a PDF photo view, cast from slot 1 of an array keyed by viewIds. It
 * binds no data.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of component_pdf_photo (PdfPhotoView): the zoomable page image. */
public final class PdfPhotoBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.image, 1);
    }

    /**
     * Typed as ImageView, so the layout's view must be an ImageView or a subclass, or construction
     * throws.
     */
    public final ImageView image;

    public PdfPhotoBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private PdfPhotoBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.image = (ImageView) views[1];
        setRootTag(root);
    }
}
