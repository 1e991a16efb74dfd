/*
 * Holds final references to the views of the type-form web page screen: the toolbar container,
 * title, close button, web view, progress view and loading view. The public constructor gets an
 * array from mapViews keyed by viewIds, and the private one casts each slot to its field. There
 * are no variables and no rebind logic, so the fields are only handles for the screen's code.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_type_form_webview: the title bar (title, close), the web view, its progress and the loading view. */
public final class ActivityTypeFormWebviewBinding extends StaticBinding {
    /**
     * Gives each view id the array index that the private constructor casts from. Ids and casts
     * must stay paired.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_container, 1);
        viewIds.put(R.id.title_view, 2);
        viewIds.put(R.id.close_button, 3);
        viewIds.put(R.id.web_view, 4);
        viewIds.put(R.id.progress_view, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final View toolbarContainer;
    public final TextView titleView;
    public final View closeButton;
    public final WebView webView;
    public final View progressView;
    public final LoadingView loadingView;

    public ActivityTypeFormWebviewBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityTypeFormWebviewBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbarContainer = (View) views[1];
        this.titleView = (TextView) views[2];
        this.closeButton = (View) views[3];
        this.webView = (WebView) views[4];
        this.progressView = (View) views[5];
        this.loadingView = (LoadingView) views[6];
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
    }
}
