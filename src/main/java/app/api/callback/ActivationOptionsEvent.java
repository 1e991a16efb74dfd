package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ActivationOptions;

/**
 * Result event pairing activation options with the menu item id that asked for them.
 */
public final class ActivationOptionsEvent extends AttributeBuilder {

    public final ActivationOptions options;

    /**
     * Passes the menu item id and 9 to the superclass, as sibling result events do.
     */
    public ActivationOptionsEvent(MenuItemId menuItemId, ActivationOptions options) {
        super(menuItemId, 9);
        this.options = options;
    }
}
