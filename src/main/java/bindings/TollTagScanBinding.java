/*
 * Data binding for a camera scan screen that has no bindable variables. The constructor maps five
 * views by id, wraps the header in its own binding and marks itself dirty. With nothing to bind, a
 * rebind only clears the dirty flag, and the screen drives the views through the public fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_toll_tag_scan: the app bar, the camera preview that reads the tag's code, the button to type the code instead and the loading view. */
public final class TollTagScanBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.preview, 3);
        viewIds.put(R.id.type_code_button, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final AppBarActionsBinding header;
    public final LinearLayout content;
    public final PreviewView preview;
    public final Button typeCodeButton;
    public final LoadingView loading;
    /**
     * Starts true, so the binding reports pending bindings until the first executeBindings. Every
     * read and write goes through synchronized(this).
     */
    private boolean dirty = true;

    public TollTagScanBinding(DataBindingComponent component, View root) {
        // The array has 6 slots so indices 1 to 5 from viewIds fit.
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private TollTagScanBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (LinearLayout) views[2];
        this.preview = (PreviewView) views[3];
        this.typeCodeButton = (Button) views[4];
        this.loading = (LoadingView) views[5];
        setRootTag(root);
        invalidateAll();
    }

    public static TollTagScanBinding bind(DataBindingComponent component, View root) {
        return new TollTagScanBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Sets the flag first, then asks the framework to schedule executeBindings.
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
        synchronized (this) {
            // Only clears the flag, since there are no expressions to write into views.
            dirty = false;
        }
    }
}
