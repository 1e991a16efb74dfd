/*
 * Holds final references to the landing screen's app bar, help text view and submit view, and
 * renders the help text from HTML. setHelpText keeps the raw string for getHelpText and puts the
 * parsed, styled text into helpTextView at once, with no rebind step. The views come from the
 * array that mapViews builds with viewIds.
 */
package databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_whatsapp_landing: the app bar, the help text and the button. */
public final class ActivityWhatsappLandingBinding extends StaticBinding {
    /**
     * Index per view id, read back by the casts in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.help_text_view, 2);
        viewIds.put(R.id.submit, 3);
    }

    public final CustomAppBarHelp toolbar;
    public final TextView helpTextView;
    public final View submit;

    public ActivityWhatsappLandingBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityWhatsappLandingBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.helpTextView = (TextView) views[2];
        this.submit = (View) views[3];
        setRootTag(root);
    }

    /**
     * The raw HTML as last passed to setHelpText, not the rendered text.
     */
    private String helpText;

    public String getHelpText() {
        return helpText;
    }

    /** The micro insurance help text (HTML). */
    public void setHelpText(String helpText) {
        this.helpText = helpText;
        // Null clears the view instead of being parsed. FROM_HTML_MODE_LEGACY separates block
        // elements with blank lines.
        helpTextView.setText(helpText == null ? null : Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY));
    }
}
