/*
 * Maps five star images through viewIds slots 1 to 5 into an array, and redraws them from a rating
 * by choosing the filled or the empty drawable for each star.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of component_stars_counter (StarsCounterView): five stars; showRating fills the first ones. */
public final class StarsCounterBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.star0, 1);
        viewIds.put(R.id.star1, 2);
        viewIds.put(R.id.star2, 3);
        viewIds.put(R.id.star3, 4);
        viewIds.put(R.id.star4, 5);
    }

    public final ImageView[] stars = new ImageView[5];

    public StarsCounterBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private StarsCounterBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Star i sits in slot i + 1 because slot 0 is reserved for the root.
        for (int i = 0; i < stars.length; i++) stars[i] = (ImageView) views[i + 1];
        setRootTag(root);
    }

    /** Stars 1 to [rating] are filled, the rest empty: 3 fills star0 to star2. */
    public void showRating(int rating) {
        for (int i = 0; i < stars.length; i++) {
            // A rating of 0 or less leaves all five stars empty, and a rating above 5 fills all
            // five.
            stars[i].setImageResource(i < rating ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        }
    }
}
