/*
 * Forwards both constructor arguments to AttributeBuilder. The article field starts null and is
 * set after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MagazineArticle;

public final class MagazineArticleEvent extends AttributeBuilder {
    public MagazineArticle article;

    public MagazineArticleEvent(Object code, int code2) {
        super(code, code2);
    }
}
