/*
 * Wraps the five option views of a scale and marks at most one of them as chosen through
 * showCount. Marking sets both the view's selected state and its background color.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/**
 * Views of component_scale_counter (ScaleCounterView): the five options of an opinion scale;
 * showCount marks the chosen one (1 to 5; 0 marks none).
 */
public final class ScaleCounterBinding extends StaticBinding {
    public final Option scale1;
    public final Option scale2;
    public final Option scale3;
    public final Option scale4;
    public final Option scale5;

    public ScaleCounterBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.scale1 = new Option(root.findViewById(R.id.scale1));
        this.scale2 = new Option(root.findViewById(R.id.scale2));
        this.scale3 = new Option(root.findViewById(R.id.scale3));
        this.scale4 = new Option(root.findViewById(R.id.scale4));
        this.scale5 = new Option(root.findViewById(R.id.scale5));
        setRootTag(root);
    }

    /**
     * Option i counts as chosen when its 1-based position equals count. Count 3 selects scale3 and
     * paints it the highlight color, while the other four get the plain color. A count of 0, or
     * any value outside 1 to 5, selects none.
     */
    public void showCount(int count) {
        Option[] all = {scale1, scale2, scale3, scale4, scale5};
        for (int i = 0; i < all.length; i++) {
            all[i].root.setSelected(i + 1 == count);
            all[i].root.setBackgroundColor(i + 1 == count ? 0xFF09B6F3 : 0xFFEEEEEE);
        }
    }

    /** One option of the scale: its view. */
    public static final class Option {
        public final View root;

        Option(View root) {
            this.root = root;
        }
    }
}
