package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of marker_cluster, the map pin that the cluster renderer and the map card draw into a
 * marker icon: its background, the pin image, and the text view (amu_text) where IconGenerator
 * writes a cluster's item count.
 */
public final class MarkerClusterBinding extends ViewDataBinding {
    public final View markerBackground;
    public final ImageView markerImage;

    public MarkerClusterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.markerBackground = root.findViewById(R.id.marker_background);
        this.markerImage = root.findViewById(R.id.marker_image);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
