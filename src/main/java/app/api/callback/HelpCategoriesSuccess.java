/*
 * Success event that pairs a CategoriesRequest with the HelpCategories it produced; like
 * BenefitsSuccess, it hands the request and 9 to AttributeBuilder.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.help.center.HelpCategories;

import app.builder.AttributeBuilder;

public final class HelpCategoriesSuccess extends AttributeBuilder {

    public final HelpCategories categories;

    public HelpCategoriesSuccess(CategoriesRequest payload, HelpCategories categories) {
        super(payload, 9);

        this.categories = categories;
    }
}
