/*
 * Resolves the card's name and address views through viewIds, then setCard writes both texts into
 * them at once. bind is the only way to build an instance, because the constructor is private.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.jalravo.R;

/** Views of item_map_business_card: the selected business card's name and address. */
public final class MapBusinessCardBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.card_name, 1);
        viewIds.put(R.id.card_address, 2);
    }

    public final TextView cardName;
    public final TextView cardAddress;
    /**
     * Holds the last card passed to setCard. The texts change only through setCard, so assigning
     * this public field directly leaves the views as they were.
     */
    public BusinessCard card;

    private MapBusinessCardBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.cardName = (TextView) views[1];
        this.cardAddress = (TextView) views[2];
        setRootTag(root);
    }

    public static MapBusinessCardBinding bind(DataBindingComponent component, View root) {
        return new MapBusinessCardBinding(component, root, mapViews(component, root, viewIds));
    }

    /** Shows card (null clears the texts). */
    public void setCard(BusinessCard card) {
        this.card = card;
        cardName.setText(card != null ? card.getName() : null);
        cardAddress.setText(card != null ? card.getAddress() : null);
    }
}
