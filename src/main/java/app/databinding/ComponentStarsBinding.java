/*
 * Wraps the five star images of a rating row: the constructor looks them up through an id-to-slot
 * table, and showStars then switches each image between the filled and empty drawables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of component_stars (StarsView): five stars; showStars fills the first ones. */
public final class ComponentStarsBinding extends StaticBinding {
    /**
     * Maps each star's view id to the slot where the lookup places that view; the private
     * constructor reads slots 1 to 5, so slot 0 is never read here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.star1, 1);
        viewIds.put(R.id.star2, 2);
        viewIds.put(R.id.star3, 3);
        viewIds.put(R.id.star4, 4);
        viewIds.put(R.id.star5, 5);
    }

    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public ComponentStarsBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ComponentStarsBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.star1 = (ImageView) views[1];
        this.star2 = (ImageView) views[2];
        this.star3 = (ImageView) views[3];
        this.star4 = (ImageView) views[4];
        this.star5 = (ImageView) views[5];
        setRootTag(root);
    }

    /** Stars 1 to [stars] are filled, the rest empty: 3 fills star1 to star3. */
    public void showStars(int stars) {
        ImageView[] all = {star1, star2, star3, star4, star5};
        for (int i = 0; i < all.length; i++) {
            // Star i (counting from zero) is filled when i < stars, so 0 or a negative count
            // leaves all five empty and any count above 5 fills all five.
            all[i].setImageResource(i < stars ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        }
    }
}
