/*
 * Holds final references to the web page screen's views, cast from the array that mapViews builds
 * with viewIds, plus a nested binding for the rating panel. The panel's title and stars are not in
 * viewIds. RateLayoutBinding finds them by id inside ratePanel, so it is built only after
 * ratePanel is assigned. formProgress is a plain field whose setter touches no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.form.FormProgress;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.StarsView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_webview: the app bar, the web view with its progress bar and loading view, the
 * accept/decline buttons of the terms, and the app rating panel (title and stars). formProgress is
 * the pre-checkout form's progress that opened the page.
 */
public final class ActivityWebviewBinding extends StaticBinding {
    /**
     * Index per view id, from 1 to 9. The casts in the private constructor read the same indices.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.web_view, 3);
        viewIds.put(R.id.loading, 4);
        viewIds.put(R.id.loading_view, 5);
        viewIds.put(R.id.buttons_layout, 6);
        viewIds.put(R.id.decline_button, 7);
        viewIds.put(R.id.accept_button, 8);
        viewIds.put(R.id.rate_panel, 9);
    }

    /** The rating panel's title and stars. */
    public static final class RateLayoutBinding extends StaticBinding {
        public final TextView rateTitle;
        public final StarsView ratingBar;

        /**
         * Searches with findViewById under the given root only, so the title and stars must sit
         * inside that view. A missing id leaves its field null.
         */
        RateLayoutBinding(DataBindingComponent component, View root) {
            super(component, root);
            this.rateTitle = root.findViewById(R.id.rate_title);
            this.ratingBar = root.findViewById(R.id.rating_bar);
        }
    }

    public final LinearLayout contentLayout;
    public final CustomAppBarHelp toolbar;
    public final WebView webView;
    public final ContentLoadingProgressBar loading;
    public final LoadingView loadingView;
    public final LinearLayout buttonsLayout;
    public final Button declineButton;
    public final Button acceptButton;
    public final LinearLayout ratePanel;
    public final RateLayoutBinding rateLayout;
    /**
     * Set by setFormProgress. This binding only keeps the value and does not show it in any view.
     */
    public FormProgress mFormProgress;

    public ActivityWebviewBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityWebviewBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.contentLayout = (LinearLayout) views[1];
        this.toolbar = (CustomAppBarHelp) views[2];
        this.webView = (WebView) views[3];
        this.loading = (ContentLoadingProgressBar) views[4];
        this.loadingView = (LoadingView) views[5];
        this.buttonsLayout = (LinearLayout) views[6];
        this.declineButton = (Button) views[7];
        this.acceptButton = (Button) views[8];
        this.ratePanel = (LinearLayout) views[9];
        // Built after ratePanel is assigned on the line above, and passes the panel as root so the
        // nested lookup stays inside it.
        this.rateLayout = new RateLayoutBinding(component, ratePanel);
    }

    public void setFormProgress(FormProgress formProgress) {
        // Only stores the value. Unlike the ViewDataBinding classes, this setter requests no
        // rebind.
        this.mFormProgress = formProgress;
    }
}
