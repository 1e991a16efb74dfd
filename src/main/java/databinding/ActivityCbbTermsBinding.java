/*
 * Binds the CCB terms screen. setTerms stores the terms and requests a rebind, and executeBindings
 * writes the title and the HTML-rendered text into their views. The view slots come from
 * mapBindings keyed by viewIds. setVariable accepts no id, so setTerms is the only way to supply
 * terms.
 */
package databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.CCBTerms;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_cbb_terms: the app bar, the terms' title and text (variable terms, the text
 * given as HTML), the accept (primary) and the other (secondary) button, and the loading view.
 */
public final class ActivityCbbTermsBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.cbb_toolbar_view, 1);
        viewIds.put(R.id.cbb_terms_title, 2);
        viewIds.put(R.id.cbb_terms_text, 3);
        viewIds.put(R.id.cbb_primary_button, 4);
        viewIds.put(R.id.cbb_secondary_button, 5);
        viewIds.put(R.id.cbb_loading, 6);
    }

    public final CustomAppBarHelp toolbarView;
    public final TextView termsTitle;
    public final TextView termsText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final LoadingView loading;
    private CCBTerms terms;

    /** Whether the terms changed since they were last shown (executePendingBindings runs only then). */
    private boolean dirty = true;

    public ActivityCbbTermsBinding(DataBindingComponent component, View root) {
        // Seven slots cover indices 0 to 6; the constructor reads 1 to 6.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private ActivityCbbTermsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarView = (CustomAppBarHelp) views[1];
        this.termsTitle = (TextView) views[2];
        this.termsText = (TextView) views[3];
        this.primaryButton = (Button) views[4];
        this.secondaryButton = (Button) views[5];
        this.loading = (LoadingView) views[6];
        // dirty starts true and nothing is scheduled here, so the first executePendingBindings
        // clears both text views unless terms have been set by then.
        setRootTag(root);
    }

    public void setTerms(CCBTerms terms) {
        this.terms = terms;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the views are written, so a setTerms call made during the
        // bind marks it dirty again.
        dirty = false;
        termsTitle.setText(terms != null ? terms.getTitle() : null);
        // Null terms, or terms with null text, put null into the view. Otherwise the text is
        // parsed as HTML in legacy mode, so its tags become styled spans.
        termsText.setText(terms != null && terms.getText() != null ? Html.fromHtml(terms.getText(), Html.FROM_HTML_MODE_LEGACY) : null);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
