/*
 * Holds the views of the form input screen and binds no variables. The views are found one by one
 * by id under the root, rather than through an id table.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_zul_form_input: the form header and button, the content with its scroll view,
 * the field's title and its text input, and the loading view.
 */
public final class ZulFormInputBinding extends StaticBinding {
    /**
     * These two are Compose hosts for the header and the submit button; nothing in this class sets
     * their content.
     */
    public final ComposeView headerView;
    public final ComposeView composeSubmit;
    public final LoadingView loadingView;
    public final RelativeLayout contentLayout;
    public final ScrollView scrollView;
    public final LinearLayout content;
    public final TextView titleView;
    public final FormMaskedInputView input;

    public ZulFormInputBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id missing from the inflated layout, and the field then
        // stays null without any error here.
        this.headerView = root.findViewById(R.id.header_view);
        this.composeSubmit = root.findViewById(R.id.compose_submit);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.content = root.findViewById(R.id.content);
        this.titleView = root.findViewById(R.id.title_view);
        this.input = root.findViewById(R.id.input);
        // Tags the root view with this binding once every field is set, as the other bindings do
        // after their lookups.
        setRootTag(root);
    }
}
