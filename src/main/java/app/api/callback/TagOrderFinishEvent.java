/*
 * Event pairing a TagOrderFinish with the TagCheckoutHolder it was built from; the constructor
 * always gives AttributeBuilder that holder and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TagOrderFinish;

public final class TagOrderFinishEvent extends AttributeBuilder {

    public final TagOrderFinish tagOrderFinish;

    public TagOrderFinishEvent(TagCheckoutHolder tagCheckoutHolder, TagOrderFinish tagOrderFinish) {
        super(tagCheckoutHolder, 9);
        this.tagOrderFinish = tagOrderFinish;
    }
}
