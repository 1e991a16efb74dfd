/*
 * Holds the two views of the map search bar, found by id under the root, and records this binding
 * on the root so it can be looked up again from that view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.TextEditControl;
import br.com.jalravo.R;

/** Views of component_search_map_view (SearchMapView): the address field and its clear button. */
public final class SearchMapBinding extends StaticBinding {
    public final TextEditControl inputText;
    public final ImageView clearButton;

    public SearchMapBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.inputText = root.findViewById(R.id.input_text);
        this.clearButton = root.findViewById(R.id.clear_button);
        setRootTag(root);
    }

    /**
     * bind is a plain factory that gives the same result as calling the constructor directly.
     */
    public static SearchMapBinding bind(DataBindingComponent component, View root) {
        return new SearchMapBinding(component, root);
    }
}
