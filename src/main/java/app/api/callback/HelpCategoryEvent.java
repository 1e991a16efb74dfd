/*
 * Pairs the HelpCategory answer with the IdLabel that asked for it. Super gets that IdLabel and
 * the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.help.center.HelpCategory;

public final class HelpCategoryEvent extends AttributeBuilder {
    public final HelpCategory category;

    public HelpCategoryEvent(IdLabel idLabel, HelpCategory category) {
        super(idLabel, 9);
        this.category = category;
    }
}
