/*
 * Exposes the PDF viewer's views: a header wrapper, the picture, the page list and the loader.
 * mapViews fills slots 1 to 4 from viewIds, and the private constructor casts them. Slot 1 is
 * wrapped in PdfHeader, which finds the toolbar, the action buttons and the title inside it.
 * hasDelete is a plain flag kept on the binding for the screen to read back; setting it changes no
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_pdf_renderer: the header (title, share and options buttons), the picture, the PDF pages and the loader. */
public final class PdfRendererBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.photo_view, 2);
        viewIds.put(R.id.pages_list, 3);
        viewIds.put(R.id.loader, 4);
    }

    public final PdfHeader header;
    public final ImageView photoView;
    public final RecyclerView pagesList;
    public final LoadingView loader;

    public PdfRendererBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private PdfRendererBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The header view is not cast to a type. PdfHeader looks up its children by id, so
        // toolbar, action_buttons, dots_button, share_button and title_view must each exist under
        // it, or the matching field is null.
        this.header = new PdfHeader((View) views[1]);
        this.photoView = (ImageView) views[2];
        this.pagesList = (RecyclerView) views[3];
        this.loader = (LoadingView) views[4];
        setRootTag(root);
    }

    /**
     * Defaults to false until setHasDelete is called.
     */
    private boolean hasDelete;

    public boolean getHasDelete() {
        return hasDelete;
    }

    /** Whether the file can be deleted (the options sheet offers it). */
    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    /** The header: an app bar with the file's action buttons (options, share). */
    public static final class PdfHeader {
        public final View root;
        public final androidx.appcompat.widget.Toolbar toolbar;
        public final View actionButtons;
        public final View dotsButton;
        public final View shareButton;
        private final TextView titleView;

        PdfHeader(View root) {
            this.root = root;
            this.toolbar = root.findViewById(R.id.toolbar);
            this.actionButtons = root.findViewById(R.id.action_buttons);
            this.dotsButton = root.findViewById(R.id.dots_button);
            this.shareButton = root.findViewById(R.id.share_button);
            this.titleView = root.findViewById(R.id.title_view);
        }

        /**
         * titleView is private, so the title can be changed only through this method.
         */
        public void setTitleText(String title) {
            titleView.setText(title);
        }
    }
}
